/*
 * Callback that asks whether a game can be opened or downloaded, and reports clicks on its action.
 */
package com.gm88.v2.activity.games;

import com.gm88.v2.bean.GameV2;

public interface GameActionListener {

     boolean canOpen(GameV2 g);

     boolean canDownload(GameV2 g);

     void onActionClicked(GameV2 g);

}
