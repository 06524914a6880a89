/*
 * Saves a peer's nickname and avatar URL in the private user_cache preferences file, keyed by id:
 * id abc gives abc_nick and abc_avatar.
 */
package com.belderex.view.easemob.cache;

import android.content.Context;

import com.belderex.view.easemob.DemoHelper;

/**
 * 聊天对象的昵称和头像缓存，以环信 id 为键；可在任意线程调用
 */
public class UserCacheManager {
    private static final String FILE = "user_cache";

    public static void save(String imUserId, String nickName, String avatarUrl) {
        // Needs DemoHelper.init first; otherwise the app context is null and this throws.
        DemoHelper.getInstance().getAppContext().getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
                .putString(imUserId + "_nick", nickName)
                .putString(imUserId + "_avatar", avatarUrl)
                .apply();
    }
}
