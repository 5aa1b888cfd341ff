package tasks;

import com.lanratix.craftmods.network.http.CACommunityServer;

// A community server job run later on the main thread; kind selects the job
public final class ServerTask implements Runnable {
    public final Object target;
    public final int kind;

    public ServerTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
                // polls the message counts again after a state refresh
                ((CACommunityServer) this.target).queryNewMessages();
                return;
            default:
                return;
        }
    }
}
