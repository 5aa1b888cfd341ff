package app.chat.title;

import com.lanratix.craftmods.chateditor.activity.ChatActivityListener;
import com.lanratix.craftmods.serializable.CAChatMessage;

// Hands a result to its listener on the main thread; kind selects the listener
public final class ResultDispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object result;

    public ResultDispatchRunnable(int kind, Object target, Object result) {
        this.kind = kind;
        this.target = target;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 20:
                // a message from the chat server
                ((ChatActivityListener) this.target).addMessage((CAChatMessage) this.result, true);
                return;
            default:
                return;
        }
    }
}
