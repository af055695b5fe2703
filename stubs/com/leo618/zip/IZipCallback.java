// Stands in for the zip helper's IZipCallback (com.leo618.zip); called on the main thread.
package com.leo618.zip;

public interface IZipCallback {
    void onStart();

    void onProgress(int percentDone);

    void onFinish(boolean success);
}
