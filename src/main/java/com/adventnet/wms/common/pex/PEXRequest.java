package com.adventnet.wms.common.pex;

import com.adventnet.wms.common.WmsService;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * 
 * Can be used for sending a request to the ProxyServlet (DMZ) for POST / GET / PUT / DELETE / any request method
 * We can add cookies for this request to be sent when the request is send from ProxyServlet.
 * 
 */
public class PEXRequest extends PEXEvent {

	/**
	 * The operation string is built when it is read, so setMethod still takes effect any time
	 * before getObject.
	 */
	private String method    ="GET";
 	private String prd;
	private String type = "req";
	private String url;
	private Hashtable cookies;
	
	public PEXRequest(WmsService prd, String url, Hashtable data){
		super(PEXTypes.REQUEST, data);
		this.cookies = new Hashtable();
		this.prd = prd.getPrd();
		this.url = url;
	}
	
	public PEXRequest(WmsService prd, String url, Hashtable data, boolean progressive){
		super(progressive ? PEXTypes.PROG_REQUEST : PEXTypes.REQUEST, data);
		this.cookies = new Hashtable();
		this.prd = prd.getPrd();
		this.url = url;
		// A progressive request is sent with the prefix "preq".
		if(progressive)
			this.type = "preq";
	}
	
	public void setMethod(String httpmethod){
		this.method = httpmethod;
	}
	
	/**
	 * If any cookies are to set for this request(To DMZ) use this. These cookies will be sent with request to DMZ.
	 */
	public void addCookie(String key, String value){
		// The whole Cookie header is rebuilt from every stored cookie, e.g. "a=1;b=2;". Order
		// follows Hashtable enumeration, not insertion.
		this.cookies.put(key, value);
		Enumeration e = this.cookies.keys();
		StringBuilder sb = new StringBuilder();
		while(e.hasMoreElements()){
			String ckey = (String) e.nextElement();
			sb.append(ckey).append("=").append(this.cookies.get(ckey)).append(";");
		}
		setCookie(sb.toString());
	}
	
	protected String getOperation(){
		// For example, method POST, prd p and url /a give "req.POST@p:/a".
		return type+"."+method+"@"+prd+":"+url;
	}
}
