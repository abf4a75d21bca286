/*
 * Decides at startup whether to download the codeless event configuration, downloads it over HTTP,
 * and turns the returned JSON into stored event definitions. Loading the class runs the static
 * block, which creates the singleton; the constructor then queues a background task in which
 * shouldFetchConfig counts SDK starts and checks elapsed time in shared preferences, and
 * fetchConfig sends the request and hands a non-empty 200 body to
 * CodelessInstrumentation.postConfig. applyConfig runs parseConfig first: it splits the content
 * into native page events, native value events and hybrid page events, fills HybridEventCache, and
 * has saveConfigMaps rewrite the CodelessDataStore database. Only after that succeeds does
 * applyConfig store the config version, fetch frequency and interval that the next
 * shouldFetchConfig and fetchConfig read.
 */
package com.tendcloud.codeless;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 配置信息管理
 */
public final class CodelessConfigManager {


    /**
     * Preference keys inside the per-app file spName: applyConfig writes frequency, interval and
     * configVersion, fetchConfig writes the last fetch time, and shouldFetchConfig keeps the start
     * counter.
     */
    private static final String FREQUENCY_KEY = "frequency";
    private static final String INTERVAL_KEY = "interval";
    private static final String CONFIG_VERSION_KEY = "configVersion";
    private static final String LAST_FETCH_TIME_KEY = "lastGetCloudSettingsTime";
    private static final String SDK_INIT_NUMBER_KEY = "SDKInitNumber";
    /**
     * 平台 tag
     */
    private static final String PLATFORM_TAG = "TD";
    private static final String NATIVE_TYPE = "native";
    private static final String HYBRID_TYPE = "hybrid";
    /**
     * Shared-preferences file name, "TDCodelessGetConfig" followed by the app id, so each app id
     * keeps its own counters and config version.
     */
    private final String spName;
    /**
     * Ends in "?" so fetchConfig can append its query string directly.
     */
    private static final String CONFIG_URL = SdkConstants.CODELESS_CONFIG_URL
            + "?";
    //拉取配置频次上限：根据启动几次，限制
    private static final long MIN_FREQUENCY = 5;
    // 最大间隔， 3 天
    private static final long MAX_INTERVAL_MS = 1000 * 60 * 60 * 24 * 3L;

    /**
     * Hold the last values parsed by applyConfig in this process; the interval clamp reads
     * frequency, so with no frequency key in a config it uses the earlier value or 0.
     */
    private static long frequency = 0;
    private static long interval = 0;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile CodelessConfigManager instance = null;


    public static CodelessConfigManager getInstance() {
        if (instance == null) {
            synchronized (CodelessConfigManager.class) {
                if (instance == null) {
                    instance = new CodelessConfigManager();
                }
            }
        }
        return instance;
    }

    static {
        // Runs once when the class initializes; calling getInstance here builds the singleton, so
        // registration also queues the startup fetch check.
        try {
            //注册监听
            ConfigUpdater
                    .getInstance().register(CodelessConfigManager.getInstance());
        } catch (Throwable t) {
            // A failure is only reported, so the class still finishes loading and later
            // getInstance calls still work.
            ExceptionReporter.report(t);
        }
    }

