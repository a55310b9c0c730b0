/*
 * AUTH_TOKEN credentials; setISCScope records an optional scope under the "iscscope" info key.
 */
package com.adventnet.wms.common.pex.credentials;

import com.adventnet.wms.common.WMSAuthTypes;

public class IAMAuthToken extends PEXCredentials {

	public IAMAuthToken(String token){
		super(token, WMSAuthTypes.AUTH_TOKEN);
	}

	
	public void setISCScope(String iscscope){
		addInfo("iscscope", iscscope);
	}
}
