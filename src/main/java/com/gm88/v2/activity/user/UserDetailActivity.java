/*
 * Shows one user's profile header above three tabs of that user's games, posts and evaluations,
 * for the User passed in the launch bundle. checkBundle keeps the user and the starting tab index.
 * initView styles the bars and attaches a UserDetailBehavior to the view pager. initData calls
 * bindUserInfo, which fills the header. Taps are routed through onViewClicked: follow changes go
 * to a FollowPresenter, which reports back through the FlagCallback methods. An AccountBindEvent
 * rebuilds the header from user. A ProfileFieldFilter event updates single fields from the
 * logged-in account, but only when this profile belongs to that account.
 */
package com.gm88.v2.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.gm88.game.behavior.UserDetailBehavior;
import com.gm88.game.event.ProfileFieldFilter;
import com.gm88.game.event.AccountBindEvent;
import com.gm88.game.ui.set.SetEditinfoActivity;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.base.TabLayoutActivity2;
import com.gm88.v2.bean.User;
import com.gm88.v2.callback.FlagCallback;
import com.gm88.v2.presenter.FollowPresenter;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.BlurTransformation;
import com.gm88.v2.view.CircleImageView;
import com.gm88.v2.view.CornerMarkTabItem;
import com.gm88.v2.view.GameCateTabItem;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements FlagCallback so that the FollowPresenter built in bindUserInfo can pass follow
 * results back to this screen.
 */
public class UserDetailActivity extends TabLayoutActivity2 implements FlagCallback {
    @BindView(R.id.user_avatar_blur)
    ImageView userAvatarBlur;
    @BindView(R.id.user_avatar)
    CircleImageView userAvatar;
    @BindView(R.id.user_avatar_small)
    CircleImageView userAvatarSmall;
    @BindView(R.id.user_attention)
    TextView      userAttention;
    @BindView(R.id.user_name)
    TextView      userName;
    @BindView(R.id.user_name_ll)
    ConstraintLayout userNameLl;
    @BindView(R.id.user_name_small)
    TextView      userNameSamll;
    @BindView(R.id.user_id)
    TextView      userIdTv;
    @BindView(R.id.user_sex)
    ImageView     userSex;
    @BindView(R.id.user_desc)
    TextView      userDesc;
    @BindView(R.id.user_attention_count)
    TextView      userAttentionCount;
    @BindView(R.id.user_fans_count)
    TextView      userFansCount;
    @BindView(R.id.user_vistor_count)
    TextView      userVistorCount;
    @BindView(R.id.user_message)
    TextView      userMessage;
    @BindView(R.id.gotoUserList)
    LinearLayout  gotoUserList;
    @BindView(R.id.user_edit)
    TextView      userEdit;
    @BindView(R.id.personal_icon)
    ImageView personalIcon;
    @BindView(R.id.personal_title)
    TextView personalTitle;
    @BindView(R.id.personal_info_ll)
    LinearLayout personalInfoLl;

    /**
     * Shared by binding, tab creation and click handling. Only its followed flag is changed after
     * launch, in onUserFollowChanged. Profile edits are shown from UserManager, so this object can
     * hold older name, intro or avatar values.
     */
    private User user;
    /**
     * Applied in bindUserInfo, after the tabs exist; 0 leaves the default tab selected.
     */
    private int tabPosition;
    /**
     * Replaced with a new instance on every bindUserInfo call.
     */
    private FollowPresenter presenter;
    private UserDetailBehavior behavior;

    /**
     * Callers must put a User under "BEAN". bindUserInfo, createFragments and onUserFollowChanged use it
     * without a null check. "INTEGER" picks the tab to open first and defaults to 0, the first
     * tab.
     */
    @Override
    protected boolean checkBundle(Bundle bundle) {
        user = (User) bundle.getSerializable("BEAN");
        tabPosition = bundle.getInt("INTEGER", 0);
        return super.checkBundle(bundle);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_v2_user_detail;
    }

    @Override
    public int getTabTextSize() {
        return 12;
    }

