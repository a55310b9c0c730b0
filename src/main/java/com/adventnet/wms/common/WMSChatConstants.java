/*
 * Shared string keys for chat context and callback data.
 */
package com.adventnet.wms.common;

public class WMSChatConstants {
    public static final String CHAT_CONTEXT = "chatContext";
    public static final String CALLBACK_DATA = "cbData";
}
