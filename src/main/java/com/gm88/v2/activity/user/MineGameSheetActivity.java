/*
 * Lists the signed-in user's game sheets in pages and lets them create new ones or delete several
 * at once. The title bar has an add button and a delete button. The delete button switches the
 * GameSheetAdapter into check mode and shows the cancel/confirm action bar in place of those
 * buttons. Each page load from loadPage decides which of these controls are visible. A confirmed
 * delete, or any GameSheetRefreshEvent, reloads the list through dataLoader.
 */
package com.gm88.v2.activity.user;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.GameSheetRefreshEvent;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.jalravex.utils.ToastUtils;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameSheetAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameSheet;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.DialogUtil;
import com.gm88.v2.view.RecycleViewSameVerticalDivider;
import com.kate4.game.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Map;

/**
 * 我的游戏单
 */
public class MineGameSheetActivity extends BaseListActivity<GameSheet> {

    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.deleteEnter)
    TextView deleteEnter;
    @BindView(R.id.actionDividers)
    View actionDividers;
    /**
     * The action bar and its divider are visible only while the adapter is in check mode, and they
     * are hidden again on cancel or when a load returns no rows.
     */
    @BindView(R.id.actionsGroup)
    LinearLayout actionsGroup;

    /**
     * Title-bar buttons created in initView. Both are hidden while in check mode and while the
     * list is empty.
     */
    private ImageView addIcon,deleteIcon;
    /**
     * Kept in a field so the confirm button's listener can dismiss the dialog that created it.
     */
    private Dialog confirmDialog = null;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mine_game_sheet;
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int errorNo) {
        // When the list is empty, the page's action button opens the same create screen as the add
        // icon.
        return new EmptyPageConfig(R.drawable.bg_empty_game_sheet, "还没有创建过游戏单哦~","去创建",new Runnable() {
            @Override
            public void run() {
                ActivityNavigator.startGameSheetCreate(activity);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("我的游戏单");
        rlDownload.setVisibility(View.GONE);
        // Inflated with no parent and then attached through addRightBtnWithSize, which receives
        // the size value 15.
        addIcon = (ImageView) LayoutInflater.from(activity).inflate(R.layout.view_iv_rightbtn, null);
        addIcon.setImageResource(R.drawable.ic_add_black);
        addIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickUtil.isFastClick()) return;

                // pageList is null before the first load, so the limit check is skipped until data
                // has arrived. With 50 or more rows reported, the create screen is not opened.
                if(dataLoader.pageList!=null&&dataLoader.pageList.getRows()>=50){
                    ToastUtils.showToast("创建数量已达上限");
                    return;
                }

                ActivityNavigator.startGameSheetCreate(activity);
            }
        });
        addRightBtnWithSize(addIcon, 15);

        deleteIcon = (ImageView) LayoutInflater.from(activity).inflate(R.layout.view_iv_rightbtn, null);
        deleteIcon.setImageResource(R.drawable.ic_delete_black);
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickUtil.isFastClick()) return;
                // Enters check mode by showing the action bar, redrawing items so they show
                // selection state, and hiding both title buttons so that mode cannot be entered
                // twice.
                actionDividers.setVisibility(View.VISIBLE);
                actionsGroup.setVisibility(View.VISIBLE);
                ((GameSheetAdapter)adapter).setCheckMode(true);
                adapter.notifyDataSetChanged();
                deleteIcon.setVisibility(View.GONE);
                addIcon.setVisibility(View.GONE);
            }
        });
        addRightBtnWithSize(deleteIcon, 17);

        // 17dp is converted to pixels for the spacing between items.
        recyclerView.addItemDecoration(new RecycleViewSameVerticalDivider(DensityUtils.dpToPx(activity,17)));
    }

    @Override
    public void loadPage(int offset, int limit) {
        // Server paging uses offset and limitsize as strings, filtered to the current user's id
        // and sorted by time.
        Map<String,String> map = AppUtils.buildAuthParams("game_sheet.list");
        map.put("offset", offset + "");
        map.put("limitsize", limit + "");
        map.put("user_id", UserManager.getInstance().getUserInfo().getUserId());
        map.put("sort","time");

        ApiClient2.getInstance().getGameSheetList(new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object result) {
                setData((PageList<GameSheet>) result);
            }

            public void setData(PageList<GameSheet> result){
                dataLoader.setPageData(result);
                // Button visibility follows the current check mode, so a reload that happens
                // mid-selection, such as after a delete, does not bring back the add and delete
                // icons.
                if(result.getRows()>0) {
                    if (((GameSheetAdapter)adapter).getCheckMode()) {
                        deleteIcon.setVisibility(View.GONE);
                        addIcon.setVisibility(View.GONE);
                    } else {
                        deleteIcon.setVisibility(View.VISIBLE);
                        addIcon.setVisibility(View.VISIBLE);
                    }
                }else{
                    // An empty result forces the screen out of check mode and hides every control,
                    // leaving only the empty page with its create action.
                    addIcon.setVisibility(View.GONE);
                    deleteIcon.setVisibility(View.GONE);
                    actionDividers.setVisibility(View.GONE);
                    actionsGroup.setVisibility(View.GONE);
                    ((GameSheetAdapter)adapter).setCheckMode(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Reports the failure to dataLoader after the subscriber's own error handling has
                // run.
                dataLoader.loadFailed(true);
            }
        }, map);
    }

    @Override
    public BaseRecycleViewAdapter<GameSheet> createAdapter() {
        // The adapter is built once and reused on later calls.
        if(adapter==null) {
            adapter = new GameSheetAdapter(activity,new ArrayList<GameSheet>(),R.layout.item_mine_game_sheet);
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object data, int position) {
                    handleItemClick(view, (GameSheet) data, position);
                }

                public void handleItemClick(View view, GameSheet data, int position){
                    // In check mode only items with a status other than 0 can be toggled. In
                    // normal mode a status-0 item shows an under-review toast instead of opening
                    // its detail page.
                    if(((GameSheetAdapter)adapter).getCheckMode()){
                        if(data.getStatus()!=0) {
                            data.checked = !data.checked;
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        if(data.getStatus()==0){
                            ToastUtils.showToast("游戏单正在审核中");
                        }else{
                            ActivityNavigator.startGameSheetDetail(activity, data);
                        }
                    }
                }
            });
        }
        return adapter;
    }

    @OnClick({R.id.cancel, R.id.deleteEnter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                // Cancel clears every checked flag so that entering check mode again starts with
                // nothing selected.
                for(GameSheet sheet:adapter.getData2()){
                    if(sheet.checked)
                        sheet.checked = false;
                }

                actionDividers.setVisibility(View.GONE);
                actionsGroup.setVisibility(View.GONE);
                deleteIcon.setVisibility(View.VISIBLE);
                addIcon.setVisibility(View.VISIBLE);
                ((GameSheetAdapter)adapter).setCheckMode(false);
                adapter.notifyDataSetChanged();
                break;
            case R.id.deleteEnter:
                // Joins the checked ids with a trailing comma. For example, ids 3 and 7 give
                // "3,7,", and the last character is cut off when sending, which gives "3,7".
                final StringBuilder ids = new StringBuilder();
                for(GameSheet sheet:adapter.getData2()){
                    if(sheet.checked){
                        ids.append(sheet.getId()).append(",");
                    }
                }

                // An empty builder means nothing was checked, so no dialog is shown.
                if(ids.length()==0){
                    ToastUtils.showToast("您还没有选择需要删除的游戏单");
                    return;
                }

                confirmDialog = DialogUtil.showConfirmDialog(activity, "温馨提示", "确定要删除选中的游戏单吗?", "确认删除", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed before the fast-click check, so it closes even
                        // when the tap is throttled and no request is sent.
                        confirmDialog.dismiss();
                        if(ClickUtil.isFastClick()) return;
                        Map<String,String> map = AppUtils.buildAuthParams("game_sheet.delete");
                        map.put("ids",ids.substring(0,ids.length()-1));
                        ApiClient2.getInstance().postObject(new ActivitySubscriber(activity){
                            @Override
                            public void onNext(Object result) {
                                // A successful delete reloads the list. Check mode stays on unless
                                // the reloaded list is empty.
                                dataLoader.refresh();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        }, map);
                    }
                }, null);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(GameSheetRefreshEvent event){
        // Any posted GameSheetRefreshEvent reloads the list through dataLoader.
        dataLoader.refresh();
    }
}
