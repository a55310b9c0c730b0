package com.adventnet.wms.common.pex.credentials;

public class IAMTokenPairTicket extends PEXCredentials {

	public IAMTokenPairTicket(String token){
		// Type code 10 is what getType() reports. The domain goes under the same "domain" key
		// IAMSSTicket uses.
		super(token, 10);
	}
	
	public void setDomain(String domain){
		addInfo("domain", domain);
	}
}
