// Stand-in for the Tencent IM SDK (legacy com.tencent.imsdk API): not served / needs Tencent's cloud; keeps messages in memory.
package com.tencent.imsdk;

import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.friendship.TIMFriendResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Profiles and blacklists of every user, kept in memory. All calls need a logged-in user. */
public class TIMFriendshipManager {
    private static final String NICK = "Tag_Profile_IM_Nick";
    private static final String IMAGE = "Tag_Profile_IM_Image";
    private static final String CUSTOM = "Tag_Profile_Custom_";
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private final Map<String, TIMUserProfile> profiles = new HashMap<>();
    private final Map<String, Set<String>> blackLists = new HashMap<>();

    private TIMFriendshipManager() {
    }

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** Sets the logged-in user's nickname, avatar and custom fields; a null value is stored as empty. */
    public void modifySelfProfile(HashMap<String, Object> profileMap, final TIMCallBack callBack) {
        final String self = TIMManager.getInstance().getLoginUser();
        if (self == null) {
            TIMManager.post(() -> callBack.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        synchronized (this) {
            TIMUserProfile profile = stored(self);
            for (Map.Entry<String, Object> e : profileMap.entrySet()) {
                Object value = e.getValue();
                String text = value == null ? "" : value instanceof byte[] ? new String((byte[]) value) : value.toString();
                if (NICK.equals(e.getKey())) {
                    profile.nickName = text;
                } else if (IMAGE.equals(e.getKey())) {
                    profile.faceUrl = text;
                } else if (e.getKey().startsWith(CUSTOM)) {
                    profile.customInfo.put(e.getKey().substring(CUSTOM.length()), text.getBytes());
                }
            }
        }
        TIMManager.post(callBack::onSuccess);
    }

    /** Answers a profile for every identifier asked for (empty fields for a user who never set any). */
    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, final TIMValueCallBack<List<TIMUserProfile>> callBack) {
        // The forceUpdate flag is ignored here, and every profile is read from this process's
        // memory. In the Tencent SDK, passing true fetches the profiles from its server instead of
        // the local cache.
        if (TIMManager.getInstance().getLoginUser() == null) {
            TIMManager.post(() -> callBack.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        final List<TIMUserProfile> result = new ArrayList<>();
        for (String identifier : identifiers) {
            result.add(profileOf(identifier));
        }
        TIMManager.post(() -> callBack.onSuccess(result));
    }

    public void addBlackList(List<String> identifiers, final TIMValueCallBack<List<TIMFriendResult>> callBack) {
        changeBlackList(identifiers, true, callBack);
    }

    public void deleteBlackList(List<String> identifiers, final TIMValueCallBack<List<TIMFriendResult>> callBack) {
        changeBlackList(identifiers, false, callBack);
    }

    public void getBlackList(final TIMValueCallBack<List<TIMFriend>> callBack) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self == null) {
            TIMManager.post(() -> callBack.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        final List<TIMFriend> result = new ArrayList<>();
        synchronized (this) {
            Set<String> list = blackLists.get(self);
            if (list != null) {
                for (String identifier : list) {
                    result.add(new TIMFriend(identifier));
                }
            }
        }
        TIMManager.post(() -> callBack.onSuccess(result));
    }

    // --- used by the other classes of this stand-in ---

    /** A copy of the user's profile (made empty on first use). */
    synchronized TIMUserProfile profileOf(String identifier) {
        return stored(identifier).copy();
    }

    /** True when owner has other on its blacklist. */
    synchronized boolean isBlocked(String owner, String other) {
        Set<String> list = blackLists.get(owner);
        return list != null && list.contains(other);
    }

    private void changeBlackList(List<String> identifiers, boolean add, final TIMValueCallBack<List<TIMFriendResult>> callBack) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self == null) {
            TIMManager.post(() -> callBack.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        final List<TIMFriendResult> result = new ArrayList<>();
        synchronized (this) {
            Set<String> list = blackLists.get(self);
            if (list == null) {
                list = new LinkedHashSet<>();
                blackLists.put(self, list);
            }
            for (String identifier : identifiers) {
                if (add) {
                    list.add(identifier);
                } else {
                    list.remove(identifier);
                }
                result.add(new TIMFriendResult(identifier));
            }
        }
        TIMManager.post(() -> callBack.onSuccess(result));
    }

    private TIMUserProfile stored(String identifier) {
        TIMUserProfile profile = profiles.get(identifier);
        if (profile == null) {
            profile = new TIMUserProfile(identifier);
            profiles.put(identifier, profile);
        }
        return profile;
    }
}
