/*
 * One consultation row: chat id, author name and avatar, status and creation date. Status is a
 * string, so compare it as text or parse it first.
 */
package com.belderex.view.model;

public class ConsultItem {

    private String chat_id;
    private String author_name;
    private String status;
    private String head_img;
    private String create_date;

    public String getChat_id() {
        return chat_id;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getStatus() {
        return status;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getCreate_date() {
        return create_date;
    }
}
