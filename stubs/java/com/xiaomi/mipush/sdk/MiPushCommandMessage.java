/*
 * Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), written for this project because no
 * registry serves it: the result of a push command (such as registering). No push service reaches
 * this stand-in, so none is ever made by it; the project only hands them on.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushCommandMessage implements Serializable {
    private static final long serialVersionUID = 1L;
}
