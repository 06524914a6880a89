package com.belderex.view.utils.versionutil;

/**
 *
 * 版本更新的代理
 */
public interface UpdateAppDelegate {

    /**
     *
     * 取消更新
     */
    void getUpdateAppFalse(boolean isFouse);

    /**
     *
     * 确定更新
     */
    void getUpdateAppTrue(boolean isFouse);

    /**
     *
     * 下载完成
     */
    void LoadFinish(boolean isFouse);

}
