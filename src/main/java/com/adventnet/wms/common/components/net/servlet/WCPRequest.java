package com.adventnet.wms.common.components.net.servlet;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A WCP request: the url it is for and its parameters, sent as a form.
 */
public class WCPRequest
{
	private String url;
	private Hashtable<String, String> params = new Hashtable<>();

	public WCPRequest(String url)
	{
		this.url = url;
	}

	public String getURL()
	{
		return url;
	}

	/**
	 * Hashtable rejects null, so name and value must both be non-null. A repeated name keeps its
	 * last value.
	 */
	public void addParam(String name, String value)
	{
		params.put(name, value);
	}

	public String getParam(String name)
	{
		return params.get(name);
	}

	/**
	 * The parameters URL-encoded as UTF-8, e.g. "opr=register&cbsubscriber=%5B%5D".
	 */
	public String getFormData()
	{
		StringBuilder sb = new StringBuilder();
		// Hashtable order is unspecified, so the order of parameters in the form is not fixed.
		for (Enumeration<String> e = params.keys(); e.hasMoreElements();)
		{
			String name = e.nextElement();
			sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(params.get(name), StandardCharsets.UTF_8));
		}
		return sb.toString();
	}
}
