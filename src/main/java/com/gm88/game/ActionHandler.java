package com.gm88.game;

/**
 * Presenter side of a screen. A presenter overrides the actions it supports: GamePresenter loads
 * (loadData / loadMore), UserStatusPresenter refreshes and clears (refresh / clear). An action a
 * presenter does not support does nothing.
 */
public interface ActionHandler {

    /**
     * 加载数据，args 由具体的 presenter 约定（如 GamePresenter 的 args[0] 为游戏 id）
     */
    default void loadData(Object... args) {
    }

    /**
     * 加载更多
     */
    default void loadMore(Object... args) {
    }

    /**
     * 刷新当前状态
     */
    default void refresh(Object... args) {
    }

    /**
     * 清除当前状态
     */
    default void clear(Object... args) {
    }
}
