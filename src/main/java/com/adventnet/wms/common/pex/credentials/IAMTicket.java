package com.adventnet.wms.common.pex.credentials;

import com.adventnet.wms.common.WMSAuthTypes;

public class IAMTicket extends PEXCredentials {

	public IAMTicket(String ticket){ //ticket - accesskey of IAM User
		// Type code 0 is what getType() reports. The ticket is what getKey() returns.
		super(ticket, WMSAuthTypes.DEFAULT);
	}
}
