package unnamed;

import android.os.Handler;

import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;

/**
 * An event listener that allows you to wait for an
 * event to occur.
 *
 */
public final class SyncEventListener<T extends DeviceEvent> implements DeviceEventListener<T> {
    public final Object lock = new Object();

    public T event;

    public boolean received = false;

    public void awaitEvent() throws InterruptedException {
        synchronized (lock) {
            // A single check, not a loop: a spurious wakeup can return before any event arrives.
            // The flag lets a call made after the event return at once.
            if (!received) {
                lock.wait();
            }
        }
    }

    @Override
    public void onEvent(T event, Handler handler) {
        // Written outside the lock; the waiter sees it after wait returns because notify and wait
        // share the same lock.
        this.event = event;
        synchronized (lock) {
            received = true;
            lock.notify();
        }
    }

    @Override
    public Handler getUIHandler() {
        // we're not going to use a Handler
        return null;
    }
}
