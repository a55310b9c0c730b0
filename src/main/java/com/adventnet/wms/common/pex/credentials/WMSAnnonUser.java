/*
 * Anonymous credentials of type ANNON_AUTH with no key, identified only by user name and display
 * name.
 */
package com.adventnet.wms.common.pex.credentials;

import com.adventnet.wms.common.WMSAuthTypes;

public class WMSAnnonUser extends PEXCredentials {

	public WMSAnnonUser(String username, String dname){
		super(null, WMSAuthTypes.ANNON_AUTH);
		setUserName(username);
		setDisplayName(dname);
	}
}
