package com.adventnet.wms.common.pex;

import com.adventnet.wms.common.TimeOutListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 
 * Implementation for time out Listener for PEX Events. This will handle the timeouts of each PEXEvent.
 * This is to be used internally. Not to be used publicly.
 *
 */
public class PEXTimeOutListener extends TimeOutListener {

	/**
	 * This is the only instance, because the constructor is private.
	 */
	public static final PEXTimeOutListener TRACKER = new PEXTimeOutListener();
	
	private PEXTimeOutListener() {
		super("PEXTimeOutListener", 10000L);
	}
	
	public boolean isExpired(Object obj) {
		// Only PEXEvent objects may be tracked; anything else throws ClassCastException. An event
		// expires once strictly more than the timeout has passed since creation.
		return ((System.currentTimeMillis() - ((PEXEvent)obj).getCreatedTime()) > PEX.getEventTimeout());
	}
	
	public void handleExpired(ArrayList list) {
		Iterator it = list.iterator();
		while(it.hasNext()){
			PEXEvent evt = (PEXEvent)it.next();
			PEX.handleExpired(evt);
		}
	} 
}
