package com.adventnet.wms.common.pex;

import com.adventnet.wms.common.HttpDataWraper;

/**
 * 
 * PEXResponse instance will be set in the PEXEvent.setResponse when the 
 * response is returned from the server.
 * responseText is the HTTP response (String), and responseObject is the json 
 * object parsed from the responseText.
 * 
 */
public class PEXResponse {

	private int readystate = PEXReadyState.NOT_LOADED.getReadyState();
	private Object response, responseObject;
	private String responseText;
	private boolean progressive = false;
	
	/**
	 * Only a progressive response fills responseText and responseObject. Otherwise getText() and
	 * getList() return null. A progressive response that is not a String throws
	 * ClassCastException.
	 */
	public PEXResponse(Object response, boolean progressive){
		this.progressive = progressive;
		if(this.progressive){
			this.responseText = (String)response;
			this.responseObject = response;
		}
		this.response = response;
	}
	
	public PEXResponse(String response, boolean progressive){
		this.progressive = progressive;
		if(this.progressive){
			this.responseText = response;
			this.responseObject = response;
		}
		this.response = response;
	}
	
	public PEXResponse(Object response){
		this(response, false);
	}
	
	public void addResponse(String response){
		if(this.progressive){
			// The text collects every chunk and responseObject is parsed again from the full text.
			// The response field holds only the latest chunk. Calls on a non-progressive response
			// are ignored.
			this.responseText += response;
			this.responseObject = HttpDataWraper.getObject(this.responseText);
			this.response = HttpDataWraper.getObject(response);
		}
	}
	
	public boolean isProgressive(){ return this.progressive; }
	
	public Object getList(){ return this.responseObject; }
	
	public Object get(){ return this.response; }
	
	public String getText(){ return this.responseText; }
	
	public String toString(){
		return "Now:"+this.response +", All:"+this.responseObject;
	}
}
