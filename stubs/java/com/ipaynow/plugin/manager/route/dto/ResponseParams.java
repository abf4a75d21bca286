// Stand-in for the ipaynow payment plugin (com.ipaynow.plugin): not served / needs the payment service; a billing stand-in that answers unpaid.
package com.ipaynow.plugin.manager.route.dto;

/** A payment's outcome: respCode "00" paid, "01" failed, "02" cancelled, "03" not known yet. */
public class ResponseParams {
    public String respCode;
    public String errorCode;
    public String respMsg;
}
