/*
 * Builds a push-notification payload in one Hashtable. The constructor stores the alert text, and
 * the setters add reference id, type and sound settings. The non-static IOS and Android inner
 * classes write keys starting with "IOS." and "AND." into that same table. Additional info is
 * turned into JSON by HttpDataWraper.getString and stored only if its UTF-8 size fits the limit
 * for the key.
 */
package com.adventnet.wms.common;

import java.util.Hashtable;

public class UnsPush {

	private static final int MAX_ALERT_LENGTH = 150;

	private static final int MAX_ADDINFO_LENGTH_COMMON = 1536;
	private static final int MAX_ADDINFO_LENGTH_IOS = 1536;
	private static final int MAX_ADDINFO_LENGTH_ANDROID = 3072;

	private Hashtable data = new Hashtable();

	/**
	 * The text is cut only when both its UTF-8 byte length and its character count are over 150.
	 * It is then cut to 150 characters plus "...". A message of 100 characters that takes 300
	 * bytes is kept whole. A null msg is caught and printed, and no "msg" key is stored.
	 */
	public UnsPush(String msg) {
		try {
			int mlen = msg.getBytes("UTF-8").length;
			if (mlen > MAX_ALERT_LENGTH && msg.length() > MAX_ALERT_LENGTH) {
				msg = msg.substring(0, MAX_ALERT_LENGTH) + "...";
			}

			data.put("msg", msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setReferenceID(String rfid) {
		if (rfid != null) {
			data.put("rfid", rfid);
		}
	}

	public String getReferenceID() {
		return (String) data.get("rfid");
	}
	
	/**
	 * Use this if the notification is classified(chat or not) 
	 */
	public void setType(String type) {
		// A null type, like a null category or title in IOS, makes Hashtable.put throw
		// NullPointerException to the caller.
		data.put("type", type);
	}

	public void setSoundAlgo(SoundAlgo algo) {
		data.put("soundalgo", algo.toString());
	}

	/**
	 * Returns 1 when the info is stored, and 0 for null info or a failure, including getString
	 * returning null. A negative result is the size left over the limit: 1600 bytes returns -64,
	 * and nothing is stored.
	 */
	public int setAdditionalInfo(Object info) {
		try {
			if (info == null) {
				return 0;
			}

			String strInfo = HttpDataWraper.getString(info);

			int mlen = strInfo.getBytes("UTF-8").length;

			if (mlen > MAX_ADDINFO_LENGTH_COMMON) {
				return MAX_ADDINFO_LENGTH_COMMON - mlen;
			}

			data.put("addInfoCommon", strInfo);
			return 1;

		} catch (Exception e) {

			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Returns the bytes still free, which is negative when the info is too big. A failed
	 * serialization, including null info, returns -1, the same value as info one byte over.
	 */
	public int checkAdditionalInfoSize(Object info) {
		try {
			String strInfo = HttpDataWraper.getString(info);

			int mlen = strInfo.getBytes("UTF-8").length;

			return MAX_ADDINFO_LENGTH_COMMON - mlen;
		} catch (Exception e) {
		}
		return -1;
	}

	/**
	 * Created as push.new IOS(), so the values it sets go into the enclosing push's table.
	 */
	public class IOS {
		
		/**
		 * Overrides the alert with a larger message on iOS.
		 */
		public void overRideWithLargeMessage(String msg) {
			if (msg != null) {
				data.put("IOS.bigMsg", msg);
			}
		}

		/**
		 * Returns values on the same terms as the outer setAdditionalInfo, with the iOS limit.
		 */
		public int setAdditionalInfo(Object info) {
			try {
				if (info == null) {
					return 0;
				}

				String strInfo = HttpDataWraper.getString(info);

				int mlen = strInfo.getBytes("UTF-8").length;

				if (mlen > MAX_ADDINFO_LENGTH_IOS) {
					return MAX_ADDINFO_LENGTH_IOS - mlen;
				}

				data.put("IOS.addInfo", strInfo);
				return 1;

			} catch (Exception e) {

				e.printStackTrace();
			}
			return 0;
		}

		public int checkAdditionalInfoSize(Object info) {
			try {
				String strInfo = HttpDataWraper.getString(info);

				int mlen = strInfo.getBytes("UTF-8").length;

				return MAX_ADDINFO_LENGTH_IOS - mlen;
			} catch (Exception e) {
			}
			return -1;
		}	
		/**
		 * For activating Silent Notification on iOS.
		 */
		
		public void enableBackgroundAppRefresh(){
			data.put("IOS.bgAppRefresh", "true");
		}
		/**
		 * Set iOS Notification Category ID.
		 */
		public void setCategory(String categoryId){
			data.put("IOS.category", categoryId);
		}
		/**
		 * Set Push notification title.
		 */
		public void setTitle(String title){
			data.put("IOS.title", title);
		}

	}

	/**
	 * Created as push.new Android(). Its methods follow the same rules as the IOS ones, but with
	 * the 3072-byte limit and the "AND.addInfo" key.
	 */
	public class Android {
		
		public int setAdditionalInfo(Object info) {
			try {
				if (info == null) {
					return 0;
				}

				String strInfo = HttpDataWraper.getString(info);

				int mlen = strInfo.getBytes("UTF-8").length;

				if (mlen > MAX_ADDINFO_LENGTH_ANDROID) {
					return MAX_ADDINFO_LENGTH_ANDROID - mlen;
				}

				data.put("AND.addInfo", strInfo);
				return 1;

			} catch (Exception e) {

				e.printStackTrace();
			}
			return 0;
		}
		
		public int checkAdditionalInfoSize(Object info) {
			try {
				String strInfo = HttpDataWraper.getString(info);

				int mlen = strInfo.getBytes("UTF-8").length;

				return MAX_ADDINFO_LENGTH_ANDROID - mlen;
			} catch (Exception e) {
			}
			return -1;
		}
	}
	
	/**
	 * Parses only the common info back into a Hashtable or ArrayList; the platform entries are
	 * never read here.
	 */
	public Object getAdditionalInfo()
	{
		if( data.get("addInfoCommon") != null)
		
		return HttpDataWraper.getObject((String) data.get("addInfoCommon"));
		return null;
	}

	/**
	 * Returns the internal table itself, so changes made by the caller change this payload.
	 */
	public Hashtable getHash() {
		return data;
	}
}
