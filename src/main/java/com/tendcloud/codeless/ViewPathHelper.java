package com.tendcloud.codeless;

import android.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewPathHelper {

    static final int PATH_TAG_KEY = 1413742593;
    static final int FRAGMENT_TAG_KEY = 1413742594;

    static final String MAIN_CONTENT_VIEW = "MainContentView";

    private ViewPathHelper() {
    }

    /**
     * 获取View视图上的文本内容
     */
    static String getViewText(View view) {
        CharSequence text = "";
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            // 密码类型，不收集数据
            int inputType = editText.getInputType();
            int inputClass = inputType & InputType.TYPE_MASK_CLASS;
            int variation = inputType & InputType.TYPE_MASK_VARIATION;
            boolean isPwd = (inputType == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                    || inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD
                    || inputType == InputType.TYPE_NUMBER_VARIATION_PASSWORD
                    || inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                    || (inputClass == InputType.TYPE_CLASS_TEXT
                    && (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                    || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                    || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD))
                    || (inputClass == InputType.TYPE_CLASS_NUMBER
                    && variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            text = isPwd ? "" : editText.getText();
        } else if (view instanceof TextView) {
            text = ((TextView) view).getText();
        } else {
            text = view.getContentDescription();
        }
        return TextUtils.isEmpty(text) ? null : text.toString();
    }


    /**
     * View是否可见
     */
    static boolean isVisible(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }

        boolean isVisible = true;
        try {
            Class<?> cls = Class.forName("android.view.View");
            Method method = cls.getDeclaredMethod("isVisibleToUser");
            method.setAccessible(true);
            isVisible = (Boolean) method.invoke(view);
        } catch (Throwable t) {
        }
        return isVisible;
    }

    /**
     * 埋点Fragment页面
     */
    public static void trackFragment(Object fragObj) {

        if (!isAndroidxFragment(fragObj) && !(fragObj instanceof Fragment) && !isSupportFragment(fragObj)) {
            return;
        }

        View rootView = null;
        if (isAndroidxFragment(fragObj)) {
            rootView = ((androidx.fragment.app.Fragment) fragObj).getView();
        } else if (isSupportFragment(fragObj)) {
            rootView = ((androidx.fragment.app.Fragment) fragObj).getView();
        } else {
            rootView = ((Fragment) fragObj).getView();
        }

        // rootView为null时不触发事件
        if (rootView == null) {
            return;
        }

        // 获取fragment view path
        List<String> pathList = new ArrayList<String>(16);
        if (isAndroidxFragment(fragObj)) {
            collectFragmentPath(fragObj, pathList);
        } else if (isSupportFragment(fragObj)) {
            collectAndroidxFragmentPath(fragObj, pathList);
        } else {
            collectNativeFragmentPath(fragObj, pathList);
        }

        String fragmentPath = "";
        for (int i = pathList.size() - 1; i >= 0; i--) {
            fragmentPath += pathList.get(i);
        }

        // 设置fragment view key
        rootView.setTag(FRAGMENT_TAG_KEY, fragObj.getClass().getSimpleName());

        CodelessLogger.debug("current fragment -> " + fragObj);

        // 给fragment下所有view设置页面地址
        tagViewTree(rootView, fragmentPath);
    }

    private static void collectFragmentPath(Object fragObj, List<String> pathList) {
        androidx.fragment.app.Fragment rf = (androidx.fragment.app.Fragment) fragObj;
        pathList.add(rf.getClass().getSimpleName());
        while (true) {
            rf = rf.getParentFragment();
            if (rf == null) {
                break;
            }
            pathList.add("/");
            pathList.add(rf.getClass().getName());
        }
    }

    private static void collectAndroidxFragmentPath(Object fragObj, List<String> pathList) {
        androidx.fragment.app.Fragment rf = (androidx.fragment.app.Fragment) fragObj;
        pathList.add(rf.getClass().getSimpleName());
        while (true) {
            rf = rf.getParentFragment();
            if (rf == null) {
                break;
            }
            pathList.add("/");
            pathList.add(rf.getClass().getName());
        }
    }

    private static void collectNativeFragmentPath(Object fragObj, List<String> pathList) {
        Fragment rf = (Fragment) fragObj;
        pathList.add(rf.getClass().getSimpleName());
        if (StringUtils.isSdkAtLeast(17)) {
            while (true) {
                rf = rf.getParentFragment();
                if (rf == null) {
                    break;
                }
                pathList.add("/");
                pathList.add(rf.getClass().getName());
            }
        }
    }


    /**
     * 给View树所有节点设置页面路径
     */
    private static void tagViewTree(View rootView, String fragmentPath) {
        if (rootView != null) {
            rootView.setTag(PATH_TAG_KEY, fragmentPath);
        }
        if (rootView instanceof ViewGroup) {
            ViewGroup tvg = (ViewGroup) rootView;
            for (int i = 0; i < tvg.getChildCount(); i++) {
                tagViewTree(tvg.getChildAt(i), fragmentPath);
            }
        }
    }

    /**
     * 判断点击 view 与规则中的 view 是否在同一个页面
     */
    private static boolean isSamePagePath(String pageTag1, String pageTag2) {
        if (pageTag1 != null && pageTag2 != null) {
            try {
                return pageTag1.substring(pageTag1.indexOf(MAIN_CONTENT_VIEW)).equals(pageTag2.substring(pageTag2.indexOf(MAIN_CONTENT_VIEW)));
            } catch (Throwable t) {
            }
        }

        return false;
    }

    /**
     * 在规则列表中匹配点击 view 对应的事件
     *
     * @param matchSame 是否支持相似View匹配
     */
    public static CodelessEvent matchEvent(View view, List<CodelessEvent> listeners, boolean matchSame) {
        if (view != null && listeners != null && listeners.size() != 0) {
            String view_path = getViewPath(view);
            CodelessLogger.debug("gv", "btn_path:" + view_path);

            String view_value;
            if (view instanceof TextView) {
                view_value = ((TextView) view).getText().toString();
                CodelessLogger.debug("gv", "btn_value:" + view_value);
            } else {
                view_value = null;
            }

            ArrayList<CodelessEvent> same_elements = new ArrayList<CodelessEvent>();

            for (CodelessEvent new_e : listeners) {
                if (view.getTag(PATH_TAG_KEY) != null && view.getTag(PATH_TAG_KEY).equals(new_e.getPagePath())) {
                    String eventPath = new_e.getEventPath().substring(new_e.getEventPath().lastIndexOf("/"));
                    if (!TextUtils.isEmpty(eventPath) && eventPath.lastIndexOf("#") > eventPath.length() - 1) {
                        String viewId = eventPath.substring(eventPath.lastIndexOf("#") + 1);
                        String view_id = view.getResources().getResourceEntryName(view.getId());
                        if (!TextUtils.isEmpty(viewId) && viewId.equals(view_id)) {
                            CodelessLogger.debug("gv", "view id matched");
                            return new_e;
                        }
                    }
                }

                // 当前点击view的页面路径和规则中事件的页面路径相同，直接返回该事件
                if(isSamePagePath(view_path, new_e.getEventPath())) {
                    CodelessLogger.debug("gv", "view path matched");
                    return new_e;
                }

                CodelessLogger.debug("gv", "btn_value:" + view_value + "||eventValue:" + new_e.getEventValue() + "||eventSame:" + new_e.getEventSame());
                // 当前点击view的值和规则中事件的值相同，直接返回该事件
                if (!TextUtils.isEmpty(view_value) && view_value.equalsIgnoreCase(new_e.getEventValue())) {
                    CodelessLogger.debug("gv", "view value matched");
                    return new_e;
                }

                if (!TextUtils.isEmpty(new_e.getEventSame())) {
                    same_elements.add(new_e);
                }
            }

            CodelessLogger.debug("gv", "same elements:" + same_elements.size());
            if (matchSame && same_elements.size() > 0) {
                for (CodelessEvent same_e : same_elements) {
                    if (view_path.startsWith(same_e.getEventSame())) {
                        CodelessLogger.debug("gv", "view same matched");
                        return same_e;
                    }
                }
            }

            CodelessLogger.debug("gv", "view none matched");
            return null;
        } else {
            CodelessLogger.debug("gv", "empty reject");
            return null;
        }
    }

    /**
     * 根据路径获取View
     */
    private static View findViewByPath(String path, ViewGroup rootView) {
        if (TextUtils.isEmpty(path) || rootView == null) {
            return null;
        }
        if (path.indexOf(MAIN_CONTENT_VIEW) > 0) {
            path = path.substring(path.indexOf(MAIN_CONTENT_VIEW));
            rootView = rootView.findViewById(android.R.id.content);
        }
        try {
            ArrayList<Integer> path_elements = new ArrayList<Integer>();
            Matcher matcher = INDEX_PATTERN.matcher(path);

            while (matcher.find()) {
                String ele = matcher.group(1);
                path_elements.add(Integer.parseInt(ele));
            }
            CodelessLogger.debug("gv", path_elements.toString());

            ViewGroup target = rootView;

            for (int index1 = 1; index1 < path_elements.size(); ++index1) {
                if (index1 == path_elements.size() - 1) {
                    return target.getChildAt(path_elements.get(index1));
                }

                target = (ViewGroup) target.getChildAt(path_elements.get(index1));
                if (target == null) {
                    break;
                }
            }
        } catch (Exception e) {
            CodelessLogger.debug("gv", "parse error:" + path);
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 自动收集参数值
     */
    public static Map<String, Object> collectEventValues(View rootView, CodelessEvent vt) {
        if (rootView != null && vt != null && vt.getEventParams() != null && vt.getEventParams().size() != 0) {
            ArrayList pathElements = new ArrayList(32);
            pathElements.add(rootView);

            for (ViewParent rView = rootView.getParent(); rView != null && rView instanceof ViewGroup; rView = rView.getParent()) {
                pathElements.add((View) rView);
            }

            View rootView_new = (View) pathElements.get(pathElements.size() - 1);
            CodelessLogger.debug("gv", "rootView-----:" + rootView_new);
            Map params = new HashMap();

            for (EventParam p : vt.getEventParams()) {
                View target = findViewByPath(p.getXpath(), (ViewGroup) rootView_new);
                CodelessLogger.debug("gv", "getTarget:" + target);
                if (target != null && target instanceof TextView && !TextUtils.isEmpty(((TextView) target).getText().toString())) {
                    params.put(p.getKey(), ((TextView) target).getText().toString());
                }
            }

            CodelessLogger.debug("gv", "values:" + params.toString());
            return params;
        } else {
            CodelessLogger.debug("gv", "getValue faild by null");
            return null;
        }
    }

    private static Pattern INDEX_PATTERN = Pattern.compile("\\[(\\d+)\\]");


    /**
     * 由上至下收集view树中View的索引和高级属性
     */
    public static String getViewPath(View clickable_view) {
        if (clickable_view == null) {
            return "";
        } else {
            ArrayList pathElements = new ArrayList(32);
            pathElements.add(clickable_view);

            for (ViewParent parent = clickable_view.getParent(); parent != null && parent instanceof ViewGroup; parent = parent.getParent()) {
                pathElements.add((View) parent);
            }

            int index1 = pathElements.size() - 1;
            View rootView = (View) pathElements.get(index1);

            String viewIndex;
            int index2;

            StringBuilder builder;
            if ("DecorView".equals(rootView.getClass().getSimpleName())) {
                builder = new StringBuilder();
                builder.append("DecorView").append("[").append(0).append("]").append("/");
            } else {
                builder = new StringBuilder();
            }

            if (rootView instanceof ViewGroup) {
                ViewGroup path = (ViewGroup) rootView;
                --index1;

                for (; index1 >= 0; --index1) {
                    String viewId = "";
                    String name = "";
                    View child = (View) pathElements.get(index1);
                    if (child.getTag(FRAGMENT_TAG_KEY) != null) {
                        name = (String) child.getTag(FRAGMENT_TAG_KEY);
                    } else if (child.getId() == android.R.id.content) {
                        name = MAIN_CONTENT_VIEW;
                    } else {
                        name = child.getClass().getSimpleName();
                    }

                    index2 = path.indexOfChild(child);
                    if (LibraryChecker.hasAndroidxViewPager() && path instanceof ViewPager) {
                        index2 = ((ViewPager) path).getCurrentItem();
                    } else if (LibraryChecker.hasSupportViewPager() && path instanceof ViewPager) {
                        index2 = ((ViewPager) path).getCurrentItem();
                    } else if (path instanceof AdapterView) {
                        // 当前分组视图是列表
                        index2 = ((AdapterView) path).getPositionForView(child);
                    } else if (LibraryChecker.hasAndroidxRecyclerView() && path instanceof RecyclerView) {
                        // 当前分组视图是androidx的列表
                        int recyclerView = ((RecyclerView) path).getChildAdapterPosition(child);
                        if (recyclerView >= 0) {
                            index2 = recyclerView;
                        }
                    } else if (LibraryChecker.hasSupportRecyclerView() && path instanceof RecyclerView) {
                        // 当前分组视图是support的列表
                        int i = ((RecyclerView) path).getChildAdapterPosition(child);
                        if (i >= 0) {
                            index2 = i;
                        }
                    }

                    try {
                        int recyclerView = child.getId();
                        if (recyclerView > 2130706432 && recyclerView != -1) {
                            viewId = child.getResources().getResourceEntryName(child.getId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    viewIndex = name + "[" + index2 + "]";
                    if (!TextUtils.isEmpty(viewId)) {
                        viewIndex = viewIndex + "#" + viewId;
                    }

                    builder.append(viewIndex);
                    builder.append("/");
                    if (!(child instanceof ViewGroup)) {
                        break;
                    }

                    path = (ViewGroup) child;
                }

                builder.delete(builder.lastIndexOf("/"), builder.length());
                return builder.toString();
            } else {
                return "";
            }
        }
    }

    //兼容recyclerView
    static boolean isListView(View view) {
        return view instanceof ListView
                || (LibraryChecker.hasAndroidxRecyclerView() && view instanceof RecyclerView)
                || (LibraryChecker.hasSupportRecyclerView() && view instanceof RecyclerView);
    }

    //兼容WebView
    static boolean isWebView(View view) {
        return view instanceof WebView;
    }

    public static boolean isAndroidxFragment(Object fragPage) {
        boolean isAndroidxFragment = false;
        try {
            if (LibraryChecker.hasAndroidxFragment() && fragPage instanceof androidx.fragment.app.Fragment) {
                isAndroidxFragment = true;
            }
        } catch (Throwable th) {
            isAndroidxFragment = false;
        }
        return isAndroidxFragment;
    }

    public static boolean isSupportFragment(Object fragPage) {
        boolean isSupportFragment = false;
        try {
            if (LibraryChecker.hasSupportFragment() && fragPage instanceof androidx.fragment.app.Fragment) {
                isSupportFragment = true;
            }
        } catch (Throwable th) {
            isSupportFragment = false;
        }
        return isSupportFragment;
    }

    static boolean isClickableView(View view) {
        // A非常关键，有些View 展示出来了，但是实际并没有侦听事件
        if (view == null) {
            return false;
        }

        // B View 需处于 enable 状态
        if (!view.isEnabled()) {
            return false;
        }

        // C 只有 view 或是 view 的 parent，两者之中的 clickable、listener 有其中一个有侦听器，则为可点击事件
        ViewParent parent = view.getParent();

        if (parent instanceof AdapterView) {
            AdapterView<?> listView = (AdapterView<?>) parent;
            return listView.getOnItemClickListener() != null;
        } else if (!(view instanceof CompoundButton)) {
            if (StringUtils.isSdkAtLeast(15)) {
                return view.isClickable() && view.hasOnClickListeners();
            } else {
                return view.isClickable();
            }
        } else {
            return view instanceof RadioButton && parent instanceof RadioGroup ? hasCheckedChangeListener((View) parent) : hasCheckedChangeListener(view);
        }
    }

    //compoundButton、radioButton的OnCheckedChangeListener
    public static boolean hasCheckedChangeListener(View view) {
        boolean hasOnCheckedChangeListener = false;
        try {
            Class<?> check_cls = null;
            for (check_cls = view.getClass(); check_cls != null
                    && !android.view.View.class.getName().equals(check_cls.getName())
                    && !android.widget.CompoundButton.class.getName().equals(check_cls.getName())
                    && !android.widget.RadioGroup.class.getName().equals(check_cls.getName());
                 check_cls = check_cls.getSuperclass()) {
            }
            Field listenerField = check_cls.getDeclaredField("mOnCheckedChangeListener");
            listenerField.setAccessible(true);
            hasOnCheckedChangeListener = listenerField.get(view) != null;
        } catch (Throwable th) {

        }
        return hasOnCheckedChangeListener;
    }
}
