/*
 * One news entry with id, title and creation date, all strings, getter-only.
 */
package com.belderex.view.model;

public class News {

    private String news_id;
    private String title;
    private String create_date;

    public String getNews_id() {
        return news_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_date() {
        return create_date;
    }
}
