/*
 * Only the nested Banner type is declared here; each banner gives an image, a jump type and the
 * target id, through getters alone.
 */
package com.belderex.view.model;

/**
 * 首页轮播数据 {banner:[...]}
 */
public class MainItem {

    public static class Banner {

        private String banner_img;
        //0 不跳转 1文章 2专栏
        private int type;
        private String url_id;

        public String getBanner_img() {
            return banner_img;
        }

        public int getType() {
            return type;
        }

        public String getUrl_id() {
            return url_id;
        }
    }
}
