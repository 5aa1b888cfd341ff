/*
 * Builds the settings screen: a title bar above a vertical RecyclerView whose SettingsAdapter
 * receives one flat list. That list mixes localized section-header strings with CASettingsCellType
 * rows. isLoginActivity creates and fills the list, and onCreate builds the views and hands the
 * list to the adapter. onSignIn and onSignOut rebuild the list so the account section follows the
 * sign-in state. The activity also receives purchase-restore results from CAIAPManager and reports
 * them with a toast.
 */
package com.lanratix.craftmods.misc.activity.settingactivity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.BaseActivity;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.iap.CAIAPManager;
import com.lanratix.craftmods.network.http.CACommunityServer;
import util.DisplayUtils;
import app.settings.listener.SettingActivityListener;
import com.google.gson.annotations.SerializedName;
import settings.cells.SettingsAdapter;
import settings.cells.SpacingItemDecoration;
import navigation.Callbacks;

import java.util.ArrayList;

public class CASettingActivity extends BaseActivity implements CAIAPManager.RestoreListener {
    public static final int DEFAULT_FLAG = 0;


    public RecyclerView recyclerView;
    /**
     * Raw list in display order: String entries are section headers and CASettingsCellType entries
     * are rows. It is created only in isLoginActivity, so that method must run before onCreate,
     * onSignIn or onSignOut use it.
     */
    public ArrayList cellTypes;
    public SettingsAdapter adapter;

