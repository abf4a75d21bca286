package com.gm88.game.utils;

import android.content.Context;

import com.gm88.game.core.ChannelReader;
import com.gm88.v2.util.LogUtil;

/**
 * 应用配置初始化。The package's channel settings (channel, sid, download id, channel info) are
 * read from the APK once here at start-up; ChannelReader keeps them, so later readers (request
 * parameters, statistics, H5 games, first-run routing) do not scan the APK on the UI thread.
 */
public class AppConfigUtil {

    public static void init(Context context) {
        String channel = ChannelReader.getChannel(context);
        String sid = ChannelReader.getSid(context);
        String downloadId = ChannelReader.getDownloadId(context);
        ChannelReader.getChannelInfo(context);
        LogUtil.debug("AppConfigUtil", "channel=" + channel + " sid=" + sid + " downloadId=" + downloadId);
    }
}
