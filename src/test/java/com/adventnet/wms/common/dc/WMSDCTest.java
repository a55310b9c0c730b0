/*
 * Checks data-centre lookups by id and region, the domain strings tied to a centre, and cluster
 * flags read from system properties.
 */
package com.adventnet.wms.common.dc;

import static org.junit.Assert.*;

import org.junit.Test;

public class WMSDCTest
{
	@Test
	public void dataCentresAndTheirDomains()
	{
		assertEquals(WMSDC.DC.EU1, WMSDC.getDC("EU1"));
		// The id local is expected to map to CT1; unknown or blank ids give null.
		assertEquals(WMSDC.DC.CT1, WMSDC.getDC("local"));
		assertNull(WMSDC.getDC("mars1"));
		assertNull(WMSDC.getDC(" "));
		assertTrue(WMSDC.isAllowedDC("in2"));
		assertFalse(WMSDC.isAllowedDC(null));
		assertEquals("us4", WMSDC.getPrimaryDCId(WMSDC.Region.US));
		assertEquals("us3", WMSDC.getDRDCId(WMSDC.Region.US));
		assertEquals(WMSDC.DC.AR2, WMSDC.Region.ARATTAI.getRODC());
		assertEquals("@accounts-jp.example", WMSDC.DC.getAccountsDomainName("jp2"));
		assertEquals(".portal-sa.example", WMSDC.DC.getTopLevelDomainName("sa1"));
		assertNull(WMSDC.DC.getTopLevelDomainName("mars1"));
	}

	@Test
	public void clusterRolesComeFromSystemProperties()
	{
		System.setProperty("com.zoho.wms", "true");
		System.setProperty("com.zoho.wms.cluster", "chat");
		System.setProperty("com.zoho.wms.servertype", "edge");
		WMSCluster.refreshProperties();
		assertTrue(WMSCluster.isWMSServer());
		assertEquals("chat", WMSCluster.getCluster());
		assertEquals("edge", WMSCluster.getServertype());
		// Only true turns the server flag on, so yes makes isWMSServer false, and a cleared
		// cluster property gives null after refreshProperties().
		System.setProperty("com.zoho.wms", "yes");
		System.clearProperty("com.zoho.wms.cluster");
		WMSCluster.refreshProperties();
		assertFalse(WMSCluster.isWMSServer());
		assertNull(WMSCluster.getCluster());
	}
}
