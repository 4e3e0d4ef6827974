package com.shop.Attendto.model.distribute;

import java.io.Serializable;

/**
 * The user's micro shop: its name, the owner's real name, phone and QQ, and its cover image path.
 */
public class SPDistributeStore implements Serializable {
    private String storeName;
    private String trueName;
    private String tel;
    private String qQ;
    private String storeImg;

    public String getStoreName() {
        return storeName;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getTel() {
        return tel;
    }

    /**
     * Named after the field qQ as it stands, with the lower-case q.
     */
    public String getqQ() {
        return qQ;
    }

    public String getStoreImg() {
        return storeImg;
    }
}
