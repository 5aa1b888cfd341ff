/*
 * Builds a bottom sheet of "create" shortcuts as fixed-size icon cells on a full-screen root.
 * isLoginActivity computes the cell width, height and gap, and onCreate and every add*Entry method
 * read them, so those values must exist before any cell is built. onCreate chooses a layout from
 * TemplateRegistry.INSTANCE: with both template config and list present it adds skin and addon
 * cells and a dotted divider alongside the dress-up, post and contact cells; otherwise it adds
 * only dress-up, post and contact. Cells place themselves against earlier cells by id, so the add
 * order matters.
 */
package com.lanratix.craftmods.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.s0_2;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.network.http.CACommunityServer;

import app.download.TemplateRegistry;

import app.ui2.BaseActivity;
import app.ui2.CreateEntryClickListener;
import app.ui2.EntryDividerOutline;
import app.ui2.EntryTopOutline;

import app.ui3.LabelledIconView;

import util.DisplayUtils;

public class CACreateEntryActivity extends BaseActivity {
    public static final int defaultEntryMode = 0;

    public RelativeLayout entryLayout;

    public int cellWidth;
    public int cellHeight;
    public int cellMargin;

    /**
     * Besides returning true, this sets up the shared cell metrics: a 10 dp gap, and a width that
     * fits three cells and four gaps across the screen. For example, if dp(10) gives 30 px on a
     * 1080 px wide screen, cellWidth is (1080 - 120) / 3 = 320 px; integer division drops any
     * remainder.
     */
    @Override
    public final boolean isLoginActivity() {
        applyImmersiveUi();
        cellMargin = DisplayUtils.dp(10);
        cellWidth = (DisplayUtils.screenWidth(this) - cellMargin * 4) / 3;
        cellHeight = DisplayUtils.dp(88);
        return true;
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        // Nothing below runs unless BaseActivity's initialized flag is set after super.onCreate.
        if (!initialized) return;
        rootLayout = new RelativeLayout(this);
        s0_2.o(-1, -1, rootLayout);
        // The root fills the screen and gets listener mode 1; the skin cell uses the same listener
        // class with mode 0.
        rootLayout.setOnClickListener(new CreateEntryClickListener(this, 1));
        setContentView(rootLayout);

        {
            // bottom sheet
            entryLayout = new RelativeLayout(this);
            entryLayout.setBackgroundColor(getColor(R.color.bg_pageyellow));
            // The sheet is a fixed 258 dp tall and pinned to the bottom; clipping to
            // EntryTopOutline trims the sheet and its children to that outline.
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp(258));
            layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            entryLayout.setClipToOutline(true);
            entryLayout.setOutlineProvider(new EntryTopOutline());
            rootLayout.addView(entryLayout, layoutParam);

            // top grabber
            RelativeLayout tracker = new RelativeLayout(this);
            tracker.setBackgroundColor(getColor(R.color.text_b4));
            tracker.setClipToOutline(true);
            tracker.setOutlineProvider(new EntryDividerOutline());
            // A 36 x 4 dp bar centered horizontally, 11 dp below the sheet's top edge.
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(DisplayUtils.dp(36), DisplayUtils.dp(4));
            param.addRule(RelativeLayout.CENTER_HORIZONTAL);
            param.topMargin = DisplayUtils.dp(11);
            entryLayout.addView(tracker, param);
        }

        TemplateRegistry registry = TemplateRegistry.INSTANCE;
        // The skin and addon cells need both template config and list; if either is null, the
        // three-cell layout is used instead.
        if (registry.templateConfig != null && registry.templateList != null) {
            addSyviNexEntry();
            {
                LabelledIconView skinCell = new LabelledIconView(this, cellWidth, cellHeight, R.mipmap.system_icon_createskin_40, getString(R.string.skin));
                skinCell.setId(R.id.create_entry_skin_id);
                // Skin sits right of the dress-up cell in the first row, so addSyviNexEntry must
                // run first.
                skinCell.getCellLayout().addRule(RelativeLayout.RIGHT_OF, R.id.create_entry_syvinex_id);
                skinCell.getCellLayout().leftMargin = cellMargin;
                skinCell.getCellLayout().topMargin = DisplayUtils.dp(26);
                entryLayout.addView(skinCell);
                skinCell.setOnClickListener(new CreateEntryClickListener(this, 0));
            }
            {
                LabelledIconView receiveCell = new LabelledIconView(this, cellWidth, cellHeight, R.mipmap.system_icon_createaddon_40, getString(R.string.addon));
                receiveCell.setId(R.id.create_entry_addon_id);
                receiveCell.getCellLayout().addRule(RelativeLayout.RIGHT_OF, R.id.create_entry_skin_id);
                receiveCell.getCellLayout().leftMargin = cellMargin;
                receiveCell.getCellLayout().topMargin = DisplayUtils.dp(26);
                entryLayout.addView(receiveCell);
                receiveCell.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.a.k_2(this, 7));
            }

