/*
 * A BaseView that receives an IndexBlock.Block once it has been loaded.
 */
package com.gm88.v2.callback;

import com.gm88.game.BaseView;
import com.gm88.v2.bean.IndexBlock;

public interface BlockCallback extends BaseView {
    void onBlockLoaded(IndexBlock.Block block);
}
