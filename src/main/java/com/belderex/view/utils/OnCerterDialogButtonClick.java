/*
 * Callback contract for the left and right dialog buttons, each returning a boolean to its caller.
 */
package com.belderex.view.utils;

public interface OnCerterDialogButtonClick {

    boolean onLeftButtonClicked();

    boolean onRightButtonClicked();
}
