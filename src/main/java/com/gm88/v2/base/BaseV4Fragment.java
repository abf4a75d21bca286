/*
 * Base fragment that inflates a subclass layout, binds its views and calls initView, in that
 * order, each time the view is created. It keeps the fragment registered on the default EventBus
 * until onDestroy. It also reports page start and end to the analytics agent, using the fragment's
 * class name.
 */
package com.gm88.v2.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseV4Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root view's layout_ attributes from the XML are not applied.
        View view = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        initView(view, savedInstanceState);
        // onCreateView can run again for the same fragment instance, while unregistering happens
        // only in onDestroy. The check prevents registering the same object twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }


    protected abstract void initView(View view, Bundle savedInstanceState);

    public abstract int getLayoutId();

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(BaseEvent event) {

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }
}
