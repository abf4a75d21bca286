/*
 * Detail screen for one store item. initView sets the title and a customer-service icon, then
 * bindGoodsViews fills the banner, prices, corner mark, text and exchange button from the goods
 * field. loadGoodsDetail replaces that field with the server copy and binds again. Tapping
 * exchange requires a login and then opens either an address window or an exchange window,
 * depending on isActual.
 */
package com.gm88.v2.activity.store;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.event.ExchangeSuccessEvent;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.UriRouter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.adapter.StringBannerAdapter;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.Goods;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.view.Kate4ViewPager;
import com.gm88.v2.window.ExchangeStep1Window;
import com.gm88.v2.window.StoreWriteAddressWindow;
import com.kate4.game.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * Detail page for one store item. It starts from the Goods passed under "BEAN" and reloads from
 * the server whenever an ExchangeSuccessEvent arrives.
 */
public class StoreGoodsDetailActivity extends BaseActivityV2 {
    /**
     * Must be non-null before initView, which reads its title. loadGoodsDetail replaces the whole
     * object, and the page-change listener reads this field at call time.
     */
    Goods goods;
    @BindView(R.id.goods_banner)
    Kate4ViewPager goodsBanner;
    @BindView(R.id.goods_banner_position)
    TextView goodsBannerPosition;
    @BindView(R.id.now_price)
    TextView nowPrice;
    @BindView(R.id.delete_price)
    TextView deletePrice;
    @BindView(R.id.goods_mark)
    ImageView goodsMark;
    @BindView(R.id.price_ll)
    LinearLayout priceLl;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.goods_desc)
    TextView goodsDesc;
    @BindView(R.id.goods_count)
    TextView goodsCount;
    @BindView(R.id.goods_desc_more)
    TextView goodsDescMore;
    @BindView(R.id.exchange)
    TextView exchange;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected boolean checkBundle(Bundle bundle) {
        goods = (Goods) bundle.getSerializable("BEAN");
        return super.checkBundle(bundle);
    }

    @Override
    public void initView() {
        rlDownload.setVisibility(View.GONE);
        // The title comes from the bundle copy only; a reload updates goodsName but not the title
        // bar.
        setTitleText(goods.getTitle());
        ImageView iv = (ImageView) LayoutInflater.from(activity).inflate(R.layout.view_iv_rightbtn, null);
        iv.setImageResource(R.drawable.ic_kf_mission);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                UriRouter.openQqService(activity);
            }
        });
        addRightIvBtn(iv);
        bindGoodsViews();
    }

    private void loadGoodsDetail() {
        ApiClient2.getInstance().loadGoodsDetail(goods.getGood_id(), new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object data) {
                onGoodsLoaded((Goods) data);
            }

            public void onGoodsLoaded(Goods goods) {
                StoreGoodsDetailActivity.this.goods = goods;
                bindGoodsViews();
            }
        });
    }

    private void bindGoodsViews() {
        // A null image list becomes an empty one, so size() is safe; the label then reads "1/0".
        if (goods.getImgs() == null) {
            goods.setImgs(new ArrayList<String>());
        }
        StringBannerAdapter adapter = new StringBannerAdapter(activity, goods.getImgs(), false);
        goodsBannerPosition.setText("1/" + goods.getImgs().size());
        goodsBanner.setAdapter(adapter);
        // A new listener replaces the previous one on each bind. It reads goods at call time, so
        // after a reload page 2 of 4 shows "2/4".
        goodsBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                goodsBannerPosition.setText((position + 1) + "/" + goods.getImgs().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Status 2 shows the promotion price, with the regular price beside it struck through;
        // otherwise only the regular price is shown.
        if (NumberUtils.parseIntSafe(goods.getStatus()) == 2) {
            nowPrice.setText(goods.getPromotion_price());
            deletePrice.setText(goods.getPrice());
            deletePrice.setVisibility(View.VISIBLE);
            deletePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            nowPrice.setText(goods.getPrice());
            deletePrice.setVisibility(View.GONE);
        }
        // Only is_comer_show 1 shows the corner mark, loaded from comer_link.
        if (NumberUtils.parseIntSafe(goods.getIs_comer_show()) == 1) {
            goodsMark.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(activity, goodsMark, goods.getComer_link(), 0, 0, 0);
        } else {
            goodsMark.setVisibility(View.GONE);
        }
        goodsName.setText(goods.getTitle());
        goodsDescMore.setText(goods.getContent());
        goodsCount.setText("库存" + goods.getStock());
        goodsDesc.setText(goods.getConvert_rules());
        // Order matters. is_rechange 1 enables the button even if stock is 0. Value 2, or stock 0
        // or less, gives "不可兑换". Value 3 with stock 0 therefore also shows "不可兑换", and only
        // reaches "已兑换" when stock is positive. The enabled branch does not reset text, colour or
        // background, and other values leave the button unchanged.
        if (goods.getIs_rechange() == 1) {
            exchange.setEnabled(true);
            exchange.setClickable(true);
        } else if (goods.getIs_rechange() == 2 || NumberUtils.parseIntSafe(goods.getStock()) <= 0) {
            exchange.setEnabled(false);
            exchange.setClickable(false);
            exchange.setText("不可兑换");
            exchange.setTextColor(getResources().getColor(R.color.v2_text_color_b3b3b3));
            exchange.setBackgroundResource(R.drawable.bg_graye5e5e5_corner20);
        } else if (goods.getIs_rechange() == 3) {
            exchange.setEnabled(false);
            exchange.setClickable(false);
            exchange.setText("已兑换");
            exchange.setTextColor(getResources().getColor(R.color.v2_text_color_b3b3b3));
            exchange.setBackgroundResource(R.drawable.bg_graye5e5e5_corner20);
        }
    }

    @OnClick(R.id.exchange)
    public void onViewClicked() {
        // A user who is not logged in is sent to the login flow and nothing else happens.
        if (!UserManager.getInstance().isLoggedIn()) {
            ActivityNavigator.refreshLoginState(activity);
            return;
        }
        // Items where isActual is true go to the address window first; others open the first
        // exchange window with a null third argument.
        if (goods.isActual()) {
            StoreWriteAddressWindow.show2(activity, goods);
        } else {
            ExchangeStep1Window.show(activity, goods, null);
        }
    }
    @Subscribe
    public void onEvent(ExchangeSuccessEvent event) {
        // The item is fetched again so stock and the exchange button reflect the completed
        // exchange.
        loadGoodsDetail();
    }
}
