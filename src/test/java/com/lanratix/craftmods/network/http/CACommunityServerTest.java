/*
 * Tests CACommunityServer's static helpers and its shared INSTANCE against a LocalCommunityServer
 * rule. It covers how parseResult unwraps the response envelope and how buildUrl builds addresses.
 * It also covers actions by a signed-out user turning into failures or doing nothing, follow state
 * per user, and the unread counters kept in CAUserWorksHolder. The app signs in through
 * server.signIn, and the requests the client sent are read back with server.take and
 * server.requests. Server replies arrive asynchronously, so the tests wait for them with
 * LocalCommunityServer.await.
 */
package com.lanratix.craftmods.network.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanratix.craftmods.AppHost;
import com.lanratix.craftmods.LocalCommunityServer;
import com.lanratix.craftmods.network.socketio.cache.CAChatRoomCacheItem;
import com.lanratix.craftmods.network.socketio.cache.CAChatRoomCacheManager;
import com.lanratix.craftmods.serializable.CAChatRoom;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import addon.paths.StoragePaths;
import app.download.TemplateRegistry;

/** The rules the community requests rest on: answers, addresses, the signed-in checks, follow state, unread counts. */
@RunWith(RobolectricTestRunner.class)
public class CACommunityServerTest {
    @Rule
    public final LocalCommunityServer server = new LocalCommunityServer();

    /**
     * The shared singleton, so follow state set by one call is seen by later calls in the same
     * test.
     */
    private final CACommunityServer community = CACommunityServer.INSTANCE;
    /**
     * Names of the callbacks that fired, in call order. The first test also adds loaded work
     * titles here.
     */
    private final ArrayList<String> failures = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    /**
     * A user carrying only an id. That is enough for follow, block and isFollowing, which the
     * tests check with fresh objects of the same id.
     */
    private CACommunityUser user(String id) {
        CACommunityUser user = new CACommunityUser();
        user.userID = id;
        return user;
    }

    @Test
    public void answersAreReadFromTheirResultOnlyWhenTheCodeIsZero() {
        // Code 0 means success. The result is mapped onto the requested class, either an array or
        // a single object. Snake_case keys such as work_id fill workID, and the type string "5"
        // gives the map work type.
        CACommunityWork[] works = (CACommunityWork[]) CACommunityServer.parseResult(CACommunityWork[].class,
                "{\"code\":0,\"result\":[{\"work_id\":\"w1\",\"title\":\"Castle\",\"type\":\"5\",\"upvotes\":4}]}");
        assertEquals(1, works.length);
        assertEquals("w1", works[0].workID);
        assertEquals(CACommunityWork.CAWorkType.CAWorkTypeMap, works[0].getWorkType());
        assertEquals(4, works[0].upvotes);
        CACommunityUser single = (CACommunityUser) CACommunityServer.parseResult(CACommunityUser.class,
                "{\"code\":0,\"result\":{\"user_id\":\"u9\",\"nickname\":\"Fan\",\"sign_in_count\":1}}");
        assertEquals("Fan", single.nickname);
        assertEquals(1, single.signInCount);

        // Null, not an exception, comes back for a non-zero code, for a body that is not JSON such
        // as a gateway error page, and for an envelope with no code.
        assertNull(CACommunityServer.parseResult(CACommunityWork[].class, "{\"code\":3,\"result\":[]}"));
        assertNull(CACommunityServer.parseResult(CACommunityWork[].class, "<html>502 Bad Gateway</html>"));
        assertNull(CACommunityServer.parseResult(CACommunityWork[].class, "{\"result\":[]}"));
    }

