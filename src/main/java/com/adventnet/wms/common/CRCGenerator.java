package com.adventnet.wms.common;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.zip.CRC32;

public class CRCGenerator
{
	
	private TreeMap crclist=null;	
	private CRC32 crc=null;
	private static String encoding="UTF-8";
	
	public CRCGenerator()
	{
		crc=new CRC32();
		crclist=new TreeMap();
	}

	public void addListValue(String val)
	{
		// Values are TreeMap keys, so duplicates collapse and a null value throws.
		crclist.put(val,"");
	}

	/**
	 * Checksum of the added values, taken in sorted order
	 */
	
	public long getSortedListCheckSum() throws UnsupportedEncodingException
	{
		// The CRC starts afresh on each call, so the same list always gives the same checksum.
		crc.reset();
		Iterator it=crclist.keySet().iterator();

		while (it.hasNext())
			crc.update(((String)it.next()).getBytes(encoding));

		return crc.getValue();	
	}

	/**
	 * Static method checksum, skipping null values
	 * @param vals
	 */

	public static long getVarCheckSum(String... vals) throws UnsupportedEncodingException
	{
		// A fresh CRC per call, so repeated calls with the same values give the same result.
		CRC32 crc=new CRC32();
		for(String val:vals)
			if(val != null)
				crc.update(val.getBytes(encoding));
		return crc.getValue();
	}

}
