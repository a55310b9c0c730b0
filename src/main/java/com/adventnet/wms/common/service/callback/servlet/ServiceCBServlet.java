package com.adventnet.wms.common.service.callback.servlet;

import com.adventnet.wms.common.HttpDataWraper;
import com.adventnet.wms.common.components.net.servlet.WCPRequest;
import com.adventnet.wms.common.components.net.servlet.WCPResponse;
import com.adventnet.wms.common.components.net.servlet.WCPServlet;
import com.adventnet.wms.common.service.callback.ServiceCBManager;

/**
 * Receives the callback events that the server sends to scn/sendservicecb, as the JSON of
 * WMSServiceCBEvent.wrap() in the parameter "event".
 */
public class ServiceCBServlet implements WCPServlet
{
    @Override
    public void service(WCPRequest request, WCPResponse response) throws Exception
    {
        // The response is not sent here. It is handed to ServiceCBManager together with the event.
        ServiceCBManager.add(HttpDataWraper.getWMSServiceCBEvent(request.getParam("event")), response);
    }
}
