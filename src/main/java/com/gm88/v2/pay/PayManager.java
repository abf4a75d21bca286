/*
 * Runs an in-app payment by starting the Ipaynow plugin, asking the server to create an order, and
 * handing the order's decoded pay info to the plugin. Progress and outcome go to a
 * PayStatusListener as integer codes: 1 once the plugin is set up, 2 once the order exists, 3
 * while polling, 0 on success, -1 on failure, and -2 for server error 1000 along with the server's
 * text. A plugin result of "03" switches to queryPayStatus, which polls the order until it reports
 * status 2 or three checks fail. A single lazily created instance holds the plugin.
 */
package com.gm88.v2.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.ApiException;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.bean.Order;
import com.gm88.v2.bean.PayInfo;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.TickTimer;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

public class PayManager {

    static final String TAG = "PayManager";

    static PayManager instance;

    private PayManager(){

    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static PayManager getInstance(){
        if (instance == null){
            instance = new PayManager();
        }
        return instance;
    }

    private IpaynowPlugin plugin;

    public interface PayStatusListener {
        void onPayResult(int statusCode, String message);
    }


    /**
     * Only pay type 1 is handled; any other type returns without calling the listener.
     */
    public void pay(Activity activity, PayInfo payInfo, String payChannel, PayStatusListener payStatusListener) {
        if (payInfo.getPayType() == 1) {
            startPay(activity, payInfo, payChannel, payStatusListener);
        }
    }

    private void startPay(final Activity activity, PayInfo payInfo, final String payChannel, final PayStatusListener payStatusListener) {

        LogUtil.debugWithTag(TAG, payInfo.getPayObjId() + "|"+ payInfo.getPayFees()+ "|"+ payChannel);

        // Without a listener there is nowhere to report results, so the call only logs and stops.
        if (payStatusListener == null) {
            LogUtil.debugWithTag(TAG, "payStatusListener 不能为空！");
            return;
        }

        if (!ActivityNavigator.isActivityValid(activity)) {
            payStatusListener.onPayResult(-1, "页面已销毁！");
            return;
        }

        if (payInfo == null || TextUtils.isEmpty(payChannel)) {
            payStatusListener.onPayResult(-1, "参数错误！");
            return;
        }

        LogUtil.debugWithTag(TAG, "init SDK --start");
        // Code 1 is reported after the checks pass, before the plugin starts and before any order
        // exists.
        payStatusListener.onPayResult(1, "支付中请勿关闭页面");
        plugin = IpaynowPlugin.getInstance().init(activity);
        plugin.unCkeckEnvironment();

        // A one-element array lets the result callback read the order number set later in
        // onOrderCreated; it is filled before plugin.pay runs, so a "03" result sees it.
        final String[] orderSn = {""};
        plugin.setCallResultReceiver(new ReceivePayResult() {
            @Override
            public void onIpaynowTransResult(ResponseParams responseParams) {

                LogUtil.debugWithTag(TAG, "onIpaynowTransResult "+ responseParams.errorCode + "|" + responseParams.respCode + "|"+ responseParams.respMsg);

                String respCode = responseParams.respCode;
                String errorCode = responseParams.errorCode;
                String respMsg = responseParams.respMsg;

                // Maps plugin codes: "00" gives 0, "02" (cancelled) and "01" (failed) both give
                // -1, "03" starts polling, and any other code gives -1.
                if (respCode.equals("00")) {
                    payStatusListener.onPayResult(0, "");

                } else if (respCode.equals("02")) {
                    payStatusListener.onPayResult(-1, "支付已取消");

                } else if (respCode.equals("01")) {
                    payStatusListener.onPayResult(-1, "支付失败, 请重试！");
                } else if (respCode.equals("03")) {

                    // result not final yet: poll the order status
                    queryPayStatus(activity, orderSn[0], payStatusListener);

                } else {
                    payStatusListener.onPayResult(-1, "支付失败, 请重试！");
                }
            }
        });

        Map<String, String> authParams = AppUtils.buildAuthParams("order.create");
        authParams.put("game_id", payInfo.getPayObjId());
        authParams.put("payChannelType", payChannel);

        ApiClient2.getInstance().getOrder(new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object o) {
                onOrderCreated((Order) o);
            }

            public void onOrderCreated(Order order) {

                orderSn[0] = order.getOrder_sn();

                LogUtil.debugWithTag(TAG, "create order success "+ order.toString());

                payStatusListener.onPayResult(2, "支付中请勿关闭页面");
                try {
                    // The pay info arrives URL-encoded and is decoded as UTF-8 before the plugin
                    // gets it; the catch only runs if that charset is unsupported.
                    plugin.pay(URLDecoder.decode(order.getPay_info(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    payStatusListener.onPayResult(-1, "未成功创建订单, 请重试！");
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {

                LogUtil.debugWithTag(TAG, "create order fail |"+ e.getMessage() + "|"+ e.getStackTrace());
                if (e instanceof ApiException) {
                    // Server error number 1000 is passed on as -2 with the server's own message;
                    // every other failure, API or not, becomes -1 with a fixed retry text.
                    if (((ApiException) e).getHttpResult() != null && ((ApiException) e).getHttpResult().getErrorno() == 1000) {
                        payStatusListener.onPayResult(-2, ((ApiException) e).getHttpResult().getErrortext());
                    } else {
                        payStatusListener.onPayResult(-1, "未成功创建订单, 请重试！");
                    }
                } else {
                    payStatusListener.onPayResult(-1, "未成功创建订单, 请重试！");
                }
            }
        }, authParams);
    }

    private void queryPayStatus(Activity activity, String orderSn, PayStatusListener payStatusListener) {
        TickTimer tickTimer = new TickTimer();
        // Held in an array so the callbacks can change it. Status results other than 2 and request
        // errors share this counter, so any mix of three ends the polling.
        final int[] failCount = {0};
        payStatusListener.onPayResult(3, "正在查询支付状态...");
        // Each tick sends one query for the order number.
        tickTimer.scheduleInterval(1000L, 2000L, new TickTimer.TickListener() {
            @Override
            public void action(long tick) {
                Map<String, String> authParams = AppUtils.buildAuthParams("order.create");
                authParams.put("order_id", orderSn);
                ApiClient2.getInstance().queryOrder(new ActivitySubscriber(activity) {
                    @Override
                    public void onNext(Object o) {
                        onOrderStatus((Order) o);
                    }

                    public void onOrderStatus(Order order) {
                        // Status 2 is taken as paid, so polling stops and 0 is reported. For
                        // example, a non-2 result, then an error, then another non-2 result give
                        // counts 1, 2 and 3, and polling ends with -1.
                        if (order.getOrder_status() == 2) {
                            tickTimer.cancel();
                            payStatusListener.onPayResult(0, "");
                        } else {
                            failCount[0]++;
                            if (failCount[0] >= 3) {
                                tickTimer.cancel();// 解绑定时器, 不然会一直执行
                                payStatusListener.onPayResult(-1, "支付失败, 请重试！");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        failCount[0]++;
                        if (failCount[0] >= 3) {
                            tickTimer.cancel();// 解绑定时器, 不然会一直执行
                            payStatusListener.onPayResult(-1, "支付失败, 请重试！");
                        }
                    }
                }, authParams);
            }
        });
    }
}
