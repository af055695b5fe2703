/*
 * Realm-persisted emoticon category record keyed by an int type id, holding its name, icon and
 * package download URL.
 */
package com.obmerel.achat.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ShopEmoticonCache extends RealmObject  {
    /**
     * An unset typeId is 0, so two objects saved without calling setTypeId share key 0 and clash.
     */
    @PrimaryKey
    private int typeId;
    private String typeName;
    private String typeIcon;
    private String packageDownloadUrl;

    /**
     * All three strings start as "", so their getters return empty text rather than null until a
     * value is set.
     */
    public ShopEmoticonCache() {
        this.typeName = "";
        this.typeIcon = "";
        this.packageDownloadUrl = "";
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }

    public String getPackageDownloadUrl() {
        return packageDownloadUrl;
    }

    public void setPackageDownloadUrl(String packageDownloadUrl) {
        this.packageDownloadUrl = packageDownloadUrl;
    }
}
