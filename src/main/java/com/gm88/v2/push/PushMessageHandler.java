/*
 * Turns a push payload JSON string into an action taken from the activity on top of ActivityStack.
 * handlePushContent parses the integer type and then does one of three things: it opens a screen
 * through ActivityNavigator or an Intent, fetches a system message before opening it, or queues a
 * download task. PlantsWorldPushIntentService calls it when an activity other than WelcomeActivity
 * is on top. With no activity it returns before parsing.
 */
package com.gm88.v2.push;

import android.content.Intent;
import android.text.TextUtils;

import com.gm88.game.activitys.InfoDetailActivity;
import com.gm88.game.ui.set.SystemMessageDetailActivity;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.UriRouter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.bean.SystemMessage;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ActivityStack;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.MessageBadgeManager;
import com.gm88.v2.window.task.OpenDownloadTask;
import com.gm88.v2.window.task.TaskQueue;
import com.jalravex.utils.LogUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageHandler {

    public static void handlePushContent(String content) {
        // Every start call below uses ActivityStack.top() as its context, so without an activity
        // nothing can be opened and the payload is dropped.
        if (ActivityStack.top() == null) {
            return;
        }
        try {
            LogUtil.debugMessage("PushHandler:" + content);
            JSONObject json = new JSONObject(content);
            // A missing or non-numeric type becomes 0, reaches default, and is logged as
            // unhandled.
            int type = json.optInt("type");
            String id_str = json.optString("id");
            String title = json.optString("title");
            String url = json.optString("url");
            switch (type) {
                case 1:
                    Intent intent = new Intent(ActivityStack.top(), InfoDetailActivity.class);
                    intent.putExtra("news_id", id_str);
                    intent.putExtra("title", title);
                    ActivityStack.top().startActivity(intent);
                    break;
                case 2:
                    ActivityNavigator.startGameInfo(ActivityStack.top(), id_str);
                    break;
                case 3:
                    ActivityNavigator.startGameTopicDetail(ActivityStack.top(), id_str);
                    break;
                case 4:
                    break;
                case 5:
                    // Passes an empty title together with the payload's url.
                    ActivityNavigator.startWebView(ActivityStack.top(), "", url);
                    break;
                case 100:
                    ActivityNavigator.startChat(ActivityStack.top(), id_str);
                    break;
                // Types 6 and 14 fetch the message, using the payload id as msg_id, before opening
                // anything. The result arrives later in onNext, so ActivityStack.top() is read
                // again at that point and may be a different activity.
                case 6:
                case 14:
                    Map<String, String> params = AppUtils.buildAuthParams("user.notice_details");
                    params.put("msg_id", id_str);
                    ApiClient2.getInstance().postSystemMessage(new ActivitySubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleMessage((SystemMessage) o);
                        }

                        public void handleMessage(SystemMessage bean) {
                            // A message without a link opens SystemMessageDetailActivity with the
                            // bean as the BEAN extra. A message with a link is passed to
                            // UriRouter.
                            if (TextUtils.isEmpty(bean.getLink())) {
                                Intent intent = new Intent(ActivityStack.top(), SystemMessageDetailActivity.class);
                                intent.putExtra("BEAN", bean);
                                ActivityStack.top().startActivity(intent);
                            } else {

                                UriRouter.routeUrl(ActivityStack.top(), bean.getLink());
                            }
                        }
                    }, params);
                    break;
                case 15:

                // Type 15 falls through to 16. obj_type "10" opens a game sheet and any other
                // obj_type opens a post, both by obj_id.
                case 16:
                    String obj_type = json.optString("obj_type");
                    String obj_id = json.optString("obj_id");
                    if (obj_type.equals("10")) {
                        // 游戏单
                        ActivityNavigator.startGameSheetDetailById(ActivityStack.top(), obj_id);
                    } else {
                        ActivityNavigator.openPostDetailById(ActivityStack.top(), obj_id);
                    }
                    break;
                // Types 7, 8 and 9 route by obj_type: "3" or "6" opens a post, "5" or "8" opens an
                // evaluation, and anything else opens game info. For example, obj_type "5" with
                // obj_id "42" calls loadGameEvaluateAndOpen(top, "42", false). In every case
                // msg_id is then marked read.
                case 8:
                case 7:
                case 9:
                    String obj_type_fp = json.optString("obj_type");
                    String obj_id_fp = json.optString("obj_id");
                    if (obj_type_fp.equals("3") || obj_type_fp.equals("6")) {
                        // 帖子
                        ActivityNavigator.openPostDetailById(ActivityStack.top(), obj_id_fp);
                    } else if (obj_type_fp.equals("5") || obj_type_fp.equals("8")) {
                        // 评测
                        ActivityNavigator.loadGameEvaluateAndOpen(ActivityStack.top(), obj_id_fp, false);
                    } else {
                        ActivityNavigator.startGameInfo(ActivityStack.top(), obj_id_fp);
                    }
                    MessageBadgeManager.markMessageRead(json.optString("msg_id"));
                    break;
                case 17:
                    ActivityNavigator.startCoinTakeList(ActivityStack.top());
                    break;
                case 12:
                    // 加入下载任务并执行
                    String game_id = json.optString("id");
                    String game_name = json.optString("title");
                    String icon_url = json.optString("icon");
                    String download_url = json.optString("obj_id");
                    TaskQueue.getInstance().enqueue(new OpenDownloadTask(game_id, download_url, game_name, icon_url));
                    // runNext is called right after enqueue so that the queue is advanced
                    // immediately.
                    TaskQueue.getInstance().runNext();
                    break;
                case 13:
                    String obj_type_gtz = json.optString("obj_type");
                    String obj_id_gtz = json.optString("obj_id");
                    // Only obj_type "3" is handled; any other value does nothing.
                    if (obj_type_gtz.equals("3")) {
                        // 帖子
                        ActivityNavigator.openPostDetailById(ActivityStack.top(), obj_id_gtz);
                    }
                    break;
                case 11:
                    // Opens the user list for the logged-in user's uid. When no user is logged in,
                    // the message is ignored.
                    if(UserManager.getInstance().isLoggedIn()){
                        ActivityNavigator.startUserList(ActivityStack.top(), UserManager.getInstance().getUserInfo().getUid());
                    }
                    break;
                default:
                    LogUtils.logInfo("PushHandler", " handlerPushContent not handler message:" + content);
                    break;
            }
        } catch (JSONException e) {
            // A parse failure is printed and logged with the raw content, and nothing is opened.
            e.printStackTrace();
            LogUtils.logInfo("PushHandler", " handlerPushContent JSONException:" + content);
        }
    }

}
