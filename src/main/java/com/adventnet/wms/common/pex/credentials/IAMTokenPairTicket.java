/*
 * TOKEN_PAIR credentials holding the token as key; setDomain adds an optional "domain" info entry.
 */
package com.adventnet.wms.common.pex.credentials;

import com.adventnet.wms.common.WMSAuthTypes;

public class IAMTokenPairTicket extends PEXCredentials {

	public IAMTokenPairTicket(String token){
		super(token, WMSAuthTypes.TOKEN_PAIR);
	}
	
	public void setDomain(String domain){
		addInfo("domain", domain);
	}
}