    @Test
    public void requestAddressesComeFromTheSettingAndKeepTheUsersText() {
        String base = System.getProperty("craftmods.community.url");
        // The path is lower-cased and the user's text is kept as typed, with the space left
        // unencoded. The five fixed flags follow it, each joined with &.
        assertEquals(base + "/ca_user_update?nickname=Big Bob&post_enabled=1&sound_enabled=1&map_enabled=1"
                + "&chat_video_enabled=1&client_type=1", CACommunityServer.buildUrl("CA_User_Update?nickname=Big Bob"));
        // With no query of its own, the flags begin the query with ?.
        assertEquals(base + "/ca_challenges?post_enabled=1&sound_enabled=1&map_enabled=1&chat_video_enabled=1&client_type=1",
                CACommunityServer.buildUrl("ca_challenges"));
        // the app's own preference wins over the property, from the app's start on
        StoragePaths.getEditor().putString("server_community", "http://127.0.0.1:1").commit();
        // The stored server_community preference takes effect only once applyLocalSettings reads
        // it. From then on it replaces the base address taken from the property.
        TemplateRegistry.INSTANCE.config.applyLocalSettings();
        assertTrue(CACommunityServer.buildUrl("ca_challenges").startsWith("http://127.0.0.1:1/ca_challenges?"));
    }

    @Test
    public void communityActionsNeedASignedInUser() throws Exception {
        // No one is signed in yet: every call that has a callback must report a failure, named
        // here in the order of the calls.
        CACommunityServer.CommunityCallback failed = e -> failures.add("update");
        community.updateUser(failed);
        community.loadWorks(0, 30, CACommunityServer.CACommunityWorksSource.CACommunityWorksSourceFollowing,
                CACommunityServer.CATimeDimension.CATimeDimensionWeek, new CACommunityServer.WorksListener() {
                    @Override
                    public void onFailure(Exception e) {
                        failures.add("following");
                    }
                });
        community.loadBlockList(new CACommunityServer.UsersCallback() {
            @Override
            public void onUsersLoaded(CACommunityUser[] users) {
            }

            @Override
            public void onFailure(Exception e) {
                failures.add("blocked");
            }
        });
        community.createChat(new String[]{"u9"}, new CACommunityServer.ChatRoomCallback() {
            @Override
            public void onChatRoom(CAChatRoom chatRoom) {
            }

            @Override
            public void onFailure(Exception e) {
                failures.add("chat");
            }
        });
        // follow, like and block have no callback. Signed out, they must change nothing locally,
        // as the upvote count and isFollowing show below.
        community.follow(user("u9"));
        community.like("w1");
        community.block(user("u9"));
        // All four failures are in place before any await, so they are reported synchronously and
        // in call order.
        assertEquals(Arrays.asList("update", "following", "blocked", "chat"), failures);
        assertEquals(0, CAUserWorksHolder.getInstance().getTotalUpvotes("w1"));
        assertFalse(community.isFollowing(user("u9")));

        // the same calls once signed in go to the server: the user follows a member who published a work
        server.call("ca_user_signin?user_id=u9&nickname=Fan");
        // u9 signs in and publishes a work titled Tower directly on the local server, which gives
        // the following feed something to return.
        server.call("ca_publish_work?user_id=u9&thumbnail=w6.png&asset=w6.zip&title=Tower");
        server.signIn("g_7", "Steve");
        community.follow(user("u9"));
        // take gives the parameters of the client's ca_follow request. The follow is asynchronous,
        // so the test then waits until the server itself reports the relation.
        assertEquals("u9", server.take("ca_follow").get("following_user_id"));
        LocalCommunityServer.await(this::followingFan);
        community.loadWorks(0, 30, CACommunityServer.CACommunityWorksSource.CACommunityWorksSourceFollowing,
                CACommunityServer.CATimeDimension.CATimeDimensionWeek, new CACommunityServer.WorksListener() {
                    @Override
                    public void onWorksLoaded(CACommunityWork[] works) {
                        failures.add("loaded " + works[0].title);
                    }
                });
        // The following feed is requested for the signed-in user, g_7.
        assertEquals("g_7", server.take("ca_user_following_works").get("user_id"));
        LocalCommunityServer.await(() -> failures.contains("loaded Tower"));
        // No like or block request reached the server at any point in the test.
        assertTrue(server.requests("ca_block").isEmpty());
        assertTrue(server.requests("ca_like").isEmpty());
    }

