// Stand-in for ShareSDK (cn.sharesdk.framework): takes a share (title, text, url, image) as an
// installed WeChat would and answers onComplete on the main thread.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    /**
     * name is the target, e.g. "Wechat" or "WechatMoments"; every target answers alike.
     */
    public static Platform getPlatform(String name) {
        return new Platform();
    }
}
