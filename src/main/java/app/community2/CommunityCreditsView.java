/*
 * Builds a rounded card with a one-line "credit to" heading above a vertical list of community
 * users, and lets callers replace what that list shows. The constructor creates the heading and an
 * ImageRecyclerView backed by a MemberListAdapter, then gives the adapter a CommunityViewRef
 * pointing back at this view as its listener. setCommunityUsers rewrites the adapter's own members
 * list in place and asks the list to redraw.
 */
package app.community2;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.members.MemberListAdapter;
import app.chat.members.MemberSpacingDecoration;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

import listview.ImageRecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class CommunityCreditsView extends RelativeLayout {

    public ImageRecyclerView recycler;

    /**
     * The adapter owns the members list that setCommunityUsers mutates, so the adapter instance is
     * kept for the view's whole life rather than being swapped.
     */
    public MemberListAdapter adapter;

    public CommunityCreditsView(Context context) {
        super(context);
        setBackgroundColor(getContext().getColor(R.color.bg_card_item));
        setClipToOutline(true);
        setOutlineProvider(new CreditsOutlineProvider());

        final RelativeLayout.LayoutParams l1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        l1.rightMargin = DisplayUtils.dpToPx(10);
        l1.leftMargin = DisplayUtils.dpToPx(10);
        l1.topMargin = DisplayUtils.dpToPx(6);

        final TextView creditText = new TextView(getContext());
        creditText.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.Baloo2SemiBold));
        creditText.setMaxLines(1);
        creditText.setEllipsize(TextUtils.TruncateAt.END);
        creditText.setTextColor(getContext().getColor(R.color.text_b1));
        creditText.setText(getContext().getString(R.string.credit_to));
        creditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(creditText, l1);

        recycler = new ImageRecyclerView(getContext());
        final RelativeLayout.LayoutParams l2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The heading and the list share this RelativeLayout with no positioning rules between
        // them, so this 33dp top margin alone keeps the list below the heading, which sits 6dp
        // from the top.
        l2.topMargin = DisplayUtils.dpToPx(33);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        // The adapter and its decoration are attached before the list is added to the layout, so
        // the first layout pass already has them.
        adapter = new MemberListAdapter();
        recycler.setAdapter(adapter);
        recycler.addItemDecoration(new MemberSpacingDecoration());
        addView(recycler, l2);

        adapter.listener = new CommunityViewRef(this);
    }

    /**
     * The given users replace the current contents. An empty list clears the display, and a null
     * list makes addAll throw before anything is redrawn, leaving the list already cleared.
     */
    public void setCommunityUsers(final List<CACommunityUser> users) {
        final MemberListAdapter listAdapter = adapter;
        final ArrayList members = listAdapter.members;
        members.clear();
        members.addAll(users);
        // No diff is computed, so every row is rebound after each replacement.
        listAdapter.notifyDataSetChanged();
    }

}
