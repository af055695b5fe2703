/*
 * Holds the app's custom permission names as string constants, grouped in a nested class so
 * callers can refer to them by field.
 */
package com.obmerel.achat;

public final class Manifest {

    public static final class permission {
        public static final String MESSAGE = "com.obmerel.achat.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.obmerel.achat.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.obmerel.achat.permission.PROCESS_PUSH_MSG";
    }
}
