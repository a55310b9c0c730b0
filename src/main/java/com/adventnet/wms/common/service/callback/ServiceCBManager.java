/*
 * Registers callback listeners with a remote callback service over a WCP connection pool, runs
 * incoming events on a thread pool per listener, and keeps the registrations alive from a
 * background thread. The first registerListener call for an API name creates the pool and, outside
 * read-only mode, also loads the servlet, starts renewal and sets up stats. It then sends a
 * register request, or an unregister request in read-only mode, and creates an executor keyed by
 * "category.listener". add looks up that key from the event's engine header and hands a CBHandler
 * to the executor, which calls the listener, records stats and sends the reply. All of this state
 * lives in static concurrent maps that these paths share.
 */
package com.adventnet.wms.common.service.callback;

import com.adventnet.wms.common.HttpDataWraper;
import com.adventnet.wms.common.components.net.WCPAPIDispatcher;
import com.adventnet.wms.common.components.net.WCPClientConnPoolConfig;
import com.adventnet.wms.common.components.net.servlet.WCPFuture;
import com.adventnet.wms.common.components.net.servlet.WCPRequest;
import com.adventnet.wms.common.components.net.servlet.WCPResponse;
import com.adventnet.wms.common.stats.influx.StatsDB;
import com.adventnet.wms.common.stats.influx.conf.StatsConf;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

@SuppressWarnings({"unchecked","rawtypes"})
public class ServiceCBManager
{
    private static Logger logger = Logger.getLogger(ServiceCBManager.class.getName());
    // Local host address, set on every initialise call and null before the first one; it is sent
    // in each subscriber payload and stats row.
    private static String serverIP = null;

    // Overwritten by every registerListener call, so the mode passed by the latest caller governs
    // initialise and the later branch.
    private static boolean readOnlyMode = false;

    // A new renewal thread is started by each initialise call made outside read-only mode, and
    // this field holds the latest one.
    private static ServiceCBManager.AutoRenewal autorenwal = null;
    // Both the renewal sleep period and the idle limit after which a listener is re-registered.
    private static final long THRESHOLD_INTERVAL = 120*1000L; // 2 min
    // A listener that keeps processing events is still re-registered once its last registration is
    // older than this.
    private static final long MANDATORY_THRESHOLD_INTERVAL = 2*60*60*1000L; // 2hr

    // Filled only outside read-only mode, so in read-only mode initialise runs again on every
    // registerListener call.
    private static ConcurrentHashMap<String, String> apiMap = new ConcurrentHashMap<>(); // KEY - apiname, VALUE - prd

    // Keys use the same "category.listener" form as the engine header that WMSServiceCBEvent
    // builds, which is how add finds a listener.
    private static ConcurrentHashMap<String, AbsServiceCBListener> listenerMap = new ConcurrentHashMap<>(); // KEY - CATEGORY.LISTENER, VALUE - AbsServiceCBListener

    private static ConcurrentHashMap<String, SCNTPExecutor> tpeMap = new ConcurrentHashMap<>(); // KEY - CATEGORY.LISTENER, VALUE - SCNTPExecutor

    // Kept so that AutoRenewal can rebuild a missing pool with the same build label.
    private static ConcurrentHashMap<String, String> buildLogMap = new ConcurrentHashMap<>(); // KEY - APINAME, VALUE - BUILDLOG

