/*
 * One recommended author: id, avatar, name, column name and creation date, kept as strings with
 * getters only, so any missing value reads null.
 */
package com.belderex.view.model;

public class RecommentAuthor {

    private String author_id;
    private String head_img;
    private String author_name;
    private String column_name;
    private String create_date;

    public String getAuthor_id() {
        return author_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getColumn_name() {
        return column_name;
    }

    public String getCreate_date() {
        return create_date;
    }
}
