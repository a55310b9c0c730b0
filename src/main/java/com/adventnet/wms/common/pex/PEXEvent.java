package com.adventnet.wms.common.pex;

import com.adventnet.wms.common.exception.WMSEventException;
import com.adventnet.wms.common.pex.internal.PEXEventIDGenerator;

import java.util.Hashtable;

/**
 * 
 * PEXEvent is the superclass for all the PEXEvents.
 * All the implementations should extend this class 
 * 
 * PEXEvent represents and contains the task/request/response.
 *
 */
public abstract class PEXEvent {

	private int type = -1;
	private String id;
	private Hashtable<String, String> header;
	private Hashtable<String, String> config;
	private Object data;
	private PEXEventHandler handler;
	private int status = PEXEventStatus.NOT_SENT;
	private long ctime;
	private PEXResponse response;
	
	/**
	 * Each event gets a fresh random id and its creation time here. Timeouts are measured from
	 * this moment, not from when the event is sent.
	 */
	public PEXEvent(int type, Object data){
		this.id = PEXEventIDGenerator.getRandomId();
		this.type = type;
		this.ctime = System.currentTimeMillis();
		this.data = data;
		this.header = new Hashtable<String, String>();
		this.config = new Hashtable<String, String>();
	}
	
	/**
	 * PEXEventHandler can be set to handle the response 
	 * and the onSuccess, onFailure, onBeforeSend etc.. events.
	 * 
	 * @param handler PEXEventHandler to be used to handle the response
	 * @see com.adventnet.wms.common.pex.PEXEventHandler
	 */
	public void setHandler(PEXEventHandler handler){
		this.handler = handler;
	}
	
	/**
	 * Get the PEXEvent handler
	 * 
	 * @return PEXEventHandler currently set for this PEXEvent
	 * @see com.adventnet.wms.common.pex.PEXEventHandler
	 */
	public PEXEventHandler getHandler(){
		return this.handler;
	}
	
	/**
	 * Adds the value registered in LibProps for the given LibProperty to the
	 * configuration sent with this event, under the given key.
	 * LibProperty keys starting with '_' and keys not registered in LibProps are rejected.
	 * 
	 * @param key Key for the data
	 * @param value LibProperty instance which holds the data.
	 * @see com.adventnet.wms.common.pex.LibProperty
	 */
	public void addData(String key, LibProperty value) throws WMSEventException{
		// A null LibProperty throws NullPointerException. The caller's key names the config entry;
		// keystr only selects which LibProps value is copied.
		String keystr = value.getKey();
		if(keystr.startsWith("_")){
			throw new WMSEventException("Unable to add data for "+key+". (Why? : _* values "+"not supported for LibProperty)");
		}
		else if(!LibProps.containsKey(keystr)){
			throw new WMSEventException("Unable to add data for "+key+". (Why? : Invalid LibProperty given)");	
		}
		// The value is read now, so a later change in LibProps does not alter this event.
		// Hashtable rejects a null value with NullPointerException.
		config.put(key, LibProps.getValue(keystr));
	}
	
	/**
	 * If any HTTP headers to be send to the ProxyServlet (dmz), this can be used.
	 * Only headers whose keys are prefixed by X- can be sent.
	 * 
	 * @param key Key for the header
	 * @param value Value of the header.
	 */
	public void addHeader(String key, String value) throws WMSEventException{
		// The prefix check is case-sensitive, so "x-foo" is rejected. A null key or value throws
		// NullPointerException.
		if(key.startsWith("X-"))
			header.put(key, value);
		else
			throw new WMSEventException("Unable to add Header "+key+", (Why? : Only X-* "+"headers supported)");
	}
	
	public void setCookie(String cookie){
		// This skips the X- rule. Each call replaces the whole Cookie header.
		header.put("Cookie", cookie);
	}
	
	/**
	 * This status would be changed by the PEXWorker when it got to send the PEXEvent.
	 * No need to use this explicitly.
	 * 
	 * @return Status of the PEXEvent, starts from 0 which is PEXEventStatus.NOT_SENT, then 1, 
	 * which is PEXEventStatus.SENT
	 * @see com.adventnet.wms.common.pex.PEXEventStatus
	 */
	public int getStatus(){
		return status;
	}
	
	/**
	 * Get the creation time of event. Based on this the timeouts scheduled on the PEXEvent.
	 * 
	 * @return Creation time of the PEXEvent in milliseconds
	 */
	public long getCreatedTime(){
		return ctime;
	}
	
	/**
	 * Get the generated random PEXEvent ID
	 * 
	 * @return Generated ID which can be used to identify the PEXEvent
	 */
	public String getId() {
		return id;
	}
	
	/**
	 * Its not advisable to use this method. PEX automatically sets this status.
	 * 
	 * @param status Status of the PEXEvent.
	 * @see com.adventnet.wms.common.pex.PEXEvent#getStatus()
	 * @see com.adventnet.wms.common.pex.PEXEventStatus
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	
	public void setResponse(PEXResponse response){
		this.response = response;
	}
	
	/**
	 * Whenever the PEXEvent is done, the response is attached to the PEXEvent.
	 * Use this to get the Response when onComplete callback is notified.
	 * 
	 * @return Response for the PEXEvent returned from the Server-Side, or null if operation not complete
	 * @see com.adventnet.wms.common.pex.PEXResponse
	 */
	public PEXResponse getResponse(){
		return response;
	}
	
	/**
	 * True if PEXEvent is of type PEXTask, else False
	 */
	public boolean isTask(){
		// Only TASK_ENGINE counts; a PROG_TASK event returns false.
		return type == PEXTypes.TASK_ENGINE;
	}
	
	public boolean isRequest(){
		return type == PEXTypes.REQUEST;
	}
	
	public boolean isProgRequest(){
		return type == PEXTypes.PROG_REQUEST;
	}
	
	protected abstract String getOperation();
	
	/**
	 * Get the PEXEvent Object which can be serialized/sent to Server.
	 * 
	 * @return Hashtable which represents PEXEvent in the JSON format
	 */
	public Hashtable getObject(){
		// The h and c entries are left out when empty, so a reader must treat them as optional.
		// Hashtable.put throws NullPointerException if data or getOperation() is null.
		Hashtable obj = new Hashtable();
		obj.put("i", id);
		obj.put("o", getOperation());
		if(!header.isEmpty()){
			// The live header and config tables are put in, not copies, so later additions show up
			// in a map already returned.
			obj.put("h", header);
		}
		obj.put("d", data);
		if(!config.isEmpty()){
			obj.put("c", config);
		}
		return obj;
	}
	
	public String toString(){
		// The map is rebuilt on every call, so this throws too when data is null.
		return ""+getObject();
	}
}
