/*
 * Holds the code and payload a listener sets while handling one callback; CBHandler copies them
 * into the WCP reply, and the code is "200" until changed.
 */
package com.adventnet.wms.common.service.callback;

public class ServiceCBResponse
{
    private String responseCode = "200";
    private Object responseData;

    public void setResponseCode(String responseCode)
    {
        this.responseCode = responseCode;
    }

    public void setResponseData(Object responseData)
    {
        this.responseData = responseData;
    }

    public String getResponseCode()
    {
        return responseCode;
    }

    public Object getResponseData()
    {
        return responseData;
    }
}
