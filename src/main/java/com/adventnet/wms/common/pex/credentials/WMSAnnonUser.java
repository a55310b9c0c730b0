package com.adventnet.wms.common.pex.credentials;

public class WMSAnnonUser extends PEXCredentials {

	public WMSAnnonUser(String username, String dname){
		// The key is null, so getKey() returns null; type code 4 is what getType() reports.
		super(null, 4);
		setUserName(username);
		setDisplayName(dname);
	}
}
