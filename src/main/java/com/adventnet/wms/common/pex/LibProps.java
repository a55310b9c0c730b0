package com.adventnet.wms.common.pex;

import java.io.InputStream;
import java.util.Properties;

/**
 * Static holder for one properties file loaded from the classpath.
 */
public class LibProps {
    private static Properties libConf;
    
    /**
     * Returns false for a null path or a failed load; the getters assume initialize succeeded
     * first.
     */
    public static boolean initialize( String path ) {
        if (path == null) {
            return false;
        }
        libConf = getProperties(path);
        if (libConf == null) {
            return false;
        }
        return true;
    }
    
    public static String getValue( String key  ) {
        return libConf.getProperty(key);
    }
    
    public static boolean containsKey( String key ) {
        return libConf.containsKey(key);
    }
    
    public static boolean containsValue( String value ) {
        return libConf.containsValue(value);
    }
    
    private static Properties getProperties(String path) {
        try {
            Properties props = new Properties();
            // The path is resolved against the class loader, not the file system; a missing
            // resource makes load fail and returns null.
            InputStream inputStream = LibProps.class.getClassLoader().getResourceAsStream(path);
            props.load(inputStream);
            return props;
        }
        catch(Exception exp) {
            exp.printStackTrace();
        }
        return null;
    }
}
