/*
 * Shared URLs, pool and context names, the known service categories with their API names, and the
 * error codes used by the callback layer.
 */
package com.adventnet.wms.common.service.callback;

public class WMSServiceCBConstants
{
    /**
     * Pool and context names are prefixed with the API name and a "-" wherever they are used, e.g.
     * "wmsapi-servicecb".
     */
    public static final String SERVICE_CB_POOL_NAME = "servicecb";

    public static final String SERVICE_CB_CONTEXT_NAME = "servicecbengine";

    public static final String REGISTER_SERVLET_URL = "scn/registerservicecb";

    public static final String SEND_REQUEST_TO_ALS_URL = "scn/sendcbtoals";

    public static final String SERVICE_CB_API_SERVLET_URL = "scn/sendservicecb";

    public static final String SEND_CB_RESPONSE_URL = "scn/callback";

    public static final String RKEY_DELIMITER = "-";

    /**
     * Pairs a category label with the API name for that service.
     */
    public static enum Category {
        WMS("WMS", "wmsapi"),
        PNS("Push Notification", "PNSAPI"),
        RTCP("RTCP", "rtcpapi"),
        PRERTCP("PRERTCP", "prertcpapi"),
        DMS("DMS", "dmsapi"),
        PREDMS("PREDMS", "predmsapi"),
        ZVPTURN("ZVPTURN", "zvpturnapi"),
        PREZVPMEDIA("PREZVPMEDIA", "prezvpmediaapi"),
        ZVPMEDIA("ZVPMEDIA", "zvpmediaapi"),
        ZVPMEDIAQA("ZVPMEDIAQA", "zvpmediaqaapi"),
        PUBSUB("PUBSUB", "psbapi"),
        CDA_ANALYTICS_API("CDA_ANALYTICS_API", "cdaanalyticsapi"),
        PRE_CDA_ANALYTICS_API("PRE_CDA_ANALYTICS_API", "precdaanalyticsapi"),
        WSSVOD("WSSVOD", "wssvodapi"),
        PREWSSVOD("PREWSSVOD", "prevodapi");

        private String category;
        private String apiName;
        Category(String category, String apiName) {
            this.category = category;
            this.apiName = apiName;
        }
        /**
         * Changes the API name on the shared enum constant, so every later getAPIName call in the
         * process sees the new value.
         */
        public void setCustomApiName(String apiName) {
            this.apiName = apiName;
        }
        public String getCategory() { return category; }
        public String getAPIName() { return apiName; }
    }

    /**
     * Pairs a numeric code string with a short description for callback failures.
     */
    public static enum ERROR {
        PRD_NOT_REGISTERED("601", "prd missing"),
        LISTENER_NOT_REGISTERED("602", "listener not registered");

        private String errorCode;
        private String errorName;
        ERROR(String errorCode, String errorName) {
            this.errorCode = errorCode;
            this.errorName = errorName;
        }
        public String getErrorCode() { return errorCode; }
        public String getErrorName() { return errorName; }
    }
}
