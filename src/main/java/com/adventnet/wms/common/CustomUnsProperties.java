/*
 * Holds a sound file name and a badge number for one recipient's notification and turns them into
 * a Hashtable.
 */
package com.adventnet.wms.common;

import java.util.Hashtable;

public class CustomUnsProperties
{
	private int custombadge=-1;
	private String soundfile=null;

	public String getSoundFile()
	{
		return this.soundfile;
	}

	public int getCustomBadge()
	{
		return this.custombadge;
	}

	public CustomUnsProperties(String soundfile,int custombadge){
		this.soundfile=soundfile;
		this.custombadge=custombadge;
	}
	
	public Hashtable getHash()
	{
		Hashtable returnhash=new Hashtable();
		if(this.soundfile!=null)
			returnhash.put("soundfile",this.soundfile);
		// -1 means no badge, so that key is left out; a badge of 0 is kept.
		if(this.custombadge!=-1)
			returnhash.put("custombadge",this.custombadge);

		return returnhash;
	}

}
