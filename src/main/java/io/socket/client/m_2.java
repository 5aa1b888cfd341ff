package io.socket.client;

/**
 * Disconnects the chat socket (off the main thread).
 */
public final class m_2 implements Runnable {

    public final Socket a;

    public m_2(Socket socket) {
        this.a = socket;
    }

    @Override
    public final void run() {
        this.a.disconnect();
    }
}
