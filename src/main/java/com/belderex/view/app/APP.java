/*
 * Process-wide singleton holding the signed-in user; the static login flag tracks whether that
 * user is non-null.
 */
package com.belderex.view.app;

import com.belderex.view.model.UserInfo;

public class APP {
    private static APP app;
    private UserInfo userInfo;
    private static boolean isLogin = false;

    private APP(){

    }

    public static boolean isLogin() {
        return isLogin;
    }

    private void setLogin(boolean b){
        APP.isLogin = b;
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the inner check
     * stops two waiting threads from each creating one.
     */
    public static  APP getInstance(){
        if (app!=null){
            return  app;
        }else {
            synchronized (APP.class){
                if (app==null){
                  app=  new APP();
                }
            }
        }
        return app;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        if (userInfo!=null){
            setLogin(true);
        }else {
            setLogin(false);
        }
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
