/*
 * A BaseView told each time an IndexBlock.Block is updated.
 */
package com.gm88.v2.callback;

import com.gm88.game.BaseView;
import com.gm88.v2.bean.IndexBlock;

public interface BlockListener extends BaseView {
    void onBlockUpdated(IndexBlock.Block block);
}