    /**
     * 判断是否需要请求
     */
    private boolean shouldFetchConfig() {
        // Returns true when a fetch is due and resets the start counter whenever it does; any
        // exception counts as "no fetch".
        try {
            // 重置初始化次数
            if (ContextHolder.isFirstLaunch()) {
                // On the first launch the counter restarts at 0 and the fetch goes ahead without
                // checking the interval or frequency.
                PreferenceUtils.putLong(ContextHolder.context, spName,
                        SDK_INIT_NUMBER_KEY, 0L);
                return true;
            }
            // 初始化次数 + 1
            long currentInitNumber = PreferenceUtils.getLong(ContextHolder.context, spName,
                    SDK_INIT_NUMBER_KEY, 0L);

            // Every later start increments the counter before the check, even when no fetch
            // follows, and the incremented value is read back below.
            PreferenceUtils.putLong(ContextHolder.context, spName,
                    SDK_INIT_NUMBER_KEY, currentInitNumber + 1);
            // 距离上次请求配置的 时间
            long elapsedSinceLastFetch = System.currentTimeMillis()
                    - (PreferenceUtils.getLong(ContextHolder.context,
                    spName,
                    LAST_FETCH_TIME_KEY,
                    System.currentTimeMillis()));
            // 配置的请求间隔 ms
            long fetchInterval = PreferenceUtils.getLong(ContextHolder.context,
                    spName,
                    INTERVAL_KEY,
                    0L);
            // 配置的频率
            long fetchFrequence = PreferenceUtils.getLong(ContextHolder.context,
                    spName,
                    FREQUENCY_KEY,
                    1L);
            // 当前初始化次数
            long initNumber = PreferenceUtils.getLong(ContextHolder.context,
                    spName,
                    SDK_INIT_NUMBER_KEY,
                    0L);
            // elapsedSinceLastFetch is the milliseconds elapsed since the stored fetch time. With no
            // stored time it defaults to now, so it is about 0. With frequency 1 the interval
            // decides: an interval of 3,600,000 and a fetch 30 minutes ago give 1,800,000 <
            // 3,600,000, so there is no fetch. The defaults, frequency 1 and interval 0, fetch on
            // every start. With frequency 2..5 the start count decides: frequency 3 fetches on the
            // third start after the last reset.
            if ((fetchFrequence == 1 && elapsedSinceLastFetch >= fetchInterval)
                    || (fetchFrequence != 1 && initNumber >= fetchFrequence)) {
                // Resetting here makes the next frequency count start from zero. The last fetch
                // time is not touched here; only a successful, non-empty response in fetchConfig
                // records it, so a failed request leaves the interval clock running.
                PreferenceUtils.putLong(ContextHolder.context,
                        spName,
                        SDK_INIT_NUMBER_KEY,
                        0L);
                return true;

            }
        } catch (Throwable t) {
            ExceptionReporter.report(t);
        }
        return false;
    }

