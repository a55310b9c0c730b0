/*
 * Integer codes for event kinds, with getCode mapping an operation type string back to its code.
 */
package com.adventnet.wms.common.pex;

/**
 * 
 *  PEX Event types
 */ 
public class PEXTypes {

	public static final int UN_SUPPORTED = -1;
	public static final int TASK_ENGINE = 1;
	public static final int REQUEST = 2;
	public static final int PROG_REQUEST = 3;
	public static final int PROG_TASK = 4;
	public static final int RE_AUTH = 5;

	public static int getCode(String type){
		
		// Only "teg" must match exactly; the rest match by prefix, so "preq.GET" gives
		// PROG_REQUEST and an unmatched string gives UN_SUPPORTED.
		if(type.equals("teg")){
			return TASK_ENGINE;
		}
		else if(type.startsWith("req")){
			return REQUEST;
		}
		else if(type.startsWith("preq")){
			return PROG_REQUEST;
		}
		else if(type.startsWith("pteg")){
			return PROG_TASK;
		}
		else if(type.startsWith("pexreauth")){
			return RE_AUTH;	
		}
		return UN_SUPPORTED;
	}
}
