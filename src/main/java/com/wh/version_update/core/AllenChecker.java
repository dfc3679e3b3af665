/*
 * Holds a process-wide debug flag that starts false and is read only through isDebug.
 */
package com.wh.version_update.core;

/**
 * 版本检查库的全局设置
 */
public class AllenChecker {
    private static boolean isDebug = false;

    public static boolean isDebug() {
        return isDebug;
    }
}
