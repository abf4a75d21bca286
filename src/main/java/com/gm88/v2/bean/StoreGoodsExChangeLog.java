package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * An exchange of the user's that was cancelled (StoreHome.logs); remark is HTML telling why.
 */
public class StoreGoodsExChangeLog implements Serializable {
    private String id;
    private String remark;

    public String getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }
}
