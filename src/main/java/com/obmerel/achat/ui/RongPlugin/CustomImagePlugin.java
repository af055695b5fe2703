/*
 * Adds an image button to the chat input panel. It asks for storage and camera permission, then
 * opens a multi-select picker and sends each chosen file to the current conversation. The
 * RongExtension passed to onClick supplies the target id and conversation type for every message.
 * The same target id switches the picker to single-image, images-only mode when it equals "a25".
 * Picked items are routed by MIME type: GIFs go out as GIF messages, video types as sight messages
 * with a duration and thumbnail, and everything else as image messages.
 */
package com.obmerel.achat.ui.RongPlugin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.obmerel.achat.R;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.PicCropUtils.WXImgPickerPresenter;

import io.reactivex.functions.Consumer;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;

import java.util.ArrayList;
import java.util.Set;

public class CustomImagePlugin implements IPluginModule {
    /**
     * Saved when the panel requests the icon. The click path below uses CommonUtils.getTopActivity
     * and AppManager's current activity instead.
     */
    Context mcontext;
    @Override
    public Drawable obtainDrawable(Context context) {
        this.mcontext=context;
        return ContextCompat.getDrawable(context,R.drawable.rc_ext_plugin_image);
    }

    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }

    /**
     * The Disposable returned by subscribe is not stored, so nothing here can cancel the
     * permission request. The annotation silences the lint warning about the ignored return value.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {
        // RxPermissions is built on a live activity, so with no top activity the tap does nothing
        // at all.
        if(CommonUtils.getTopActivity() == null){
            return;
        }
        RxPermissions permissions = new RxPermissions(CommonUtils.getTopActivity());

        // Both permissions are requested together, and this form of request emits one Boolean that
        // is true only when every permission is granted.
        permissions.request( Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {

                        if(!granted){
                            CommonUtils.comToast(AppManager.AppManager.currentActivity(),"图片选择需要读写手机存储和拍照权限哦，否则无法选择相册图片或拍照哦");
                        }else {
                            // Defaults allow up to 9 items of any type. For example, a normal chat
                            // accepts 9 files mixing images and videos, while the "a25" target
                            // drops to 1 image with videos excluded.
                            int maxSelectCount = 9;
                            Set<MimeType> sets=MimeType.ofAll();
                            //a25会话只允许选择一张图片
                            if(rongExtension.getTargetId().equals("a25")){
                                maxSelectCount =1;
                                sets=MimeType.ofImage();
                            }


                            // Picker setup: 4 columns with a camera cell, select mode 1, and video
                            // single-pick off. Original size is offered but off by default. The
                            // video length cap is 2*60*1000 = 120000 ms, that is two minutes.
                            ImagePicker.withMulti(new WXImgPickerPresenter())
                                    .mimeTypes(sets)
                                    .setColumnCount(4)
                                    .showCamera(true)
                                    .setSelectMode(1)
                                    .setMaxCount(maxSelectCount)
                                    .setVideoSinglePick(false)
                                    .setMaxVideoDuration(2*60*1000L)
                                    .setOriginal(true)
                                    .setDefaultOriginal(false)
                                    .pick(AppManager.AppManager.currentActivity(), new OnImagePickCompleteListener() {
                                        @Override
                                        public void onImagePickComplete(ArrayList<ImageItem> images) {


                                            // Items are sent one at a time in selection order,
                                            // each as its own message. An item with a null or
                                            // empty path is skipped without any message to the
                                            // user.
                                            if(images.size()>0){
                                                for(int i = 0;i<images.size();i++){
                                                    if(images.get(i).getPath()!=null&&!images.get(i).getPath().equals("")){

                                                        //GIF
                                                        if (images.get(i).getMimeType().equals("image/gif")){
                                                            //a25会话不允许发送GIF

                                                            if(rongExtension.getTargetId().equals("a25")){
                                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(),"暂不支持发送GIF");
                                                                // This return leaves the whole completion callback,
                                                                // so items after the GIF in the same selection are
                                                                // not sent. Items before it have already been
                                                                // dispatched.
                                                                return;
                                                            }
                                                            //GIF消息
                                                            GIFMessage gifMessage=GIFMessage.obtain(Uri.parse("file://"+images.get(i).getPath()));
                                                            //发送消息
                                                            Message message = Message.obtain(rongExtension.getTargetId(), rongExtension.getConversationType(), gifMessage);
                                                            // The two "[动画表情]" strings are the push content and
                                                            // push data. Only onError reacts, showing the
                                                            // numeric error code as a toast; a null code shows
                                                            // nothing.
                                                            RongIM.getInstance().sendImageMessage(message, "[动画表情]", "[动画表情]", new RongIMClient.SendImageMessageCallback() {
                                                                @Override
                                                                public void onAttached(Message message) {


                                                                }

                                                                @Override
                                                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                                                    if(errorCode!=null){
                                                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),errorCode.getValue()+"");
                                                                    }
                                                                }

                                                                @Override
                                                                public void onSuccess(Message message) {

                                                                }

                                                                @Override
                                                                public void onProgress(Message message, int i) {

                                                                }
                                                            });
                                                        }
                                                        //VIDEO
                                                        else if(images.get(i).getMimeType().contains("video/")){

                                                            //计算视频时长（秒）
                                                            int time = 0;
                                                            try {
                                                                // The duration text is read as minutes:seconds, so
                                                                // "02:05" gives 2*60+5 = 125 seconds. Any other
                                                                // shape, or a null format, falls into the empty
                                                                // catch and leaves time at 0.
                                                                String[] split = images.get(i).getDurationFormat().split(":");
                                                                time = Integer.parseInt(split[0])*60+Integer.parseInt(split[1]);
                                                            }catch (Exception e){

                                                            }

                                                            //sight消息发送
                                                            SightMessage sightMessage = SightMessage.obtain(Uri.parse("file://"+images.get(i).getPath()),time);
                                                            //要选择一张图片做为视频的预览图
                                                            sightMessage.setThumbUri(Uri.parse(images.get(i).getVideoImageUri()));
                                                            Message message = Message.obtain(rongExtension.getTargetId(), rongExtension.getConversationType(), sightMessage);
                                                            // Videos go through sendMediaMessage rather than
                                                            // sendImageMessage. Every callback here is empty, so
                                                            // a failed video send shows no toast, unlike the GIF
                                                            // and image branches.
                                                            RongIM.getInstance().sendMediaMessage(message, "[视频消息]", "[视频消息]", new  IRongCallback.ISendMediaMessageCallback() {
                                                                @Override
                                                                public void onAttached(Message message) {

                                                                }

                                                                @Override
                                                                public void onSuccess(Message message) {

                                                                }

                                                                @Override
                                                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                                                }

                                                                @Override
                                                                public void onProgress(Message message, int i) {

                                                                }

                                                                @Override
                                                                public void onCanceled(Message message) {

                                                                }
                                                            });
                                                        }
                                                        //图片
                                                        else {
                                                            //实例化消息对象
                                                            ImageMessage imageMessage = ImageMessage.obtain(Uri.parse("file://"+images.get(i).getPath()), Uri.parse("file://"+images.get(i).getPath()));

                                                            //获取会话 id 会话类型 和 消息内容，组合成 message 实体类
                                                            Message message = Message.obtain(rongExtension.getTargetId(), rongExtension.getConversationType(), imageMessage);
                                                            //发送图片消息
                                                            RongIM.getInstance().sendImageMessage(message, "[图片消息]", "[图片消息]", new RongIMClient.SendImageMessageCallback() {
                                                                // ImageMessage.obtain above gets the same file URI
                                                                // for both the thumbnail and the local image. Of
                                                                // this callback, only onError does anything.
                                                                @Override
                                                                public void onAttached(Message message) {

                                                                }

                                                                // The error code's numeric value is toasted on
                                                                // AppManager's current activity, not on the stored
                                                                // context.
                                                                @Override
                                                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                                                    if(errorCode!=null){
                                                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),errorCode.getValue()+"");

                                                                    }
                                                                }

                                                                @Override
                                                                public void onSuccess(Message message) {

                                                                }

                                                                @Override
                                                                public void onProgress(Message message, int i) {

                                                                }
                                                            });
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                });




    }

    /**
     * Picker results arrive through OnImagePickCompleteListener, not through this activity-result
     * hook, so it stays empty.
     */
    @Override
    public void onActivityResult(int i, int i1, Intent intent) {



    }
}
