/*
 * Builds or splits a user id made of three parts, prd, scopeid and userid, joined by underscores.
 * The string constructor and the static parse helpers all split with a limit of three, so any
 * further underscores stay inside userid. When the text does not split into three parts, the
 * object keeps only the whole string and its three parts stay null.
 */
package com.adventnet.wms.common;

public class UserId {
    private String wmsuserid = "-1";
    
    private String prd;
    
    private String scopeid;
   
    private String userid;
    
    public UserId(String prd, String scopeid, String userid){
        this.prd=prd;
        this.scopeid=scopeid;
        this.userid=userid;
        this.wmsuserid=prd+"_"+scopeid+"_"+userid;
    }
    
    public UserId(String wmsuserid){
    	this.wmsuserid = wmsuserid;
    	
    	// With a limit of three, "a_b_c_d" yields ["a", "b", "c_d"].
    	String [] ids = wmsuserid.split("_",3);
    	
    	if( ids.length==3 ) {
            this.prd = ids[0];
            this.scopeid = ids[1];
            this.userid = ids[2];
                        
        }
    	else {
    		this.wmsuserid = wmsuserid;
    	}
    }
    
    public String getPrd(){
    	return prd;
    }
    
    public String getScopeId() {
    	return scopeid;
    }
    
    public String getUserId(){
        return userid;
    }
    
    public String get(){
        return wmsuserid;    	
    }
    
    public static String parseScopeId(String wmsuserid) {
    	
    	String [] ids = wmsuserid.split("_",3);
    	
    	if( ids.length==3 ) {
            return ids[1];
        }
    	return null;
    }
    
    public static String parsePrd(String wmsuserid) {
    	String [] ids = wmsuserid.split("_",3);
    	
    	if( ids.length==3 ) {
            return ids[0];
        }
    	return null;
    }
    
    public static String parseUserId(String wmsuserid) {
    	String [] ids = wmsuserid.split("_",3);
    	
    	if( ids.length==3 ) {
            return ids[2];
        }
    	// Unlike parseScopeId and parsePrd, which return null here, this returns the whole input
    	// as the user id.
    	return wmsuserid;
    }
    
    public static UserId valueOf(String value){
    	return new UserId( value );
    }
    
    public static boolean isValid(String wmsuserid) {
        String [] ids = wmsuserid.split("_",3);
        
        // Accepts a plain id with no underscore or a full three-part id; a two-part value such as
        // "a_b" is rejected.
        if( ids.length==3 || ids.length==1) {
            return true;
        }
        return false;
    }
    
    @Override
    public String toString(){
        return wmsuserid;
    }
}
