package com.adventnet.wms.common.exception;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * A failed call to another server. When the server answered, its status code and error body are
 * kept so callers can see the reply.
 */
public class WMSCommunicationException extends WMSException
{
	/**
	 * -1 when no reply status was given.
	 */
	private int statusCode = -1;
	private String errorData;

	public WMSCommunicationException(String message)
	{
		super(message);
	}

	public WMSCommunicationException(int statusCode, InputStream errorStream, String message)
	{
		super(message);
		this.statusCode = statusCode;
		if (errorStream != null)
		{
			// The stream is always closed. A failed read leaves errorData null.
			try (InputStream in = errorStream)
			{
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				in.transferTo(out);
				// The body is read as UTF-8, whatever charset the server used.
				this.errorData = out.toString("UTF-8");
			}
			catch (Exception e)
			{
			}
		}
	}

	public int getStatusCode()
	{
		return statusCode;
	}

	public String getErrorData()
	{
		return errorData;
	}
}
