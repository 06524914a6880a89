package com.belderex.view.model;

import java.util.List;

/**
 * 首页轮播数据 {banner:[...]}
 */
public class MainItem {

    private List<Banner> banner;

    public List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public static class Banner {

        private String banner_img;
        //0 不跳转 1文章 2专栏
        private int type;
        private String url_id;

        public String getBanner_img() {
            return banner_img;
        }

        public void setBanner_img(String banner_img) {
            this.banner_img = banner_img;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl_id() {
            return url_id;
        }

        public void setUrl_id(String url_id) {
            this.url_id = url_id;
        }
    }
}
