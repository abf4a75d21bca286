/*
 * Screen contract a presenter drives: show a loaded game detail, start an H5 game with or without
 * a sid, or hide loading.
 */
package com.gm88.game.ui.detail;

import com.gm88.game.ActionCallback;
import com.gm88.v2.bean.GameDetail;

public interface DetailView extends ActionCallback {

    public void showDetail(GameDetail detail);
    public void startH5GameWithoutSid(GameDetail detail);
    public void startH5Game(GameDetail detail);
    public void hideLoading();
}
