/*
 * Holds the settings of one callback listener: its category, whose API name and category text it
 * passes on, the prd, the listener name, a core pool size and a limit on concurrent callback
 * requests. It also keeps two epoch-millisecond timestamps that stay 0 until
 * updateLastRegisteredTime or updateLastProcessedTime is first called. Subclasses implement handle
 * to fill the response for an event. onCBStart and onCBEnd do nothing unless overridden.
 */
package com.adventnet.wms.common.service.callback;

/**
 * A listener for the service callbacks of one category, prd and listener name. The application
 * extends it and fills the response in handle().
 */
public abstract class AbsServiceCBListener
{
    private WMSServiceCBConstants.Category category;
    private String prd;
    private String listener;
    private int corePoolSize;
    private int maxConnCBRequest;
    private long lastRegisteredTime;
    private long lastProcessedTime;

    public AbsServiceCBListener(WMSServiceCBConstants.Category category, String prd, String listener, int corePoolSize, int maxConnCBRequest)
    {
        this.category = category;
        this.prd = prd;
        this.listener = listener;
        this.corePoolSize = corePoolSize;
        this.maxConnCBRequest = maxConnCBRequest;
    }

    public String getAPIName()
    {
        return category.getAPIName();
    }

    public String getCategory()
    {
        return category.getCategory();
    }

    public String getPrd()
    {
        return prd;
    }

    public String getListener()
    {
        return listener;
    }

    public int getCorePoolSize()
    {
        return corePoolSize;
    }

    public int getMaxConnCBRequest()
    {
        return maxConnCBRequest;
    }

    public void updateLastRegisteredTime()
    {
        lastRegisteredTime = System.currentTimeMillis();
    }

    public long getLastRegisteredTime()
    {
        return lastRegisteredTime;
    }

    public void updateLastProcessedTime()
    {
        lastProcessedTime = System.currentTimeMillis();
    }

    public long getLastProcessedTime()
    {
        return lastProcessedTime;
    }

    public void onCBStart()
    {
    }

    public void onCBEnd()
    {
    }

    public abstract void handle(WMSServiceCBEvent event, ServiceCBResponse response) throws Exception;
}
