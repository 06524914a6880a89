package com.belderex.view.model;

public class MainColumn {

    private String column_id;
    private String column_name;
    private String title;
    private String subscriber_pay;
    private String subscriber_pay_str;
    private String create_date;
    private String head_img;
    private String author_id;
    private String column_img;
    private int is_specail;
    private String article_id;
    private String article_img;
    private String content;
    private String point_count;
    private String expire_date;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubscriber_pay() {
        return subscriber_pay;
    }

    public void setSubscriber_pay(String subscriber_pay) {
        this.subscriber_pay = subscriber_pay;
    }

    public String getSubscriber_pay_str() {
        return subscriber_pay_str;
    }

    public void setSubscriber_pay_str(String subscriber_pay_str) {
        this.subscriber_pay_str = subscriber_pay_str;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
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

    public String getColumn_img() {
        return column_img;
    }

    public void setColumn_img(String column_img) {
        this.column_img = column_img;
    }

    public int getIs_specail() {
        return is_specail;
    }

    public void setIs_specail(int is_specail) {
        this.is_specail = is_specail;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getArticle_img() {
        return article_img;
    }

    public void setArticle_img(String article_img) {
        this.article_img = article_img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPoint_count() {
        return point_count;
    }

    public void setPoint_count(String point_count) {
        this.point_count = point_count;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }
}
