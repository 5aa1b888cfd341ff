package com.lanratix.craftmods.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.s0_2;

import app.ads.AdManager;
import app.ui2.BaseActivity;
import ui.RedPointOutlineProvider;

import com.applovin.impl.mediation.debugger.ui.a.k_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityMessage;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.notify.MessageSettings;

public class CANotifyActivity extends BaseActivity {

    public static final int LOG_MARKER;

    private static final int TabCount = 4;

    public final ArrayList<CACommunityServer.CAServerMessageType> messageTypes = new ArrayList<>();
    public final HashMap<String, List<CACommunityMessage>> messagesByType = new HashMap<>();
    public final HashSet<CACommunityServer.CAServerMessageType> pendingTypes = new HashSet<>();
    public final HashSet<CACommunityServer.CAServerMessageType> requestedTypes = new HashSet<>();
    public final MessageSettings[] notifyLists = new MessageSettings[TabCount];
    public final boolean[] loadedFlags = new boolean[TabCount];
    public final boolean[] refreshedFlags = new boolean[TabCount];

    public final String[] tabTitles = new String[] { CAApplication.getInstance().getString(R.string.comments_short), CAApplication.getInstance().getString(R.string.likes), CAApplication.getInstance().getString(R.string.atme), CAApplication.getInstance().getString(R.string.news) };
    public final int[] tabTitleIds = new int[] { R.id.notify_selector_comments_title_id, R.id.notify_selector_likes_title_id, R.id.notify_selector_atme_title_id, R.id.notify_selector_news_title_id };
    public final int[] redPointIds = new int[] { R.id.notify_selector_comments_redpoint_id, R.id.notify_selector_likes_redpoint_id, R.id.notify_selector_atme_redpoint_id, R.id.notify_selector_news_redpoint_id };
    public final int[] indicatorIds = new int[] { R.id.notify_selector_comments_indicator_id, R.id.notify_selector_likes_indicator_id, R.id.notify_selector_atme_indicator_id, R.id.notify_selector_news_indicator_id };

    static {
        LOG_MARKER = 0;
    }

    public static CACommunityServer.CAServerMessageType typeForIndex(int i) {
        switch (i) {
            case 0: return CACommunityServer.CAServerMessageType.CAServerMessageTypeComment;
            case 1: return CACommunityServer.CAServerMessageType.CAServerMessageTypeLike;
            case 2: return CACommunityServer.CAServerMessageType.CAServerMessageTypeAtMe;
            case 3: return CACommunityServer.CAServerMessageType.CAServerMessageTypeNews;
            default:
                // an index outside the tabs is reported and falls back to comments
                aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
                return CACommunityServer.CAServerMessageType.CAServerMessageTypeComment;
        }
    }

    public final List<CACommunityMessage> getMessages(CACommunityServer.CAServerMessageType messageType) {
        return messagesByType.get(messageType.toString());
    }

    @Override
    public final boolean isLoginActivity() {
        applyImmersiveUi();
        messageTypes.add(CACommunityServer.CAServerMessageType.CAServerMessageTypeComment);
        messageTypes.add(CACommunityServer.CAServerMessageType.CAServerMessageTypeLike);
        messageTypes.add(CACommunityServer.CAServerMessageType.CAServerMessageTypeAtMe);
        messageTypes.add(CACommunityServer.CAServerMessageType.CAServerMessageTypeNews);
        for (CACommunityServer.CAServerMessageType messageType : messageTypes) {
            messagesByType.put(messageType.toString(), new ArrayList<CACommunityMessage>());
        }
        if (CAUserWorksHolder.getInstance().comments > 0) {
            pendingTypes.add(CACommunityServer.CAServerMessageType.CAServerMessageTypeComment);
        }
        if (CAUserWorksHolder.getInstance().likes > 0) {
            pendingTypes.add(CACommunityServer.CAServerMessageType.CAServerMessageTypeLike);
        }
        if (CAUserWorksHolder.getInstance().atMes > 0) {
            pendingTypes.add(CACommunityServer.CAServerMessageType.CAServerMessageTypeAtMe);
        }
        if (CAUserWorksHolder.getInstance().atMes > 0) {
            pendingTypes.add(CACommunityServer.CAServerMessageType.CAServerMessageTypeAtMe);
        }
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!initialized) {
            return;
        }

