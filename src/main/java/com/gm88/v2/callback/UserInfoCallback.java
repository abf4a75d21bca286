/*
 * A BaseView that receives loaded user info as a BnUserInfo.
 */
package com.gm88.v2.callback;

import com.gm88.game.BaseView;
import com.gm88.game.bean.BnUserInfo;

public interface UserInfoCallback extends BaseView {
    void onUserInfo(BnUserInfo userInfo);
}
