/*
 * Server-side task kinds whose toString code, such as "cmsg", PEXTask appends after "teg@RS:".
 */
package com.adventnet.wms.common.pex;

public class PEXTaskTypes {

	public static final PEXTaskTypes CHAT_MSG = new PEXTaskTypes("cmsg"),
	ANNON_CHAT_MSG = new PEXTaskTypes("acmsg");
	
	private String type;
	
	PEXTaskTypes(String type){this.type = type;}
	
	public String toString(){ return this.type; }
}
