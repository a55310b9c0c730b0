package com.adventnet.wms.common;

/**
 * Close codes sent on a failed WebSocket connection.
 */
public class ProtocolErrors {
	
	//Error Codes as per WebSocket protocol 
	
    //1002 indicates protocol error
    public static final int WS_HANDSHAKE_FAIL = 1002; 
    
    //1011 indicates server internal error
    public static final int WS_INTERNAL_ERROR = 1011; 

}
