// Stand-in for the Tencent IM SDK (legacy com.tencent.imsdk API): not served / needs Tencent's cloud; keeps messages in memory.
package com.tencent.imsdk;

import java.util.List;

/** Gets the messages delivered to the logged-in user. Returning true stops the batch reaching later listeners. */
public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
