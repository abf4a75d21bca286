/*
 * Base broadcast receiver whose onReceive ignores every intent; ToolBarService's anonymous
 * subclasses override it to act on each action.
 */
package com.gm88.game.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BaseActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