    /**
     * The preference file name must be set before the background task, because shouldFetchConfig
     * and fetchConfig both read it; the check and the request run on CodelessExecutor.EXECUTOR,
     * not on the caller's thread.
     */
    private CodelessConfigManager() {
        spName = "TDCodelessGetConfig" + ContextHolder.getAppId(ContextHolder.context, DeviceIdProvider.DEFAULT);
        CodelessExecutor.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // 判断是否需要拉取配置
                try {
                    if (shouldFetchConfig()) {
                        fetchConfig();
                    }
                } catch (Throwable t) {
                }
            }
        });

    }

    /**
     * 获取 Config 配置
     */
    public void fetchConfig() {

        // Builds the query id, p, v, sv and cv, sends a GET, and passes a usable body on as a
        // JSONObject; every error is reported and swallowed.
        try {

            // 拼凑 id
            StringBuilder params = new StringBuilder();
            String id = ContextHolder.getAppId(ContextHolder.context,
                    DeviceIdProvider.DEFAULT);
            params.append("id").append("=").append(id);
            // 平台信息 拼装
            params.append("&p").append("=").append("1");
            // 应用信息 版本信息
            String appInfo = AppInfo.getInstance().getVersionName(ContextHolder.context)
                    + "+" + AppInfo.getInstance().getVersionCode(ContextHolder.context);
            // The version name and code are joined with "+" and URL-encoded, so name 2.1 and code
            // 21 give v=2.1%2B21.
            params.append("&v").append("=").append(URLEncoder.encode(appInfo, "UTF-8"));
            //sdk版本
            String sdkVersion = "4.0.59 gp".substring(1);
            params.append("&sv").append("=").append(URLEncoder.encode(sdkVersion, "UTF-8"));
            // cv 本地的配置版本号 拼装
            long cv = PreferenceUtils.getLong(ContextHolder.context, spName,
                    CONFIG_VERSION_KEY, 1L);

            // cv is 1 until applyConfig has stored a config's "id", after which each request
            // reports that stored version.
            params.append("&cv").append("=").append(cv);
            final String url = CONFIG_URL + params.toString();

            // A null response or any status other than 200 ends the method without recording a
            // fetch time.
            final HttpResponse response = HttpRequestBuilder.execute(
                    HttpRequestBuilder
                            .newBuilder()
                            .method(HttpMethod.GET)
                            .host("conf.analytics.example")
                            .url(url)
                            .body("").build());
            if (response != null && response.getStatusCode() == 200) {
                String result = StringUtils.readString(response.getBody());
                // Bodies that are the literal null in any letter case, a quoted empty string, or
                // empty are all treated as "no config".
                if (!"null".equalsIgnoreCase(result)
                        && !"\"\"".equals(result.trim())) {
                    // The fetch time is saved before the body is parsed, so a body that is not
                    // valid JSON still restarts the interval; the parse error goes to
                    // ExceptionReporter.
                    if (!StringUtils.isEmpty(result)) {
                        // 记录上次获取配置时间
                        PreferenceUtils.putLong(ContextHolder.context,
                                spName,
                                LAST_FETCH_TIME_KEY,
                                System.currentTimeMillis());
                        // 解析配置
                        JSONObject config = new JSONObject(result);
                        //更新配置
                        CodelessInstrumentation.getInstance().postConfig(config);

                    }
                }
            }
        } catch (Throwable e) {
            ExceptionReporter.report(e);
        }
    }


    /**
     * 解析配置文件
     */
    public void applyConfig(JSONObject config) {

        // Null input is ignored.
        if (null == config) {
            return;
        }

        try {
            // Events are parsed and saved first; if that fails, version, frequency and interval
            // all stay as they were, so the next request still sends the old cv.
            if (!parseConfig(config)) {
                return;
            }
            if (config.has("id")) {
                // Stored as the version that fetchConfig sends as cv.
                int configVersion = config.getInt("id");
                // 存储配置
                PreferenceUtils.putLong(ContextHolder.context,
                        spName,
                        CONFIG_VERSION_KEY,
                        configVersion);

            }
            if (config.has("pipline_settings")) {
                JSONObject pipline = config.getJSONObject("pipline_settings");
                // 解析配置
                if (pipline.has(FREQUENCY_KEY)) {
                    // Clamped to the range 1 to 5: 0 becomes 1, 3 stays 3, 9 becomes 5. A value
                    // above 1 switches shouldFetchConfig to counting starts.
                    frequency = pipline.getLong(FREQUENCY_KEY);
                    // 频率限制在 [1~5]
                    frequency = frequency < MIN_FREQUENCY ? (frequency < 1 ? 1
                            : frequency) : MIN_FREQUENCY;
                    PreferenceUtils.putLong(ContextHolder.context,
                            spName,
                            FREQUENCY_KEY,
                            frequency);
                }

                if (pipline.has(INTERVAL_KEY)) {
                    // With frequency above 1 the interval is forced to 0; otherwise it is capped
                    // at three days, so frequency 1 with 400,000,000 ms stores 259,200,000 and
                    // frequency 2 with 60,000 stores 0.
                    interval = pipline.getLong(INTERVAL_KEY);
                    // 频率大于1时不使用时间间隔
                    interval = frequency > 1 ? 0 : (interval <= MAX_INTERVAL_MS ? interval
                            : MAX_INTERVAL_MS);
                    PreferenceUtils.putLong(ContextHolder.context,
                            spName,
                            INTERVAL_KEY,
                            interval);

                }
            }
        } catch (Exception e) {
            // A JSON error here ends silently; anything already stored, including the saved events
            // and version, stays.
            return;
        }
    }

    /**
     * 解析配置信息
     */
    private boolean parseConfig(JSONObject config) {
        // Returns true only when the whole content was read and saveConfigMaps ran; any exception,
        // including one from saving, is reported and gives false.
        try {
            if (!config.has("content")) {
                CodelessLogger.warn(
                        "[CodelessGetConfig] content is empty");
                return false;
            }
            // "content" holds JSON as a string, so it is read as text and parsed a second time.
            String content = config.getString("content");
            //处理事件信息
            JSONObject contentInfo = new JSONObject(content);
            //native
            Map<String, List<CodelessEvent>> nativeConfigs = new HashMap<String, List<CodelessEvent>>();
            //原生控件值
            List<CodelessEvent> nativeValueConfigs = new ArrayList<CodelessEvent>();

            // Collects up to four keys for saveConfigMaps: "native", "currentElements", "hybrid"
            // and "hybridCurrentEvents".
            Map<String, Object> configs = new LinkedHashMap<String, Object>();//LinkedHashMap  输出时顺序和输入时的相同
            //处理native事件
            if (contentInfo.has(NATIVE_TYPE)) {
                // Each native entry is expected to be an object with a "page" name and an "events"
                // array.
                JSONArray nativeArray = contentInfo.getJSONArray(NATIVE_TYPE);
                int nativeLength = nativeArray.length();
                for (int i = 0; i < nativeLength; i++) {
                    JSONObject elementObject = nativeArray.getJSONObject(i);
                    String pageName = elementObject.optString("page");
                    if (StringUtils.isEmpty(pageName)) {
                        CodelessLogger.warn("[CodelessGetConfig] native page is empty");
                        continue;
                    }
                    // The events array is read with getJSONArray, so a page without one throws and
                    // aborts the whole parse, not only this page.
                    List<CodelessEvent> events = new ArrayList<CodelessEvent>();
                    //事件信息
                    JSONArray eventArray = elementObject.getJSONArray("events");
                    int eventLength = eventArray.length();
                    for (int j = 0; j < eventLength; j++) {
                        JSONObject eventObject = eventArray.getJSONObject(j);
                        CodelessEvent codelessEvent = new CodelessEvent();
                        //事件id
                        String eventId = eventObject.optString("eventId");
                        codelessEvent.setEventId(eventId);
                        //事件名
                        String eventName = eventObject.optString("eventName");
                        codelessEvent.setEventName(eventName);
                        //事件值
                        String eventValue = eventObject.optString("eventValue");
                        //事件传播
                        int propagation = eventObject.optInt("propagation");
                        //添加事件值的信息,propagation==1时.
                        if (propagation == 1 && !StringUtils.isEmpty(eventValue)) {
                            // The event joins the value list before its other fields are set.
                            // Because it is the same object, those fields show in the list too. It
                            // stays in this list even when the isInvalid check below keeps it off
                            // the page list.
                            codelessEvent.setEventValue(eventValue);
                            nativeValueConfigs.add(codelessEvent);
                        }
                        //事件同屏
                        String eventSame = eventObject.optString("eventSame");
                        codelessEvent.setEventSame(eventSame);
                        //事件同屏规则
                        JSONObject eventSameRules = eventObject.optJSONObject("eventSameRules");
                        codelessEvent.setEventSameRules(eventSameRules);
                        //页面Path
                        String pagePath = eventObject.optString("pagePath");
                        codelessEvent.setPagePath(pagePath);
                        //事件Path
                        String eventPath = eventObject.optString("eventPath");
                        codelessEvent.setEventPath(eventPath);

                        // The type is the propagation value, which optInt reads as 0 when the key
                        // is missing.
                        codelessEvent.setType(propagation);


                        //事件参数信息
                        if (eventObject.has("eventParams")) {
                            JSONArray eventParams = eventObject.getJSONArray("eventParams");
                            int length = eventParams.length();

                            List<EventParam> params = new ArrayList<EventParam>(length);

                            for (int k = 0; k < length; k++) {
                                JSONObject o = eventParams.getJSONObject(k);
                                EventParam param = new EventParam();
                                String key = o.optString("key");
                                param.setKey(key);
                                String xpath = o.optString("xpath");
                                param.setXpath(xpath);
                                // Params whose key and xpath fail isEmpty are dropped; the list is
                                // attached only if something remains.
                                if (!param.isEmpty()) {
                                    params.add(param);
                                }
                            }
                            if (!params.isEmpty()) {
                                codelessEvent.setEventParams(params);
                            }
                        }
                        // Invalid events are left off the page list.
                        if (!codelessEvent.isInvalid()) {
                            events.add(codelessEvent);
                        }
                    }
                    // Pages with no valid events are not stored; a repeated page name replaces the
                    // earlier page's list.
                    if (!events.isEmpty()) {
                        nativeConfigs.put(pageName, events);
                    }

                }
                // The native map is added even when empty once the native key exists; the value
                // list is added only when it has entries.
                configs.put(NATIVE_TYPE, nativeConfigs);
                if (!nativeValueConfigs.isEmpty()) {
                    configs.put("currentElements", nativeValueConfigs);
                }

            }
            //处理hybrid事件
            if (contentInfo.has(HYBRID_TYPE)) {
                //pageEvents
                Map<String, String> pageEvents = new HashMap<String, String>();


                // If hybrid is not an object, optJSONObject gives null, the has call throws, and
                // the parse returns false.
                JSONObject allHybridElement = contentInfo.optJSONObject(HYBRID_TYPE);
                if (allHybridElement.has("pageEvents")) {
                    JSONArray hybridAllArray = allHybridElement.optJSONArray("pageEvents");

                    int hybridLength = hybridAllArray.length();
                    for (int i = 0; i < hybridLength; i++) {
                        JSONObject elementObject = hybridAllArray.getJSONObject(i);
                        String url = elementObject.optString("page");
                        // Empty pages are skipped. Each page's whole object text is cached in
                        // memory under the page as putEvents normalizes it, and saved in the map
                        // under the URL-encoded page string, which is the form
                        // HybridEventCache.loadPageEvents queries with.
                        if (StringUtils.isEmpty(url)) {
                            CodelessLogger.warn("[CodelessGetConfig] hybrid page is empty");
                            continue;
                        }
                        // 校验事件数组存在
                        elementObject.getJSONArray("events");

                        //存入到缓存
                        HybridEventCache.getInstance().putEvents(url, elementObject.toString());
                        //用于存储
                        pageEvents.put(URLEncoder.encode(url, "UTF-8"), elementObject.toString());
                    }
                }
                //页面信息已经保存到HybridEventCache中了
                //处理页面值的信息
                if (allHybridElement.has("currentEvents")) {
                    // If currentEvents is not an array, toString is called on null and the parse
                    // fails; otherwise the array text goes both to the database map and to the
                    // in-memory cache.
                    String nativeValueConfig = allHybridElement.optJSONArray("currentEvents").toString();
                    configs.put("hybridCurrentEvents", nativeValueConfig);
                    //缓存到内存中
                    HybridEventCache.getInstance().setCurrentEvents(nativeValueConfig);
                }

                // The hybrid map is added even when it holds no pages.
                configs.put(HYBRID_TYPE, pageEvents);
            }
            // Saving runs inside the try, so an exception thrown while saving also makes this
            // method return false.
            saveConfigMaps(configs);
            return true;
        } catch (Throwable e) {
            ExceptionReporter.report(e);
            return false;
        }
    }


    /**
     * 数据库存储事件信息
     */
    private void saveConfigMaps(Map<String, Object> configs) {
        // Replaces the stored configuration: it deletes the database file, reopens it, writes
        // every section present in configs, closes it, and notifies the instrumentation handler.
        if (configs == null) {
            CodelessLogger.warn(
                    "[CodelessGetConfig] configMaps is null");
            return;
        }
        // 首先删除之前的老数据，再进行存储数据
        boolean isNew = CodelessDataStore.getInstance()
                .deleteDatabase();

        // isNew is true when the file was removed or was already absent, so rows are inserted into
        // fresh tables; if deletion fails, existing rows are updated instead, and an update
        // changes only keys that already have a row.
        Map<String, List<CodelessEvent>> nativeConfig = (Map<String, List<CodelessEvent>>) configs.get(NATIVE_TYPE);
        List<CodelessEvent> nativeValueConfig = (List<CodelessEvent>) configs.get("currentElements");
        Map<String, String> hybrid = (Map<String, String>) configs.get(HYBRID_TYPE);
        String hybridValueConfig = (String) configs.get("hybridCurrentEvents");

        // Reopening after the delete creates empty tables; it must come before the writes, because
        // execute does nothing while the database is closed.
        CodelessDataStore.getInstance().retain();
        // 页面事件 native

        if (nativeConfig != null) {
            for (Map.Entry<String, List<CodelessEvent>> nativeEvents : nativeConfig
                    .entrySet()) {
                String pageName = nativeEvents.getKey();
                List<CodelessEvent> events = nativeEvents.getValue();
                // Each page's event list is stored as the text of its toString().
                if (isNew) {
                    CodelessDataStore.getInstance().saveConfig(pageName,
                            events.toString(), NATIVE_TYPE);
                } else {
                    CodelessDataStore.getInstance().updateConfig(pageName,
                            events.toString(), NATIVE_TYPE);
                }
            }
        }
        // 更新控件值事件
        if (nativeValueConfig != null) {
            if (isNew) {
                CodelessDataStore.getInstance().saveConfig(
                        CodelessDataStore.NATIVE_VALUE_KEY,
                        nativeValueConfig.toString(),
                        CodelessDataStore.TYPE_CURRENT_ELEMENTS);
            } else {
                CodelessDataStore.getInstance().updateConfig(
                        CodelessDataStore.NATIVE_VALUE_KEY,
                        nativeValueConfig.toString(),
                        CodelessDataStore.TYPE_CURRENT_ELEMENTS);
            }
        }
        //处理页面值 hybrid
        if (!TextUtils.isEmpty(hybridValueConfig)) {
            // The hybrid value events are written only when their text is not empty.
            if (isNew) {
                CodelessDataStore.getInstance().saveConfig(
                        CodelessDataStore.HYBRID_VALUE_KEY,
                        hybridValueConfig,
                        CodelessDataStore.TYPE_CURRENT_ELEMENTS);
            } else {
                CodelessDataStore.getInstance().updateConfig(
                        CodelessDataStore.HYBRID_VALUE_KEY,
                        hybridValueConfig,
                        CodelessDataStore.TYPE_CURRENT_ELEMENTS);
            }
        }
        // 更新页面事件
        if (hybrid != null) {
            for (Map.Entry<String, String> hybridEvents : hybrid
                    .entrySet()) {
                String pageUrl = hybridEvents.getKey();
                String events = hybridEvents.getValue();
                // After all sections are written, release closes the database, and message code 5
                // goes to the instrumentation handler instead of refreshing events here.
                if (isNew) {
                    CodelessDataStore.getInstance().saveConfig(pageUrl,
                            events, HYBRID_TYPE);
                } else {
                    CodelessDataStore.getInstance().updateConfig(pageUrl,
                            events, HYBRID_TYPE);
                }
            }
        }
        // 存储配置信息
        CodelessDataStore.getInstance().release();

        // 不直接刷新 事件，通知
        CodelessInstrumentation.getInstance()
                .getHandler().obtainMessage(5).sendToTarget();
    }

}
