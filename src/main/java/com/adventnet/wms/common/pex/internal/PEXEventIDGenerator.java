/*
 * Produces a random identifier as the string form of a random UUID.
 */
package com.adventnet.wms.common.pex.internal;

import java.util.UUID;

public class PEXEventIDGenerator {

    public static String getRandomId()
    {
        return UUID.randomUUID().toString();
    }
}
