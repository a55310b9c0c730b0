package com.adventnet.wms.common.pex.credentials;

public class IAMTicket extends PEXCredentials {

	public IAMTicket(String ticket){ //ticket - accesskey of IAM User
		// Type code 0 is what getType() reports. The ticket is what getKey() returns.
		super(ticket, 0);
	}
}
