package callback;

import com.android.volley.Response;
import com.lanratix.craftmods.network.http.CATagServer;

// The answer of a suggested-words request: the words go to the listener, counted from location
public final class TagCallback implements Response.Listener<String> {
    public final CATagServer server;
    public final int location;
    public final CATagServer.TagListener listener;

    public TagCallback(CATagServer server, int location, CATagServer.TagListener listener) {
        this.server = server;
        this.location = location;
        this.listener = listener;
    }

    @Override
    public final void onResponse(String response) {
        CATagServer.showSuggestions(this.location, this.listener, response);
    }
}
