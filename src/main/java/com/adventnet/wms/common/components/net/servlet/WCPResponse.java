package com.adventnet.wms.common.components.net.servlet;

import com.sun.net.httpserver.HttpExchange;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The reply to a WCP request: a code and data. sendResponse answers the HTTP exchange it was made
 * for, with the code as status and the data as body.
 */
public class WCPResponse
{
	/**
	 * Parsed as an int when sent, so it must hold a number.
	 */
	private String responseCode = "200";
	private String responseData;
	private HttpExchange exchange;

	public WCPResponse()
	{
	}

	public WCPResponse(HttpExchange exchange)
	{
		this.exchange = exchange;
	}

	public String getResponseCode()
	{
		return responseCode;
	}

	public void setResponseCode(String responseCode)
	{
		this.responseCode = responseCode;
	}

	public String getResponseData()
	{
		return responseData;
	}

	public void setResponseData(String responseData)
	{
		this.responseData = responseData;
	}

	/**
	 * Works only for a response made with an exchange.
	 */
	public void sendResponse() throws Exception
	{
		byte[] body = (responseData == null) ? new byte[0] : responseData.getBytes(StandardCharsets.UTF_8);
		// -1 tells HttpExchange there is no body, so empty or null data sends headers only.
		exchange.sendResponseHeaders(Integer.parseInt(responseCode), (body.length == 0) ? -1 : body.length);
		try (OutputStream os = exchange.getResponseBody())
		{
			os.write(body);
		}
	}
}
