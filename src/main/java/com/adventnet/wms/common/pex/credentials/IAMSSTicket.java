/*
 * SS_TICKET credentials carrying the ticket as key, with an optional domain stored as "domain"
 * info.
 */
package com.adventnet.wms.common.pex.credentials;

import com.adventnet.wms.common.WMSAuthTypes;

public class IAMSSTicket extends PEXCredentials {

	public IAMSSTicket(String token){
		super(token, WMSAuthTypes.SS_TICKET);
	}

	
	public void setDomain(String domain){
		addInfo("domain", domain);
	}
}
