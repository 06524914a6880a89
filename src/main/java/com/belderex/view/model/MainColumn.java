/*
 * One home-feed entry that mixes column data (id, name, price, image, expiry) with one article's
 * data (id, image, content, point count) and the author's id and avatar. Every value is a string
 * except is_specail, and there are getters only.
 */
package com.belderex.view.model;

public class MainColumn {

    private String column_id;
    private String column_name;
    private String title;
    /**
     * subscriber_pay and subscriber_pay_str both stay as received; nothing here derives one from
     * the other.
     */
    private String subscriber_pay;
    private String subscriber_pay_str;
    private String create_date;
    private String head_img;
    private String author_id;
    private String column_img;
    /**
     * As an int it reads 0 when the field is absent, whereas every string field reads null.
     */
    private int is_specail;
    private String article_id;
    private String article_img;
    private String content;
    private String point_count;
    private String expire_date;

    public String getColumn_id() {
        return column_id;
    }

    public String getColumn_name() {
        return column_name;
    }

    public String getTitle() {
        return title;
    }

    public String getSubscriber_pay() {
        return subscriber_pay;
    }

    public String getSubscriber_pay_str() {
        return subscriber_pay_str;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public String getColumn_img() {
        return column_img;
    }

    public int getIs_specail() {
        return is_specail;
    }

    public String getArticle_id() {
        return article_id;
    }

    public String getArticle_img() {
        return article_img;
    }

    public String getContent() {
        return content;
    }

    public String getPoint_count() {
        return point_count;
    }

    public String getExpire_date() {
        return expire_date;
    }
}
