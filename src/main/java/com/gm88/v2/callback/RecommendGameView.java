/*
 * Exposes a game id and name, a list of recommended games, and show and animate flags, which
 * callers can read and set through paired methods.
 */
package com.gm88.v2.callback;

import com.gm88.v2.bean.GameV2;

import java.util.ArrayList;

public interface RecommendGameView {
    String getRecommendGameId();
    String getRecommendGameName();
    ArrayList<GameV2> getRecommendGames();
    void setRecommendGames(ArrayList<GameV2> games);
    void setShowView(boolean showView);
    boolean showView();
    boolean isDoAnim();
    void setDoAnim(boolean isDoAnim);
}
