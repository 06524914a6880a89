package com.belderex.view.model;

import java.util.List;

/**
 * 咨询订单详情
 */
public class ChatItem {

    private String author_id;
    //0取消 1已提交 2待支付 3待聊天 4去聊天 5聊天结束
    private String status;
    //单位：分
    private String money;
    private String user_tel;
    private String author_tel;
    private String author_head_img;
    private List<ByNumber> byNumber;
    private List<ByTime> byTime;

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUser_tel() {
        return user_tel;
    }

    public void setUser_tel(String user_tel) {
        this.user_tel = user_tel;
    }

    public String getAuthor_tel() {
        return author_tel;
    }

    public void setAuthor_tel(String author_tel) {
        this.author_tel = author_tel;
    }

    public String getAuthor_head_img() {
        return author_head_img;
    }

    public void setAuthor_head_img(String author_head_img) {
        this.author_head_img = author_head_img;
    }

    public List<ByNumber> getByNumber() {
        return byNumber;
    }

    public void setByNumber(List<ByNumber> byNumber) {
        this.byNumber = byNumber;
    }

    public List<ByTime> getByTime() {
        return byTime;
    }

    public void setByTime(List<ByTime> byTime) {
        this.byTime = byTime;
    }

    public static class ByNumber {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public static class ByTime {

        private String title;
        private String content;
        private String start_date;
        private String end_date;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }
    }
}
