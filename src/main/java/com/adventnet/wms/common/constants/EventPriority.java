package com.adventnet.wms.common.constants;

/**
 * EventPriority - Priority constants for events.
 */
public class EventPriority extends Priority {

}
