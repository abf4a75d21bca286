/*
 * Records analytics events in three ways: as JSON lines appended to a local file that is uploaded
 * in batches, as Umeng events, and, for a started game, as an immediate server call. Every onEvent
 * overload funnels into onEventFile, which moves the work to the main thread. There
 * onEventFileImpl builds the record, and writeEvent queues the file append on a TaskExecutor
 * thread while reporting to Umeng. A Timer created by the first event calls upload periodically;
 * while an upload is in flight, new records wait in listTmp and are replayed to the file after the
 * server answers. The click and show helpers turn a screen position and an IndexBlock into an
 * event name via getEventName plus a JSON other_info, and the show helpers can defer the event
 * into a listener stored on the view.
 */
package com.gm88.game.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gm88.game.SampleApplication;
import com.gm88.game.SampleApplicationLike;
import com.gm88.game.core.ChannelReader;
import com.gm88.game.event.StartGameEvent;
import com.gm88.game.ui.user.UserManager;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.DateTimeUtil;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.TaskExecutor;
import com.gm88.v2.util.TickTimer;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.kate4.game.R;
import com.jalravex.utils.CommonUtils;
import com.jalravex.utils.DeviceUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class UStatisticsUtil {
    public static final String TAG = UStatisticsUtil.class.getName();
    /**
     * Name of the event log inside filesDir/kate4/; writeEvent appends to it, upload sends it and
     * delFile removes it, each building the same path from this name.
     */
    private static final String fileName = "UStatistics.txt";
    /**
     * Upload scheduler, created lazily by the first recorded event and torn down by destroy; null
     * means no periodic upload is scheduled.
     */
    private static Timer timer;
    /**
     * Events recorded while an upload is in flight; created on first use and emptied by
     * writeBufferedEvents after the upload's callback.
     */
    private static List<JSONObject> listTmp;
    /**
     * True from the moment upload has digested the file until its success or error callback runs;
     * writeEvent checks it to choose between appending and buffering.
     */
    private static boolean isuploadIng = false;
    /**
     * Interval between uploads in milliseconds: 60 * 1000 = 60000, so after the first upload the
     * next ones follow each minute.
     */
    private static long period = 60 * 1000;
    /**
     * Bound to the main looper when the class loads, so onEventFile can hand work over to the main
     * thread from any caller thread.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 字段说明：
     * token ---- 用户的token值，游客为空
     * game_id ---- 游戏id
     * promote ---- 渠道
     * spot ---- 地方，如首页：INDEX，社区：COMMUNITY，发现：FIND
     * note ---- 点击的值，如INDEX的note为0
     * other_info ---- 其他信息，如NoteType，NoteTitle等
     * ts ---- 时间戳
     */
    public static void onEvent(String spot) {
        // Every overload uses the application context, so callers need no Context of their own;
        // missing fields are passed as empty strings and otherInfo as null, which makes
        // onEventFileImpl build other_info from noteType and noteTitle.
        onEventFile(SampleApplicationLike.getApplicationContent(), spot, "", "", "", null);
    }

    public static void onEvent(String spot, String note) {
        onEventFile(SampleApplicationLike.getApplicationContent(), spot, note, "", "", null);
    }

    public static void onEvent(String spot, String note, String noteType) {
        onEventFile(SampleApplicationLike.getApplicationContent(), spot, note, noteType, "", null);
    }

    public static void onEvent(String spot, String note, String noteType, String noteTitle) {
        onEventFile(SampleApplicationLike.getApplicationContent(), spot, note, noteType, noteTitle, null);

        // spot must be non-null here. A game start is also sent at once through onEventNet under
        // the fixed spot "start_game", besides being recorded for the file; onEventNet takes
        // noteTitle before noteType, and the call matches that order. When that network report
        // succeeds, onEventNet's onNext posts StartGameEvent again, so subscribers can receive it
        // twice for one start.
        if (spot.equals("GAME_START_PLAY")) {
            EventBus.getDefault().post(new StartGameEvent());
            onEventNet(SampleApplicationLike.getApplicationContent(), "start_game", note, noteTitle, noteType, 0);
        }
    }

    public static void onEvent(String spot, String note, String noteType, JSONObject otherInfo) {

        // otherInfo becomes the record's other_info and is changed in place by onEventFileImpl,
        // which writes note_type into it, so the caller's object carries that key afterwards.
        onEventFile(SampleApplicationLike.getApplicationContent(), spot, note, noteType, "", otherInfo);
    }


    /**
     * When called off the main thread this returns before the record is built; the event is built
     * and written later, when the main looper runs the posted task.
     */
    public static void onEventFile(final Context context, final String spot, final String note, final
    String noteType, final String noteTitle, final JSONObject otherInfo) {
        // Posting to the main thread serialises all calls to onEventFileImpl, which touches the
        // static timer and writeEvent's buffer without locks. A call already on the main thread runs
        // inline, which keeps its order relative to other main-thread events.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            onEventFileImpl(context, spot, note, noteType, noteTitle, otherInfo);
        } else {
            mainHandler.post(() -> onEventFileImpl(context, spot, note, noteType, noteTitle, otherInfo));
        }

    }

    //直接上报事件到服务器，并同步到友盟
    public static void onEventNet(Context context, String spot, String note, String
            noteTitle, String noteType,long duration) {

        // The request starts from AppUtils.buildAuthParams for the log.app method; the fixed appid
        // and the device number identify the sender.
        Map<String, String> map = AppUtils.buildAuthParams("log.app");
        map.put("appid", "1");
        map.put("device_no", DeviceUtils.getDeviceId2(context));

        // game_id and promote come from ChannelReader and are sent only when non-empty, so a build
        // without channel data sends neither key.
        if (!CommonUtils.isEmpty(ChannelReader.getDownloadId(context))) {
            map.put("game_id", ChannelReader.getDownloadId(context));
        }
        if (!TextUtils.isEmpty(ChannelReader.getChannel(context))) {
            map.put("promote", ChannelReader.getChannel(context));
        }

        map.put("spot", spot);
        map.put("note", note);
        map.put("note_title", noteTitle);
        map.put("note_type", noteType);
        // duration is sent as its decimal string; the GAME_START_PLAY path passes 0, giving "0".
        map.put("duration",String.valueOf(duration));
        map.put("ua", System.getProperty("http.agent"));
        map.put("pn", context.getPackageName());

        // The result is only logged; a failed report is not retried and nothing is written to the
        // local file for it.
        ApiClient2.getInstance().postObject(new ActivitySubscriber<Object>() {
            @Override
            public void onNext(Object result) {
                LogUtil.debug(TAG, "onEvent result:success");
                EventBus.getDefault().post(new StartGameEvent());
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.error(TAG, "onEvent result:fail " + e.getMessage());
            }
        }, map);

        // The Umeng copy is taken from the same map and stripped of token, appid, device_no, spot,
        // duration and ua, so Umeng receives note, note_title, note_type, pn, and game_id and
        // promote when present, plus any other keys buildAuthParams added; spot becomes the Umeng
        // event name instead.
        HashMap<String, String> mobMap = new HashMap<>();
        mobMap.putAll(map);
        mobMap.remove("token");
        mobMap.remove("appid");
        mobMap.remove("device_no");
        mobMap.remove("spot");
        mobMap.remove("duration");
        mobMap.remove("ua");
        // user_id is added only for a logged-in user, so guests' events carry no user key.
        if (UserManager.getInstance().isLoggedIn()) {
            mobMap.put("user_id", UserManager.getInstance().getUserInfo().getUserId());
        }

        MobclickAgent.onEvent(SampleApplication.getAppContext(), spot, mobMap);
    }

    private static void onEventFileImpl(Context context, String spot, String note, String
            noteType, String noteTitle, JSONObject otherInfo) {
        // The first recorded event starts the Timer: first upload 10 * 1000 = 10000 ms later, then
        // one every period. The TimerTask runs upload on the Timer's own thread, not the main
        // thread. onEventFileImpl is reached only through onEventFile on the main thread, so only
        // one event at a time can pass this null check.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    upload(SampleApplication.getAppContext());
                }
            }, 10 * 1000, period);
        }


        // The timer is started before this check, so even a call with a null context begins
        // periodic uploads; that call itself records nothing.
        if (context == null) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            // Guests get token as an empty string rather than no key, so every record has a token
            // field.
            if (UserManager.getInstance().isLoggedIn()) {
                obj.put("token", UserManager.getInstance().getUserInfo().getToken());
            } else {
                obj.put("token", "");
            }

            // promote and game_id are omitted, not set empty, when ChannelReader has none; the
            // Umeng map in writeEvent then gets "" for them through optString.
            if (!TextUtils.isEmpty(ChannelReader.getChannel(context))) {
                obj.put("promote", ChannelReader.getChannel(context));
            }
            if (!CommonUtils.isEmpty(ChannelReader.getDownloadId(context))) {
                obj.put("game_id", ChannelReader.getDownloadId(context));
            }
            obj.put("spot", spot);
            obj.put("note", note);

            // Without otherInfo, a fresh other_info gets note_type and note_title only when they
            // are non-empty, so onEvent(spot) yields other_info {}.
            if (otherInfo == null) {
                JSONObject obj_other = new JSONObject();
                if (!TextUtils.isEmpty(noteType)) {
                    obj_other.put("note_type", noteType);
                }
                if (!TextUtils.isEmpty(noteTitle)) {
                    obj_other.put("note_title", noteTitle);
                }
                obj.put("other_info", obj_other);
            } else {
                // With otherInfo, a non-empty noteType overwrites any note_type already there,
                // while noteTitle fills note_title only when it is missing. Example: the block
                // helpers pass {"note_title":"Hot", ...} with noteType "block" and noteTitle "",
                // giving note_type "block" and keeping note_title "Hot".
                if (!TextUtils.isEmpty(noteType)) {
                    otherInfo.put("note_type", noteType);
                }
                if (!TextUtils.isEmpty(noteTitle) && !otherInfo.has("note_title")) {
                    otherInfo.put("note_title", noteTitle);
                }
                obj.put("other_info", otherInfo);
            }


            obj.put("pn", context.getPackageName());
            // ts is server time in whole seconds as a string: a server time of 123456789 ms gives
            // "123456".
            obj.put("ts", (DateTimeUtil.getServerTime() / 1000) + "");

            writeEvent(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * While an upload is in flight the file must not grow, because a successful upload deletes the
     * whole file and any line appended meanwhile would be lost unsent. So events go to listTmp
     * instead, and writeBufferedEvents writes them to the file once the upload finishes. The Umeng report
     * below runs on both paths.
     */
    private static void writeEvent(final JSONObject obj) {
        //是否正在上传日志
        if (!isuploadIng) {
            // The append runs on a TaskExecutor thread so the main thread does not wait on disk;
            // the flag check above only picks the likely path, and the task checks it again under
            // the lock.
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (UStatisticsUtil.class) {
                        // An upload may have begun while this task was queued; the line is then
                        // buffered like any other event logged during an upload.
                        if (isuploadIng) {
                            if (listTmp == null) {
                                listTmp = new ArrayList<>();
                            }
                            listTmp.add(obj);
                            return;
                        }
                        FileOutputStream fos = null;
                        try {
                            // The directory is filesDir/kate4, created on first use; upload and
                            // delFile rebuild the same path.
                            File dir = new File(SampleApplicationLike.getApplicationContent().getFilesDir() + "/kate4/");
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            // Opened in append mode and written as one JSON object plus a newline
                            // per event, so the file holds one record per line;
                            // JSONObject.toString emits no line breaks of its own.
                            fos = new FileOutputStream(dir.getAbsolutePath() + "/" + fileName, true);
                            fos.write((obj.toString() + "\n").getBytes());
                            fos.flush();
                            fos.close();
                        } catch (Exception e) {
                            // A failure to create the directory or write the line is logged and
                            // that event is not in the file; the Umeng report below still goes
                            // out.
                            LogUtil.debugTagged("upload-->" + e.toString());
                            e.printStackTrace();
                        } finally {
                            // The close in finally covers a failure before the explicit close;
                            // closing an already closed FileOutputStream again does nothing.
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                }
            });
        } else {
            // The write tasks add to listTmp from the executor's threads under this lock too.
            synchronized (UStatisticsUtil.class) {
                if (listTmp == null) {
                    listTmp = new ArrayList<>();
                }
                listTmp.add(obj);
            }
        }


        // The Umeng report runs on the calling thread right after the write was queued or
        // buffered, without waiting for the append. optString returns "" for absent keys, so each
        // listed key is present though possibly empty; the five other_info keys are added only
        // when other_info is a JSON object.
        HashMap<String, Object> map = new HashMap<>();
        if (UserManager.getInstance().isLoggedIn()) {
            map.put("user_id", UserManager.getInstance().getUserInfo().getUserId());
        }
        map.put("promote", obj.optString("promote"));
        map.put("game_id", obj.optString("game_id"));
        map.put("note", obj.optString("note"));
        if (obj.optJSONObject("other_info") != null) {
            map.put("note_type", obj.optJSONObject("other_info").optString("note_type"));
            map.put("note_title", obj.optJSONObject("other_info").optString("note_title"));
            map.put("sub_note", obj.optJSONObject("other_info").optString("sub_note"));
            map.put("sub_note_type", obj.optJSONObject("other_info").optString("sub_note_type"));
            map.put("sub_note_title", obj.optJSONObject("other_info").optString("sub_note_title"));
        }
        // The Umeng event name is the record's spot, for example INDEX_3_CLICK.
        MobclickAgent.onEventObject(SampleApplication.getAppContext(), obj.optString("spot"), map);

    }

    /**
     * static synchronized locks UStatisticsUtil.class, the same lock the write tasks take, so the
     * tasks queued by each writeEvent wait until the whole buffer has been replayed and cleared.
     * Each replayed event goes through writeEvent in full, so it is also reported to Umeng again.
     */
    private synchronized static void writeBufferedEvents() {
        if (listTmp != null && listTmp.size() > 0) {
            for (JSONObject o : listTmp) {
                writeEvent(o);
            }
            // The queued write tasks hold their own references to the objects, so clearing is safe
            // here, and it stops the same events from being replayed after the next upload.
            listTmp.clear();
        }
    }

    /**
     * Runs on the Timer thread every period, and being public it can also be called directly. It
     * returns at once when the log file is missing or empty, leaving the flag untouched; otherwise
     * it sends the whole file with its MD5 and leaves the outcome to the callbacks, which decide
     * whether the file is deleted.
     */
    public static void upload(final Context context) {
        LogUtil.debug("onEvent", "upload");

        try {
            // dir here names the log file itself, not its directory.
            File dir = new File(SampleApplicationLike.getApplicationContent().getFilesDir() + "/kate4/" + fileName);
            if (!dir.exists() || dir.length() == 0) {
                LogUtil.debug(TAG, "log file is not exists or length=0 ");
                return;
            }
            final String md5;
            // The digest and the flag are taken under the same lock that queued appends hold, so
            // no line lands in the file between the digest and the send.
            synchronized (UStatisticsUtil.class) {
                md5 = CommonUtils.fileMd5(dir);
                isuploadIng = true;
            }


            // Parameters follow the same pattern as onEventNet but for the log.file method, adding
            // the file's MD5 taken above and the app's version name.
            Map<String, String> map = AppUtils.buildAuthParams("log.file");
            map.put("appid", "1");
            map.put("device_no", DeviceUtils.getDeviceId2(context));
            if (!TextUtils.isEmpty(ChannelReader.getChannel(context))) {
                map.put("promote", ChannelReader.getChannel(context));
            }
            if (!CommonUtils.isEmpty(ChannelReader.getDownloadId(context))) {
                map.put("game_id", ChannelReader.getDownloadId(context));
            }
            map.put("file_md5", md5);
            map.put("version", CommonUtils.getVersionName(context));
            map.put("ua", System.getProperty("http.agent"));
            // This is set only after the empty-file check, so an early return leaves writing to
            // the file enabled. From here until a callback fires, writeEvent buffers instead of
            // appending.
            isuploadIng = true;
            // The content type travels as an ordinary map entry alongside the other parameters.
            map.put("contentType","text/x-markdown; charset=utf-8");
            // The file is sent by its path. upload itself checks only the file, not isuploadIng,
            // so a tick that comes while a request is still pending sends the file again.
            ApiClient2.getInstance().uploadLogFile(new ActivitySubscriber<Object>() {
                @Override
                public void onNext(Object result) {
                    //删除日志
                    delFile();
                    // The flag must be cleared before writeBufferedEvents. If it were still true, writeEvent
                    // would add each replayed event back into the listTmp being iterated, and the
                    // loop would fail with a ConcurrentModificationException.
                    isuploadIng = false;
                    // Replays the buffered events; delFile removed the old file, so the first
                    // replayed append creates a new one.
                    writeBufferedEvents();
                }

                @Override
                public void onError(Throwable e) {
                    // On error the file is kept as it is, so its lines go out again with the next
                    // upload, after the buffered events replayed below are appended to it.
                    LogUtil.error(TAG, "上传文件失败：" + e);
                    isuploadIng = false;
                    writeBufferedEvents();
                }
            }, map, dir.getAbsolutePath());
        } catch (Exception e) {
            // Any exception, such as a failed digest, is only printed; the next tick calls upload
            // again.
            e.printStackTrace();
        }
    }

    /**
     * Deletes the log file and logs whether the delete succeeded; a false result, for example when
     * the file is already gone, changes nothing else.
     */
    private static void delFile() {

        try {
            boolean b = new File(SampleApplicationLike.getApplicationContent().getFilesDir() + "/kate4/" + fileName).delete();
            LogUtil.warn(TAG, "delFile-->" + b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops periodic uploads; the next recorded event creates a new Timer whose first upload again
     * waits 10 seconds. A run already in progress finishes, and the file and any buffered events
     * stay in place.
     */
    public static void destroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * EventName: 前缀_区域编号[_子位置][_动作]
     * 首页：前缀为INDEX，后缀为区域编号，如点击编号3 event_name为INDEX_3_CLICK
     * 发现：前缀为FIND，后缀为区域编号，如点击编号3 event_name为FIND_3_CLICK
     */

    public static String getEventName(String prefix, int index, String midle, String action) {
        // Prefix and index are always present; middle and action are each added with an underscore
        // only when non-empty. Examples: ("INDEX", 3, null, "CLICK") gives INDEX_3_CLICK, ("FIND",
        // 2, "1", "CLICK") gives FIND_2_1_CLICK, and ("INDEX", 4, "MORE", null) gives
        // INDEX_4_MORE.
        StringBuilder event_name = new StringBuilder();

        event_name.append(prefix);
        event_name.append("_");
        event_name.append(index);

        if (!TextUtils.isEmpty(midle)) {
            event_name.append("_");
            event_name.append(midle);

        }

        if (!TextUtils.isEmpty(action)) {
            event_name.append("_");
            event_name.append(action);
        }
        return event_name.toString();

    }


    /**
     * Chooses the event name and other_info from the block type; a type matched by no branch
     * records nothing. Every branch logs with note set to the block id and noteType "block", so
     * onEventFileImpl sets note_type "block" in other_info while keeping the note_title put here.
     * Whenever a branch reads block.getData(), childPosition must be a valid index into it.
     * mContext is not used.
     */
    public static void onEventWhenClickInFind(Context mContext, IndexBlock block, int index, int
            childPosition) {

        // For banners, other_info is skipped entirely when the data is empty: jb stays null, so
        // onEventFileImpl builds {"note_type":"block"} on its own. Banner records carry sub_note
        // and sub_note_type but no sub_note_title.
        if (block.getType().equals("banner")) {
            String event_name = getEventName("FIND", index, "" + childPosition, "CLICK");
            JSONObject jb = null;
            if (!CollectionUtils.isEmpty(block.getData())) {
                jb = new JSONObject();
                try {
                    jb.put("note_title", block.getTitle());
                    jb.put("sub_note", block.getData().get(childPosition).getNote());
                    jb.put("sub_note_type", block.getData().get(childPosition).getNoteType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            onEvent(event_name, block.getBlock_id(), "block", jb);

        } else if (block.getType().equals("entrance_list")) {
            // Entrance lists always carry the block title; when data exists, the child's own note
            // and note type are used as for banners, plus its title.
            String event_name = getEventName("FIND", index, "" + childPosition, "CLICK");
            JSONObject jb = new JSONObject();
            try {
                jb.put("note_title", block.getTitle());
                if (!CollectionUtils.isEmpty(block.getData())) {
                    jb.put("sub_note", block.getData().get(childPosition).getNote());
                    jb.put("sub_note_type", block.getData().get(childPosition).getNoteType());
                    jb.put("sub_note_title", block.getData().get(childPosition).getTitle());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            onEvent(event_name, block.getBlock_id(), "block", jb);

        } else if (block.getType().equals("recommend_game_list") || block.getType().equals
                ("recommend_vertical_game_list") || block.getType().equals("game_list") || block
                .getType().equals("vertical_game_list") ||
                block.getType().equals("new_game_list") || block.getType().equals
                ("horizontal_game_list") || block.getType().equals("recommend_game_list_bigimg")
                || block.getType().equals("recommend_game_list_test")) {
            // -1 stands for the view-more entry: the name uses MORE in place of a child position,
            // so index 2 gives FIND_2_MORE_CLICK, a fixed sub_note_title marks it, and no item is
            // read. This Find list has eight game-list types; it lacks
            // recommend_game_list_test_v2, so clicks on that type in Find record nothing.
            if (childPosition == -1) {//查看更多
                String event_name = getEventName("FIND", index, "MORE", "CLICK");
                JSONObject jb = new JSONObject();
                try {
                    jb.put("note_title", block.getTitle());
                    jb.put("sub_note_title", "查看更多");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                onEvent(event_name, block.getBlock_id(), "block", jb);
            } else {
                // A game in the list is recorded with its game id, its name and sub_note_type
                // "game"; the child position is in the name, so the first game of block 2 logs
                // FIND_2_0_CLICK.
                String event_name = getEventName("FIND", index, "" + childPosition, "CLICK");
                JSONObject jb = new JSONObject();
                try {
                    jb.put("note_title", block.getTitle());
                    if (!CollectionUtils.isEmpty(block.getData())) {
                        jb.put("sub_note", block.getData().get(childPosition).getGame_id());
                        jb.put("sub_note_type", "game");
                        jb.put("sub_note_title", block.getData().get(childPosition).getGame_name());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                onEvent(event_name, block.getBlock_id(), "block", jb);
            }

        } else if (block.getType().equals("comment_list")) {
            // Comment lists record the game the comment belongs to, read the same way as a
            // game-list item; they have no view-more case, so childPosition must be a real item
            // index whenever data exists.
            String event_name = getEventName("FIND", index, "" + childPosition, "CLICK");
            JSONObject jb = new JSONObject();
            try {
                jb.put("note_title", block.getTitle());
                if (!CollectionUtils.isEmpty(block.getData())) {
                    jb.put("sub_note", block.getData().get(childPosition).getGame_id());
                    jb.put("sub_note_type", "game");
                    jb.put("sub_note_title", block.getData().get(childPosition).getGame_name());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            onEvent(event_name, block.getBlock_id(), "block", jb);
        } else if (block.getType().equals("recommend_topic_list")) {
            // Topic lists mirror the game-list branch, but read the topic id and title and use
            // sub_note_type "topic".
            if (childPosition == -1) {//查看更多
                String event_name = getEventName("FIND", index, "MORE", "CLICK");
                JSONObject jb = new JSONObject();
                try {
                    jb.put("note_title", block.getTitle());
                    jb.put("sub_note_title", "查看更多");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                onEvent(event_name, block.getBlock_id(), "block", jb);
            } else {
                String event_name = getEventName("FIND", index, "" + childPosition, "CLICK");
                JSONObject jb = new JSONObject();
                try {
                    jb.put("note_title", block.getTitle());
                    if (!CollectionUtils.isEmpty(block.getData())) {
                        jb.put("sub_note", block.getData().get(childPosition).getTopic_id());
                        jb.put("sub_note_type", "topic");
                        jb.put("sub_note_title", block.getData().get(childPosition).getTitle());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                onEvent(event_name, block.getBlock_id(), "block", jb);
            }
        }

    }

    /**
     * Same scheme as the Find click helper, with the INDEX prefix. Positions above 52 are not
     * recorded; 52 itself still is. game, topic, union_game_list and today_recommend blocks leave
     * the child out of the name, so every child of block 3 logs INDEX_3_CLICK and only sub_note
     * tells them apart; game lists and large blocks include it.
     */
    public static void onEventWhenClickInIndex(Context mContext, IndexBlock
            block, int index, int childPosition) {
        if (index > 52) {//超出统计范围的位置不统计
            return;
        }

        if (block.getType().equals("game")) {
            String event_name = getEventName("INDEX", index, null, "CLICK");
            JSONObject jb = new JSONObject();
            try {
                jb.put("note_title", block.getTitle());
                if (!CollectionUtils.isEmpty(block.getData())) {
                    jb.put("sub_note", block.getData().get(childPosition).getGame_id());
                    jb.put("sub_note_type", "game");
                    jb.put("sub_note_title", block.getData().get(childPosition).getGame_name());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            onEvent(event_name, block.getBlock_id(), "block", jb);

        } else if (block.getType().equals("topic_cover") || block.getType().equals
                ("topic_recommend") || block.getType().equals("topic_single")) {
            String event_name = getEventName("INDEX", index, null, "CLICK");
            JSONObject jb = new JSONObject();
            try {
                jb.put("note_title", block.getTitle());
                if (!CollectionUtils.isEmpty(block.getData())) {
                    jb.put("sub_note", block.getData().get(childPosition).getTopic_id
                            ());
                    jb.put("sub_note_type", "topic");
                    jb.put("sub_note_title", block.getData().get(childPosition).getTitle());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            onEvent(event_name, block.getBlock_id(), "block", jb);

        } else if (block.getType().equals("union_game_list")) {
            // union_game_list records only the block title and no item fields, so its children
            // cannot be told apart in the record.
            String event_name = getEventName("INDEX", index, null, "CLICK");
            JSONObject jb = new JSONObject();
            try {
                jb.put("note_title", block.getTitle());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            onEvent(event_name, block.getBlock_id(), "block", jb);

        } else if (block.getType().equals("today_recommend")) {
            // today_recommend items are recorded by their recommend id with sub_note_type "news".
            String event_name = getEventName("INDEX", index, null, "CLICK");
            JSONObject jb = new JSONObject();
            try {
                jb.put("note_title", block.getTitle());
                if (!CollectionUtils.isEmpty(block.getData())) {
                    jb.put("sub_note", block.getData().get(childPosition).getRecommend_id());
                    jb.put("sub_note_type", "news");
                    jb.put("sub_note_title", block.getData().get(childPosition).getTitle());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            onEvent(event_name, block.getBlock_id(), "block", jb);

        } else if (block.getType().equals("recommend_game_list") || block.getType().equals
                ("recommend_vertical_game_list") || block.getType().equals("game_list") || block
                .getType().equals("vertical_game_list") ||
                block.getType().equals("new_game_list") || block.getType().equals
                ("horizontal_game_list") || block.getType().equals("recommend_game_list_bigimg")
                || block.getType().equals("recommend_game_list_test") || block.getType().equals
                ("recommend_game_list_test_v2")) {
            // This Index list has nine game-list types, including recommend_game_list_test_v2,
            // which the Find helpers lack.
            if (childPosition == -1) {//查看更多
                String event_name = getEventName("INDEX", index, "MORE", "CLICK");
                JSONObject jb = new JSONObject();
                try {
                    jb.put("note_title", block.getTitle());
                    jb.put("sub_note_title", "查看更多");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                onEvent(event_name, block.getBlock_id(), "block", jb);
            } else {
                String event_name = getEventName("INDEX", index, "" + childPosition, "CLICK");
                JSONObject jb = new JSONObject();
                try {
                    jb.put("note_title", block.getTitle());
                    if (!CollectionUtils.isEmpty(block.getData())) {
                        jb.put("sub_note", block.getData().get(childPosition).getGame_id());
                        jb.put("sub_note_type", "game");
                        jb.put("sub_note_title", block.getData().get(childPosition).getGame_name());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                onEvent(event_name, block.getBlock_id(), "block", jb);
            }

        } else if (block.getType().equals("large")) {
            // large blocks behave like Find banners: child position in the name, and no other_info
            // object at all when the data is empty.
            String event_name = getEventName("INDEX", index, "" + childPosition, "CLICK");
            JSONObject jb = null;
            if (!CollectionUtils.isEmpty(block.getData())) {
                jb = new JSONObject();
                try {
                    jb.put("note_title", block.getTitle());
                    jb.put("sub_note", block.getData().get(childPosition).getNote());
                    jb.put("sub_note_type", block.getData().get(childPosition).getNoteType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            onEvent(event_name, block.getBlock_id(), "block", jb);

        }
    }

    /**
     * Show events use the click names without the CLICK suffix, such as INDEX_3 or INDEX_3_MORE.
     * With a view, nothing is recorded now: a TickListener is stored under the view's tag_runnable
     * key, replacing any listener set there before, and the event is recorded each time that
     * listener's action is invoked. The duration passed to action is not used. Positions above 52
     * are skipped as in the click helper.
     */
    public static void onEventWhenShowInIndex(Context mContext, Kate4StatisticsLayout view, final
    IndexBlock block, final int index, final int childPosition) {
        if (index > 52) {//超出统计范围的位置不统计
            return;
        }

        if (view != null) {
            // The listener captures block, index and childPosition, so it reports this block and
            // position until cancelStatistic or another show call replaces the tag.
            view.setTag(R.id.tag_runnable, new TickTimer.TickListener() {
                @Override
                public void action(long duration) {
                    if (block.getType().equals("game")) {
                        String event_name = getEventName("INDEX", index, null, null);
                        JSONObject jb = new JSONObject();
                        try {
                            jb.put("note_title", block.getTitle());
                            if (!CollectionUtils.isEmpty(block.getData())) {
                                jb.put("sub_note", block.getData().get(childPosition).getGame_id());
                                jb.put("sub_note_type", "game");
                                jb.put("sub_note_title", block.getData().get(childPosition).getGame_name());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        onEvent(event_name, block.getBlock_id(), "block", jb);

                    } else if (block.getType().equals("topic_cover") || block.getType().equals
                            ("topic_recommend") || block.getType().equals("topic_single")) {
                        String event_name = getEventName("INDEX", index, null, null);
                        JSONObject jb = new JSONObject();
                        try {
                            jb.put("note_title", block.getTitle());
                            if (!CollectionUtils.isEmpty(block.getData())) {
                                jb.put("sub_note", block.getData().get(childPosition).getTopic_id
                                        ());
                                jb.put("sub_note_type", "topic");
                                jb.put("sub_note_title", block.getData().get(childPosition).getTitle());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        onEvent(event_name, block.getBlock_id(), "block", jb);

                    } else if (block.getType().equals("union_game_list")) {
                        String event_name = getEventName("INDEX", index, null, null);
                        JSONObject jb = new JSONObject();
                        try {
                            jb.put("note_title", block.getTitle());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        onEvent(event_name, block.getBlock_id(), "block", jb);

                    } else if (block.getType().equals("today_recommend")) {
                        String event_name = getEventName("INDEX", index, null, null);
                        JSONObject jb = new JSONObject();
                        try {
                            jb.put("note_title", block.getTitle());
                            if (!CollectionUtils.isEmpty(block.getData())) {
                                jb.put("sub_note", block.getData().get(childPosition).getRecommend_id());
                                jb.put("sub_note_type", "news");
                                jb.put("sub_note_title", block.getData().get(childPosition).getTitle());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        onEvent(event_name, block.getBlock_id(), "block", jb);

                    } else if (block.getType().equals("recommend_game_list") || block.getType().equals
                            ("recommend_vertical_game_list") || block.getType().equals("game_list") || block
                            .getType().equals("vertical_game_list") ||
                            block.getType().equals("new_game_list") || block.getType().equals
                            ("horizontal_game_list") || block.getType().equals("recommend_game_list_bigimg")
                            || block.getType().equals("recommend_game_list_test") || block.getType().equals
                            ("recommend_game_list_test_v2")) {
                        if (childPosition == -1) {//查看更多
                            String event_name = getEventName("INDEX", index, "MORE", null);
                            JSONObject jb = new JSONObject();
                            try {
                                jb.put("note_title", block.getTitle());
                                jb.put("sub_note_title", "查看更多");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            onEvent(event_name, block.getBlock_id(), "block", jb);
                        } else {
                            String event_name = getEventName("INDEX", index, "" + childPosition, null);
                            JSONObject jb = new JSONObject();
                            try {
                                jb.put("note_title", block.getTitle());
                                if (!CollectionUtils.isEmpty(block.getData())) {
                                    jb.put("sub_note", block.getData().get(childPosition).getGame_id());
                                    jb.put("sub_note_type", "game");
                                    jb.put("sub_note_title", block.getData().get(childPosition).getGame_name());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            onEvent(event_name, block.getBlock_id(), "block", jb);
                        }

                    } else if (block.getType().equals("recommend_entrance")) {//推荐入口
                        JSONObject jb = new JSONObject();
                        try {
                            jb.put("note_title", block.getTitle());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        onEvent("INDEX_ENTRANCE", block.getBlock_id(), "block", jb);
                    }
                }
            });

        } else {
            // Without a view only large blocks are recorded, and at once; a large block passed
            // with a view records nothing, and so does any other type without a view.
            if (block.getType().equals("large")) {
                String event_name = getEventName("INDEX", index, "" + childPosition, null);
                JSONObject jb = null;
                if (!CollectionUtils.isEmpty(block.getData())) {
                    jb = new JSONObject();
                    try {
                        jb.put("note_title", block.getTitle());
                        jb.put("sub_note", block.getData().get(childPosition).getNote());
                        jb.put("sub_note_type", block.getData().get(childPosition).getNoteType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                onEvent(event_name, block.getBlock_id(), "block", jb);

            }
        }

    }


    /**
     * Community show events use one fixed name per block type with no note, note type or item
     * data, so index, childPosition and childIndex do not affect them. history_forum is recorded
     * only when it has data. Without a view nothing is recorded; with one, the event is recorded
     * when the stored listener's action runs.
     */
    public static void onEventWhenShowInCommunity(Kate4StatisticsLayout view, final IndexBlock
            block, int index, final int childPosition, final int childIndex) {
        if (view != null) {
            view.setTag(R.id.tag_runnable, new TickTimer.TickListener() {
                @Override
                public void action(long duration) {
                    if (block.getType().equals("history_forum") && !CollectionUtils.isEmpty
                            (block.getData())) {
                        onEvent("COMMUNITY_HISTORY_FORUM");
                    } else if (block.getType().equals("hot_activity")) {
                        onEvent("COMMUNITY_HOT_ACTIVITY");
                    } else if (block.getType().equals("liked_forum")) {
                        onEvent("COMMUNITY_LIKED_FORUM");
                    } else if (block.getType().equals("recommend_forum")) {
                        onEvent("COMMUNITY_RECOMMEND_FORUM");
                    } else if (block.getType().equals("official_forum")) {
                        onEvent("COMMUNITY_OFFICIAL_FORUM");
                    } else if (block.getType().equals("recommend_more")) {
                        onEvent("COMMUNITY_RECOMMEND_MORE_FORUM");
                    }
                }
            });
        }
    }

    /**
     * Same deferred scheme with the FIND prefix, but positions above 7 are not recorded. With a
     * view, entrance, comment, topic and game lists are deferred to the listener; banners are
     * recorded at once and only when no view is given. There is no branch here for
     * recommend_entrance or large.
     */
    public static void onEventWhenShowInFind(Context mContext, Kate4StatisticsLayout view, final
    IndexBlock
            block, final int index, final int childPosition) {
        if (index > 7) {//超出统计范围的位置不统计
            return;
        }

        if (view != null) {
            view.setTag(R.id.tag_runnable, new TickTimer.TickListener() {
                @Override
                public void action(long duration) {
                    if (block.getType().equals("entrance_list")) {
                        String event_name = getEventName("FIND", index, "" + childPosition, null);
                        JSONObject jb = new JSONObject();
                        try {
                            jb.put("note_title", block.getTitle());
                            if (!CollectionUtils.isEmpty(block.getData())) {
                                jb.put("sub_note", block.getData().get(childPosition).getNote());
                                jb.put("sub_note_type", block.getData().get(childPosition).getNoteType());
                                jb.put("sub_note_title", block.getData().get(childPosition).getTitle());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        onEvent(event_name, block.getBlock_id(), "block", jb);

                    } else if (block.getType().equals("comment_list")) {
                        String event_name = getEventName("FIND", index, "" + childPosition, null);
                        JSONObject jb = new JSONObject();
                        try {
                            jb.put("note_title", block.getTitle());
                            if (!CollectionUtils.isEmpty(block.getData())) {
                                jb.put("sub_note", block.getData().get(childPosition).getGame_id());
                                jb.put("sub_note_type", "game");
                                jb.put("sub_note_title", block.getData().get(childPosition).getGame_name());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        onEvent(event_name, block.getBlock_id(), "block", jb);

                    } else if (block.getType().equals("recommend_topic_list")) {
                        if (childPosition == -1) {//查看更多
                            String event_name = getEventName("FIND", index, "MORE", null);
                            JSONObject jb = new JSONObject();
                            try {
                                jb.put("note_title", block.getTitle());
                                jb.put("sub_note_title", "查看更多");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            onEvent(event_name, block.getBlock_id(), "block", jb);
                        } else {
                            String event_name = getEventName("FIND", index, "" + childPosition, null);
                            JSONObject jb = new JSONObject();
                            try {
                                jb.put("note_title", block.getTitle());
                                if (!CollectionUtils.isEmpty(block.getData())) {
                                    jb.put("sub_note", block.getData().get(childPosition).getTopic_id());
                                    jb.put("sub_note_type", "topic");
                                    jb.put("sub_note_title", block.getData().get(childPosition).getTitle());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            onEvent(event_name, block.getBlock_id(), "block", jb);
                        }

                    } else if (block.getType().equals("recommend_game_list") || block.getType().equals
                            ("recommend_vertical_game_list") || block.getType().equals("game_list") || block
                            .getType().equals("vertical_game_list") ||
                            block.getType().equals("new_game_list") || block.getType().equals
                            ("horizontal_game_list") || block.getType().equals("recommend_game_list_bigimg")
                            || block.getType().equals("recommend_game_list_test")) {
                        if (childPosition == -1) {//查看更多
                            String event_name = getEventName("FIND", index, "MORE", null);
                            JSONObject jb = new JSONObject();
                            try {
                                jb.put("note_title", block.getTitle());
                                jb.put("sub_note_title", "查看更多");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            onEvent(event_name, block.getBlock_id(), "block", jb);
                        } else {
                            String event_name = getEventName("FIND", index, "" + childPosition, null);
                            JSONObject jb = new JSONObject();
                            try {
                                jb.put("note_title", block.getTitle());
                                if (!CollectionUtils.isEmpty(block.getData())) {
                                    jb.put("sub_note", block.getData().get(childPosition).getGame_id());
                                    jb.put("sub_note_type", "game");
                                    jb.put("sub_note_title", block.getData().get(childPosition).getGame_name());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            onEvent(event_name, block.getBlock_id(), "block", jb);
                        }

                    }
                }
            });

        } else {
            if (block.getType().equals("banner")) {

                String event_name = getEventName("FIND", index, "" + childPosition, null);
                JSONObject jb = null;
                if (!CollectionUtils.isEmpty(block.getData())) {
                    jb = new JSONObject();
                    try {
                        jb.put("note_title", block.getTitle());
                        jb.put("sub_note", block.getData().get(childPosition).getNote());
                        jb.put("sub_note_type", block.getData().get(childPosition).getNoteType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                onEvent(event_name, block.getBlock_id(), "block", jb);

            }
        }

    }

    /**
     * Event names waiting per download id until doDownloadOnecEvent records them; the HashSet
     * keeps one copy of each name, so registering the same event twice for one id records it once.
     */
    static HashMap<String, HashSet<String>> downloadEventsOnce = new HashMap<>();

    /**
     * The first registration for an id creates its set; later ones add to that set.
     */
    public static void addOnceActionByDownload(String downloadId, String eventName) {
        if (downloadEventsOnce.containsKey(downloadId)) {
            downloadEventsOnce.get(downloadId).add(eventName);
        } else {
            downloadEventsOnce.put(downloadId, new HashSet<String>());
            downloadEventsOnce.get(downloadId).add(eventName);
        }
    }

    /**
     * Records each pending event for the id through the three-argument onEvent, with the download
     * id as note and noteType "game", then forgets the id so a second call records nothing.
     * HashSet iteration order is not defined, so events for one id may not come out in
     * registration order.
     */
    public static void doDownloadOnecEvent(String downloadId) {
        if (downloadEventsOnce.containsKey(downloadId)) {
            for (String event : downloadEventsOnce.get(downloadId)) {
                onEvent(event, downloadId, "game");
            }
            downloadEventsOnce.remove(downloadId);
        }
    }


    /**
     * Clears the view's tag_runnable entry that the show helpers set, so the deferred event stored
     * there is dropped with it; a null view is ignored.
     */
    public static void cancelStatistic(Kate4StatisticsLayout view) {
        if (view != null) {
            view.setTag(R.id.tag_runnable, null);
        }

    }
}
