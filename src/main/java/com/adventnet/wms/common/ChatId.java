/*
 * Builds and takes apart chat ids of the form prd_wmschid_restorekey, where a thread chat adds
 * "-T-" and the thread id to its parent's id. Each split on underscore uses a limit of 3, so the
 * restore key keeps any underscores of its own: "p_12_a_b" gives prd "p", wmschid "12" and
 * restorekey "a_b". The constructors fill the fields once; the static parse methods give single
 * parts without building an object.
 */
package com.adventnet.wms.common;

public class ChatId
{	
	private String wmschid="-1";
	private String chid="-1";
	private String prd;
	private String restorekey;
	private String threadid;
	
	public ChatId(String parentChatid, String threadChatid)
	{
		String [] ids=parentChatid.split("_",3);
		if(ids.length==3)
		{
			prd=ids[0];
			restorekey=ids[2];
		}
		wmschid = threadChatid;
		// For a thread, wmschid is the thread id, not the middle part of the parent's id.
		chid = parentChatid + "-T-" + threadChatid;
		threadid = threadChatid;
	}

	public ChatId(String prd, String chid, String restorekey)
	{
		this.prd=prd;
		this.wmschid=chid;
		this.restorekey=restorekey;
		this.chid=prd+"_"+chid+"_"+restorekey;
	}

	public ChatId(String chid)
	{
		this.chid=chid;		
		
		if(chid.indexOf("-T-")!=-1)
		{
			String [] ids=chid.split("-T-");
			String [] keys=ids[0].split("_",3);
			if(keys.length==3)
			{
				prd=keys[0];
				restorekey=keys[2];
			}
			// "p_12_k-T-9" gives prd "p", restorekey "k", and wmschid and threadid "9".
			wmschid=ids[1];
			threadid=ids[1];
		}
		else
		{
			String [] ids=chid.split("_",3);
			if(ids.length==3)
			{
				prd=ids[0];
				wmschid=ids[1];
				restorekey=ids[2];
			}	
			else
			{
				// An id without two underscores is kept whole as wmschid, leaving prd and
				// restorekey null.
				wmschid=chid;
			}
		}
	}

	public ChatId(int chid)
	{
		this(""+chid);
	}

	public String getPrd()
	{
		return this.prd;
	}

	public String getWmsChid()
	{
		return this.wmschid;
	}

	public String getRestoreKey()
	{
		return this.restorekey;
	}

	public String get()
	{
		return chid;
	}
	
	public static String parseRestoreKey(String id)
	{
		if(id.indexOf("-T-")!=-1)
		{
			String [] ids=id.split("-T-");
			String [] keys=ids[0].split("_",3);
			if(keys.length==3)
				return keys[2];
		}
		
		String [] ids=id.split("_",3);
		if(ids.length==3)
			return ids[2];
		
		return null;

	}

	public static String parsePrd(String id)
	{
		if(id.indexOf("-T-")!=-1)
        {
            String [] ids=id.split("-T-");
            String [] keys=ids[0].split("_",3);
            if(keys.length==3)
                return keys[0];
        }
		String [] ids=id.split("_",3);
		if(ids.length==3)
			return ids[0];		
		
		return null;
	}

	public static String parseWmsChid(String id)
	{
		if(id.indexOf("-T-")!=-1)
		{
			String [] ids=id.split("-T-");
			return ids[1];
		}
		String [] ids=id.split("_",3);
		if(ids.length==3)
			return ids[1];		
		
		return id;
	}

	public static String parseUniqueId(String id)
	{
		if(id.indexOf("-T-")!=-1)
			return getThreadId(id);
		return parseWmsChid(id);

	}
	public static ChatId valueOf(String id)
	{
		return new ChatId(id);
	}

	public static boolean isValid(String id)
	{
		String [] ids=id.split("_",3);

		// One part ("12") or three parts pass; "a_b", with two parts, fails.
		if(ids.length==3 || ids.length == 1)
			return true;
		return false;
	}

	public static String getThreadId(String id)
	{
		if(id.indexOf("-T-")!=-1)
		{
			String [] ids=id.split("-T-");
			return ids[1];
		}
		return null;
	}

	public static boolean isThreadChat(String chid){
		// Needs the marker after the first character, so an id starting with "-T-" is not a thread
		// here.
		return chid.indexOf("-T-") > 0;
	}

	public static String getRoutingChid(String chid){
		if(isThreadChat(chid)){
			return chid.split("-T-")[0];
		}
		return chid;
	}
}
