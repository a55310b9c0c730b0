/*
 * Sends POST requests to one URL through java.net.HttpURLConnection. Query parameters and headers
 * live in two Hashtables that getStreamingConnection turns into the query string and request
 * properties, along with the read and connect timeouts. doPost may replace those tables, writes a
 * fixed-length UTF-8 body, records the status and returns the reply as text. Any failure becomes a
 * WMSException.
 */
package com.adventnet.wms.common;

import com.adventnet.wms.common.exception.WMSException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Plain HTTP client on HttpURLConnection: query parameters, request headers and timeouts for one
 * URL.
 */
public class HttpConnection
{
	protected String url;
	protected Hashtable params = new Hashtable();
	protected Hashtable headers = new Hashtable();
	protected int readTimeOut = 30000;
	protected int connectTimeOut = 10000;
	/**
	 * Stays -1 until a response code is read, and afterwards holds the code of the latest one.
	 */
	protected int statuscode = -1;

	public HttpConnection(String url)
	{
		this.url = url;
	}

	public HttpConnection(String url, int readTimeOut)
	{
		this(url);
		this.readTimeOut = readTimeOut;
	}

	public HttpConnection(String url, int readTimeOut, int connectTimeOut)
	{
		this(url, readTimeOut);
		this.connectTimeOut = connectTimeOut;
	}

	public void addHeader(String name, String value)
	{
		headers.put(name, value);
	}

	/**
	 * The params as a UTF-8 URL-encoded query string, e.g. "a=1&b=x+y"; empty when there are none.
	 */
	protected String getParamString()
	{
		StringBuilder sb = new StringBuilder();
		for (Enumeration e = params.keys(); e.hasMoreElements();)
		{
			Object key = e.nextElement();
			if (sb.length() > 0)
			{
				sb.append('&');
			}
			// Keys and values are turned into text by concatenation, so 5 becomes "5", and
			// URLEncoder writes a space as '+'.
			sb.append(URLEncoder.encode("" + key, StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode("" + params.get(key), StandardCharsets.UTF_8));
		}
		return sb.toString();
	}

	protected HttpURLConnection openConnection(String url) throws IOException
	{
		return (HttpURLConnection) new URL(url).openConnection();
	}

	protected void setHeaders(HttpURLConnection uc)
	{
		for (Enumeration e = headers.keys(); e.hasMoreElements();)
		{
			Object name = e.nextElement();
			uc.setRequestProperty("" + name, "" + headers.get(name));
		}
	}

	protected String getExceptionCause(Exception exp)
	{
		Throwable cause = exp;
		// Walks to the innermost cause, so an IOException wrapping a ConnectException reports
		// "ConnectException: ...".
		while (cause.getCause() != null)
		{
			cause = cause.getCause();
		}
		return cause.getClass().getSimpleName() + ": " + cause.getMessage();
	}

	/**
	 * The url without its query string, so logs carry no parameter values.
	 */
	protected String getRestrainedURL(String url)
	{
		int index = (url == null) ? -1 : url.indexOf('?');
		return (index < 0) ? url : url.substring(0, index);
	}

	/**
	 * A POST connection with the headers set, streaming its body chunked or with a fixed length.
	 */
	public HttpURLConnection getStreamingConnection(boolean chunked, int length) throws IOException
	{
		String query = getParamString();
		// With no parameters the url is used bare, without a trailing '?'.
		HttpURLConnection uc = openConnection(query.isEmpty() ? url : url + "?" + query);
		uc.setRequestMethod("POST");
		uc.setReadTimeout(readTimeOut);
		uc.setConnectTimeout(connectTimeOut);
		uc.setDoOutput(true);
		setHeaders(uc);
		if (chunked)
		{
			uc.setChunkedStreamingMode(0);
		}
		else
		{
			// The body written must then be exactly length bytes, or HttpURLConnection throws an
			// IOException.
			uc.setFixedLengthStreamingMode(length);
		}
		return uc;
	}

	public Object doPost(Hashtable params, Hashtable headers, String body) throws WMSException
	{
		return doPost(params, headers, body, null);
	}

	/**
	 * Posts the body as UTF-8 and returns the reply text.
	 */
	public Object doPost(Hashtable params, Hashtable headers, String body, String contentType) throws WMSException
	{
		// A null argument keeps the table from earlier calls or addHeader, and a non-null one
		// replaces it for this and later calls.
		if (params != null)
		{
			this.params = params;
		}
		if (headers != null)
		{
			this.headers = headers;
		}
		// A null body is sent as zero bytes, and the length counts UTF-8 bytes rather than
		// characters, so "é" counts 2.
		byte[] data = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
		try
		{
			HttpURLConnection uc = getStreamingConnection(false, data.length);
			if (contentType != null)
			{
				// Set after setHeaders, so it overrides any Content-Type taken from the headers
				// table.
				uc.setRequestProperty("Content-Type", contentType);
			}
			try (OutputStream os = uc.getOutputStream())
			{
				os.write(data);
			}
			// The status is stored before the body is read, so it is kept even when getInputStream
			// throws for a 4xx or 5xx reply.
			statuscode = uc.getResponseCode();
			try (InputStream is = uc.getInputStream())
			{
				return new String(is.readAllBytes(), StandardCharsets.UTF_8);
			}
		}
		catch (Exception exp)
		{
			// Every failure, an error status included, ends here. The message carries only the
			// cause's text, not the exception as its cause.
			throw new WMSException("Communication Error : doPost : {0} : {1}", getRestrainedURL(url), getExceptionCause(exp));
		}
	}
}
