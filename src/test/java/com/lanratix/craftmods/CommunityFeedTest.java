package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.community.activity.workpreviewactivity.CAGalvoNexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.community4.WorkListener;

@RunWith(RobolectricTestRunner.class)
public class CommunityFeedTest {
    @Rule
    public final LocalCommunityServer server = new LocalCommunityServer();

    static final String WORKS = "[{\"work_id\":\"w1\",\"title\":\"Castle Pack\",\"type\":\"1\",\"upvotes\":5,\"asset\":\"works/w1.zip\","
            + "\"user\":{\"user_id\":\"u7\",\"nickname\":\"Builder\"}},"
            + "{\"work_id\":\"w2\",\"title\":\"Red Skin\",\"type\":\"0\",\"asset\":\"works/w2.png\","
            + "\"user\":{\"user_id\":\"u8\",\"nickname\":\"Painter\"}}]";

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.finish();
    }

    private CAMainActivity openCommunity() throws Exception {
        server.answer("ca_works", WORKS);
        CAMainActivity main = host.open(CAMainActivity.class, new Intent(Intent.ACTION_MAIN));
        main.findViewById(R.id.home_bottombar_icon_community_id).performClick();
        AppHost.await(() -> AppHost.screen(main).contains("Castle Pack"));
        return main;
    }

    @Test
    public void communityPageListsTheServersWorks() throws Exception {
        CAMainActivity main = openCommunity();
        LocalCommunityServer.Request request = server.take("ca_works");
        assertEquals("popular", request.get("sort"));
        assertEquals("1", request.get("time_dimension"));
        assertEquals("0", request.get("location"));
        assertEquals("30", request.get("length"));
        String text = AppHost.screen(main);
        assertTrue(text, text.contains("Red Skin"));
        assertTrue(text, text.contains("Builder"));
    }

    @Test
    public void tappedWorkOpensItsPreviewWithComments() throws Exception {
        server.answer("ca_work_comments_v1", "[{\"comment_id\":\"c1\",\"content\":\"Great castle!\","
                + "\"user\":{\"user_id\":\"u9\",\"nickname\":\"Fan\"}}]");
        CAMainActivity main = openCommunity();
        WorkListener tab = main.communityTabs.get(main.communityTabKey());
        tab.listView.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();

        CAGalvoNexActivity preview = host.openNext(main, CAGalvoNexActivity.class);
        assertEquals("w1", preview.communityWork.workID);
        assertEquals("w1", server.take("ca_work_comments_v1").get("work_id"));
        AppHost.await(() -> preview.previewView.comments.size() == 1);
        preview.previewView.recyclerView.scrollToPosition(preview.previewView.adapter.getItemCount() - 1);
        AppHost.idleFor(100);
        AppHost.await(() -> AppHost.screen(preview).contains("Great castle!"));
        assertTrue(AppHost.screen(preview).contains("Castle Pack"));
    }
}
