/*
 * Flat, String-only record joining article, column and author ids with names, an image, a date and
 * personal_url. Each accessor reads or writes one field with no conversion or check, so values
 * come back exactly as set, and null until set.
 */
package com.belderex.view.model;

public class FollowItem {

    private String article_id;
    /**
     * Fields such as is_specail and is_subscribed are Strings, so they start as null and callers
     * must compare text rather than test a boolean.
     */
    private String is_specail;
    //是否订阅
    private String is_subscribed;
    //专栏id
    private String column_id;
    private String subscriber_pay;
    private String head_img;
    /**
     * Kept as raw text; no date parsing happens here, so sorting on it compares strings unless a
     * caller parses it first.
     */
    private String create_date;
    private String author_id;
    private String author_name;
    private String column_name;
    private String personal_url;

    /**
     * Accessors do not follow field order; column_id and is_subscribed come first, which has no
     * effect on behaviour.
     */
    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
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

    public String getIs_specail() {
        return is_specail;
    }

    public void setIs_specail(String is_specail) {
        this.is_specail = is_specail;
    }

    public String getSubscriber_pay() {
        return subscriber_pay;
    }

    public void setSubscriber_pay(String subscriber_pay) {
        this.subscriber_pay = subscriber_pay;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getPersonal_url() {
        return personal_url;
    }

    public void setPersonal_url(String personal_url) {
        this.personal_url = personal_url;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

}
