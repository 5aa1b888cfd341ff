/*
 * Tests CAUserWorksHolder, the singleton that keeps recent search terms and the vote and comment
 * counts of each work, in an app run under Robolectric. Search history is checked across a save
 * and a reload. Finishing the host must store it, and clearing the static instance makes
 * getInstance build a new holder from what was stored. Vote counts are seeded by updateWorkMetas
 * and then changed through applyMaterialOp, which takes the id of the acting user.
 */
package com.lanratix.craftmods.serializable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanratix.craftmods.AppHost;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.LocalCommunityServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The user's saved state the community screens rest on: recent searches and the votes on works. */
@RunWith(RobolectricTestRunner.class)
public class CAUserWorksHolderTest {
    @Rule
    public final LocalCommunityServer server = new LocalCommunityServer();

    @Test
    public void recentSearchesAreTrimmedUniqueNewestFirstAtMostTwentyAndKept() throws Exception {
        AppHost host = AppHost.start();
        host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        CAUserWorksHolder holder = CAUserWorksHolder.getInstance();
        // 22 different terms, two more than the limit of 20.
        for (int i = 1; i <= 22; i++) {
            holder.addHistorySearch("sword " + i);
        }
        // The repeat is trimmed and matched to the existing "sword 5" regardless of case, so that
        // term moves to the front instead of being added twice. The blank term adds nothing.
        holder.addHistorySearch("  Sword 5 ");
        holder.addHistorySearch("   ");
        List<String> searches = holder.getHistorySearches();
        assertEquals(20, searches.size());
        assertEquals("sword 5", searches.get(0));
        assertEquals("sword 22", searches.get(1));
        // After 22 additions and the move of sword 5, the list is sword 5, then 22 down to 6, then
        // 4 and 3, so sword 1 and sword 2 have dropped out.
        assertFalse(searches.contains("sword 1"));
        List<String> before = new ArrayList<>(searches);

        // the app going to the background saves them; the next start reads them back
        host.finish();
        // Dropping the singleton forces a fresh holder, which must read the saved list.
        CAUserWorksHolder.instance = null;
        assertEquals(before, CAUserWorksHolder.getInstance().getHistorySearches());
    }

    @Test
    public void aVoteCountsOnceForTheSignedInUserAndNoCountGoesBelowZero() throws Exception {
        AppHost.start();
        server.signIn("g_7", "Steve");
        CAUserWorksHolder holder = CAUserWorksHolder.getInstance();
        CACommunityWork work = new CACommunityWork();
        work.workID = "w1";
        work.upvotes = 5;
        work.comments = 1;
        // The server's counts seed the holder with 5 upvotes and 1 comment.
        holder.updateWorkMetas(new CACommunityWork[]{work});

        // An upvote by the signed-in g_7 raises the count to 6 and marks the work as voted by this
        // user. The downvote after it undoes both.
        holder.applyMaterialOp("w1", CAUserWorksHolder.CAMaterialOpType.CAMaterialOpTypeUpvote, "g_7");
        assertEquals(6, holder.getTotalUpvotes("w1"));
        assertTrue(holder.isMaterialOwned("w1"));
        holder.applyMaterialOp("w1", CAUserWorksHolder.CAMaterialOpType.CAMaterialOpTypeDownvote, "g_7");
        assertEquals(5, holder.getTotalUpvotes("w1"));
        assertFalse(holder.isMaterialOwned("w1"));
        // another user's vote changes the count, not this user's vote
        holder.applyMaterialOp("w1", CAUserWorksHolder.CAMaterialOpType.CAMaterialOpTypeUpvote, "u9");
        // u9's vote leaves this user's voted mark unset.
        assertFalse(holder.isMaterialOwned("w1"));

        // Two uncomments on a single comment stop the count at 0.
        holder.applyMaterialOp("w1", CAUserWorksHolder.CAMaterialOpType.CAMaterialOpTypeUncomment, null);
        holder.applyMaterialOp("w1", CAUserWorksHolder.CAMaterialOpType.CAMaterialOpTypeUncomment, null);
        assertEquals(0, holder.getTotalComments("w1"));
        // A downvote on w2, which the holder has no counts for, leaves its count at 0 rather than
        // -1.
        holder.applyMaterialOp("w2", CAUserWorksHolder.CAMaterialOpType.CAMaterialOpTypeDownvote, "g_7");
        assertEquals(0, holder.getTotalUpvotes("w2"));

        // a list from the server sets the counts and this user's vote again
        work.upvoted = true;
        work.upvotes = 9;
        // A new list from the server replaces the local counts, here with 9, and sets this user's
        // vote from upvoted.
        holder.updateWorkMetas(new CACommunityWork[]{work});
        assertEquals(9, holder.getTotalUpvotes("w1"));
        assertTrue(holder.isMaterialOwned("w1"));
    }
}