    // Pool and context names come from the API name, e.g. "wmsapi" gives pool "wmsapi-servicecb"
    // and context "wmsapi-servicecbengine", and registerListener and add reuse these names. The
    // pool is created in both modes; the servlet, renewal thread and stats only outside read-only
    // mode.
    private static void initialise(String prd, String apiname, String buildLabel) throws Exception
    {
        try {
            serverIP = InetAddress.getLocalHost().getHostAddress();

            WCPAPIDispatcher.initialize();

            // Null when the system property is unset.
            String adminurl = System.getProperty("scbn.adminurl");
            WCPClientConnPoolConfig conf = new WCPClientConnPoolConfig(apiname+"-"+WMSServiceCBConstants.SERVICE_CB_POOL_NAME, apiname + "-"+WMSServiceCBConstants.SERVICE_CB_CONTEXT_NAME, prd, apiname);
            conf.setAdminURL(adminurl);
            conf.setBuildLog(buildLabel);
            conf.create();
            // Stored in both modes, before the read-only check.
            buildLogMap.put(apiname, buildLabel);

            if(!readOnlyMode) {
                Properties prop = new Properties();
                // Maps the callback servlet URL to the servlet class that receives pushed events.
                prop.setProperty(WMSServiceCBConstants.SERVICE_CB_API_SERVLET_URL, "com.adventnet.wms.common.service.callback.servlet.ServiceCBServlet");
                WCPAPIDispatcher.loadServlets(prop);

                autorenwal = new ServiceCBManager.AutoRenewal();
                autorenwal.start();

                initInfluxStatsConf();
                // Put last, so if any earlier step throws, the next registerListener call for this
                // API runs initialise again.
                apiMap.put(apiname, prd);
            }
            else {
                logger.info("WMS Service CB -> Skipping initialization as machine is in RO mode");
            }
        }
        catch(Exception e) {
            logger.log(Level.SEVERE, "WMS Service CB -> unable to initlize ServiceCBManager", e);
            // Rethrown so the failure reaches the registerListener caller and no listener is
            // stored.
            throw e;
        }
    }

    // Read-only mode is on only when the app.readonly.mode property is exactly "true"; a missing
    // property counts as "false".
    public static boolean registerListener(String category, AbsServiceCBListener listener, String buildLabel) throws Exception
    {
        boolean romode = "true".equals(System.getProperty("app.readonly.mode", "false"));
        return ServiceCBManager.registerListener(category, listener, buildLabel, romode);
    }

