/*
 * Has no members; MethodCallStatsCounter uses one shared instance as a per-thread marker.
 */
package com.adventnet.wms.common.instrumentation;

public class ThreadInfo
{
}
