/*
 * Holds the version data that the app checks for updates against.
 */
package com.belderex.view.utils.versionutil;

/**
 * 服务器上的版本信息
 */
public class VersionMode {

    /**
     * appId and appName have setters but no getters, so only the data filler can set them.
     */
    private String appId;
    private String appName;
    /**
     * Kept as a String, so comparing it with the installed version is left to the caller.
     */
    private String appVersion;
    private String describe;
    //是否强制更新(1为是)
    private String force;
    /**
     * The address of the update download.
     */
    private String url;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getForce() {
        return force;
    }

    public void setForce(String force) {
        this.force = force;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
