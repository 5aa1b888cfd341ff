/*
 * Serializable bundle of data passed between screens, plus a static map that lets callers register
 * an instance under a string key.
 */
package com.lanratix.craftmods.activity.model;

import android.graphics.Bitmap;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import app.entity.definition.EntityRegistry;

import com.lanratix.craftmods.serializable.CACommunityChallenge;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CACommunityWorkReward;
import com.lanratix.craftmods.serializable.CAMaterialModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.serializable.CAUserWorkPack;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class CAIntentExtra implements Serializable {
    private static final long serialVersionUID = 6833573000L;
    public EntityRegistry behaviorData;
    public List<Bitmap> images;
    public CAMaterialModel materialModel;
    public CAUserWork userWork;
    public CAUserWorkPack userWorkPack;

    public CACommunityWork communityWork;
    public CACommunityWorkReward workReward;
    public List<CACommunityChallenge> challenges;

    /**
     * Static, so it is shared by every instance and is not written out when an instance is
     * serialized. The raw HashMap accepts any key and value types.
     */
    public static final HashMap extrasByKey = new HashMap();
    public static void register(String key, CAIntentExtra extra) {
        // A null key or extra calls d_2.e() and stores nothing.
        if (key == null || extra == null) {
            d_2.e();
            return;
        }

        // A duplicate key also calls d_2.e(), but the put below still runs, so the newer extra
        // replaces the older one.
        if (extrasByKey.get(key) != null) {
            d_2.e();
        }
        extrasByKey.put(key, extra);
    }
}
