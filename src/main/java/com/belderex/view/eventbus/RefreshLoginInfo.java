/*
 * Bus event whose no-argument constructor does work while the object is built. If the user is
 * logged in, it passes the user's token and id and the stored push registration id to
 * IMain.setJPushRid. The boolean constructor does none of this.
 */
package com.belderex.view.eventbus;

import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.service.IMain;
import com.belderex.view.utils.ToastUtil;
import com.belderex.view.utils.wxutil.SPUtil;

public class RefreshLoginInfo implements IBusObject {

    public RefreshLoginInfo() {

        if (APP.isLogin()) {
            String user_id = APP.getInstance().getUserInfo().getUser_id();
            String token = APP.getInstance().getUserInfo().getToken();

            String rid = SPUtil.getRegId();
            // An id equal to "-1" skips the call. Because equals is called on the id, a null id
            // would throw here.
            if (!rid.equals("-1")) {
                IMain.setJPushRid(token, user_id, rid, new IStringBack() {
                    @Override
                    public void success(String s) {

                    }

                    @Override
                    public void error(String s) {
                        // A failure is shown to the user as a toast, and a success callback does
                        // nothing.
                        ToastUtil.showToast(s);
                    }
                });
            }
        }
    }

    // Creates the event without re-registering the push id.
    public RefreshLoginInfo(boolean noRefresh) {
    }

    @Override
    public void post() {

    }

}
