/*
 * A plain entity for one friend row, which FriendDao reads and writes through the package-private
 * setters and the text accessors. The portrait is stored as a string and converted to and from
 * android.net.Uri only at the edges. This keeps the database column as text while public callers
 * see a Uri.
 */
package com.obmerel.achat.bean;

import android.net.Uri;

/**
 * A friend kept in the local greenDAO table FRIEND (see FriendDao), keyed by the chat user id
 * ("a" + server user id). name is the remark name, displayName the nickname, phoneNumber the
 * account number, region the remark text; the spellings are what the searches sort by.
 */
public class Friend {

    private String userId;
    private String name;
    private String portraitUri;
    private String displayName;
    private String region;
    private String phoneNumber;
    private String status;
    /**
     * Boxed, so an absent TIMESTAMP column reads back as null rather than 0.
     */
    private Long timestamp;
    private String nameSpelling;
    private String displayNameSpelling;

    /**
     * A package-private no-argument constructor for FriendDao.readEntity, which then fills every
     * field through the setters.
     */
    Friend() {
    }

    public Friend(String userId, String name, Uri portraitUri, String displayName, String region,
                  String phoneNumber, String status, Long timestamp, String nameSpelling,
                  String displayNameSpelling) {
        this.userId = userId;
        this.name = name;
        // A null Uri stays null instead of becoming the text "null", so the portrait column is
        // left unbound on insert and stored as NULL.
        this.portraitUri = portraitUri == null ? null : portraitUri.toString();
        this.displayName = displayName;
        this.region = region;
        this.phoneNumber = phoneNumber;
        this.status = status;
        this.timestamp = timestamp;
        this.nameSpelling = nameSpelling;
        this.displayNameSpelling = displayNameSpelling;
    }

    public String getUserId() {
        return userId;
    }

    void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    public Uri getPortraitUri() {
        // Parses on every call, so each call returns a new Uri; a null column gives null.
        return portraitUri == null ? null : Uri.parse(portraitUri);
    }

    /**
     * The raw text form that FriendDao.bindValues writes, so saving avoids a parse and toString
     * round trip.
     */
    String getPortraitUriText() {
        return portraitUri;
    }

    void setPortraitUriText(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * The only public setter; the other fields change only from inside this package.
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getRegion() {
        return region;
    }

    void setRegion(String region) {
        this.region = region;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    String getStatus() {
        return status;
    }

    void setStatus(String status) {
        this.status = status;
    }

    Long getTimestamp() {
        return timestamp;
    }

    void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    String getNameSpelling() {
        return nameSpelling;
    }

    void setNameSpelling(String nameSpelling) {
        this.nameSpelling = nameSpelling;
    }

    String getDisplayNameSpelling() {
        return displayNameSpelling;
    }

    void setDisplayNameSpelling(String displayNameSpelling) {
        this.displayNameSpelling = displayNameSpelling;
    }
}
