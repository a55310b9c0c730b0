package com.adventnet.wms.common.service.callback;

import java.util.Hashtable;

/**
 * This host's subscription for the callbacks of one listener, sent to the server as a JSON object.
 */
public class CallBackSubscriber extends Hashtable<String, Object>
{
    /**
     * Hashtable rejects null values, so every String argument must be non-null. maxConnCBRequest
     * is stored as an Integer.
     */
    public CallBackSubscriber(String prd, String serverIP, String category, String listener, int maxConnCBRequest, String apiName)
    {
        put("prd", prd);
        put("serverip", serverIP);
        put("category", category);
        put("listener", listener);
        put("maxconncbrequest", maxConnCBRequest);
        put("apiname", apiName);
    }
}
