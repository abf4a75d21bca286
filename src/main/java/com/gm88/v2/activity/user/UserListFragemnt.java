/*
 * Shows a paged list of users, either follows or fans, from one server method, for a given user id
 * if one is set. The factories store their arguments in both the fields and the Bundle, so
 * onCreate can restore them when the system recreates the fragment. loadPage builds each request
 * from an offset and a size, and the reply goes back through dataLoader. Follow taps go to a
 * FollowPresenter, which reports back through onUserFollowChanged so the row is updated in place.
 * A FollowListRefreshEvent reloads all the rows loaded so far.
 */
package com.gm88.v2.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.gm88.game.event.FollowListRefreshEvent;
import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.UserAdapter;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.User;
import com.gm88.v2.callback.FlagCallback;
import com.gm88.v2.presenter.FollowPresenter;
import com.gm88.v2.util.ActivityNavigator;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class UserListFragemnt extends BaseListFragment<User> implements FlagCallback{

    //type user.my_follow_list，user.my_fans_list，
    private String requestPath;
    private String userId;
    public final String tag=this.getClass().getName();
    /**
     * Stays 0 when the two-argument factory is used, and that 0 is what UserAdapter receives as
     * the row layout.
     */
    private int itemLayoutRes;

    /**
     * Fields are set directly as well as in the arguments, so they can be used even before
     * onCreate runs.
     */
    public static UserListFragemnt newInstance( String path,String userId, int itemLayoutRes) {
        UserListFragemnt fragment = new UserListFragemnt();
        fragment.requestPath = path;
        fragment.userId = userId;
        fragment.itemLayoutRes = itemLayoutRes;
        Bundle args = new Bundle();
        args.putString("requestPath", path);
        args.putString("userId", userId);
        args.putInt("itemLayoutRes", itemLayoutRes);
        fragment.setArguments(args);
        return fragment;
    }
    public static UserListFragemnt newInstance(String requestPath, String userId) {
        UserListFragemnt fragment = new UserListFragemnt();
        fragment.requestPath = requestPath;
        fragment.userId=userId;
        Bundle args = new Bundle();
        args.putString("requestPath", requestPath);
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            requestPath = args.getString("requestPath");
            userId = args.getString("userId");
            // The current field value is the fallback, so an argument Bundle without itemLayoutRes
            // leaves the field unchanged.
            itemLayoutRes = args.getInt("itemLayoutRes", itemLayoutRes);
        }
    }



    @Override
    public BaseRecycleViewAdapter<User> createAdapter() {
        // The adapter is built once; later calls return the same instance with its data and
        // listener intact.
        if (adapter == null) {
            // Starts empty; rows arrive later through dataLoader.setPageData.
            adapter = new UserAdapter(getActivity(), new ArrayList<User>(), itemLayoutRes);
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, Object o, int position) {
                    openUser(v, (User) o, position);
                }

                public void openUser(View view, User user, int position) {
                    // Opens the tapped user's detail page by user id; position is not used.
                    ActivityNavigator.startUserDetailById(getActivity(), user.getUser_id());
                }


            });
        }
        return adapter;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);
        // The presenter reports follow changes back to this fragment through onUserFollowChanged.
        FollowPresenter followPresenter=new FollowPresenter(getActivity(),this);
        ((UserAdapter)adapter).setAttentionListener(followPresenter);
    }

    @Override
    public void onGameFollowChanged(String id, boolean like_status, int position) {
    }

    /**
     * Applies a follow change only when the row at position still holds the same user id; if
     * another user is now in that slot, nothing changes. Following adds one to the fan count and
     * unfollowing subtracts one, so a user with 10 fans goes to 11 when followed. Only that row is
     * then redrawn.
     */
    @Override
    public void onUserFollowChanged(String id, boolean flag_status, int position) {
        User user= adapter.getData2().get(position);
        if (id.equals(user.getUser_id())){
            user.setFollowed(flag_status);
            user.setFans_cnt(user.getFans_cnt()+(flag_status?1:-1));
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onStop(String id, boolean like_status, int position) {
    }

    @Override
    public void onForumFollowChanged(String id, boolean like_status, int position) {
    }

    @Override
    public void loadPage(int offset, int limitSize) {
        Map<String, String> param;
        // Only the follow list adds type=user; the fans list sends just the auth parameters.
        if (requestPath.equals("user.my_follow_list")){
            param = AppUtils.buildAuthParams(requestPath);
            param.put("type",  "user");
        }
        else {
            param = AppUtils.buildAuthParams(requestPath);
        }
        // user_id is sent only when one was given; null or empty leaves it out.
        if (!TextUtils.isEmpty(userId)){
            param.put("user_id", userId);
        }
        // Paging values are sent as strings; for example, loadPage(40, 20) sends offset=40 and
        // limitsize=20.
        param.put("offset", offset + "");
        param.put("limitsize", limitSize + "");

        requestList(param);
    }

    /**
     * The reply is cast to PageList<User> and handed to dataLoader. A failed request first runs
     * the subscriber's own error handling and then calls loadFailed(true).
     */
    public void requestList(Map param) {
        ApiClient2.getInstance().getUserPage(new ActivitySubscriber(getActivity()) {
            @Override
            public void onNext(Object result) {
                handlePage((PageList<User>) result);
            }

            public void handlePage(PageList<User> page) {
                dataLoader.setPageData(page);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dataLoader.loadFailed(true);
            }
        }, param);
    }

    // reload all items shown so far
    @Subscribe
    public void onEvent(FollowListRefreshEvent event) {
        // Asks for one page from offset 0 with a size equal to the current item count, so a list
        // of 45 rows requests limitsize 45; an empty list sends a size of 0.
        dataLoader.loadPage(0,adapter.getData2().size());
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int state) {
        // Only the empty follow list offers a button, which runs
        // EmptyPageConfig.getHomeRunnable(3); the fans list shows a plain no-records message.
        if(requestPath.equals("user.my_follow_list")){
            return new EmptyPageConfig(R.drawable.bg_empty, "关注列表空空的",
                    "去专区逛逛", EmptyPageConfig.getHomeRunnable(3));
        }
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }
}
