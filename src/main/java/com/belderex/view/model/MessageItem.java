/*
 * One message: its type, content and date, each a string read through a getter.
 */
package com.belderex.view.model;

public class MessageItem {

    private String msg_type;
    private String msg_content;
    private String msg_date;

    public String getMsg_type() {
        return msg_type;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public String getMsg_date() {
        return msg_date;
    }
}
