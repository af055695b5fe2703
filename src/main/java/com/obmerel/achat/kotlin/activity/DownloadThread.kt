package com.obmerel.achat.kotlin.activity

import android.os.Handler
import android.os.Looper

class DownloadThread(val consumer: DownloadPermissionConsumer) : Thread() {
    override fun run() {
        // Prepares a Looper so the no-argument Handler binds to this thread. The posted download
        // quits it when done, so the thread ends.
        Looper.prepare()
        val handler = Handler()
        handler.post(DownloadRunnable(this))
        Looper.loop()
    }
}
