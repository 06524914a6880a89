/*
 * One collected article: its id, title, creation date and column name, all strings and
 * getter-only, so unset fields read null.
 */
package com.belderex.view.model;

public class CollectionItem {

    private String article_id;
    private String title;
    private String create_date;
    private String column_name;

    public String getArticle_id() {
        return article_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getColumn_name() {
        return column_name;
    }
}
