package com.adventnet.wms.common.pex;

/**
 * 
 * PEXEventHandler callback to be notified on ProgressTEG/ProgressRequest/Request/Task events
 *
 */
public interface PEXEventHandler {


    /**
     * This will be called in the incremental request
     *
     * @param response The response received so far
     *
     * @see com.adventnet.wms.common.pex.PEXResponse
     */
    void onProgress(PEXResponse response);
    
    /**
     * 
     * This will be called when the operation ends, either on Success or on Failure.
     * 
     * @param completed Completion flag of the operation
     * 
     */
    void onComplete(PEXResponse response,boolean completed);
	
    /**
     * 
     * When all the Responses are sent from the Server this will be called.
     * 
     * @param response The successful response of the operation.
     * @see com.adventnet.wms.common.pex.PEXResponse
     */
    void onSuccess(PEXResponse response);

    /**
     * If the Task Operation is failed, this callback will be notified.
     * 
     * @param error This contains the error message sent from the Server-Side
     * @see com.adventnet.wms.common.pex.PEXError
     */
    void onFailure (PEXError error);

    /**
     * 
     *  This will be called just before sending the PEXEvent
     *
     *  @param event The PEXEvent which is currently being sent to server.
     *  @see com.adventnet.wms.common.pex.PEXEvent
     */	
	void onBeforeSend(PEXEvent event);
	
	/**
	 * If the PEXEvent timed out, this will be called.
	 * 
	 * @param event The PEXEvent which is timed out.
	 * @see com.adventnet.wms.common.pex.PEXEvent
	 */
	void onTimeOut(PEXEvent event);
}
