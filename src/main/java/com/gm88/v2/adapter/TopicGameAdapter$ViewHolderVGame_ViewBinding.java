/*
 * Generated ButterKnife binding that looks up the 13 view fields of
 * TopicGameAdapter.ViewHolderVGame in one game item view and sets them all to null again on
 * unbind.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gm88.game.views.DownloadGameProgressV2;
import com.gm88.v2.view.VideoViewInList;
import com.google.android.flexbox.FlexboxLayout;
import com.kate4.game.R;

public class TopicGameAdapter$ViewHolderVGame_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the fields; it is null once unbind has run.
   */
  private TopicGameAdapter.ViewHolderVGame target;

  @UiThread
  public TopicGameAdapter$ViewHolderVGame_ViewBinding(TopicGameAdapter.ViewHolderVGame target,
      View source) {
    this.target = target;

    // Each lookup requires the id to exist in the layout and the view to match the declared type;
    // otherwise IllegalStateException is thrown, naming the field in the message.
    target.videoViewList = Utils.findRequiredViewAsType(source, R.id.videoViewList, "field 'videoViewList'", VideoViewInList.class);
    target.indexItemGameIc = Utils.findRequiredViewAsType(source, R.id.index_item_game_ic, "field 'indexItemGameIc'", ImageView.class);
    target.indexItemGameName = Utils.findRequiredViewAsType(source, R.id.index_item_game_name, "field 'indexItemGameName'", TextView.class);
    target.indexItemGameDesc = Utils.findRequiredViewAsType(source, R.id.index_item_game_desc, "field 'indexItemGameDesc'", TextView.class);
    target.indexItemGameStateinfo = Utils.findRequiredViewAsType(source, R.id.index_item_game_stateinfo, "field 'indexItemGameStateinfo'", TextView.class);
    target.indexItemGameTags = Utils.findRequiredViewAsType(source, R.id.index_item_game_tags, "field 'indexItemGameTags'", FlexboxLayout.class);
    target.gameDownloadBtn = Utils.findRequiredViewAsType(source, R.id.game_downloadBtn, "field 'gameDownloadBtn'", DownloadGameProgressV2.class);
    target.actionView = Utils.findRequiredViewAsType(source, R.id.actionView, "field 'actionView'", TextView.class);
    target.gameDownloadCount = Utils.findRequiredViewAsType(source, R.id.game_download_count, "field 'gameDownloadCount'", TextView.class);
    target.addGame = Utils.findRequiredViewAsType(source, R.id.add_game, "field 'addGame'", TextView.class);
    target.attentionGame = Utils.findRequiredViewAsType(source, R.id.attention_game, "field 'attentionGame'", TextView.class);
    target.recycler_gameinfo_pics = Utils.findRequiredViewAsType(source, R.id.recycler_gameinfo_pics, "field 'recycler_gameinfo_pics'", HorizontalScrollView.class);
    target.recycler_gameinfo_pics_wrapper = Utils.findRequiredViewAsType(source, R.id.recycler_gameinfo_pics_wrapper, "field 'recycler_gameinfo_pics_wrapper'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local variable and the field nulled before the views are cleared,
    // so a repeated call hits the exception above.
    TopicGameAdapter.ViewHolderVGame target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoViewList = null;
    target.indexItemGameIc = null;
    target.indexItemGameName = null;
    target.indexItemGameDesc = null;
    target.indexItemGameStateinfo = null;
    target.indexItemGameTags = null;
    target.gameDownloadBtn = null;
    target.actionView = null;
    target.gameDownloadCount = null;
    target.addGame = null;
    target.attentionGame = null;
    target.recycler_gameinfo_pics = null;
    target.recycler_gameinfo_pics_wrapper = null;
  }
}
