/*
 * Builds a fixed-height list row that holds a CommunityMessageBar inside margins; ChatRoomAdapter
 * creates one for each String entry, and the row binds no data afterward.
 */
package ui.chat;

import android.content.Context;
import android.widget.RelativeLayout;

import util.DisplayUtils;
import app.community.messages.CommunityMessageBar;

public final class BannerItemView extends RelativeLayout
{
    public BannerItemView(Context context)
    {
        super(context);
        setLayoutParams(new android.widget.RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(93F)));
        CommunityMessageBar messageBar = new CommunityMessageBar(getContext());
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(81F));
        // The row is 93dp tall and the bar 81dp, so a 2dp top margin leaves 10dp below the bar as
        // the gap before the next row.
        layoutparams.topMargin = DisplayUtils.dpToPx(2F);
        // Tablets inset the bar 120dp on each side, phones 10dp.
        if (DisplayUtils.isTablet(getContext()))
        {
            layoutparams.leftMargin = DisplayUtils.dpToPx(120F);
            layoutparams.rightMargin = DisplayUtils.dpToPx(120F);
        } else
        {
            layoutparams.leftMargin = DisplayUtils.dpToPx(10F);
            layoutparams.rightMargin = DisplayUtils.dpToPx(10F);
        }
        addView(messageBar, layoutparams);
    }
}
