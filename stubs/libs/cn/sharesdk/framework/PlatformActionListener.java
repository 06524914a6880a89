// Stand-in for ShareSDK (cn.sharesdk.framework): takes a share (title, text, url, image) as an
// installed WeChat would and answers onComplete on the main thread.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