            {
                View dividerWrapper = new RelativeLayout(this);
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp(2));
                // The divider hangs below the dress-up cell with 10 dp insets and separates the
                // first row from the post row.
                param.addRule(RelativeLayout.BELOW, R.id.create_entry_syvinex_id);
                param.topMargin = DisplayUtils.dp(10);
                param.leftMargin = DisplayUtils.dp(10);
                param.rightMargin = DisplayUtils.dp(10);
                dividerWrapper.setBackground(getDrawable(R.drawable.shape_dotted_line));
                // Dashed strokes from shape drawables are not drawn under hardware acceleration on
                // older Android versions, so this view uses a software layer.
                dividerWrapper.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                entryLayout.addView(dividerWrapper, param);
            }

            // Post must be added before contact, because the contact cell is placed to the right
            // of the post cell.
            addPostEntry();
            addContactEntry();
        }else{
            addSyviNexEntry();
            addPostEntry();
            addContactEntry();
        }
    }

    /**
     * Adds the dress-up cell at the sheet's top-left. Its id anchors the skin cell and the
     * divider, and when no skin cell exists it also sets the vertical position of post and
     * contact.
     */
    public final void addSyviNexEntry() {
        LabelledIconView wordCell = new LabelledIconView(this, cellWidth, cellHeight, R.mipmap.system_icon_createdressup_40, getString(R.string.dress_up));
        wordCell.setId(R.id.create_entry_syvinex_id);
        wordCell.getCellLayout().addRule(RelativeLayout.ALIGN_PARENT_TOP);
        wordCell.getCellLayout().addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        wordCell.getCellLayout().leftMargin = cellMargin;
        wordCell.getCellLayout().topMargin = DisplayUtils.dp(26);
        entryLayout.addView(wordCell);
        wordCell.setOnClickListener(new com.applovin.impl.a.a.b_2(this ,9));
    }

    public final void addPostEntry() {
        LabelledIconView postCell = new LabelledIconView(this, cellWidth, cellHeight, R.mipmap.system_icon_createpost_40, getString(R.string.post));
        postCell.setId(R.id.create_entry_post_id);
        postCell.getCellLayout().addRule(RelativeLayout.RIGHT_OF, R.id.create_entry_world_id);
        // Looks up the skin cell at run time. With templates, the post row goes under the skin
        // row; otherwise it goes under the dress-up cell. Calling this before the skin cell is
        // added would always fall back to dress-up.
        postCell.getCellLayout().addRule(RelativeLayout.BELOW, entryLayout.findViewById(R.id.create_entry_skin_id) != null ? R.id.create_entry_skin_id : R.id.create_entry_syvinex_id);
        postCell.getCellLayout().leftMargin = cellMargin;
        postCell.getCellLayout().topMargin = DisplayUtils.dp(22);
        entryLayout.addView(postCell);
        postCell.setOnClickListener(new com.amplifyframework.devmenu.a_2(this, 6));
    }

    public final void addContactEntry() {
        // Only users who are not official get a contact cell; TemplateRegistry.INSTANCE.userInfo
        // must be non-null here. When the cell is skipped, the sheet ends at the post cell.
        if (!CACommunityServer.instance.isOfficialUser(TemplateRegistry.INSTANCE.userInfo.officialUserId)) {
            LabelledIconView contactCell = new LabelledIconView(this, cellWidth, cellHeight, R.mipmap.system_icon_createfeedback_40, getString(R.string.settings_contact));
            contactCell.setId(R.id.create_entry_contact_id);
            contactCell.getCellLayout().addRule(RelativeLayout.RIGHT_OF, R.id.create_entry_post_id);
            // Uses the same fallback as post: the cell goes under the addon cell when it exists,
            // otherwise under the dress-up cell.
            contactCell.getCellLayout().addRule(RelativeLayout.BELOW, entryLayout.findViewById(R.id.create_entry_addon_id) != null ? R.id.create_entry_addon_id : R.id.create_entry_syvinex_id);
            contactCell.getCellLayout().leftMargin = cellMargin;
            contactCell.getCellLayout().topMargin = DisplayUtils.dp(22);
            entryLayout.addView(contactCell);
            contactCell.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 5));
        }
    }
}
