/*
 * Holds the signed-in user's id, token, phone, name, avatar, invite codes, qq_id and wx_id, login
 * type and withdrawal-password flag. Six setters let the name, avatar, invite_code, the two linked
 * ids and the flag be updated locally; the id, token, phone, own invite code and type stay
 * read-only.
 */
package com.belderex.view.model;

public class UserInfo {

    private String user_id;
    private String token;
    private String tel;
    private String user_name;
    private String head_img;
    private String invite_code;
    private String my_invite_code;
    private String qq_id;
    private String wx_id;
    //0 是手机号登录 1是qq登录 2是微信登录
    private int type;
    //1 已设置提现密码
    private int isWithdrawal;

    public String getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }

    public String getTel() {
        return tel;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getMy_invite_code() {
        return my_invite_code;
    }

    public String getQq_id() {
        return qq_id;
    }

    public void setQq_id(String qq_id) {
        this.qq_id = qq_id;
    }

    public String getWx_id() {
        return wx_id;
    }

    public void setWx_id(String wx_id) {
        this.wx_id = wx_id;
    }

    public int getType() {
        return type;
    }

    /**
     * True only for exactly 1; 0, an absent field or any other value gives false.
     */
    public boolean isWithdrawal() {
        return isWithdrawal == 1;
    }

    /**
     * Takes the raw int, so pass 1 to make isWithdrawal true.
     */
    public void setIsWithdrawal(int isWithdrawal) {
        this.isWithdrawal = isWithdrawal;
    }
}
