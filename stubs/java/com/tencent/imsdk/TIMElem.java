// Stand-in for the Tencent IM SDK (legacy com.tencent.imsdk API): not served / needs Tencent's cloud; keeps messages in memory.
package com.tencent.imsdk;

/** One part of a message. */
public abstract class TIMElem {
    public abstract TIMElemType getType();
}
