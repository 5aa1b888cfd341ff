/*
 * Shared row click listener for the community content adapters, with kind picking the branch: 0
 * for works, 1 for challenges, 2 for mixed material and work items, and any other value for
 * messages. Each branch casts the stored adapter and item. It reads that adapter's listener at
 * click time and forwards the item only when the listener is non-null. Unlike
 * ActivityClickListener, it does not keep the position.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.serializable.CACommunityChallenge;
import com.lanratix.craftmods.serializable.CACommunityMessage;
import com.lanratix.craftmods.serializable.CACommunityWork;

import app.notify.MessageSettings;

public final class ContentClickListener implements View.OnClickListener {

    // Selects which adapter's click this listener handles.
    public final int kind;
    public final RecyclerView.Adapter<?> adapter;
    public final Object item;

    public ContentClickListener(RecyclerView.Adapter<?> adapter, int position, Object item, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The kind must match the adapter type given to the constructor; otherwise the cast in the
        // chosen branch throws ClassCastException.
        switch (this.kind) {
            case 0: {
                WorkAdapter adapter = (WorkAdapter) this.adapter;
                CACommunityWork communityWork = (CACommunityWork) this.item;
                WorkAdapter.WorkClickListener listener = adapter.listener;
                if (listener != null) {
                    listener.onWorkClick(communityWork);
                }
                return;
            }
            case 1: {
                ChallengeAdapter adapter2 = (ChallengeAdapter) this.adapter;
                CACommunityChallenge challenge = (CACommunityChallenge) this.item;
                ChallengeAdapter.ChallengeClickListener challengeClickListener = adapter2.listener;
                if (challengeClickListener != null) {
                    challengeClickListener.onChallengeClick(challenge);
                }
                return;
            }
            case 2: {
                MixedItemAdapter.ItemClickListener itemClickListener = ((MixedItemAdapter) this.adapter).listener;
                if (itemClickListener != null) {
                    // The item is passed on uncast, so the receiver must tell a CAMaterialModel
                    // from a CACommunityWork itself.
                    itemClickListener.onItemClick(this.item);
                }
                return;
            }
            default: {
                MessageAdapter messageAdapter = (MessageAdapter) this.adapter;
                CACommunityMessage message = (CACommunityMessage) this.item;
                MessageAdapter.OnMessageListener onMessageListener = messageAdapter.listener;
                if (onMessageListener != null) {
                    // The message listener must be the concrete class cast here for the message to
                    // open through MessageSettings; any other implementation throws
                    // ClassCastException.
                    MessageSettings messageSettings = (MessageSettings) ((com.applovin.exoplayer2.a.w_2) onMessageListener).b;
                    messageSettings.openMessage(message);
                }
                return;
            }
        }
    }
}
