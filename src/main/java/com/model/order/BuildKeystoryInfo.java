package com.model.order;

public class BuildKeystoryInfo {
        /**
         * This is static but not final, so one assignment is seen by all code in the process.
         */
        public static String wxAppId = "";
}