    @Override
    public void onUserFollowChanged(String followerType, boolean followed, int action) {
        // Only results for the shown user's id change the flag. The button is updated inside
        // runOnUiThread, so the view is touched on the UI thread whichever thread delivered the
        // callback.
        if (followerType.equals(user.getUser_id())) {
            user.setFollowed(followed);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewUtils.setFollowStateShort(userAttention, user.isFollowed());
                }
            });
        }
    }

    /**
     * Only onUserFollowChanged reacts. The other FlagCallback results leave user and the button unchanged.
     */
    @Override
    public void onGameFollowChanged(String followerType, boolean followed, int action) {

    }

    @Override
    public void onStop(String followerType, boolean followed, int action) {

    }

    @Override
    public void onForumFollowChanged(String followerType, boolean followed, int action) {

    }

    @Override
    public void initView() {
        LogUtil.debug("getStatusHeight",""+ AppUtils.getStatusBarHeight(activity));
        // Status bar setup runs first. The next lines give the title bar a transparent background,
        // white text and a white back icon, so the blurred header image shows behind them.
        ImmersionBar.with(this)
                .a(R.color.color_lucency)
                .b(false)
                .c(false)
                .init();

        txtTitleV2.setTextColor(getResources().getColor(R.color.color_white));
        layoutTitle.setBackgroundResource(android.R.color.transparent);
        imgTitleLeftV2.setImageResource(R.drawable.ic_back_white);

        titleBottomLine.setVisibility(View.GONE);
        rlDownload.setVisibility(View.GONE);

        // The cast requires the view pager's parent to be a CoordinatorLayout; any other parent
        // throws ClassCastException here.
        behavior = new UserDetailBehavior();
        ((CoordinatorLayout.LayoutParams)findViewById(R.id.viewPager).getLayoutParams()).setBehavior(behavior);
    }

    @Override
    protected void initData() {
        // With three tabs, a limit of 3 keeps every page alive while the user switches between
        // them.
        viewPager.setOffscreenPageLimit(3);
        super.initData();
        // bindUserInfo selects a tab by index, so the tab layout must already hold its tabs when
        // it runs.
        bindUserInfo();
    }

    /**
     * Fills the header from user. It runs again on every AccountBindEvent, so each step must
     * be safe to repeat. Each button is set to shown or hidden here on every bind.
     */
    private void bindUserInfo() {
        // The screen counts as the viewer's own profile when someone is logged in and their uid
        // equals the shown user id. Then only Edit is shown; in every other case Follow and
        // Message are shown instead.
        if (UserManager.getInstance().isLoggedIn() &&
                UserManager.getInstance().getUserInfo().getUid().equals(user.getUser_id())) {
            userAttention.setVisibility(View.GONE);
            userMessage.setVisibility(View.GONE);
            userEdit.setVisibility(View.VISIBLE);
        } else {
            userEdit.setVisibility(View.GONE);
            userAttention.setVisibility(View.VISIBLE);
            userMessage.setVisibility(View.VISIBLE);
        }

        // The large and small avatars both load the same URL, at 60dp by 60dp.
        ImageUtils.loadImage(activity, userAvatar, user.getAvatar(), R.drawable.default_user, DensityUtils.dpToPx(activity,60), DensityUtils.dpToPx(activity,60));
        ImageUtils.loadImage(activity, userAvatarSmall, user.getAvatar(), R.drawable.default_user, DensityUtils.dpToPx(activity,60), DensityUtils.dpToPx(activity,60));

        // The background is loaded at screen width by 338dp and decoded as RGB_565, which takes 2
        // bytes per pixel instead of 4. It is then blurred, and default_user is shown if loading
        // fails.
        Glide.with(activity)
                .load(user.getAvatar())
                .dontAnimate()
                .override(DensityUtils.getScreenWidth(activity), DensityUtils.dpToPx(activity,338))
                .error(R.drawable.default_user)
                .format(DecodeFormat.PREFER_RGB_565)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25,3))).into(userAvatarBlur);

        ViewUtils.setFollowStateShort(userAttention, user.isFollowed());
        userName.setText(user.getName());
        userNameSamll.setText(user.getName());

        userIdTv.setText("ID: " + user.getUser_id());

        // With an empty intro the description is left untouched, so it keeps its layout text or
        // the text from an earlier bind.
        if(!TextUtils.isEmpty(user.getIntro())) {
            userDesc.setText("“" + user.getIntro() + "”");
        }

        // The counts are joined to "" so that setText gets a CharSequence. An int would select the
        // string-resource overload and look the count up as a resource id. The third view shows
        // like_cnt.
        userAttentionCount.setText(""+user.getFollow_cnt());
        userFansCount.setText(""+user.getFans_cnt());
        userVistorCount.setText(""+user.getLike_cnt());

        // If the user has a sex that is neither man nor woman, the icon stays visible with
        // whatever image it had before.
        userSex.setVisibility(user.isHasSex() ? View.VISIBLE : View.GONE);
        if (user.isMan()) {
            userSex.setImageResource(R.drawable.ic_sex_man);
        } else if (user.isWomen()) {
            userSex.setImageResource(R.drawable.ic_sex_women);
        }

        personalTitle.setTextColor(getResources().getColor(R.color.white));
        if(TextUtils.isEmpty(user.getPersonal_title())){
            // Without a title, center the name and the id vertically
            personalInfoLl.setVisibility(View.INVISIBLE);
            // Both casts require the parent of these views to be a RelativeLayout.
            RelativeLayout.LayoutParams userNameLLParams=  (RelativeLayout.LayoutParams) userNameLl.getLayoutParams();

            userNameLLParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            userNameLLParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // Both views are now centred vertically. The 20dp bottom padding lifts the name, and
            // the 30dp top padding on the id below pushes the id down, so the two do not overlap.
            // The ProfileFieldFilter handler contains the reverse change, back to top and bottom
            // alignment.
            userNameLl.setPadding(0,0,0,DensityUtils.dpToPx(activity,20));

            RelativeLayout.LayoutParams userIdParams = (RelativeLayout.LayoutParams) userIdTv.getLayoutParams();
            userIdParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            userIdParams.addRule(RelativeLayout.CENTER_VERTICAL);
            userIdTv.setPadding(0,DensityUtils.dpToPx(activity,30),0,0);
        }else{
            ViewUtils.setPersonalInfo(personalInfoLl, personalTitle, personalIcon, user);
        }

        // this is passed as the FlagCallback, so follow results come back to onUserFollowChanged.
        presenter = new FollowPresenter(activity,this);

        // tabPosition must lie between 0 and 2, one index for each of the three tabs. 0 is skipped
        // because the first tab is already selected.
        if(tabPosition != 0){
            tabLayout.getTabAt(tabPosition).select();
        }
    }

    @Override
    public String[] getTabTitles() {
        // The order of these titles must match the order of the fragments in createFragments.
        return new String[]{"游戏","帖子","评价"};
    }

    @Override
    public boolean isCustomTabEnabled() {
        return true;
    }

    @Override
    public CornerMarkTabItem createCornerMarkTabItem() {
        // Used for every tab, because isCustomTabEnabled returns true.
        return new GameCateTabItem(this);
    }

    @Override
    public ArrayList<Fragment> createFragments() {
        // Each fragment receives only the user id. Games, posts and evaluations follow the title
        // order.
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(UserGameFragment.newInstance(user.getUser_id()));
        fragmentArrayList.add(UserPostsListFragemnt.newInstance(user.getUser_id()));
        fragmentArrayList.add(UserEvaluateListFragemnt.newInstance(user.getUser_id()));
        return fragmentArrayList;
    }

    @OnClick({R.id.user_avatar, R.id.user_attention, R.id.user_message,
            R.id.gotoUserList, R.id.user_edit})
    public void onViewClicked(View view) {
        if(user == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.user_avatar:
                // For an empty avatar the tap does nothing. Otherwise a one-item list opens at
                // index 0, and userAvatar is passed as the view the preview animation starts from.
                if(TextUtils.isEmpty(user.getAvatar())) {
                    return;
                }
                ArrayList<ImageItem> list = new ArrayList<>();
                ImageItem imageItem = new ImageItem();
                imageItem.path = user.getAvatar();
                list.add(imageItem);
                ActivityNavigator.startImagePreviewWithAnimation(activity, list, 0, userAvatar);
                break;
            case R.id.user_attention:
                // Follow and Message both require a login. A logged-out tap calls
                // refreshLoginState and stops there.
                if (!UserManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.refreshLoginState(activity);
                    return;
                }
                // The current follow state is passed along. This screen's user only changes its
                // followed flag later, in onUserFollowChanged.
                if (user.isFollowed()) {
                    presenter.toggleUserFollow(user.getUser_id(),true,0,view);
                } else {
                    presenter.toggleUserFollow(user.getUser_id(),false,0,view);
                }
                break;
            case R.id.user_message:
                if (!UserManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.refreshLoginState(activity);
                    return;
                }
                ActivityNavigator.startChat(activity,user.getUser_id());
                break;
            // The user list and Edit are not gated by login. Edit is only visible on the viewer's
            // own profile.
            case R.id.gotoUserList:
                ActivityNavigator.startUserListByTab(activity,user.getUser_id());
                break;
            case R.id.user_edit:
                SetEditinfoActivity.start(activity);
                break;
        }
    }

    @Subscribe
    public void onEvent(AccountBindEvent event) {
        // Rebinds the whole header. This also builds a new presenter and selects tabPosition
        // again.
        bindUserInfo();
    }

    @Subscribe
    public void onEvent(ProfileFieldFilter event) {
        // Ignores the event unless the shown profile is the logged-in account's. Every value below
        // is read from UserManager, never from user.
        if(!user.getUser_id().equals(UserManager.getInstance().getUserInfo().getUid())){
            return;
        }
        if(event.fields.contains("name")){
            userName.setText(UserManager.getInstance().getUserInfo().getName());
            userNameSamll.setText(UserManager.getInstance().getUserInfo().getName());
        }
        if(event.fields.contains("intro")){
            if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getDescribe())) {
                userDesc.setText("“" + UserManager.getInstance().getUserInfo().getDescribe() + "”");
            }else{
                // Unlike bindUserInfo, an empty intro here is replaced with a fixed placeholder
                // text.
                userDesc.setText("“这家伙很神秘，不想暴露自己太多”");
            }
        }

        if(event.fields.contains("avatar")) {
            ImageUtils.loadImage(activity, userAvatar, UserManager.getInstance().getUserInfo().getAvatar(), R.drawable.default_user, DensityUtils.dpToPx(activity, 60), DensityUtils.dpToPx(activity, 60));
            ImageUtils.loadImage(activity, userAvatarSmall, UserManager.getInstance().getUserInfo().getAvatar(), R.drawable.default_user, DensityUtils.dpToPx(activity, 60), DensityUtils.dpToPx(activity, 60));
        }

        if(event.fields.contains("sex")){
            userSex.setVisibility(UserManager.getInstance().getUserInfo().isHasSex() ? View.VISIBLE : View.GONE);
            if (UserManager.getInstance().getUserInfo().isMan()) {
                userSex.setImageResource(R.drawable.ic_sex_man);
            } else if (UserManager.getInstance().getUserInfo().isWomen()) {
                userSex.setImageResource(R.drawable.ic_sex_women);
            }
        }

        if (event.fields.contains("title")) {
            // setPersonalInfo runs before the layout branch, and runs a second time in the else
            // branch once the alignment has been restored.
            ViewUtils.setPersonalInfo(personalInfoLl, personalTitle, personalIcon, UserManager.getInstance().getUserInfo());
            if(TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getPersonal_title())) {
                personalInfoLl.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams userNameLLParams = (RelativeLayout.LayoutParams) userNameLl.getLayoutParams();
                userNameLLParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                userNameLLParams.addRule(RelativeLayout.CENTER_VERTICAL);
                userNameLl.setPadding(0, 0, 0, DensityUtils.dpToPx(activity, 20));

                RelativeLayout.LayoutParams userIdParams = (RelativeLayout.LayoutParams) userIdTv.getLayoutParams();
                userIdParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                userIdParams.addRule(RelativeLayout.CENTER_VERTICAL);
                userIdTv.setPadding(0, DensityUtils.dpToPx(activity, 30), 0, 0);
            }else{
                // Undoes the centring: the name goes back to the top, the id to the bottom, and
                // both paddings return to 0.
                RelativeLayout.LayoutParams userNameLLParams = (RelativeLayout.LayoutParams) userNameLl.getLayoutParams();
                userNameLLParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                userNameLLParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                userNameLl.setPadding(0, 0, 0, 0);

                RelativeLayout.LayoutParams userIdParams = (RelativeLayout.LayoutParams) userIdTv.getLayoutParams();
                userIdParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                userIdParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                userIdTv.setPadding(0, 0, 0, 0);

                ViewUtils.setPersonalInfo(personalInfoLl, personalTitle, personalIcon, UserManager.getInstance().getUserInfo());
            }
        }
    }
}