        rootLayout = new RelativeLayout(this);
        s0_2.o(-1, -1, rootLayout);
        rootLayout.setBackgroundColor(getColor(R.color.home_content_color));
        setContentView(rootLayout);

        RelativeLayout stateLayout = new RelativeLayout(this);
        stateLayout.setId(R.id.home_statebar_id);
        stateLayout.setBackgroundColor(getColor(R.color.bg_nav));
        RelativeLayout.LayoutParams stateLayoutParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(DisplayUtils.useDpSizes(this) ? 20.0F : 35.0F));
        stateLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.addView(stateLayout, stateLayoutParams);

        RelativeLayout titleLayout = new RelativeLayout(this);
        titleLayout.setId(R.id.notify_title_id);
        titleLayout.setBackgroundColor(getColor(R.color.bg_nav));
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.useDpSizes(this) ? DisplayUtils.dpToPx(44.0F) : DisplayUtils.scaledSize(127));
        titleLayoutParams.addRule(RelativeLayout.BELOW, R.id.home_statebar_id);
        rootLayout.addView(titleLayout, titleLayoutParams);

        ImageView closeImage = new ImageView(this);
        RelativeLayout.LayoutParams closeImageParams = new RelativeLayout.LayoutParams(-2, -2);
        androidx.appcompat.widget.s0_2.p(29, closeImageParams, DisplayUtils.scaledSize(29), DisplayUtils.scaledSize(29), 0, RelativeLayout.ALIGN_PARENT_LEFT);
        closeImage.setImageResource(R.mipmap.system_icon_close_24);
        titleLayout.addView(closeImage, closeImageParams);
        closeImage.setOnClickListener(new k_2(this, 13));

        TextView titleLabel = new TextView(this);
        titleLabel.setText(getString(R.string.activity));
        titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, androidx.appcompat.widget.s0_2.b(CATypefaceUtils.Font.SafFix, titleLabel, 49));
        titleLabel.setTextColor(getColor(R.color.text_w1));
        RelativeLayout.LayoutParams titleLabelParams = new RelativeLayout.LayoutParams(-2, -2);
        titleLabelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLayout.addView(titleLabel, titleLabelParams);

        LinearLayout tabLayout = new LinearLayout(this);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabLayout.setId(R.id.notify_tabbar_id);
        tabLayout.setBackgroundColor(getColor(R.color.bg_nav));
        RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(44.0F));
        tabLayoutParams.addRule(RelativeLayout.BELOW, R.id.notify_title_id);
        rootLayout.addView(tabLayout, tabLayoutParams);

        for (int i = 0; i < tabTitleIds.length; ++i) {
            RelativeLayout sector = new RelativeLayout(this);
            RelativeLayout.LayoutParams sectorParams = new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(this) / tabTitleIds.length, -1);
            tabLayout.addView(sector, sectorParams);

            TextView titleText = new TextView(this);
            titleText.setId(tabTitleIds[i]);
            titleText.setText(tabTitles[i]);
            titleText.setGravity(Gravity.CENTER);
            titleText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            titleText.setOnClickListener(new com.applovin.impl.a.a.b_2(this, 17));
            if (i == 0) {
                titleText.setTextColor(getColor(R.color.text_w1));
            } else {
                titleText.setTextColor(getColor(R.color.text_w2));
            }
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
            titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            sector.addView(titleText, titleParams);

            TextView redPoint = new TextView(this);
            redPoint.setId(redPointIds[i]);
            redPoint.setBackgroundColor(getColor(R.color.system_orange));
            redPoint.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
            redPoint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            redPoint.setTextColor(getColor(R.color.text_w1));
            redPoint.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            redPoint.setGravity(Gravity.CENTER);
            redPoint.setMinWidth(DisplayUtils.dpToPx(21.0F));
            redPoint.setClipToOutline(true);
            redPoint.setOutlineProvider(new RedPointOutlineProvider());
            redPoint.setPadding(DisplayUtils.dpToPx(4.0F), -DisplayUtils.dpToPx(2.0F), DisplayUtils.dpToPx(4.0F), -DisplayUtils.dpToPx(2.0F));
            RelativeLayout.LayoutParams redPointParams = new RelativeLayout.LayoutParams(-2, DisplayUtils.dpToPx(14.0F));
            redPointParams.addRule(RelativeLayout.RIGHT_OF, tabTitleIds[i]);
            redPointParams.addRule(RelativeLayout.ABOVE, tabTitleIds[i]);
            redPointParams.leftMargin = -DisplayUtils.dpToPx(6.0F);
            redPointParams.bottomMargin = -DisplayUtils.dpToPx(7.0F);
            redPoint.setLayoutParams(redPointParams);
            sector.addView(redPoint);

            RelativeLayout indicatorLayout = new RelativeLayout(this);
            RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(this) / tabTitleIds.length, DisplayUtils.scaledSize(6));
            indicatorLayout.setBackgroundColor(getColor(R.color.text_w1));
            indicatorLayout.setId(indicatorIds[i]);
            indicatorLayout.setVisibility(View.INVISIBLE);
            indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            sector.addView(indicatorLayout, indicatorParams);
            if (i == 0) {
                indicatorLayout.setVisibility(View.VISIBLE);
            }
        }

        for (int i = 0; i < TabCount; ++i) {
            if (i != 3) {
                notifyLists[i] = new MessageSettings(this, getMessages(typeForIndex(i)), false);
            } else {
                notifyLists[i] = new MessageSettings(this, getMessages(typeForIndex(i)), true);
            }
            notifyLists[i].setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.BELOW, R.id.notify_tabbar_id);
            rootLayout.addView(notifyLists[i], params);
        }

        findViewById(R.id.notify_selector_comments_title_id).performClick();
        refreshRedPoints();

        CABroadcast.INSTANCE.addListener(this, CABroadcast.Action.MessagesUpdated);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        CABroadcast.INSTANCE.removeListener(this, CABroadcast.Action.MessagesUpdated);
    }

    @Override
    public final void onAction(CABroadcast.Action action, Context context, Intent intent) {
        if (CABroadcast.Action.MessagesUpdated == action) {
            refreshRedPoints();
        }
    }

    public final void refreshRedPoints() {
        int[] messagesCount = new int[] { CAUserWorksHolder.getInstance().comments, CAUserWorksHolder.getInstance().likes, CAUserWorksHolder.getInstance().atMes, CAUserWorksHolder.getInstance().news };
        for (int i = 0; i < redPointIds.length && i < messagesCount.length; i++) {
            View redPoint = findViewById(redPointIds[i]);
            if (messagesCount[i] <= 0) {
                if (redPoint != null) {
                    redPoint.setVisibility(View.GONE);
                }
                continue;
            }
            if (redPoint != null) {
                redPoint.setVisibility(View.VISIBLE);
                if (redPoint instanceof TextView) {
                    ((TextView) redPoint).setText(aws.smithy.kotlin.runtime.auth.awssigning.d_2.F(messagesCount[i]));
                }
            }
        }
    }

    public boolean started;
    @Override
    public final void onResume() {
        super.onResume();
        if (!started) {
            started = true;
            AdManager.showRewardedOrInterstitial(false);
        }
    }

    @Override
    public final void finish() {
        super.finish();
        for (CACommunityServer.CAServerMessageType messageType : pendingTypes) {
            if (requestedTypes.contains(messageType)) {
                if (CACommunityServer.CAServerMessageType.CAServerMessageTypeComment == messageType
                        || CACommunityServer.CAServerMessageType.CAServerMessageTypeLike == messageType
                        || CACommunityServer.CAServerMessageType.CAServerMessageTypeAtMe == messageType) {
                    CACommunityServer server = CACommunityServer.instance;
                    CACommunityServer.prepareLookMessages(messageType);
                    server.lookMessages(messageType, new LookMessageCallback(messageType, "CANotifyActivity"));
                }
            }
        }
    }
}
