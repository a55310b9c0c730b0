/*
 * Declares a single handle method that takes one object.
 */
package com.adventnet.wms.common.service.callback;

interface WmsTask  {
    void handle(Object obj);
}
