// Stand-in for the Getui push SDK (com.igexin.sdk): not served / needs Getui's cloud; delivers in-process to the registered GTIntentService.
package com.igexin.sdk.message;

/** The result of an alias unbinding: its serial number and result code ("0" = done). */
public class UnBindAliasCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    public UnBindAliasCmdMessage(String sn, String code) {
        super(10011);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
