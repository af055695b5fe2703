/*
 * Bundles together the objects for one video upload: the media message uploader callback, the OBS
 * client, a put-object request and a video URL string. It only stores and returns these references
 * and performs no upload itself.
 */
package com.obmerel.achat.bean;

import com.obs.services.ObsClient;
import com.obs.services.model.PutObjectRequest;

import io.rong.imlib.IRongCallback;

public class UploadVideoUpdatePro {
    private IRongCallback.MediaMessageUploader mediaMessageUploade;
    private ObsClient obsClient;
    private PutObjectRequest request;
    /**
     * The constructor always replaces this empty-string initializer, so passing null there leaves
     * the field null.
     */
    private  String videoUrl="";

    /**
     * Stores the four references exactly as given and checks none of them for null.
     */
    public UploadVideoUpdatePro(IRongCallback.MediaMessageUploader mediaMessageUploade, ObsClient obsClient, PutObjectRequest request, String videoUrl) {
        this.mediaMessageUploade = mediaMessageUploade;
        this.obsClient = obsClient;
        this.request = request;
        this.videoUrl = videoUrl;
    }

    public IRongCallback.MediaMessageUploader getMediaMessageUploade() {
        return mediaMessageUploade;
    }

    public void setMediaMessageUploade(IRongCallback.MediaMessageUploader mediaMessageUploade) {
        this.mediaMessageUploade = mediaMessageUploade;
    }

    public ObsClient getObsClient() {
        return obsClient;
    }

    public void setObsClient(ObsClient obsClient) {
        this.obsClient = obsClient;
    }

    public PutObjectRequest getRequest() {
        return request;
    }

    public void setRequest(PutObjectRequest request) {
        this.request = request;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
