/*
 * Carries a PEX error code and message, plus an optional remote code and message. It is built
 * either from a received error table or from plain values, and turns back into a table of strings
 * for sending.
 */
package com.adventnet.wms.common.pex;

import com.adventnet.wms.common.HttpDataWraper;

import java.util.Hashtable;

public class PEXError
{
	private int code;
	private String msg;
	private int rcode = -1;
	private String rmsg;

	public PEXError(Hashtable err)
	{
		// c may be an Integer or a String, since it is parsed through string concatenation; rc,
		// when present, must be a String.
		this.code = Integer.parseInt(""+err.get("c"));
		this.msg = (String) err.get("m");
		this.rmsg = (String) err.get("rm");
		if (err.get("rc") != null)
		{
			this.rcode = Integer.parseInt((String) err.get("rc"));
		}
	}

	public PEXError(int code)
	{
		this.code = code;
		this.msg = PEXErrorCodes.getMessage(code);
	}

	public PEXError(int code, String msg)
	{
		this.code = code;
		this.msg = msg;
	}

	public PEXError(int code,String msg,int rcode, String rmsg)
	{
		this.code = code;
		this.msg = msg;
		this.rcode = rcode;
		this.rmsg = rmsg;
	}

	/**
	 * 
	 * @return String
	 */
	public String getString()
	{
		return HttpDataWraper.getString(this.getObject());
	}

	/**
	 * 
	 * @return object
	 */
	public Hashtable getObject()
	{
		Hashtable error = new Hashtable();
		// Every value is stored as a string, so an unset rcode goes out as -1 and a null message
		// as the text null.
		error.put("c",""+this.code);
		error.put("m",""+this.msg);
		error.put("rc",""+this.rcode);
		error.put("rm",""+this.rmsg);
		return error;
	}
}
