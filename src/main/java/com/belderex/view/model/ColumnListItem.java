/*
 * One article row of a column: id, title, point count, creation date, text and image, all strings.
 * point_count must be parsed before any arithmetic, and every field reads null unless set.
 */
package com.belderex.view.model;

public class ColumnListItem {

    private String article_id;
    private String title;
    private String point_count;
    private String create_date;
    private String content;
    private String article_img;

    public String getArticle_id() {
        return article_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPoint_count() {
        return point_count;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getContent() {
        return content;
    }

    public String getArticle_img() {
        return article_img;
    }
}
