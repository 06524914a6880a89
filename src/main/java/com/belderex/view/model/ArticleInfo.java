/*
 * Mutable holder for one article's settings: two ids, a pay value with a separate text form,
 * several int fields named as flags, a count and a nested share record. Every accessor reads or
 * writes its field directly with no checks, so any value, including negatives or null, is stored
 * as given and returned unchanged.
 */
package com.belderex.view.model;

public class ArticleInfo {

    private String column_id;
    private String author_id;
    /**
     * Kept as an int and not kept in step with subscriber_pay_str; setting one leaves the other as
     * it was, so code that shows both must set both.
     */
    private int subscriber_pay;
    /**
     * The int fields read 0 until their setter runs, so an unset value cannot be told apart from
     * an explicit 0.
     */
    private int is_subscribed;
    private int is_comment;
    private int is_point;
    private int is_collection;
    private int point_count;
    /**
     * Null until setShare is called, so readers must check for null before reading its fields.
     */
    private ShareBean share;
    private String subscriber_pay_str;
    public String getSubscriber_pay_str() {
        return subscriber_pay_str;
    }

    public void setSubscriber_pay_str(String subscriber_pay_str) {
        this.subscriber_pay_str = subscriber_pay_str;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public int getSubscriber_pay() {
        return subscriber_pay;
    }

    public void setSubscriber_pay(int subscriber_pay) {
        this.subscriber_pay = subscriber_pay;
    }

    public int getIs_subscribed() {
        return is_subscribed;
    }

    public void setIs_subscribed(int is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public int getIs_point() {
        return is_point;
    }

    public void setIs_point(int is_point) {
        this.is_point = is_point;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }

    public int getPoint_count() {
        return point_count;
    }

    public void setPoint_count(int point_count) {
        this.point_count = point_count;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /**
     * Static, so it can be created without an ArticleInfo; it is a separate type from
     * ColumnInfo.ShareBean even though the fields match, so values move between the two only by
     * copying each field.
     */
    public static class ShareBean {

        private String title;
        private String head_img;
        private String sub_title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
