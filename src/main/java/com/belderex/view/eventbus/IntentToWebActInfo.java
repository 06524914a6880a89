/*
 * Bus event carrying a type plus an article id and name and a column id and name, all stored as
 * strings except the type. Callers fill the fields through the setters, and post() then sends this
 * instance on the default greenrobot EventBus.
 */
package com.belderex.view.eventbus;

import org.greenrobot.eventbus.EventBus;

public class IntentToWebActInfo implements IBusObject {

    private int type;

    private String article_id;

    private String article_name;

    private String column_id;

    private String column_name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getArticle_name() {
        return article_name;
    }

    public void setArticle_name(String article_name) {
        this.article_name = article_name;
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

    @Override
    public void post() {
        // Nothing is checked here, so any string field that was not set reaches subscribers as
        // null and the type reaches them as 0.
        EventBus.getDefault().post(this);
    }
}