    // Returns false only when sending the request throws; a reply with an error code still gives
    // true. A repeated category and listener pair outside read-only mode sends nothing, returns
    // true and only refreshes the registered time.
    public static boolean registerListener(String category, AbsServiceCBListener listener, String buildLabel, boolean romode) throws Exception
    {
        boolean status = true;

        // Set before initialise so that initialise sees the same mode.
        readOnlyMode = romode;

        if(!apiMap.containsKey(listener.getAPIName())) {
            initialise(listener.getPrd(), listener.getAPIName(), buildLabel);
        }

        String prd = listener.getPrd();
        String listenerName = listener.getListener();
        int corePoolSize = listener.getCorePoolSize();
        int maxConnCBRequest = listener.getMaxConnCBRequest();

        // In read-only mode the service is told to unregister this subscriber, and no executor or
        // map entry is created, so add answers 501 for its events.
        if(readOnlyMode) {
            logger.info("WMS Service CB -> Skipping listener registeration as machine is in RO mode api = "+listener.getAPIName()+" prd = "+listener.getPrd()+" Category = "+listener.getCategory()+" Listener = "+listener.getListener());

            CallBackSubscriber subscriber = new CallBackSubscriber(prd, serverIP, category, listenerName, maxConnCBRequest, listener.getAPIName());
            List<CallBackSubscriber> list = new ArrayList<>();
            list.add(subscriber);

            WCPRequest req = new WCPRequest(WMSServiceCBConstants.REGISTER_SERVLET_URL);
            req.addParam("cbsubscriber",HttpDataWraper.getString(list));
            req.addParam("opr", "unregister");
            WCPResponse response = null;
            try {
                WCPFuture future = WCPAPIDispatcher.sendRequest(listener.getAPIName() + "-" + WMSServiceCBConstants.SERVICE_CB_POOL_NAME,req, null);
                // Blocks until the service replies or the future fails.
                response = future.get();
            }
            catch (Exception e) {
                logger.log(Level.SEVERE, "WMS Service CB -> Dispatch Error category - "+category+" listener - "+listenerName, e);
                status = false;
            }

            if(response != null) {
                logger.info("WMS Service CB -> listener unregistered category - "+category+" listener - "+listenerName+" response = "+response.getResponseData()+" response code = "+response.getResponseCode());
            }
            else {
                logger.info("WMS Service CB -> listener unregistered category - "+category+" listener - "+listenerName+" response is null");
            }
        }
        else {
            String name = category+"."+listenerName;

            // A name that is already present is skipped, so no second executor is created for it.
            if(!listenerMap.containsKey(name)) {
                CallBackSubscriber subscriber = new CallBackSubscriber(prd, serverIP, category, listenerName, maxConnCBRequest, listener.getAPIName());
                List<CallBackSubscriber> list = new ArrayList<>();
                list.add(subscriber);

                WCPRequest req = new WCPRequest(WMSServiceCBConstants.REGISTER_SERVLET_URL);
                req.addParam("cbsubscriber",HttpDataWraper.getString(list));
                req.addParam("opr", "register");
                WCPResponse response = null;
                try {
                    WCPFuture future = WCPAPIDispatcher.sendRequest(listener.getAPIName() + "-" + WMSServiceCBConstants.SERVICE_CB_POOL_NAME,req, null);
                    response = future.get();
                }
                catch (Exception e) {
                    logger.log(Level.SEVERE, "WMS Service CB -> Dispatch Error category - "+category+" listener - "+listenerName, e);
                    status = false;
                }

                BlockingQueue<CBHandler> queue = new LinkedBlockingQueue<>();
                SCNTPExecutor executor = new SCNTPExecutor("", corePoolSize, maxConnCBRequest, 30L, TimeUnit.SECONDS, queue);
                tpeMap.put(name, executor);
                executor.start();

                // Stored even when the remote registration failed, so incoming events can be
                // handled once renewal succeeds. Stored after its executor, which add looks up.
                listenerMap.put(name, listener);

                if(response != null) {
                    logger.info("WMS Service CB -> New listener registered category - "+category+" listener - "+listenerName+" response = "+response.getResponseData()+" response code = "+response.getResponseCode());
                }
                else {
                    logger.info("WMS Service CB -> New listener registered category - "+category+" listener - "+listenerName+" response is null");
                }
            }
        }

        // Updated even when dispatch failed or in read-only mode; the two-hour check in
        // AutoRenewal counts from this time.
        listener.updateLastRegisteredTime();

        return status;
    }

    // The inbound stat is recorded before the lookup, so events for unknown listeners are counted
    // too. Unknown names get a 501 reply at once, with an outbound stat whose execution time is 0.
    public static void add(WMSServiceCBEvent event, WCPResponse response)
    {
        String name = event.getEngine();

        StatsDB.addData("scn_api_in_stats", event.getAPIName(), event.getPrd(), event.getCategory(), event.getListener(), event.getOpr(), serverIP, 1);

        if(listenerMap.containsKey(name)) {
            tpeMap.get(name).execute(new ServiceCBManager.CBHandler(event, listenerMap.get(name), response));
        }
        else {
            logger.info("WMS Service CB ->  listener not registered "+name);

            response.setResponseCode("501");
            try {
                response.sendResponse();
            }
            catch (Exception e) {
                logger.log(Level.SEVERE, "WMS Service CB -> Unable to send response ", e);
            }

            StatsDB.addData("scn_api_out_stats", event.getAPIName(), event.getPrd(), event.getCategory(), event.getListener(), event.getOpr(), response.getResponseCode(), serverIP, 1, 0);
        }
    }

