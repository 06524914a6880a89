package com.belderex.view.utils.dialog;

/**
 * CenterDialog 按钮回调；返回 true 时对话框关闭
 */
public interface ICenterDialogBack {

    /**
     * Left button: return false to keep the dialog open.
     */
    boolean leftClock();

    /**
     * Right button, same rule.
     */
    boolean rightBack();
}
