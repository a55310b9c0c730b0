/*
 * Maps datacenter ids to their region, serving mode and domain names, and pairs each region with
 * its read-write and read-only datacenters. Loading WMSDC runs DC.init, which walks every DC
 * constant once and files it into one of two region-keyed maps by its serving mode; Region.getRWDC
 * and getRODC then read those maps through DC. getDC turns a string id into a constant, and
 * getPrimaryDCId, getDRDCId and isAllowedDC are built on these lookups.
 */
package com.adventnet.wms.common.dc;

import com.adventnet.wms.common.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class WMSDC 
{
	/**
	 * Region to read-write datacenter, filled once by DC.init; when two constants share a region
	 * and mode, the one declared later replaces the earlier, so Region.LOCAL resolves to CT1
	 * rather than the LOCAL constant.
	 */
	private static Map<Region,DC> rwDCs = new HashMap<>();
	/**
	 * Region to read-only datacenter; a region whose constants are all read-write, such as CSEZ or
	 * SG, has no key here.
	 */
	private static Map<Region,DC> roDCs = new HashMap<>();
	/**
	 * This block must stay below the two map initializers: static initializers run in textual
	 * order, so init would otherwise put into maps that are still null.
	 */
	static
	{
		DC.init();
	}

	/**
	 * Each region carries a short name, which for ARATTAI ("AR") differs from the constant name;
	 * its datacenters come from the maps in WMSDC, not from fields of the region.
	 */
	public static enum Region
	{
		US("US"),EU("EU"),IN("IN"),AU("AU"),CN("CN"),JP("JP"),CA("CA"),UK("UK"),LOCAL("LOCAL"),CSEZ("CSEZ"),CHARM("CHARM"),ARATTAI("AR"),UBI("UBI"),SA("SA"), NICLABS("NICLABS"), NIC("NIC"),ADMINLABS("ADMINLABS"),AWSCRM("AWSCRM"),NCC("NCC"),UAE("UAE"),INZCORP("INZCORP"),NRC("NRC"),SG("SG"),INEC("INEC");
		private String region;
		Region(String region)
		{
			this.region=region;
		}	
		public String getRegionName()
		{
			return region;
		}	
		public DC getRWDC()
		{
			return DC.getRWDC(this);
		}
		/**
		 * Null for a region with no read-only constant, such as CSEZ.
		 */
		public DC getRODC()
		{
			return DC.getRODC(this);
		}	
		
	}
	
	/**
	 * Each constant fixes its region, id, serving mode ("rw" or "ro"), accounts domain and
	 * top-level domain suffix; ids are not unique, since LOCAL and CT1 both use "local".
	 */
	public static enum DC
	{
		US4(Region.US, "us4","rw","@accounts-us.example",".portal-us.example"),US3(Region.US,"us3","ro", "@accounts-us.example",".portal-us.example"),EU1(Region.EU, "eu1","rw","@accounts-eu.example",".portal-eu.example"),EU2(Region.EU,"eu2","ro","@accounts-eu.example",".portal-eu.example"),CN2(Region.CN,"cn2","rw","@accounts-cn.example",".portal-cn.example"),CN3(Region.CN,"cn3","ro","@accounts-cn.example",".portal-cn.example"),IN2(Region.IN, "in2","rw","@accounts-in.example",".portal-in.example"),IN1(Region.IN, "in1","ro","@accounts-in.example",".portal-in.example"),AU1(Region.AU, "au1","rw","@accounts-au.example",".portal-au.example"),AU2(Region.AU,"au2","ro","@accounts-au.example",".portal-au.example"),JP1(Region.JP, "jp1","rw","@accounts-jp.example",".portal-jp.example"),JP2(Region.JP,"jp2","ro","@accounts-jp.example",".portal-jp.example"),CA1(Region.CA, "ca1","rw","@accounts-ca.example",".portal-ca.example"),CA2(Region.CA,"ca2","ro","@accounts-ca.example",".portal-ca.example"),UK1(Region.UK, "uk1","rw","@accounts-uk.example",".portal-uk.example"),UK2(Region.UK,"uk2","ro","@accounts-uk.example",".portal-uk.example"),CSEZ(Region.CSEZ, "csez","rw","@accounts-test.example",".portal-test.example"),LOCAL(Region.LOCAL, "local","rw","@accounts-corp.example",".portal-local.example"),
		CT1(Region.LOCAL, "local","rw","@accounts-corp.example",".portal-local.example"),CT2(Region.LOCAL, "ct2","ro","@accounts-corp.example",".portal-local.example"),ADMINLABS(Region.ADMINLABS, "adminlabs","rw","@accounts-corp.example",".portal-local.example"),CHARMUS4(Region.CHARM,"charmus4","rw","@accounts-corp.example",".portal-tracker.example"),CHARMUS3(Region.CHARM,"charmus3","ro","@accounts-corp.example",".portal-tracker.example"),
		/*For arattai */
		AR1(Region.ARATTAI,"ar1","rw","@accounts-chat.example",".portal-chat.example"),
		AR2(Region.ARATTAI, "ar2","ro","@accounts-chat.example",".portal-chat.example"),
		UBI1(Region.UBI,"ubi1","rw","@accounts-bank.example",".portal-bank.example"),
		UBI2(Region.UBI,"ubi2","ro","@accounts-bank.example",".portal-bank.example"),
		SA1(Region.SA,"sa1","rw","@accounts-sa.example",".portal-sa.example"),
		SA2(Region.SA, "sa2","ro","@accounts-sa.example",".portal-sa.example"),
		NICLABS1(Region.NICLABS,"niclabs1","rw","@accounts-labs.example",".portal-labs.example"),
		NICLABS2(Region.NICLABS, "niclabs2","ro","@accounts-labs.example",".portal-labs.example"),
		IN2NIC(Region.NIC,"in2nic","rw","@accounts-gov.example",".portal-gov.example"),
		IN1NIC(Region.NIC,"in1nic","ro","@accounts-gov.example",".portal-gov.example"),
		AWSCRM(Region.AWSCRM,"awscrm","rw","@cloudlabs.example",".cloudlabs.example"),
		NCC1(Region.NCC,"ncc1","rw","@accounts-gov2.example",".portal-gov2.example"),
		NCC2(Region.NCC,"ncc2","ro","@accounts-gov2.example",".portal-gov2.example"),
		UAE1(Region.UAE,"uae1","rw","@accounts-ae.example",".portal-ae.example"),
		UAE2(Region.UAE,"uae2","ro","@accounts-ae.example",".portal-ae.example"),
		IN1ZCORP(Region.INZCORP, "in1zcorp", "rw","@accounts-corpin.example",".portal-corpin.example"),IN2ZCORP(Region.INZCORP, "in2zcorp", "ro","@accounts-corpin.example",".portal-corpin.example"),
		NRC1(Region.NRC,"nrc1","rw","@accounts-gov.example",".portal-gov.example"),
		SG1(Region.SG,"sg1","rw","@accounts-sg.example",".portal-sg.example"),
		INEC1(Region.INEC,"inec1","rw","@accounts-hq.example",".portal-hq.example");
		
		private String dcid;
		private Region region;
		/**
		 * The only field that can change after construction; init reads it once at class load, so
		 * a later setServingMode call does not move a constant between the read-write and
		 * read-only maps.
		 */
		private String servingMode;
		private final String accountsDomainName;
		private final String topLevelDomainName;
		DC(Region region,String dcid, String servingMode, String accountsdomainName, String tldn)
		{
			this.dcid=dcid;
			this.region = region;
			this.servingMode=servingMode;
			this.accountsDomainName=accountsdomainName;
			this.topLevelDomainName=tldn;
		}
		public String getDCId()
		{
			return dcid;
		}
		
		public Region getRegion()
		{
			return region;
		}	
		
		public String getServingMode()
		{
			return servingMode;
		}
		
		public void setServingMode(String servingMode) 
		{
			this.servingMode = servingMode;
		}
		public String getAccountsDomainName() 
		{
			return accountsDomainName;
		}
		public String getTopLevelDomainName()
		{
			return topLevelDomainName;			
		}
		
		/**
		 * Scans constants in declaration order with a case-sensitive match and returns the first
		 * hit, so "local" finds LOCAL before CT1 (both carry the same domains); an unknown or null
		 * id returns null.
		 */
		public static String getTopLevelDomainName(String dcid)
		{
			for(DC dc : DC.values())
			{
				if (dc.getDCId().equals(dcid))
				{
					return dc.getTopLevelDomainName();
				}
			}
			return null;
		}
		/**
		 * Same scan as getTopLevelDomainName, returning the accounts domain instead.
		 */
		public static String getAccountsDomainName(String dcid)
		{
			for(DC dc : DC.values())
			{
				if (dc.getDCId().equals(dcid))
				{
					return dc.getAccountsDomainName();
				}
			}
			return null;
		}

		/**
		 * Any mode other than "ro" is filed as read-write. Calling init again after setServingMode
		 * would add the constant under its new mode but leave its old entry in the other map.
		 */
		public static void init()
		{
			for(DC dc : DC.values())
			{
				if("ro".equals(dc.getServingMode()))
				{
					WMSDC.roDCs.put(dc.getRegion(), dc);
				}				
				else
				{
					WMSDC.rwDCs.put(dc.getRegion(), dc);
				}
			}
		}
		
		public static DC getRWDC(Region region)
		{
			return WMSDC.rwDCs.get(region);
		}

		public static DC getRODC(Region region)
		{
			return WMSDC.roDCs.get(region);
		}

	}
	
	/**
	 * Unlike the domain lookups, matching here is case-insensitive and goes through a fixed switch
	 * rather than the dcid fields: "local" and "ct1" both return CT1, whose getDCId() is "local",
	 * and no case returns LOCAL or ADMINLABS, so getDC("adminlabs") is null. Input rejected by
	 * CommonUtil.isEmpty returns null before toLowerCase is reached.
	 */
	public static DC getDC(String dc) 
	{
		if(CommonUtil.isEmpty(dc))
        {
        	return null;
        }
		switch(dc.toLowerCase())
		{
			case "us4" :
				return DC.US4;
			case "us3" :
				return DC.US3;
			case "in1" :
				return DC.IN1;
			case "in2" :
				return DC.IN2;
			case "eu1" :
				return DC.EU1;
			case "eu2" :
				return DC.EU2;
			case "au1" :
				return DC.AU1;
			case "au2" :
				return DC.AU2;
			case "cn2" :
				return DC.CN2;
			case "cn3" :
				return DC.CN3;
			case "ar1" :
				return DC.AR1;
			case "ar2" :
				return DC.AR2;
			case "jp1" :
				return DC.JP1;
			case "jp2" :
				return DC.JP2;
			case "ca1" :
				return DC.CA1;
			case "ca2" :
				return DC.CA2;
			case "uk1" :
				return DC.UK1;
			case "uk2" :
				return DC.UK2;	
			case "charmus4" :
				return DC.CHARMUS4;
			case "charmus3" :
				return DC.CHARMUS3;
			case "ubi1" :
				return DC.UBI1;
			case "ubi2" :
				return DC.UBI2;
			case "sa1" :
				return DC.SA1;
			case "sa2" :
				return DC.SA2;
			case "in2nic":
				return DC.IN2NIC;
			case "in1nic":
				return DC.IN1NIC;
			case "niclabs1":
				return DC.NICLABS1;
			case "niclabs2":
				return DC.NICLABS2;
			// Matches the read-write entry that DC.init keeps for Region.LOCAL.
			case "local":
				return DC.CT1;
			case "ct1":
				return DC.CT1;
			case "ct2":
				return DC.CT2;			
			case "csez":
				return DC.CSEZ;
			case "awscrm" :
				return DC.AWSCRM;
			case "ncc1" :
				return DC.NCC1;
			case "ncc2" :
				return DC.NCC2;
			case "uae1" :
				return DC.UAE1;
			case "uae2" :
				return DC.UAE2;
			case "in1zcorp" :
				return DC.IN1ZCORP;
			case "in2zcorp" :
				return DC.IN2ZCORP;
			case "nrc1" :
				return DC.NRC1;
			case "sg1":
				return DC.SG1;
			case "inec1" :
				return DC.INEC1;
			default : 
				return null;
		}	
		
			
	}

	/**
	 * Reads the read-write map through the region; for example Region.IN gives IN2 and so "in2".
	 */
	public static String getPrimaryDCId( Region region)
	{
		return region.getRWDC().getDCId();
	}
	
	/**
	 * Gives the read-only id, for example "in1" for Region.IN; for a region with no read-only
	 * constant, getRODC returns null and this call throws NullPointerException.
	 */
	public static String getDRDCId( Region region)
	{
		return region.getRODC().getDCId();
	}
	
	/**
	 * True exactly when getDC resolves the string, so it shares getDC's case-insensitivity and its
	 * gaps: "US4" passes, "adminlabs" does not.
	 */
	public static boolean isAllowedDC(String dc)
	{
		if(getDC(dc) == null)
		{
			return false;
		}
		return true;
	}
}
