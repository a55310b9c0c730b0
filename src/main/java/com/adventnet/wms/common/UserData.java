package com.adventnet.wms.common;

/**
 * This class provides user data information
 * wmsid: Mandatory,The unique identification. 
 * dname: display name
 * emailid: email
 * photoid: link to retrieve profile pic
 */

public class UserData {

	private final String wmsid;
	private String dname;
	private String emailid;
	private String photoid;

	/**
	 * Copies the builder's values, so later builder setter calls do not change this instance.
	 */
	private UserData(Builder userBuilder){
		wmsid = userBuilder.wmsid;
		dname = userBuilder.dname;
		emailid = userBuilder.emailid;
		photoid = userBuilder.photoid;
	}

	public String getWmsid() {
		return wmsid;
	}


	public String getDname() {
		return dname;
	}


	public String getEmailid() {
		return emailid;
	}

	public String getPhotoid() {
		return photoid;
	}

	public static class Builder {

		private final String wmsid;

		private String dname;

		private String emailid;

		private String photoid;

		/**
		 * Initializes the mandatory parameters for building a UserData 
		 * @param wmsid - The unique identification
		 */
		public Builder(String wmsid) {
			this.wmsid = wmsid;
		}

		public Builder setDname(String name) {
			dname = name;
			return this;
		}

		public Builder setEmailid(String mailid) {
			emailid = mailid;
			return this;
		}
		
		public Builder setPhotoid(String id) {
			photoid = id;
			return this;
		}

		/**
		 * Builds and validates a UserData based on the supplied parameters/customizations
		 * @return The validated UserData
		 * @throws IllegalArgumentException if any of the constructor parameters are passed with invalid values.
		 */
		public UserData build() throws IllegalArgumentException {
			// The object is built before validation, so a failed check discards an instance that
			// is never returned.
			UserData userData = new UserData(this);
			validate(userData);
			return userData;
		}

		private void validate(UserData userData) throws IllegalArgumentException {
			// An empty or null wmsid is rejected; the message appends the value, so null shows as
			// "null".
			if ( wmsid == null || wmsid.isEmpty() ){
				throw new IllegalArgumentException ("Invalid value for wmsid. "+wmsid); 
			}
			// At least one of display name, email or photo must be set; any one non-null value
			// passes, even an empty string.
			if((dname==null && emailid==null && photoid==null)){
				throw new IllegalArgumentException("No User Data is Set.");
			}
		}

	}
}
