/*
 * Connects SearchV2Activity's view fields to the views in its layout and routes clicks on the back
 * icon, the cancel text, the history-clear view and the posts-more view to onViewClicked. The
 * constructor looks up each id in the source view and fails at once when a required view is
 * missing. It keeps the four clickable views so unbind can detach their listeners. unbind releases
 * every field and listener and may run only once.
 */
package com.gm88.v2.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.google.android.flexbox.FlexboxLayout;
import com.kate4.game.R;

public class SearchV2Activity_ViewBinding extends BaseActivityV2_ViewBinding {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private SearchV2Activity target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners.
   */
  private View backIvView;

  private View cancelView;

  private View searchLocalMoreView;

  private View searchPostsMoreView;

  @UiThread
  public SearchV2Activity_ViewBinding(SearchV2Activity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchV2Activity_ViewBinding(final SearchV2Activity target, View source) {
    // The base binding binds the fields it declares before this class binds its own.
    super(target, source);

    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    View view;
    // A view that is both a field and a click target is found once, cast for the field, saved for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // Repeated rapid clicks are dropped; otherwise onViewClicked receives the clicked view and
    // chooses the action by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cancel view follows the same pattern and reaches the same onViewClicked branch as the
    // back icon.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view's click clears the search history in the activity.
    view = Utils.findRequiredView(source, R.id.search_local_more, "field 'searchLocalMore' and method 'onViewClicked'");
    target.searchLocalMore = Utils.castView(view, R.id.search_local_more, "field 'searchLocalMore'", TextView.class);
    searchLocalMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views bound from here are fields only and get no listener.
    target.recyclerLocal = Utils.findRequiredViewAsType(source, R.id.recycler_local, "field 'recyclerLocal'", FlexboxLayout.class);
    target.searchLocalRl = Utils.findRequiredViewAsType(source, R.id.search_local_rl, "field 'searchLocalRl'", RelativeLayout.class);
    target.searchHotGameRv = Utils.findRequiredViewAsType(source, R.id.search_hot_game_rv, "field 'searchHotGameRv'", RecyclerView.class);
    target.searchHotkeyRl = Utils.findRequiredViewAsType(source, R.id.search_hotkey_rl, "field 'searchHotkeyRl'", RelativeLayout.class);
    target.searchHottagFl = Utils.findRequiredViewAsType(source, R.id.search_hottag_fl, "field 'searchHottagFl'", FlexboxLayout.class);
    target.searchHottagRl = Utils.findRequiredViewAsType(source, R.id.search_hottag_rl, "field 'searchHottagRl'", RelativeLayout.class);
    // The last clickable view; its click posts a category event and closes the activity.
    view = Utils.findRequiredView(source, R.id.search_posts_more, "field 'searchPostsMore' and method 'onViewClicked'");
    target.searchPostsMore = Utils.castView(view, R.id.search_posts_more, "field 'searchPostsMore'", TextView.class);
    searchPostsMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerPosts = Utils.findRequiredViewAsType(source, R.id.recycler_posts, "field 'recyclerPosts'", RecyclerView.class);
    target.searchPostsRl = Utils.findRequiredViewAsType(source, R.id.search_posts_rl, "field 'searchPostsRl'", RelativeLayout.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.btnClear, "field 'btnClear'", ImageView.class);
    target.rlShareIv = Utils.findRequiredViewAsType(source, R.id.rl_share_iv, "field 'rlShareIv'", ImageView.class);
    target.publish = Utils.findRequiredViewAsType(source, R.id.publish, "field 'publish'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // dividerLine and searchPostsDivider are plain View fields, so they need no cast.
    target.dividerLine = Utils.findRequiredView(source, R.id.dividerLine, "field 'dividerLine'");
    target.searchLocalTitle = Utils.findRequiredViewAsType(source, R.id.search_local_title, "field 'searchLocalTitle'", TextView.class);
    target.searchHotkeyTitle = Utils.findRequiredViewAsType(source, R.id.search_hotkey_title, "field 'searchHotkeyTitle'", TextView.class);
    target.searchHottagTitle = Utils.findRequiredViewAsType(source, R.id.search_hottag_title, "field 'searchHottagTitle'", TextView.class);
    target.searchPostsDivider = Utils.findRequiredView(source, R.id.search_posts_divider, "field 'searchPostsDivider'");
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ScrollView.class);
    // content and content1 are the two containers that updateQuickSearch switches between.
    target.content1 = Utils.findRequiredViewAsType(source, R.id.content1, "field 'content1'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SearchV2Activity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is set to null so the activity no longer holds these views.
    target.editText = null;
    target.backIv = null;
    target.cancel = null;
    target.searchLocalMore = null;
    target.recyclerLocal = null;
    target.searchLocalRl = null;
    target.searchHotGameRv = null;
    target.searchHotkeyRl = null;
    target.searchHottagFl = null;
    target.searchHottagRl = null;
    target.searchPostsMore = null;
    target.recyclerPosts = null;
    target.searchPostsRl = null;
    target.btnClear = null;
    target.rlShareIv = null;
    target.publish = null;
    target.progressBar = null;
    target.dividerLine = null;
    target.searchLocalTitle = null;
    target.searchHotkeyTitle = null;
    target.searchHottagTitle = null;
    target.searchPostsDivider = null;
    target.content = null;
    target.content1 = null;

    // Listeners are removed from the saved views so those views no longer call back into the
    // activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    searchLocalMoreView.setOnClickListener(null);
    searchLocalMoreView = null;
    searchPostsMoreView.setOnClickListener(null);
    searchPostsMoreView = null;

    // The base fields are released last.
    super.unbind();
  }
}
