package com.gm88.game.ui.set.view;

/**
 * View side of the real-name verification, told by RealNamePresenter how the submit ended.
 */
public interface SetRealNameView {

    /**
     * 实名认证成功，用户信息中的姓名和身份证号已更新
     */
    void onRealNameSuccess();

    /**
     * 实名认证失败
     */
    void onRealNameFailed(String message);
}
