/*
 * Holds one consultation order as strings: author id and phone, user phone, author avatar, a
 * status code and an amount in fen (1500 means 15.00 yuan), plus two plan lists. ByNumber items
 * carry a title and content; ByTime items add a start and an end date.
 */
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

    public String getStatus() {
        return status;
    }

    public String getMoney() {
        return money;
    }

    public String getUser_tel() {
        return user_tel;
    }

    public String getAuthor_tel() {
        return author_tel;
    }

    public String getAuthor_head_img() {
        return author_head_img;
    }

    /**
     * Null when the data brings no byNumber list, since nothing here sets a default; getByTime
     * behaves the same.
     */
    public List<ByNumber> getByNumber() {
        return byNumber;
    }

    public List<ByTime> getByTime() {
        return byTime;
    }

    public static class ByNumber {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    public static class ByTime {

        private String title;
        private String content;
        /**
         * Start and end stay unparsed strings in whatever format the data supplies.
         */
        private String start_date;
        private String end_date;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getEnd_date() {
            return end_date;
        }
    }
}
