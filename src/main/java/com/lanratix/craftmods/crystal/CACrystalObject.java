package com.lanratix.craftmods.crystal;

import android.content.Intent;

import com.lanratix.craftmods.activity.CADailyRewardActivity;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityCheckIn;
import com.lanratix.craftmods.serializable.CACommunityMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.function.Consumer;

import addon.paths.StoragePaths;
import app.download.TemplateRegistry;
import app.ui2.BaseActivity;
import util.AppConstants;
import util.MainThreadRunner;

/**
 * The signed-in user's gems: the count the server keeps (updated through it), the materials
 * bought with gems, and the daily check-in (seven days of rewards, then again from the first).
 */
public final class CACrystalObject implements Serializable {
    private static final long serialVersionUID = 6833571024L;
    private static final String SAVE_KEY = "CACrystalObject6833571024";
    // gems for each day of the check-in week
    private static final int[] CHECK_IN_REWARDS = {5, 5, 10, 10, 15, 15, 30};
    private static final long DAY_MILLIS = 24L * 60L * 60L * 1000L;

    public interface CrystalListener {
        void onCrystalCountChanged(int count, boolean animation);
    }

    private static CACrystalObject instance;

    public transient ArrayList<CrystalListener> listeners = new ArrayList<>();
    private int count;
    public String[] lockedMaterials;
    public CACommunityCheckIn checkIn;

    public static synchronized CACrystalObject getInstance() {
        if (instance == null) {
            Object saved = StoragePaths.loadObject(SAVE_KEY);
            instance = saved instanceof CACrystalObject ? (CACrystalObject) saved : new CACrystalObject();
            if (instance.listeners == null) {
                instance.listeners = new ArrayList<>();
            }
        }
        return instance;
    }

    /** Gems a thanks gift brings its receiver: the gift less the app's share. */
    public static int giftCrystalCount(int crystal) {
        double share = 1.0 - TemplateRegistry.instance.config.deductionRatioForThanks;
        return (int) Math.floor(crystal * Math.max(0.0, Math.min(1.0, share)));
    }

    public static int toRealAmount(int crystal) { return giftCrystalCount(crystal); }

    /** The check-in reward {@code dayOffset} days after the next check-in. */
    public static int getCrystalCount(int dayOffset) {
        return CHECK_IN_REWARDS[(getInstance().nextCheckInIndex() + dayOffset) % CHECK_IN_REWARDS.length];
    }

    public final int getCount() {
        return count;
    }

    public final int getCrystalCount() { return getCount(); }

    private void setCount(int newCount, boolean animation) {
        count = newCount;
        for (CrystalListener listener : new ArrayList<>(listeners)) {
            listener.onCrystalCountChanged(newCount, animation);
        }
    }

    /** Asks the server for the count. */
    public final void refresh(boolean animation) {
        updateCrystal(0, null, animation);
    }

    public final void refresh() { refresh(false); }

    /** Adds (or, negative, spends) gems on the server, {@code lockMaterialID} being a material they buy. */
    public final void addCrystals(int delta, String lockMaterialID, boolean animation) {
        updateCrystal(delta, lockMaterialID, animation);
    }

    public final void updateCrystal(int delta, String lockMaterialID, boolean animation) {
        CACommunityServer server = CACommunityServer.instance;
        if (!server.isSignedIn()) {
            return;
        }
        server.updateCrystal(delta, lockMaterialID, server.getUserID(), new CACommunityServer.CrystalCallback() {
            @Override
            public void onCrystalUpdated(int crystal, String[] materials) {
                lockedMaterials = materials;
                MainThreadRunner.post(() -> setCount(crystal, animation));
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /** Claims the gems of a reward message; tells {@code done} whether it worked. */
    public final void receiveReward(CACommunityMessage message, Consumer<Boolean> done) {
        CACommunityServer server = CACommunityServer.instance;
        if (!server.isSignedIn() || message.crystal <= 0) {
            done.accept(false);
            return;
        }
        server.updateCrystal(message.crystal, null, server.getUserID(), new CACommunityServer.CrystalCallback() {
            @Override
            public void onCrystalUpdated(int crystal, String[] materials) {
                lockedMaterials = materials;
                MainThreadRunner.post(() -> {
                    setCount(crystal, true);
                    done.accept(true);
                });
            }

            @Override
            public void onFailure(Exception e) {
                MainThreadRunner.post(() -> done.accept(false));
            }
        });
    }

    // ---- daily check-in

    private boolean checkedInToday() {
        return checkIn != null && AppConstants.isSameDay(checkIn.lastTimestamp, System.currentTimeMillis());
    }

    private static long epochDay(long millis) {
        return java.time.Instant.ofEpochMilli(millis).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toEpochDay();
    }

    /** The day of the check-in week that today's check-in is (or was): a missed day starts the week again. */
    private int nextCheckInIndex() {
        if (checkIn == null) {
            return 0;
        }
        long today = epochDay(System.currentTimeMillis());
        long last = epochDay(checkIn.lastTimestamp);
        int lastIndex = (int) ((last - epochDay(checkIn.startTimestamp)) % CHECK_IN_REWARDS.length);
        if (last == today) {
            return lastIndex;
        }
        return last == today - 1 ? (lastIndex + 1) % CHECK_IN_REWARDS.length : 0;
    }

    /** Records today's check-in as day {@code index} and gives its reward. */
    public final int checkInReward(int index) {
        long now = System.currentTimeMillis();
        if (checkIn == null || index == 0) {
            checkIn = new CACommunityCheckIn();
            checkIn.startTimestamp = now;
        } else {
            // the week started index days ago
            checkIn.startTimestamp = now - index * DAY_MILLIS;
        }
        if (checkIn.userId == null) {
            checkIn.userId = CACommunityServer.instance.getUserID();
        }
        checkIn.lastTimestamp = now;
        checkIn.timestamp = now;
        return CHECK_IN_REWARDS[Math.max(0, Math.min(index, CHECK_IN_REWARDS.length - 1))];
    }

    /** The gems of day {@code index} of the check-in week (the daily reward cell shows "x gems"). */
    public final int getCrystalIcon(int index) {
        return CHECK_IN_REWARDS[index % CHECK_IN_REWARDS.length];
    }

    /** Opens the daily reward screen once a day for a signed-in user. */
    public final void checkDailySign(boolean show) {
        if (!show || checkedInToday() || !CACommunityServer.instance.isSignedIn()) {
            return;
        }
        BaseActivity activity = CAApplication.requireActivity();
        if (activity == null) {
            return;
        }
        Intent intent = BaseActivity.createIntent(activity, CADailyRewardActivity.class, null, true);
        intent.putExtra("daily_reward_day", nextCheckInIndex());
        activity.startActivityForResult(intent, 28);
    }
}
