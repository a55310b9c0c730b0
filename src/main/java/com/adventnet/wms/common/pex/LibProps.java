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
        // The path is resolved against the class loader, not the file system; a missing
        // resource makes load fail and returns null. The stream is closed either way.
        try (InputStream inputStream = LibProps.class.getClassLoader().getResourceAsStream(path)) {
            Properties props = new Properties();
            props.load(inputStream);
            return props;
        }
        catch(Exception exp) {
            exp.printStackTrace();
        }
        return null;
    }
}
