/*
 * Fixed set of shared-file kinds, each object carrying the lowercase label that toString returns.
 */
package com.adventnet.wms.common;

public class FileSharingType
{
	public static final FileSharingType AUDIO=new FileSharingType("audio");
	public static final FileSharingType VIDEO=new FileSharingType("video");
	public static final FileSharingType IMAGE=new FileSharingType("image");
	public static final FileSharingType CONTACT=new FileSharingType("contact");
	public static final FileSharingType LOCATION=new FileSharingType("location");
	public static final FileSharingType EVENT=new FileSharingType("event");
	private String fileType=null;
	/**
	 * Private, so these six constants are the only instances and can be compared by reference.
	 */
	private FileSharingType(String ftype)
	{
		fileType=ftype;
	}
	
	@Override
	public String toString()
	{
		return fileType;
	}
}
