/*
 * Releases the given ReentrantLock when run; every kind takes the same branch, and the running
 * thread must be the one holding the lock.
 */
package app.download;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class UnlockRunnable implements Runnable {
    public final Lock lock;
    public final int kind;
    public UnlockRunnable(ReentrantLock lock, int kind) {
        this.kind = kind;
        this.lock = lock;
    }
    @Override
    public void run() {
        switch (this.kind) {
            default -> this.lock.unlock();
        }
    }
}
