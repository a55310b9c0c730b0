/*
 * Defines exactly four sound-algorithm choices, because the constructor is private. Each one
 * carries only an id string, which toString returns and UnsPush.setSoundAlgo stores in the
 * payload.
 */
package com.adventnet.wms.common;

public class SoundAlgo {
		
		private String algoid;
		
		public static final SoundAlgo AUTO = new SoundAlgo("3");
		public static final SoundAlgo BROWSER_DETECT = new SoundAlgo("2");
		public static final SoundAlgo FREQUENCY_RESTRICT = new SoundAlgo("1");
		public static final SoundAlgo BROWSER_IGNORE = new SoundAlgo("0");
		
		private SoundAlgo(String id)
		{
			this.algoid = id;
		}
		@Override
		public String toString()
		{
			return algoid;
		}
}
