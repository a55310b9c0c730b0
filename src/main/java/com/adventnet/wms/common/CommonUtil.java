package com.adventnet.wms.common;

import java.io.File;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class CommonUtil
{

	/**
		Add the String to the comma separated delim String list and returns the String after adding 
		*/

	public static String addList(String str, String delimStr)
	{
		if(isEmpty(delimStr))
			return str;
		if(isEmpty(str))
			return delimStr;

		// Entries come back in Hashtable order, so the list order is not preserved and duplicates
		// collapse.
		Hashtable ht=getHash(delimStr);
		ht.put(""+str,"");
		return getString(ht);

	}	

	/**
		Remove the String from the comma separated delim String list and returns the String after removal
		*/

	public static String removeList(String str, String delimStr)
	{
		if(str==null)
			return str;

		Hashtable ht=getHash(str);
		ht.remove(""+delimStr);
		return getString(ht);

	}	

	/** 
		Enumerate the comma separated String list
		*/ 

	public static  Enumeration enumerate(String delimStr)
	{
		if(delimStr==null)
			return null;

		return getHash(delimStr).keys();

	}	


	/**
		Returns a Hashtable containing the different String entries present in the comma separated
		String list
		*/

	public static Hashtable<String, String> getHash(String delimStr)
	{
		if(delimStr==null)
			return null;

		Hashtable<String, String> ht=new Hashtable<String, String>();
		// StringTokenizer skips empty tokens, so "a,,b" gives only a and b; entries are not
		// trimmed here.
		StringTokenizer st= new StringTokenizer(delimStr,",");

		while(st.hasMoreTokens())
			ht.put(st.nextToken(),"");

		return ht;
	}   
	
    /**
    * Constructs ArrayList from the given comma separated string
    * @param				list			Parse string
    *						
    * 
    * @return				sList 			ArrayList of trimmed entries
    * 
    */
	
    public static ArrayList <String> getList(String list)
    {
		return getList(list,",");
    } 
    public static ArrayList <String> getList (String list, String separator) {

        ArrayList<String> sList = new ArrayList<String> ();
        if (list == null) {
            return sList;
        }

        // Line breaks become spaces so that trim strips them from each entry.
        list = list.replace ('\r', ' ');
        list = list.replace('\n', ' ');
        StringTokenizer st = new StringTokenizer (list, separator);

        while (st.hasMoreTokens ()) {
            sList.add (st.nextToken ().trim ());
        }

        return sList;

    }

	/**
	 * Returns a Hashset containing the different String entries present in the comma separated
	 * String list
	 */
	public static HashSet<String> getHashSet(String delimStr)
    {
		return getHashSet(delimStr,",");
    }
	
	public static HashSet<String> getHashSet(final String delimStr , final String seperator)
    {
        final HashSet<String> hashSet = new HashSet<String>();
        if (delimStr == null) 
        {

            return hashSet;
        }
        
        String modDelimStr = delimStr;

        modDelimStr = modDelimStr.replace('\r', ' ');
        modDelimStr = modDelimStr.replace('\n', ' ');
        final StringTokenizer st= new StringTokenizer(modDelimStr, seperator);

        while (st.hasMoreTokens()) 
        {
            hashSet.add(st.nextToken().trim());
        }

        return hashSet;
}
	
	
	
	/**
		Returns a comma separated String list containing the String representations of all the key objects 
		in the hashtable		
	*/
	public static String getString(Hashtable ht)
	{
		if(ht.size()==0)
			return "";

		StringBuffer st = new StringBuffer();
		// Order follows the Hashtable's key enumeration, not insertion order.
		Enumeration e = ht.keys();
		
		if(e.hasMoreElements())
			st.append((String)e.nextElement());

		while(e.hasMoreElements())
		{
			st.append(",");
			st.append((String)e.nextElement());
		}

		return st.toString();
	}

	public static String getString(HashMap hm)
	{
		if(hm.size()==0)
			return "";

		StringBuffer st = new StringBuffer();
		Iterator it = hm.keySet().iterator();
		
		if(it.hasNext())
			st.append((String)it.next());

		while(it.hasNext())
		{
			st.append(",");
			st.append((String)it.next());
		}

		return st.toString();
	}
	/**
		Returns a comma separated Object list containing the String representations 
	    of all the objects in the Collection
	*/
	public static String getString(ArrayList list)
	{
		if(list == null || list.size()==0)
			return "";

		StringBuffer sb = new StringBuffer();
		Iterator it = list.iterator();
		
		if(it.hasNext())
			sb.append(""+it.next());

		while(it.hasNext())
		{
			sb.append(",");
			sb.append(""+it.next());
		}

		return sb.toString();
	}
		
	/**
		* Returns a comma separated list.
	*/
		public static String getString(Set set)
	{
		if(set.size()==0)
			return "";

		StringBuffer sb = new StringBuffer();
		Iterator it = set.iterator();
		
		if(it.hasNext())
			sb.append(""+it.next());

		while(it.hasNext())
		{
			sb.append(",");
			sb.append(""+it.next());
		}

		return sb.toString();
	}
		
	public static Date convertTimeZone(long dateLng,String toTimezone) {
		return convertTimeZone(dateLng,null,toTimezone);
	}
		
	

	/**
	 * Convert the Datetime from the given timezone to the specified timezone.
	 * 
	 * @param dateLng - The time in millis whose timezone needs to be converted
	 * @param fromTimezone - The timezone to be converted from, default timezone if null
	 * @param toTimezone - The timezone to be converted to, default timezone if null
	 */
	public static Date convertTimeZone(long dateLng,String fromTimezone,String toTimezone) {
	
		Calendar cal = Calendar.getInstance( Locale.getDefault() );
		cal.setTimeInMillis(dateLng);

		TimeZone fromTZObj  = null;
		if(fromTimezone == null) {
			fromTZObj = TimeZone.getDefault();
		} 
		else {
			fromTZObj = TimeZone.getTimeZone(fromTimezone);
		}
		Calendar fromCal = new GregorianCalendar(fromTZObj, Locale.getDefault());
		// Re-reads the wall clock time of the default zone as if it were in the source zone;
		// milliseconds are dropped because the calendar is not cleared.
		fromCal.set(cal.get(Calendar.YEAR) , cal.get(Calendar.MONTH) , cal.get(Calendar.DAY_OF_MONTH) , 
				cal.get(Calendar.HOUR_OF_DAY) , cal.get(Calendar.MINUTE) , cal.get(Calendar.SECOND));  

		TimeZone toTZObj = null;
		if(toTimezone == null){
			toTZObj = TimeZone.getDefault();
		}
		else{
			toTZObj = TimeZone.getTimeZone(toTimezone);
		}
			
		Calendar toCal = new GregorianCalendar(toTZObj, Locale.getDefault());
		toCal.setTimeInMillis(fromCal.getTimeInMillis());
		// A Date holds only an instant, so the target zone's wall clock is set on a calendar of the
		// default zone, whose Date then shows it.
		cal.set(toCal.get(Calendar.YEAR) , toCal.get(Calendar.MONTH) , toCal.get(Calendar.DAY_OF_MONTH) , 
				toCal.get(Calendar.HOUR_OF_DAY) , toCal.get(Calendar.MINUTE) , toCal.get(Calendar.SECOND));
	
		return cal.getTime();
	}

	public static long getCurrentTimeMillis() {
		return System.currentTimeMillis();
	}
	
	public static long getTimeZoneMillis(long dateLng,String timezone) {
		
		Calendar cal = Calendar.getInstance( Locale.getDefault() );
		cal.setTimeInMillis(dateLng);

		TimeZone fromTZObj  = null;
		if(timezone == null) {
			fromTZObj = TimeZone.getDefault();
		} 
		else {
			fromTZObj = TimeZone.getTimeZone(timezone);
		}
		Calendar fromCal = new GregorianCalendar(fromTZObj, Locale.getDefault());
		// Returns the instant at which the source zone shows the same wall clock time as the
		// default zone does at dateLng.
		fromCal.set(cal.get(Calendar.YEAR) , cal.get(Calendar.MONTH) , cal.get(Calendar.DAY_OF_MONTH) , 
				cal.get(Calendar.HOUR_OF_DAY) , cal.get(Calendar.MINUTE) , cal.get(Calendar.SECOND));  
	
		return fromCal.getTimeInMillis();
	}	
	public static boolean isEmpty( Map map )
	{
	    return map == null || map.isEmpty();
	}
	
	public static boolean isEmpty( List list )
	{
	    return list == null || list.isEmpty();
	}
	
	public static boolean isEmpty( Set set )
	{
	    return set == null || set.isEmpty();
	}
	
	public static boolean isEmpty( String value )
	{
	    // Whitespace-only strings count as empty.
	    return value == null || value.trim().length() == 0;
	}
	
	public static String trim(String delimStr) { 
		  // Removes duplicate and empty entries but does not keep order.
		  return getString(CommonUtil.getHash(delimStr));
	}


	/**
	*Method to Join a set of strings into a single string
     * @param token                 Separator
     * @param strarr                ArrayList of object
	*/

	public static String join(String token , ArrayList strarr)
		{
		StringBuffer sb = new StringBuffer();
		
		// A null list throws here.
		if (strarr.isEmpty())
		return sb.toString(); 	

		for(int x=0;x<strarr.size()-1;x++)
		{
		sb.append(""+strarr.get(x));
		sb.append(token);
		}	
		// The last element is added without a trailing separator; for [a,b] with "-" the result is
		// "a-b".
		sb.append(strarr.get(strarr.size()-1));
		return sb.toString();
		}

	/**
	*Method to split the String by comma and returns the trimmed entries as an ArrayList.
     * @param list                   List
	*/
	public static ArrayList <String> split(String list )
	{
	return split(list, ",");
	}

		public static ArrayList <String> split(String list,String seperator)

	{
	ArrayList<String> sList = new ArrayList<String>();
	
	if(list == null)
	{
	return sList;
	}
	
	list = list.replace ('\r', ' ');
	list = list.replace('\n', ' ');
	StringTokenizer st = new StringTokenizer (list, seperator);
	
	while (st.hasMoreTokens ())
	{
	sList.add (st.nextToken ().trim ());
	}
	
	return sList;
	}

	public static String getMemSize(long sizeInBytes){
		String size = null;

		// Boundaries are strict, so exactly 1024 bytes prints as "1024 Bytes". The value is
		// truncated to two decimals: 1536 gives 153600/1024 = 150, then 1.5 KB.
		if(sizeInBytes > 1099511627776L) {
			size = (sizeInBytes*100L)/1099511627776L/100F+" TB";
		}
		else if(sizeInBytes > 1073741824L) {
			size = (sizeInBytes*100L)/1073741824L/100F+" GB";
		}
		else if(sizeInBytes > 1048576L) {
			size = (sizeInBytes*100L)/1048576L/100F+" MB";
		}
		else if(sizeInBytes > 1024L) {
			size = (sizeInBytes*100L)/1024L/100F+" KB";
		}
		else {
			size = sizeInBytes+" Bytes";
		}


		return size;
	}

	public static boolean isFileExist( final String path ){
		try{
			return ( new File( path ) ).isFile();
		}
		catch( Exception e ){
			return false;
		}
	} 

	public static String escapeHTML( String msg ) {
	
		// Null and blank input are returned unchanged rather than escaped.
		if(msg == null || msg.trim().equals( "" ) ) { 
			return msg;
		}
	
      	StringBuilder html = new StringBuilder( msg.length() + 50 );
          for ( char c : msg.toCharArray() )
          {
            switch( c )
            {
              case '<' : html.append( "&lt;" ); break;
              case '>' : html.append( "&gt;" ); break;
              case '&' : html.append( "&amp;" ); break;
              case '"' : html.append( "&quot;" ); break;
              // The apostrophe uses a numeric entity.
              case '\'': html.append( "&#39;" ); break;
              default  : html.append( c );
            }
          }
          return html.toString();
    }
	
	public static String escape(String str){
		StringBuffer result = new StringBuffer();
		// A null argument throws when the iterator is built.
		StringCharacterIterator iterator = new StringCharacterIterator(str);
		char character =  iterator.current();
		
		while (character != CharacterIterator.DONE ){
			if (character == '\n')
				{result.append("\\n");}
			else if (character == '\r')
				{result.append("\\r");}
			else if (character == '\\')
				{result.append("\\\\");}
			else if (character == '"')
				{result.append("\\\"");}
			else if (character == '\'')
				{result.append("\\'");}
			else
			{	result.append(character);}
	        character = iterator.next();
		}
		return result.toString();
	 }
	
	public static void stringBufferReplaceAll(StringBuffer sb, String find, String replace){
		int j = sb.indexOf(find);
		while(j != -1) {
			sb.replace(j, j+find.length(), replace);
			// Searching resumes after the inserted text, so a replacement containing the search
			// text does not loop forever.
			j += replace.length();
			j = sb.indexOf(find, j); 
		}
	} 
	public static void putIfNotNull( final Map m , final String key , final Object value )
    {
        if( value != null)
        {
            m.put(key , value);
        }        
    }
	public static String getDomainWithProtocol( String domain ) {
		// Only adds the prefix when neither scheme is present; a null domain throws.
		if( !domain.startsWith( "http://" ) && !domain.startsWith( "https://" ) ) {
			domain = "http://" + domain;
		}
		return domain;
	}
}
