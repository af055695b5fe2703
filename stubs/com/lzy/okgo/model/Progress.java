// Stand-in for OkGo's com.lzy.okgo.model.Progress (download progress type). ChatActivity names it
// only as the progress type of an AsyncTask that never publishes progress, so no member is needed.
package com.lzy.okgo.model;

public class Progress {
}
