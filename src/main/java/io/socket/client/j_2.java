package io.socket.client;

/**
 * Connects the chat socket (off the main thread).
 */
public final class j_2 implements Runnable {

    public final Socket a;

    public j_2(Socket socket) {
        this.a = socket;
    }

    @Override
    public final void run() {
        this.a.connect();
    }
}
