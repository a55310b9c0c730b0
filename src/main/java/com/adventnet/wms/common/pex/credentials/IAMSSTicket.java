package com.adventnet.wms.common.pex.credentials;

public class IAMSSTicket extends PEXCredentials {

	public IAMSSTicket(String token){
		// Type code 3 is what getType() reports. The domain is read back with
		// getAddInfo("domain").
		super(token, 3);
	}

	
	public void setDomain(String domain){
		addInfo("domain", domain);
	}
}
