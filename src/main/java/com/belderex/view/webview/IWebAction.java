/*
 * Page actions a web client can report: tip, comment, complaint, author and column info.
 */
package com.belderex.view.webview;

public interface IWebAction {
    void onGratuity();

    void onComment();

    void onComplaint();

    void onAuthor();

    void getColumnInfo();
}
