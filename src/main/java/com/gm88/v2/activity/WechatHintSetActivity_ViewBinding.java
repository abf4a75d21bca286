/*
 * Connects WechatHintSetActivity's fields to views in its layout and routes clicks on the copy,
 * bind and unbind buttons to onViewClicked, which tells them apart by id. The three clickable
 * views are also kept here so that unbind can detach their listeners after clearing the activity's
 * fields. The base class binding runs first in the constructor and last in unbind.
 */
package com.gm88.v2.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.ShSwitchView;
import com.kate4.game.R;

public class WechatHintSetActivity_ViewBinding extends BaseActivityV2_ViewBinding {
    private WechatHintSetActivity target;

    /**
     * These are held only so that unbind can remove the click listeners set in the constructor.
     */
    private View copyWechatView;
    private View bindWechatView;
    private View unbindWechatView;

    @UiThread
    public WechatHintSetActivity_ViewBinding(WechatHintSetActivity target) {
        // Defaults the search root to the window's decor view, so each id is looked up across the
        // whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WechatHintSetActivity_ViewBinding(final WechatHintSetActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws if the id is absent from source or the view has another
        // type, and the message names the field.
        target.publish = Utils.findRequiredViewAsType(source, R.id.publish, "field 'publish'", ImageView.class);
        target.llRightLayout = Utils.findRequiredViewAsType(source, R.id.ll_right_layout, "field 'llRightLayout'", LinearLayout.class);
        target.toggleWechat = Utils.findRequiredViewAsType(source, R.id.toggle_wechat, "field 'toggleWechat'", ShSwitchView.class);
        target.attentionWechat = Utils.findRequiredViewAsType(source, R.id.attention_wechat, "field 'attentionWechat'", TextView.class);
        View view;
        // Clickable views are found first and cast separately, so the same View is both stored in
        // the field and given a listener; the message names both the field and the handler.
        view = Utils.findRequiredView(source, R.id.copy_wechat, "field 'copyWechat' and method 'onViewClicked'");
        target.copyWechat = Utils.castView(view, R.id.copy_wechat, "field 'copyWechat'", TextView.class);
        copyWechatView = view;
        // DebouncingOnClickListener filters out repeat taps that arrive in quick succession, so a
        // fast double tap on bind does not start two authorizations.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bind_wechat, "field 'bindWechat' and method 'onViewClicked'");
        target.bindWechat = Utils.castView(view, R.id.bind_wechat, "field 'bindWechat'", TextView.class);
        bindWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.bindWechatName = Utils.findRequiredViewAsType(source, R.id.bind_wechat_name, "field 'bindWechatName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.unbind_wechat, "field 'unbindWechat' and method 'onViewClicked'");
        target.unbindWechat = Utils.castView(view, R.id.unbind_wechat, "field 'unbindWechat'", TextView.class);
        unbindWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.unbindLl = Utils.findRequiredViewAsType(source, R.id.unbind_ll, "field 'unbindLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WechatHintSetActivity target = this.target;
        // The fields are nulled first, then the listeners are removed from the held views, and the
        // base bindings are released last.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.publish = null;
        target.llRightLayout = null;
        target.toggleWechat = null;
        target.attentionWechat = null;
        target.copyWechat = null;
        target.bindWechat = null;
        target.bindWechatName = null;
        target.unbindWechat = null;
        target.unbindLl = null;

        copyWechatView.setOnClickListener(null);
        copyWechatView = null;
        bindWechatView.setOnClickListener(null);
        bindWechatView = null;
        unbindWechatView.setOnClickListener(null);
        unbindWechatView = null;

        super.unbind();
    }
}
