/*
 * Sends an HTTP POST to another server using the connection setup from HttpConnection, and returns
 * the reply. The three-argument doPost passes a null content type on to the four-argument one,
 * which does all the work: it stores any given params and headers on the instance, adds the
 * parameter string to the URL, writes the body as UTF-8, reads the full response, and tries to
 * turn the text into an object with HttpDataWraper.
 */
package com.adventnet.wms.common;

import com.adventnet.wms.common.exception.WMSCommunicationException;
import com.adventnet.wms.common.exception.WMSException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.util.Hashtable;
import java.util.logging.Logger;

public class WMSInterServerConnection extends HttpConnection {
	private static Logger logger = Logger.getLogger(WMSInterServerConnection.class.getName());

	public WMSInterServerConnection(String url) {
		super(url);
	}

		public WMSInterServerConnection(String url, int readTimeOut)
		{
			super(url, readTimeOut);
		}

		public WMSInterServerConnection(String url, int readTimeOut,
				int connectTimeOut) {
			super(url, readTimeOut, connectTimeOut);
		}
	
	@Override
	public Object doPost(Hashtable params, Hashtable headers, String body) throws WMSException {
		return doPost(params, headers, body, null);
	}
	
	@Override
	public Object doPost(Hashtable params, Hashtable headers, String body, String contentType) throws WMSException {

		StringBuilder response = new StringBuilder();
		BufferedReader reader = null;
		HttpURLConnection uc = null;
		try {
			// Non-null params or headers replace the instance fields and stay for later calls. A
			// null argument keeps whatever was set before, so state carries across calls on the
			// same object.
			if (params != null) {
				this.params = params;
			}
			if (headers != null) {
				this.headers = headers;
			}
			String paramstring = getParamString();
			// With no parameters the bare url is used; otherwise the URL becomes url + "?" + the
			// parameter string.
			if (!CommonUtil.isEmpty(paramstring)) {
				uc = openConnection(url + "?" + paramstring);
			} else {
				uc = openConnection(url);
			}
			uc.setReadTimeout(readTimeOut);
			uc.setConnectTimeout(connectTimeOut);
			uc.setDoInput(true);
			uc.setDoOutput(true);
			uc.setUseCaches(false);
			setHeaders(uc);
			if(!CommonUtil.isEmpty(body)) {
				if(!CommonUtil.isEmpty(contentType)) {
					uc.setRequestProperty("Content-Type", contentType);
				} else {
					uc.setRequestProperty("Content-Type", "text/html; charset=utf-8");
				}
				// Length is counted in UTF-8 bytes, not chars; "é" is one char but two bytes.
				uc.setRequestProperty( "Content-Length", ""+ body.getBytes("UTF-8").length);
				OutputStreamWriter writer = new OutputStreamWriter(uc.getOutputStream(), "UTF-8");
				writer.write(body);
				writer.flush();
				writer.close();
			} else {
				uc.setRequestProperty("Content-Type", "text/html; charset=utf-8" );
				uc.setRequestProperty( "Content-Length", "0");
				OutputStreamWriter writer = new OutputStreamWriter(uc.getOutputStream());
				writer.close();
			}

			// The status is saved in the inherited field before the body is read, so the
			// IOException branch can report it if reading fails.
			statuscode = uc.getResponseCode();
			reader = new BufferedReader(new InputStreamReader(uc.getInputStream(),"UTF-8"));
			String line = null;
			// readLine drops line breaks, so a multi-line reply is joined with no separators.
			while ((line = reader.readLine()) != null) {
				response.append(line);
			}
		} catch (IOException ie) {
			// uc is null only if opening the connection failed; in that case there is no status or
			// error stream to pass on.
			if (uc != null) {
				throw new WMSCommunicationException(statuscode,uc.getErrorStream(), "Server not reachable - " + getRestrainedURL(url) + " - " + getExceptionCause(ie));
			} else {
				throw new WMSCommunicationException("Server not reachable - " + getRestrainedURL(url) + " - " + getExceptionCause(ie));
			}
		} catch (Exception exp) {
			// Any other failure is logged at fine level with its cause and rethrown as a plain
			// WMSException without it.
			logger.fine("Communication Error : doPost : " + getRestrainedURL(url) + " : " + getExceptionCause(exp));
			throw new WMSException("Communication Error : doPost : {0}",getRestrainedURL(url));
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (Exception e) {
			}
		}
		// If HttpDataWraper returns null, the raw text is returned, so callers get either a parsed
		// object or a String.
		Object data = HttpDataWraper.getObject(response.toString());
		return (data != null) ? data : response.toString();
	}
}
