package com.gm88.v2.view.richeditor;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.leditor.LEditor;
import com.kate4.game.R;

/**
 * Binds the editor screen. The click ids are the numeric ids the activity's @OnClick lists;
 * each must be present in the layout, and all of them call onViewClicked(View).
 */
public class RichEditorPublishPostsActivity_ViewBinding implements Unbinder {
  private RichEditorPublishPostsActivity target;

  private View view2131296396;

  private View view2131297430;

  private View view2131297258;

  private View view2131296474;

  private View view2131297285;

  private View view2131297289;

  private View view2131297075;

  private View view2131297076;

  private View view2131297077;

  private View view2131297080;

  private View view2131297079;

  private View view2131297078;

  private View view2131297247;

  @UiThread
  public RichEditorPublishPostsActivity_ViewBinding(RichEditorPublishPostsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RichEditorPublishPostsActivity_ViewBinding(final RichEditorPublishPostsActivity target, View source) {
    this.target = target;

    View view;
    target.postTitle = Utils.findRequiredViewAsType(source, R.id.post_title, "field 'postTitle'", EditText.class);
    target.sendPost = Utils.findRequiredViewAsType(source, R.id.send_post, "field 'sendPost'", TextView.class);
    target.wvContainer = Utils.findRequiredViewAsType(source, R.id.wv_container, "field 'wvContainer'", LEditor.class);
    target.ll_add_game = Utils.findRequiredViewAsType(source, R.id.ll_add_game, "field 'll_add_game'", LinearLayout.class);
    target.ll_add_image = Utils.findRequiredViewAsType(source, R.id.ll_add_image, "field 'll_add_image'", LinearLayout.class);
    target.ll_add_video = Utils.findRequiredViewAsType(source, R.id.ll_add_video, "field 'll_add_video'", LinearLayout.class);
    target.ll_add_post = Utils.findRequiredViewAsType(source, R.id.ll_add_post, "field 'll_add_post'", LinearLayout.class);
    target.ll_add_link = Utils.findRequiredViewAsType(source, R.id.ll_add_link, "field 'll_add_link'", LinearLayout.class);
    target.ll_add_font = Utils.findRequiredViewAsType(source, R.id.ll_add_font, "field 'll_add_font'", LinearLayout.class);
    target.publsih_game = Utils.findRequiredViewAsType(source, R.id.publsih_game, "field 'publsih_game'", ImageView.class);
    target.publsih_image = Utils.findRequiredViewAsType(source, R.id.publsih_image, "field 'publsih_image'", ImageView.class);
    target.publsih_video = Utils.findRequiredViewAsType(source, R.id.publsih_video, "field 'publsih_video'", ImageView.class);
    target.publsih_post = Utils.findRequiredViewAsType(source, R.id.publsih_post, "field 'publsih_post'", ImageView.class);
    target.publsih_link = Utils.findRequiredViewAsType(source, R.id.publsih_link, "field 'publsih_link'", ImageView.class);
    target.publsih_font = Utils.findRequiredViewAsType(source, R.id.publsih_font, "field 'publsih_font'", ImageView.class);
    target.publsih_game_txt = Utils.findRequiredViewAsType(source, R.id.publsih_game_txt, "field 'publsih_game_txt'", TextView.class);
    target.publsih_image_txt = Utils.findRequiredViewAsType(source, R.id.publsih_image_txt, "field 'publsih_image_txt'", TextView.class);
    target.publsih_video_txt = Utils.findRequiredViewAsType(source, R.id.publsih_video_txt, "field 'publsih_video_txt'", TextView.class);
    target.publsih_post_txt = Utils.findRequiredViewAsType(source, R.id.publsih_post_txt, "field 'publsih_post_txt'", TextView.class);
    target.publsih_link_txt = Utils.findRequiredViewAsType(source, R.id.publsih_link_txt, "field 'publsih_link_txt'", TextView.class);
    target.publsih_font_txt = Utils.findRequiredViewAsType(source, R.id.publsih_font_txt, "field 'publsih_font_txt'", TextView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.choose_forum = Utils.findRequiredViewAsType(source, R.id.choose_forum, "field 'choose_forum'", TextView.class);
    target.flAction = Utils.findRequiredViewAsType(source, R.id.fl_action, "field 'flAction'", FrameLayout.class);
    target.postType = Utils.findRequiredViewAsType(source, R.id.post_type, "field 'postType'", TextView.class);
    view = Utils.findRequiredView(source, 2131296396, "method 'onViewClicked'");
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297430, "method 'onViewClicked'");
    view2131297430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297258, "method 'onViewClicked'");
    view2131297258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296474, "method 'onViewClicked'");
    view2131296474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297285, "method 'onViewClicked'");
    view2131297285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297289, "method 'onViewClicked'");
    view2131297289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297075, "method 'onViewClicked'");
    view2131297075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297076, "method 'onViewClicked'");
    view2131297076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297077, "method 'onViewClicked'");
    view2131297077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297080, "method 'onViewClicked'");
    view2131297080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297079, "method 'onViewClicked'");
    view2131297079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297078, "method 'onViewClicked'");
    view2131297078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297247, "method 'onViewClicked'");
    view2131297247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RichEditorPublishPostsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postTitle = null;
    target.sendPost = null;
    target.wvContainer = null;
    target.ll_add_game = null;
    target.ll_add_image = null;
    target.ll_add_video = null;
    target.ll_add_post = null;
    target.ll_add_link = null;
    target.ll_add_font = null;
    target.publsih_game = null;
    target.publsih_image = null;
    target.publsih_video = null;
    target.publsih_post = null;
    target.publsih_link = null;
    target.publsih_font = null;
    target.publsih_game_txt = null;
    target.publsih_image_txt = null;
    target.publsih_video_txt = null;
    target.publsih_post_txt = null;
    target.publsih_link_txt = null;
    target.publsih_font_txt = null;
    target.backIv = null;
    target.choose_forum = null;
    target.flAction = null;
    target.postType = null;

    view2131296396.setOnClickListener(null);
    view2131296396 = null;
    view2131297430.setOnClickListener(null);
    view2131297430 = null;
    view2131297258.setOnClickListener(null);
    view2131297258 = null;
    view2131296474.setOnClickListener(null);
    view2131296474 = null;
    view2131297285.setOnClickListener(null);
    view2131297285 = null;
    view2131297289.setOnClickListener(null);
    view2131297289 = null;
    view2131297075.setOnClickListener(null);
    view2131297075 = null;
    view2131297076.setOnClickListener(null);
    view2131297076 = null;
    view2131297077.setOnClickListener(null);
    view2131297077 = null;
    view2131297080.setOnClickListener(null);
    view2131297080 = null;
    view2131297079.setOnClickListener(null);
    view2131297079 = null;
    view2131297078.setOnClickListener(null);
    view2131297078 = null;
    view2131297247.setOnClickListener(null);
    view2131297247 = null;
  }
}
