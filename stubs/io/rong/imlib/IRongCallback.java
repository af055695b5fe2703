// Stand-in for the IM SDK's io.rong.imlib.IRongCallback: callbacks of sending a message.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    interface ISendMessageCallback {
        /** the message has been stored (it has its id) */
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }

    interface ISendMediaMessageCallback extends ISendMessageCallback {
        void onProgress(Message message, int progress);

        void onCanceled(Message message);
    }

    /** uploads a media message's file to the app's own storage; the store has nothing to upload */
    interface MediaMessageUploader {
    }
}
