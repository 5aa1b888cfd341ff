/*
 * One skin decoration: its identifier, asset and thumbnail paths, plus slim-arm variants and a VIP
 * flag. isVipLocked combines that flag with the current user's VIP status from CAIAPManager.
 */
package com.lanratix.craftmods.serializable;

import com.lanratix.craftmods.iap.CAIAPManager;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CASkinDecorateModel implements Serializable {
    private static final long serialVersionUID = 6833590001L;

    /**
     * ID
     */
    @SerializedName("id")
    public String decorateID;

    public String asset;

    public String thumbnail;

    /**
     * 细胳膊(瘦Steve)皮肤
     */
    @SerializedName("slim_asset")
    public String slimAsset;

    /**
     * 细胳膊(瘦Steve)缩略图
     */
    @SerializedName("slim_thumbnail")
    public String slimThumbnail;

    /**
     * VIP装扮
     */
    boolean vip;

    /**
     * 是否为VIP专属获取
     **/
    public final boolean isVipLocked() {
        //vip装束被屏蔽
        boolean isLock = false;

        // Locked only when the item is VIP-only and the user is not a VIP; non-VIP items never
        // consult CAIAPManager.
        if (vip) {
            boolean isVip = CAIAPManager.isVipUser();
            if (!isVip) {
                isLock = true;
            }
        }
        return isLock;
    }

}
