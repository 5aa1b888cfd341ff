/*
 * Builds one notifications tab as a RelativeLayout holding a full-size RecyclerView with a
 * centered spinner on top. The constructor chooses the adapter kind from the news flag and hands
 * it the messages list. showMessages later refills that same list and notifies the adapter.
 * openMessage opens the work or user a message refers to from the owning notify activity.
 */
package app.notify;

import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.activity.CANotifyActivity;
import com.lanratix.craftmods.activity.CAUserActivity;
import com.lanratix.craftmods.community.activity.workpreviewactivity.CAGalvoNexActivity;
import com.lanratix.craftmods.serializable.CACommunityMessage;

import java.util.ArrayList;
import java.util.List;

import app.adapter.CommunityMessageAdapter;
import app.adapter.MessageAdapter;
import app.ui2.BaseActivity;
import callback.ActionCallback;

/**
 * One tab of the notifications screen: the messages of one kind in a list, with a spinner
 * until they are loaded. News (system messages) use their own cells.
 */
public final class MessageSettings extends RelativeLayout {
    // read and left unused by some callers
    public static final int DEFAULT_VALUE = 0;
    public static final int stable = DEFAULT_VALUE;

    public final CANotifyActivity activity;
    /**
     * The list given to the adapter. showMessages changes its contents but never replaces the
     * object.
     */
    public final ArrayList<CACommunityMessage> messages = new ArrayList<>();
    public final RecyclerView recyclerView;
    public ProgressBar progressBar;

    public MessageSettings(CANotifyActivity activity, List<CACommunityMessage> initial, boolean news) {
        super(activity);
        this.activity = activity;
        // A null initial list leaves the tab empty.
        if (initial != null) {
            messages.addAll(initial);
        }
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Both adapter kinds get the same messages list; only the adapter class and its listener
        // differ.
        if (news) {
            MessageAdapter adapter = new MessageAdapter(messages);
            adapter.listener = new com.applovin.exoplayer2.a.w_2(this, 0);
            recyclerView.setAdapter(adapter);
        } else {
            CommunityMessageAdapter adapter = new CommunityMessageAdapter(messages);
            adapter.listener = new ActionCallback(this, 0);
            recyclerView.setAdapter(adapter);
        }
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Added after the list, so it draws above it in the center.
        progressBar = new ProgressBar(activity);
        LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressParams.addRule(CENTER_IN_PARENT);
        addView(progressBar, progressParams);
    }

    /**
     * A null list empties the tab. The notify step is skipped when no adapter is set.
     */
    public final void showMessages(List<CACommunityMessage> list) {
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Opens what the message is about: its work, or else its user. */
    public final void openMessage(CACommunityMessage message) {
        // Set before the checks, so a message with neither work nor user is still marked looked
        // though nothing opens.
        message.looked = true;
        // A work with an id takes priority over the message's user.
        if (message.work != null && message.work.workID != null) {
            activity.startActivity(BaseActivity.createIntent(activity, CAGalvoNexActivity.class, message.work.createIntentExtra(), true));
        } else if (message.user != null) {
            Intent intent = BaseActivity.createIntent(activity, CAUserActivity.class, null, false);
            intent.putExtra("community_user_screen", message.user);
            activity.startActivity(intent);
        }
    }
}