    // Defines the tag and field sets for the inbound and outbound stats used by add and CBHandler;
    // StatsDB is initialised only when loading the definitions succeeds.
    private static void initInfluxStatsConf() {
        Hashtable<String, String> statsDefs = new Hashtable<>();
        statsDefs.put("scn_api_in_stats", "[[\"qos\",\"qos_scn\",\"\",\"scn_api_in_stats\",false,,,,,true],[\"api\",\"prd\",\"category\",\"listener\",\"opr\"],[\"appserverip\"],[\"count\"]]");
        statsDefs.put("scn_api_out_stats", "[[\"qos\",\"qos_scn\",\"\",\"scn_api_out_stats\",false,,,,,true],[\"api\",\"prd\",\"category\",\"listener\",\"opr\",\"response\"],[\"appserverip\"],[\"count\",\"execution_time\"]]");
        if (StatsConf.loadStatsKeyDef(statsDefs)) {
            StatsDB.initialize();
            logger.info("[SCN - Influx Stats Initialized!!]");
        }
    }

    // Runs on the listener's executor and owns the reply for one event: it must send wcpResponse
    // exactly once, after the listener finishes.
    protected static class CBHandler implements Runnable
    {
        WMSServiceCBEvent event;
        AbsServiceCBListener listener;
        WCPResponse wcpResponse;

        public CBHandler(WMSServiceCBEvent event, AbsServiceCBListener listener, WCPResponse response)
        {
            this.event = event;
            this.listener = listener;
            this.wcpResponse = response;
        }

        @Override
        public void run()
        {
            // The code starts at "200", and the listener may change the code or set data.
            ServiceCBResponse response = new ServiceCBResponse();

            long stime = System.currentTimeMillis();

            try {
                listener.onCBStart();
                // If onCBStart throws, handle is skipped and the code becomes "500".
                listener.handle(event, response);
            }
            catch(Exception e) {
                logger.log(Level.SEVERE, "WMS Service CB -> handle exception", e);
                response.setResponseCode("500");
            }
            finally {
                // onCBEnd runs even when handle threw, and its own failure also sets "500".
                try {
                    listener.onCBEnd();
                }
                catch(Exception e) {
                    logger.log(Level.SEVERE, "WMS Service CB -> onCBEnd exception", e);
                    response.setResponseCode("500");
                }
            }

            // Execution time covers onCBStart through onCBEnd, in milliseconds.
            StatsDB.addData("scn_api_out_stats", event.getAPIName(), event.getPrd(), event.getCategory(), event.getListener(), event.getOpr(), response.getResponseCode(), serverIP, 1, (System.currentTimeMillis()-stime));

            listener.updateLastProcessedTime();

            wcpResponse.setResponseCode(response.getResponseCode());

            // Serialised only when the listener set data; otherwise the reply carries just the
            // code.
            if(response.getResponseData() != null) {
                wcpResponse.setResponseData(HttpDataWraper.getString(response.getResponseData()));
            }

            try {
                wcpResponse.sendResponse();
            }
            catch (Exception e) {
                logger.log(Level.SEVERE, "WMS Service CB -> Unable to send response ", e);
            }
        }
    }

