package localserver;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Starts the stand-ins for the app's servers on this machine: the community, search and tag servers (HttpApi) and the
 * chat server (ChatServer), on one CommunityState, and prints the settings that point the app at them. The ports are
 * the system properties craftmods.server.port and craftmods.server.chat_port (free ones when unset); the state is
 * kept in the folder craftmods.server.dir when it is set, else in memory only.
 */
public final class LocalServers {
    public static void main(String[] args) throws Exception {
        String dir = System.getProperty("craftmods.server.dir");
        Path folder = dir == null || dir.isEmpty() ? null : Paths.get(dir);
        CommunityState state = CommunityState.open(folder);
        HttpApi http = new HttpApi(state, Integer.getInteger("craftmods.server.port", 0), null);
        ChatServer chat = new ChatServer(state, Integer.getInteger("craftmods.server.chat_port", 0), null);
        System.out.println("Community, search and tag servers: " + http.url() + "   chat server: " + chat.url()
                + (folder == null ? "   (state in memory)" : "   (state in " + folder.toAbsolutePath() + ")"));
        System.out.println("-Dcraftmods.community.url=" + http.url() + " -Dcraftmods.search.url=" + http.url()
                + " -Dcraftmods.tag.url=" + http.url() + " -Dcraftmods.chat.url=" + chat.url());
        Thread.currentThread().join();
    }
}
