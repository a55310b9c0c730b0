/*
 * Holds a single key string, fixed at construction.
 */
package com.adventnet.wms.common.pex;

public class LibProperty {
    private String key;
    
    public LibProperty( String key ) {
        this.key = key;
    }
    
    public String getKey( ) {
        return key;
    }
}
