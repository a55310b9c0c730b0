/*
 * Carries one callback event as two string tables: header, which holds the routing keys, and data,
 * which holds the payload, plus a creation time. Events are built either from the routing fields
 * or from a table made by wrap, which is how they are rebuilt from the wire. ServiceCBManager
 * routes on the engine header.
 */
package com.adventnet.wms.common.service.callback;

import java.io.Serializable;
import java.util.Hashtable;

public class WMSServiceCBEvent implements Serializable
{
    private Hashtable<String, String> header = new Hashtable<>();
    private Hashtable<String, String> data = new Hashtable<>();
    /**
     * Replaced by both constructors, so -1 is not left in place.
     */
    private long ctime = -1L;
    public static final String RKEY_DELIMITER = "-";

    /**
     * Derived keys are built once here, e.g. apiName "wmsapi", prd "p", category "WMS" and
     * listener "L" give engine "WMS.L", scnrkey "wmsapi-p-WMS-L" and wcpapiname "wmsapi-p".
     */
    public WMSServiceCBEvent(String apiName, String prd, String category, String listener)
    {
        header.put("prd", prd);
        header.put("category", category);
        header.put("listener", listener);

        header.put("apiname", apiName);

        StringBuffer engineBuffer = new StringBuffer();
        engineBuffer.append(category).append(".").append(listener);
        header.put("engine", engineBuffer.toString());

        StringBuffer rkeyBuffer = new StringBuffer();
        rkeyBuffer.append(apiName).append(RKEY_DELIMITER).append(prd).append(RKEY_DELIMITER).append(category).append(RKEY_DELIMITER).append(listener);
        header.put("scnrkey", rkeyBuffer.toString());

        StringBuffer apinameBuffer = new StringBuffer();
        apinameBuffer.append(apiName).append(RKEY_DELIMITER).append(prd);
        header.put("wcpapiname", apinameBuffer.toString());

        header.put("response", "false");

        this.ctime = System.currentTimeMillis();
    }

    /**
     * Takes the header and data tables from a wrap-style table as they are, so later setters
     * change those same tables; a missing "header" or "data" key leaves that table null.
     */
    public WMSServiceCBEvent(Hashtable event)
    {
        this.header = (Hashtable)event.get("header");
        this.data = (Hashtable)event.get("data");

        if(event.containsKey("ctime")) {
            // ctime is expected as a Long, the type that wrap stores.
            this.ctime = (Long)event.get("ctime");
        }
        else {
            this.ctime = System.currentTimeMillis();
        }
    }

    /**
     * Like the other setters, this leaves the derived engine, scnrkey and wcpapiname keys as they
     * were.
     */
    public void setPrd(String prd)
    {
        header.put("prd", prd);
    }

    public String getPrd()
    {
        return header.get("prd");
    }

    public void setCategory(String category)
    {
        header.put("category", category);
    }

    public String getCategory()
    {
        return header.get("category");
    }

    public void setListener(String listener)
    {
        header.put("listener", listener);
    }

    public String getListener()
    {
        return header.get("listener");
    }

    public String getEngine()
    {
        return header.get("engine");
    }

    public void setALSNfid(String nfid)
    {
        header.put("alsnfid", nfid);
    }

    public String getALSNfid()
    {
        return header.get("alsnfid");
    }

    public void setNfid(String nfid)
    {
        header.put("nfid", nfid);
    }

    public String getNfid()
    {
        return header.get("nfid");
    }

    public void setAppServerIp(String appServerIP)
    {
        header.put("appserverip", appServerIP);
    }

    public String getAppServerIp()
    {
        return header.get("appserverip");
    }

    public void setOpr(String opr)
    {
        header.put("opr", opr);
    }

    public String getOpr()
    {
        return header.get("opr");
    }

    public String getSCNRkey()
    {
        return header.get("scnrkey");
    }

    /**
     * Returns the rkey that was there before, or null if none was set.
     */
    public String setRkey(String rkey)
    {
        return header.put("rkey", rkey);
    }

    public String getRkey()
    {
        return header.get("rkey");
    }

    public String getAPIName()
    {
        return header.get("apiname");
    }

    public String getAPINameForWCP()
    {
        return header.get("wcpapiname");
    }

    public void setSourceIP(String ip)
    {
        header.put("sourceip", ip);
    }

    public String getSourceIP()
    {
        return header.get("sourceip");
    }

    public void setSourceCluster(String cluster)
    {
        header.put("cluster", cluster);
    }

    public String getSourceCluster()
    {
        return header.get("cluster");
    }

    public void enableResponse()
    {
        header.put("response", "true");
    }

    /**
     * Returns the string "true" or "false" rather than a boolean, and null if the key is missing
     * from a rebuilt header.
     */
    public String isResponseEnabled()
    {
        return header.get("response");
    }

    public void setExpiryTime(long timestamp)
    {
        header.put("expiryTime", Long.toString(timestamp));
    }

    public long getExpiryTime()
    {
        if(header.containsKey("expiryTime")) {
            // Throws NumberFormatException if the stored value is not numeric.
            return Long.parseLong(header.get("expiryTime"));
        }
        return -1L;
    }

    public void setTimeOut(long timeInSecs)
    {
        header.put("timeout", Long.toString(timeInSecs));
    }

    public long getTimeOut()
    {
        if(header.containsKey("timeout")) {
            return Long.parseLong(header.get("timeout"));
        }
        // Defaults to 30 seconds when no timeout was set.
        return 30L;
    }

    public void setDispatchTime(long time)
    {
        header.put("dispatchtime", Long.toString(time));
    }

    public long getDispatchTime()
    {
        if(header.containsKey("dispatchtime")) {
            return Long.parseLong(header.get("dispatchtime"));
        }
        return 0L;
    }

    /**
     * The response data and code are stored in the data table, not the header.
     */
    public void setResponseData(String responseData)
    {
        data.put("response_data", responseData);
    }

    public String getResponseData()
    {
        return data.get("response_data");
    }

    public void setResponseCode(String responseCode)
    {
        data.put("response_code", responseCode);
    }

    public String getResponseCode()
    {
        return data.get("response_code");
    }

    public void setErrorCode(String error)
    {
        header.put("error_code", error);
    }

    public String getErrorCode()
    {
        return header.get("error_code");
    }

    public void putData(String key, String value)
    {
        data.put(key, value);
    }

    public void setRetryCount(String retryCount)
    {
        header.put("retrycount", retryCount);
    }

    public String getRetryCount()
    {
        return header.get("retrycount");
    }

    /**
     * Returns the live table, so changes made through it affect this event.
     */
    public Hashtable<String, String> getDataAsTable()
    {
        return data;
    }

    public String getData(String key)
    {
        return data.get(key);
    }

    /**
     * Produces the shape that the table constructor reads back, and shares the event's own tables
     * with the result.
     */
    public Hashtable<String, Object> wrap()
    {
        Hashtable<String, Object> event = new Hashtable<>();
        event.put("header", header);
        event.put("data", data);
        event.put("ctime", this.ctime);

        return event;
    }
}