    // Every two minutes it walks all stored listeners and re-registers a listener when one of two
    // cases holds. In the first, no event was processed in the last two minutes. In the second, it
    // is still active but its last registration is over two hours old. E.g. an event 30 s ago and
    // a registration 3 h ago selects the second case.
    private static class AutoRenewal extends Thread
    {
        @Override
        public void run()
        {
            // Loops for the life of the process; an interrupt during the sleep is ignored and the
            // loop goes on.
            while(true) {
                try {
                    Thread.sleep(THRESHOLD_INTERVAL);
                }
                catch (InterruptedException ex) {}

                for(Map.Entry<String, AbsServiceCBListener> entry : listenerMap.entrySet()) {
                    AbsServiceCBListener listener = entry.getValue();

                    if(System.currentTimeMillis()-listener.getLastProcessedTime() > THRESHOLD_INTERVAL) {
                        String connectionPoolName = listener.getAPIName() + "-" + WMSServiceCBConstants.SERVICE_CB_POOL_NAME;
                        // Rebuilds the pool when the dispatcher no longer has it, using the stored
                        // build label, so the register request below has a pool to use.
                        if(WCPAPIDispatcher.getConnPoolConfig(connectionPoolName) == null) {
                            String prd = listener.getPrd();
                            String apiname = listener.getAPIName();
                            String adminurl = System.getProperty("scbn.adminurl");
                            try {
                                WCPClientConnPoolConfig conf = new WCPClientConnPoolConfig(apiname+"-"+WMSServiceCBConstants.SERVICE_CB_POOL_NAME, apiname + "-"+WMSServiceCBConstants.SERVICE_CB_CONTEXT_NAME, prd, apiname);
                                conf.setAdminURL(adminurl);
                                conf.setBuildLog(buildLogMap.get(apiname));
                                conf.create();
                            }
                            catch(Exception e) {
                                logger.log(Level.SEVERE, "WMS Service CB -> unable to create wcp connection pool", e);
                            }
                        }

                        CallBackSubscriber subscriber = new CallBackSubscriber(listener.getPrd(), serverIP, listener.getCategory(), listener.getListener(), listener.getMaxConnCBRequest(), listener.getAPIName());
                        List<CallBackSubscriber> list = new ArrayList<>();
                        list.add(subscriber);

                        WCPRequest req = new WCPRequest(WMSServiceCBConstants.REGISTER_SERVLET_URL);
                        req.addParam("cbsubscriber",HttpDataWraper.getString(list));
                        req.addParam("opr", "register");
                        try {
                            // The returned future is not awaited, so a reply is not checked and
                            // only a send exception is logged.
                            WCPAPIDispatcher.sendRequest(listener.getAPIName() + "-" + WMSServiceCBConstants.SERVICE_CB_POOL_NAME,req, null);
                        }
                        catch (Exception e) {
                            logger.log(Level.SEVERE, "WMS Service CB -> Dispatch Error ", e);
                        }
                    }
                    else if(System.currentTimeMillis()-listener.getLastRegisteredTime() > MANDATORY_THRESHOLD_INTERVAL) {
                        String connectionPoolName = listener.getAPIName() + "-" + WMSServiceCBConstants.SERVICE_CB_POOL_NAME;
                        if(WCPAPIDispatcher.getConnPoolConfig(connectionPoolName) == null) {
                            String prd = listener.getPrd();
                            String apiname = listener.getAPIName();
                            String adminurl = System.getProperty("scbn.adminurl");
                            try {
                                WCPClientConnPoolConfig conf = new WCPClientConnPoolConfig(apiname+"-"+WMSServiceCBConstants.SERVICE_CB_POOL_NAME, apiname + "-"+WMSServiceCBConstants.SERVICE_CB_CONTEXT_NAME, prd, apiname);
                                conf.setAdminURL(adminurl);
                                conf.setBuildLog(buildLogMap.get(apiname));
                                conf.create();
                            }
                            catch(Exception e) {
                                logger.log(Level.SEVERE, "WMS Service CB -> unable to create wcp connection pool", e);
                            }
                        }

                        CallBackSubscriber subscriber = new CallBackSubscriber(listener.getPrd(), serverIP, listener.getCategory(), listener.getListener(), listener.getMaxConnCBRequest(), listener.getAPIName());
                        List<CallBackSubscriber> list = new ArrayList<>();
                        list.add(subscriber);

                        WCPRequest req = new WCPRequest(WMSServiceCBConstants.REGISTER_SERVLET_URL);
                        req.addParam("cbsubscriber",HttpDataWraper.getString(list));
                        req.addParam("opr", "register");
                        try {
                            WCPAPIDispatcher.sendRequest(listener.getAPIName() + "-" + WMSServiceCBConstants.SERVICE_CB_POOL_NAME,req, null);
                        }
                        catch (Exception e) {
                            logger.log(Level.SEVERE, "WMS Service CB -> Dispatch Error ", e);
                        }
                    }
                }
            }
        }
    }
}
