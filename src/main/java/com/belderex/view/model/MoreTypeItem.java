/*
 * Flat mutable record of String fields plus one int type field; each accessor stores or returns
 * its value directly. The int type is the only non-text field and starts at 0 until setType runs,
 * so code that branches on it sees 0 for any item whose type was never set.
 */
package com.belderex.view.model;

public class MoreTypeItem {

    private String article_id;
    private String is_specail;
    private String subscriber_pay;
    private String create_date;
    private String title;
    private String head_img;
    private String author_id;
    /**
     * A String here but an int in ArticleInfo and ColumnInfo, so values copied across those types
     * need explicit conversion.
     */
    private String is_subscribed;
    private String author_name;
    private String column_name;
    /**
     * No range is enforced, so any int, including negatives, is accepted and returned unchanged.
     */
    private int type;
    private String column_id;
    /**
     * These accessors appear before is_try_read is declared; Java lets methods refer to a field
     * declared later in the class.
     */
    public String getIs_try_read() {
        return is_try_read;
    }

    public void setIs_try_read(String is_try_read) {
        this.is_try_read = is_try_read;
    }

    /**
     * Null until setIs_try_read is called, like the other String fields.
     */
    private String is_try_read;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getSubscriber_pay() {
        return subscriber_pay;
    }

    public void setSubscriber_pay(String subscriber_pay) {
        this.subscriber_pay = subscriber_pay;
    }

    public String getIs_specail() {
        return is_specail;
    }

    public void setIs_specail(String is_specail) {
        this.is_specail = is_specail;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getIs_subscribed() {
        return is_subscribed;
    }

    public void setIs_subscribed(String is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
