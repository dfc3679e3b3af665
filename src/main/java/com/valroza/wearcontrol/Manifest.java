/*
 * Holds permission names as string constants, each prefixed with the app's package, so code can
 * refer to them without retyping the full string.
 */
package com.valroza.wearcontrol;

public final class Manifest {

    /**
     * The nested lower-case class lets callers write Manifest.permission.NAME.
     */
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.valroza.wearcontrol.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.valroza.wearcontrol.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.valroza.wearcontrol.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.valroza.wearcontrol.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.valroza.wearcontrol.permission.PUSH_WRITE_PROVIDER";
    }
}
