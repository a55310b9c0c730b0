/*
 * Defines the PEX error codes 101 to 109 and maps each code to a fixed message; PEXError's
 * code-only constructor uses getMessage to fill in its message.
 */
package com.adventnet.wms.common.pex;

public class PEXErrorCodes
{
	public static final int NO_CONNECTION = 101;
	public static final int NOT_SUPPORTED = 102;
	public static final int REMOTE_SERVER_ERROR = 103;
	public static final int INVALID_DATA = 104;
	public static final int DECRYPTION_ERROR = 105;
	public static final int COMMON_ERROR = 106;
	public static final int INVALID_STATE = 107;
	public static final int INVALID_CREDENTIALS = 108;
	public static final int INVALID_CONNECTION = 109;

	/**
	 * 
	 * @param code - int
	 * @return message - String
	 */
	public static String getMessage(int code)
	{
		String message;
		switch (code)
		{
			case NO_CONNECTION:
				message = "No Active Connection";
				break;
			case NOT_SUPPORTED:
				message = "Un Supported Pex Operation";
				break;
			case REMOTE_SERVER_ERROR:
				message = "Remote server Error";
				break;
			case INVALID_DATA:
				message = "Invalid Data";
				break;
			case DECRYPTION_ERROR:
				message = "Decryption error";
				break;
			case INVALID_STATE:
				message = "Invalid State";
				break;
			case INVALID_CREDENTIALS:
				message = "Invalid Credentials";
				break;
			case INVALID_CONNECTION:
				message = "Invalid Connection";
				break;
			// COMMON_ERROR (106) has no case of its own, so it falls to this default, along with
			// any unknown code such as 0.
			default:
				message = "Common Error";
		}

		return message;
	}
}
