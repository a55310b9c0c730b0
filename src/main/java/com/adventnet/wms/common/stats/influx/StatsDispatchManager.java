package com.adventnet.wms.common.stats.influx;

import java.util.Hashtable;

class StatsDispatchManager {

    private static Hashtable<String, StatsDispatcher> dispatcherMap = new Hashtable<>();

    protected static void dispatch(String db, String rp, String stattype, byte[] str, String msr) {
        try {
            StatsDispatcher dispatcher;
            // Creates and starts one dispatcher thread per stat type. The get, containsKey and put
            // sequence runs under the map's lock, so concurrent first calls start one dispatcher.
            synchronized (dispatcherMap) {
                dispatcher = dispatcherMap.get(stattype);
                if(dispatcher == null && !dispatcherMap.containsKey(stattype)) {
                    dispatcher = new StatsDispatcher(stattype);
                    dispatcherMap.put(stattype, dispatcher);
                    dispatcher.start();
                }
            }
            
            //Ensure this is not added as a usage stats itself, which would result in endless loop
            try {
                // Every dispatch also counts usage with addData. A key with instant dispatch here
                // would call dispatch again.
                StatsDB.addData("influx_write_usage", db, msr, StatsDB.getPrd(), 1);
            } catch (Exception e) {
            }
            
            if (dispatcher != null) {
                dispatcher.add(db, rp, str);
            }
           
        } catch (Exception e) {
        	//ignore, this will lead to a recorded loss
        }
    
    }

}
