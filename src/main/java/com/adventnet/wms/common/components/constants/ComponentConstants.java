/*
 * Error codes of the StatsDB module. Every constant reports module code 1 from getModuleCode, and
 * each carries its own error code: 1 for malformed, 2 for not initialized.
 */
package com.adventnet.wms.common.components.constants;

/**
 * Module and error codes that the components record through StatsDB.recordError.
 */
public class ComponentConstants {

    public enum StatsDB {
        STATRECORD_MALFORMED(1),
        STATRECORD_NOT_INITIALIZED(2);

        private final int errorCode;

        StatsDB(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public static int getModuleCode() {
            return 1;
        }
    }
}
