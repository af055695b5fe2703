package com.obmerel.achat.utils.shouxinyi.utlis

import android.content.Context
import android.widget.Toast

/**
 * Shows a short toast with the message, on the application context.
 */
fun showToast(context: Context, msg: String) {
    Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
}
