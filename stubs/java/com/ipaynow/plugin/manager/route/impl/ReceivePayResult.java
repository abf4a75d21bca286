// Stand-in for the ipaynow payment plugin (com.ipaynow.plugin): not served / needs the payment service; a billing stand-in that answers unpaid.
package com.ipaynow.plugin.manager.route.impl;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;

public interface ReceivePayResult {
    void onIpaynowTransResult(ResponseParams responseParams);
}
