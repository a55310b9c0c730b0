/*
 * Device credentials: the key is the secret and the device id is stored under "zuid".
 */
package com.adventnet.wms.common.pex.credentials;

import com.adventnet.wms.common.WMSAuthTypes;

public class DMSAuthKey extends PEXCredentials {

	
	public DMSAuthKey(String deviceId, String key){
		super(key, WMSAuthTypes.DEVICE_AUTH);
		addInfo("zuid", deviceId);
	}
}
