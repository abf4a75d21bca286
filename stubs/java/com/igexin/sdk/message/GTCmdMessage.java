// Stand-in for the Getui push SDK (com.igexin.sdk): not served / needs Getui's cloud; delivers in-process to the registered GTIntentService.
package com.igexin.sdk.message;

/** The result of a command (bind alias 10010, unbind alias 10011, set tag 10009, feedback 10006). */
public class GTCmdMessage {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
