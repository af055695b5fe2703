/*
 * Holds a version-check reply under data: version, isForceUpdate, packageUrl and updateInfo, all
 * Strings. isForceUpdate is text rather than a boolean, so callers compare its value themselves,
 * and version must be parsed before any numeric comparison.
 */
package com.obmerel.achat.bean;

public class VersionUpdate {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String version;
        private String isForceUpdate;
        private String packageUrl;
        private String updateInfo;

        public String getVersion() {
            return version;
        }

        public String getIsForceUpdate() {
            return isForceUpdate;
        }

        public String getPackageUrl() {
            return packageUrl;
        }

        public String getUpdateInfo() {
            return updateInfo;
        }
    }
}
