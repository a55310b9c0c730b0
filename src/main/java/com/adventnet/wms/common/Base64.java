/*
 * Encodes bytes to Base64 text and decodes Base64 bytes back with the JDK's basic encoder and
 * decoder.
 */
package com.adventnet.wms.common;

/**
 * Standard-alphabet Base64, handed on to java.util.Base64.
 */
public class Base64
{
	public static String encodeByte(byte[] data)
	{
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(byte[] data)
	{
		return java.util.Base64.getDecoder().decode(data);
	}
}
