/*
 * Wraps an integer ready-state code; the shared constants run from NOT_LOADED (0) to COMPLETED
 * (4), with ERROR as -1.
 */
package com.adventnet.wms.common.pex;

/**
 * 
 * The ReadyState Status Codes used for PEXResponse
 * 
 */
public class PEXReadyState {

	private int readystate;
	
	public static final PEXReadyState NOT_LOADED = new PEXReadyState(0),
	LOADED = new PEXReadyState(1),CONNECTED = new PEXReadyState(2),
	LOADING = new PEXReadyState(3),COMPLETED = new PEXReadyState(4),
	ERROR = new PEXReadyState(-1);
	
	/**
	 * The constructor is public, so compare states by getReadyState rather than by reference.
	 */
	public PEXReadyState(int rs){ this.readystate = rs; }
	public int getReadyState(){ return this.readystate; }
	
	public String toString(){ return ""+this.readystate; }
}
