/*
 * Collects title, text, link and image URL through setters, then shares them through the ShareSDK
 * platform named for WeChat friends or WeChat Moments. Each call to share builds fresh ShareParams
 * from the current fields, so the setters must run before shareToWX or shareToWXMoments.
 */
package com.belderex.view.utils.shareutil;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * ShareSDK 分享到微信好友和朋友圈
 */
public class ShareUtil {
    private String title;
    private String text;
    private String url;
    private String imageUrl;

    /**
     * Returns a new instance each time, so no share content carries over between calls.
     */
    public static ShareUtil creat() {
        return new ShareUtil();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void shareToWX(PlatformActionListener listener) {
        // "Wechat" is the ShareSDK platform name for sharing to friends.
        share("Wechat", listener);
    }

    public void shareToWXMoments(PlatformActionListener listener) {
        // "WechatMoments" is the ShareSDK platform name for the timeline.
        share("WechatMoments", listener);
    }

    /**
     * Fields never set are passed on as null.
     */
    private void share(String platformName, PlatformActionListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setUrl(url);
        params.setImageUrl(imageUrl);
        Platform platform = ShareSDK.getPlatform(platformName);
        // The listener receives ShareSDK's result callbacks for this platform.
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }
}
