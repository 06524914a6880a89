/*
 * Mutable record for one column: id, an int subscription field, an image, a pay value with a
 * separate text form, an author id and a nested share record. Accessors store and return values
 * exactly as given, with no conversion.
 */
package com.belderex.view.model;

public class ColumnInfo {

    private String column_id;
    /**
     * An int that reads 0 until setIs_subscribed runs, so unset and an explicit 0 look alike.
     */
    private int is_subscribed;
    private String column_img;
    /**
     * Unlike ArticleInfo, the pay value is a String here; it and subscriber_pay_str are
     * independent, so updating one does not change the other.
     */
    private String subscriber_pay;
    private String subscriber_pay_str;

    public String getSubscriber_pay_str() {
        return subscriber_pay_str;
    }

    public void setSubscriber_pay_str(String subscriber_pay_str) {
        this.subscriber_pay_str = subscriber_pay_str;
    }

    /**
     * Declared below the accessor pair above, which Java allows since methods can use fields
     * declared later in the class.
     */
    private String author_id;
    private ShareBean share;

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public int getIs_subscribed() {
        return is_subscribed;
    }

    public void setIs_subscribed(int is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    public String getColumn_img() {
        return column_img;
    }

    public void setColumn_img(String column_img) {
        this.column_img = column_img;
    }

    public String getSubscriber_pay() {
        return subscriber_pay;
    }

    public void setSubscriber_pay(String subscriber_pay) {
        this.subscriber_pay = subscriber_pay;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /**
     * Same fields as ArticleInfo.ShareBean but a distinct static type; values pass between the two
     * only by copying each field.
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
