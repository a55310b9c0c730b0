/*
 * PEX_AUTH credentials keyed by an access key, with an optional bundle id stored under "bundleid".
 */
package com.adventnet.wms.common.pex.credentials;

import com.adventnet.wms.common.WMSAuthTypes;

public class PEXAuthToken extends PEXCredentials {

	public PEXAuthToken(String accesskey){
		super(accesskey, WMSAuthTypes.PEX_AUTH);
	}
	
	public void setBundleId(String bundleid){
		addInfo("bundleid", bundleid);
	}
}