    /**
     * Upper-cases only the first character and leaves the rest as given, so "settings" gives
     * "Settings" and "sETTINGS" gives "SETTINGS". An empty string gives "", an already upper-case
     * start returns the same string, and null throws NullPointerException at length().
     */
    public static String capitalize(String str) {
        if (str.length() == 0) return "";
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) return str;
        else return Character.toUpperCase(first) + str.substring(1);
    }

    @Override
    public final boolean isLoginActivity() {
        applyImmersiveUi();
        this.cellTypes = new ArrayList();
        buildCellTypes();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the base class has not set initialized, no view is built and recyclerView and
        // adapter stay null.
        if (!this.initialized) {
            return;
        }
        //back/title
        rootLayout = new RelativeLayout(this);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        rootLayout.setBackgroundColor(getColor(R.color.bg_pageyellow));
        setContentView(rootLayout);
        Callbacks titleBar = new Callbacks(this);
        titleBar.setText(this.getString(R.string.settings));
        titleBar.listener = new SettingActivityListener(this);
        // The bar is 44dp plus the status bar height, and the list's top margin uses the same sum
        // so its first row starts right under the bar instead of behind it.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(44) + DisplayUtils.getStatusBarHeight(this));
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.addView(titleBar, titleParams);
        //RecyclerView
        this.recyclerView = new RecyclerView(this, null);
        recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        ((RelativeLayout.LayoutParams) recyclerView.getLayoutParams()).topMargin = DisplayUtils.dpToPx(44) + DisplayUtils.getStatusBarHeight(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.adapter = new SettingsAdapter();
        this.recyclerView.setAdapter(this.adapter);

        this.recyclerView.addItemDecoration(new SpacingItemDecoration());
        this.recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // The adapter gets the same list object that buildCellTypes clears and refills, and
        // onSignIn and onSignOut pass it again after each rebuild.
        this.adapter.setItems(cellTypes);
        rootLayout.addView(this.recyclerView, this.recyclerView.getLayoutParams());
        this.adapter.delegate = new SettingsItemListener(this);
    }

    @Override
    public final void onSignIn() {
        // Rebuilds the list so the account rows match the new sign-in state, then pushes it to the
        // adapter created in onCreate.
        buildCellTypes();
        this.adapter.setItems(cellTypes);
    }

    @Override
    public final void onSignOut() {
        buildCellTypes();
        this.adapter.setItems(cellTypes);
    }

    /**
     * Clears and refills cellTypes with each header string followed by its rows. Only the account
     * section varies, checked against CACommunityServer.shared at call time. Signed in, it adds
     * blocked accounts, delete account and sign out, for 24 entries in all; signed out, it adds
     * only sign in, for 22.
     */
    public final void buildCellTypes() {
        this.cellTypes.clear();
        this.cellTypes.add(this.getString(R.string.manage));
        this.cellTypes.add(CASettingsCellType.CASettingsCellTypeUpgrade);
        this.cellTypes.add(CASettingsCellType.CASettingsCellTypeCrystal);
        this.cellTypes.add(CASettingsCellType.CASettingsCellTypeRestore);

        this.cellTypes.add(this.getString(R.string.inspiration));
        this.cellTypes.add(CASettingsCellType.CASettingsCellTypeYouTube);

        this.cellTypes.add(this.getString(R.string.preferences));
        this.cellTypes.add(CASettingsCellType.CASettingsCellTypeNotifications);
        this.cellTypes.add(CASettingsCellType.CASettingsCellTypeHaptics);
        this.cellTypes.add(CASettingsCellType.CASettingsCellTypeAudio);

        this.cellTypes.add(this.getString(R.string.support));
        this.cellTypes.add(CASettingsCellType.CASettingsCellTypeContact);

        this.cellTypes.add(this.getString(R.string.more));
        this.cellTypes.add(CASettingsCellType.CASettingsCellTypeRate);
        this.cellTypes.add(CASettingsCellType.CASettingsCellTypeShare);

        this.cellTypes.add(this.getString(R.string.about));
        this.cellTypes.add(CASettingsCellType.CASettingsCellTypeTerms);
        this.cellTypes.add(CASettingsCellType.CASettingsCellTypePrivacy);
        this.cellTypes.add(CASettingsCellType.CASettingsCellTypeCommunity);
        this.cellTypes.add(CASettingsCellType.CASettingsCellTypeVerseion);

        this.cellTypes.add(this.getString(R.string.account));
        if (CACommunityServer.shared.isSignedIn()) {
            this.cellTypes.add(CASettingsCellType.CASettingsCellTypeBlockedAccounts);
            this.cellTypes.add(CASettingsCellType.CASettingsCellTypeDeleteAccount);
            this.cellTypes.add(CASettingsCellType.CASettingsCellTypeSignOut);
        } else {
            this.cellTypes.add(CASettingsCellType.CASettingsCellTypeSignIn);
        }
    }

    @Override
    public final void onRestoreResult(boolean success) {
        Toast toast;
        if (success) {
            toast = Toast.makeText(this, this.getString(R.string.restore_purchase_successfully), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        } else {
            toast = Toast.makeText(this, this.getString(R.string.restore_purchase_failed), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    public enum CASettingsCellType {
        @SerializedName("0")
        CASettingsCellTypeUpgrade,
        @SerializedName("1")
        CASettingsCellTypeCrystal,
        @SerializedName("2")
        CASettingsCellTypeRestore,

        @SerializedName("3")
        CASettingsCellTypeYouTube,

        @SerializedName("4")
        CASettingsCellTypeAnimation,
        @SerializedName("5")
        CASettingsCellTypeHaptics,
        @SerializedName("6")
        CASettingsCellTypeAudio,
        @SerializedName("7")
        CASettingsCellTypeCache,

        @SerializedName("8")
        CASettingsCellTypeContact,
        @SerializedName("9")
        CASettingsCellTypeWhatsNew,
        @SerializedName("10")
        CASettingsCellTypeTutorial,
        @SerializedName("11")
        CASettingsCellTypeRate,
        @SerializedName("12")
        CASettingsCellTypeShare,
        @SerializedName("13")
        CASettingsCellTypeTerms,
        @SerializedName("14")
        CASettingsCellTypePrivacy,
        @SerializedName("15")
        CASettingsCellTypeCommunity,
        @SerializedName("16")
        CASettingsCellTypeVerseion,

        @SerializedName("17")
        CASettingsCellTypeBlockedAccounts,
        @SerializedName("18")
        CASettingsCellTypeDeleteAccount,

        @SerializedName("19")
        CASettingsCellTypeSignIn,
        @SerializedName("20")
        CASettingsCellTypeSignOut,
        @SerializedName("21")
        CASettingsCellTypeNotifications,
        @SerializedName("22")
        CASettingsCellTypeLanguage;
    }


}
