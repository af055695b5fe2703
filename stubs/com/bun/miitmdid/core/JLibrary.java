// Stand-in for the MSA device-id library (com.bun.miitmdid). Its native part is not here and it
// gives no device id: InitEntry loads nothing.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