    /**
     * Asks the local server directly whether g_7 follows u9. A failed call fails the test rather
     * than counting as false.
     */
    private boolean followingFan() {
        try {
            return server.call("ca_follow_relation?user_id=g_7&following_user_id=u9").getJSONObject("result").getBoolean("has_follow");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theFollowStateIsKeptForEachSignedInUserAndAFailedFollowIsDropped() {
        // The follow shows at once, before the server has answered.
        server.signIn("g_7", "Steve");
        CACommunityUser fan = user("u9");
        community.follow(fan);
        assertTrue(community.isFollowing(fan));
        // the server refuses it (no such user): the follow is taken back
        server.take("ca_follow");
        // After the ca_follow request is taken, the refusal for the unknown u9 comes back
        // asynchronously and the follow shown earlier is withdrawn.
        LocalCommunityServer.await(() -> !community.isFollowing(fan));

        community.unfollow(fan);
        assertFalse(community.isFollowing(fan));
        CACommunityUser followedAlready = user("u3");
        followedAlready.followed = true;
        // A user object already flagged followed counts as followed without any local record.
        assertTrue(community.isFollowing(followedAlready));

        // the works a list brings tell whom the user follows
        CACommunityWork work = new CACommunityWork();
        work.workID = "w1";
        work.user = user("u5");
        work.user.followed = true;
        // The followed flags of the authors in a loaded work list are stored, so a later
        // isFollowing with the same id sees them.
        community.cacheFollowInfo(new CACommunityWork[]{work});
        assertTrue(community.isFollowing(user("u5")));

        // another user signed in on this device has a follow state of their own
        server.signIn("g_8", "Alex");
        // Follow state is kept per signed-in user id. g_8 sees none of g_7's follows, g_7 gets
        // them back on signing in again, and signing out shows none.
        assertFalse(community.isFollowing(user("u5")));
        server.signIn("g_7", "Steve");
        assertTrue(community.isFollowing(user("u5")));
        community.signOut();
        assertFalse(community.isFollowing(user("u5")));
    }

    @Test
    public void unreadCountsNeverGoBelowZeroAndMutedRoomsDoNotCount() {
        CAUserWorksHolder holder = CAUserWorksHolder.getInstance();
        // From the asserts, the first two arguments are the comment and at-me counts and the last
        // is the chat count: comments go 2 to 1 and at-me 1 to 0.
        CACommunityServer.updateMessageCounts(2, 1, 0, 0, 0, 5);
        CACommunityServer.decreaseMessageCount(CACommunityServer.CAServerMessageType.CAServerMessageTypeComment);
        CACommunityServer.decreaseMessageCount(CACommunityServer.CAServerMessageType.CAServerMessageTypeAtMe);
        assertEquals(1, holder.comments);
        assertEquals(0, holder.atMes);
        // clear sets the counter straight to 0, whatever it held.
        CACommunityServer.clearMessageCount(CACommunityServer.CAServerMessageType.CAServerMessageTypeLike);
        assertEquals(0, holder.likes);

        CAChatRoomCacheItem room = new CAChatRoomCacheItem();
        room.unread = 3;
        // The room is cached under id r1 with 3 unread messages, which are part of the chat total
        // of 5.
        CAChatRoomCacheManager.getInstance().put(room, "r1");
        // Muting takes the room's unread messages out of the chat total: 5 - 3 = 2.
        CACommunityServer.setChatRoomMuted("r1", true);
        assertEquals(2, holder.chats);
        // Reading a muted room zeroes its own unread count but leaves the total at 2, since the
        // total no longer included it.
        CACommunityServer.markChatRoomRead("r1");
        assertEquals(2, holder.chats);
        assertEquals(0, CAChatRoomCacheManager.getInstance().get("r1").unread);

        room = new CAChatRoomCacheItem();
        room.unread = 4;
        CAChatRoomCacheManager.getInstance().put(room, "r2");
        // Reading r2 subtracts its 4 unread messages from a total of 2, and the total stops at 0
        // rather than reaching -2.
        CACommunityServer.markChatRoomRead("r2");
        assertEquals(0, holder.chats);
        // The chat changes leave the other counters alone, so only the one remaining comment is
        // counted.
        assertArrayEquals(new int[]{1, 0, 0, 0, 0}, new int[]{holder.comments, holder.likes, holder.atMes, holder.news, holder.follows});
    }
}
