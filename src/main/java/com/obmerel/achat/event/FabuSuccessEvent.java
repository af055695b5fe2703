/*
 * Gathers the values of one post: its string postId, an int type and trueThreaId, a photo list, a
 * link flag with its text, an int mode and the text content. Only postId, type and trueThreaId can
 * be read back here; the other fields have setters alone and keep their defaults (null, false or
 * 0) until set.
 */
package com.obmerel.achat.event;

import com.obmerel.achat.bean.PicInfoFabu;
import java.util.List;

public class FabuSuccessEvent {

    private String postId;
    private int type;
    private int trueThreaId;
    private List<PicInfoFabu> basePhotos;
    private boolean hasLink;
    private String linkcontent;
    private int mode;
    private String txtContent;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTrueThreaId() {
        return trueThreaId;
    }

    public void setTrueThreaId(int trueThreaId) {
        this.trueThreaId = trueThreaId;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through this
     * object.
     */
    public void setBasePhotos(List<PicInfoFabu> basePhotos) {
        this.basePhotos = basePhotos;
    }

    public void setHasLink(boolean hasLink) {
        this.hasLink = hasLink;
    }

    public void setLinkcontent(String linkcontent) {
        this.linkcontent = linkcontent;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTxtContent(String txtContent) {
        this.txtContent = txtContent;
    }
}
