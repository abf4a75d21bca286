/*
 * Declares what a payable item must expose: a type code, object id, fee, title and icon.
 */
package com.gm88.v2.bean;

public interface PayInfo {

    int TYPE_SINGLE_GAME = 1;

    /**
     *
     * @return 1,单机游戏
     */
    int getPayType();

    String getPayObjId();

    int getPayFees();

    String getPayTitle();

    String getPayIcon();
}
