/*
 * Bus event whose left flag, false by default, makes ColumnFragment switch to its first page.
 */
package com.belderex.view.eventbus;

public class ColumnEvent implements IBusObject {

    private boolean left = false;

    public boolean isLeft() {
        return left;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }

    @Override
    public void post() {

    }
}
