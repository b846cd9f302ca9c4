/*
 * Posts runnables to a Handler on the constructing thread's Looper, and the Handler's no-argument
 * constructor throws if that thread has none. The queue receives only a WeakTask wrapper, while a
 * doubly linked list of TaskNodes hanging off a sentinel head keeps the runnable strongly held.
 * When a wrapper runs it unlinks its node and then runs the runnable. removeCallbacks(null)
 * empties the queue and unlinks every node. All list changes go through the one lock shared by
 * every node.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The posted WeakTask holds only weak references, so each runnable stays strongly reachable from
 * head through the node list until it runs or is cleared by removeCallbacks(null).
 */
public class TaskScheduler {
    public final TaskNode head;
    /**
     * Initialised before the constructor body runs, so head receives this lock. It is reentrant
     * because removeCallbacks holds it while calling TaskNode.remove, which locks again.
     */
    public Lock lock = new ReentrantLock();
    public final CallbackHandler handler;

    public TaskScheduler() {
        // Sentinel with a null runnable; wrapTask never posts its task.
        head = new TaskNode(lock, null);
        handler = new CallbackHandler();
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return this.handler.postDelayed(this.wrapTask(r), delayMillis);
    }

    /**
     * Runnables posted by postDelayed carry no token, so only a null token clears them, and null
     * removes everything. A null token also unlinks every node.
     */
    public final void removeCallbacks(Object token) {
        this.handler.removeCallbacksAndMessages(token);
        if (token == null) {
            lock.lock();
            try {
                // Each remove sets head.prev to the removed node's prev, so the loop goes from
                // newest to oldest until head.prev is null.
                while (this.head.prev != null) {
                    this.head.prev.remove();
                }
            } finally {
                lock.unlock();
            }
        }
    }

    public final WeakTask wrapTask(Runnable r) {
        Objects.requireNonNull(r, "Runnable can't be null");
        TaskNode node = new TaskNode(lock, r);
        // insertAfter links the new node as head.prev, so head.prev is the newest node and older
        // nodes follow through prev.
        this.head.insertAfter(node);
        return node.task;
    }

    public static class CallbackHandler extends Handler {
        /**
         * Always null, so handleMessage returns at once and any Message sent to this handler is
         * dropped. Posted runnables are unaffected, because Handler runs a message's callback
         * without calling handleMessage.
         */
        public final WeakReference<Handler.Callback> callbackRef = null;

        @Override
        public void handleMessage(Message msg) {
            if (this.callbackRef == null) {
                return;
            }
            final Handler.Callback callback = this.callbackRef.get();
            if (callback == null) {
                return;
            }
            callback.handleMessage(msg);
        }
    }

    public static class TaskNode {
        public Lock lock;
        public final Runnable runnable;
        public TaskNode prev;
        public TaskNode next;
        public final WeakTask task;

        public TaskNode(Lock lock, Runnable r) {
            this.runnable = r;
            this.lock = lock;
            this.task = new WeakTask(new WeakReference<>(r), new WeakReference<>(this));
        }

        /**
         * Links b between this node and its current prev: p <-> this becomes p <-> b <-> this.
         */
        public void insertAfter(TaskNode b) {
            lock.lock();
            try {
                if (this.prev != null) {
                    this.prev.next = b;
                }

                b.prev = this.prev;
                this.prev = b;
                b.next = this;
            } finally {
                lock.unlock();
            }
        }

        public WeakTask remove() {
            lock.lock();
            try {
                // The null checks let the same code unlink a node at either end. Clearing both
                // links afterwards makes a second remove leave the list unchanged.
                if (this.next != null) {
                    this.next.prev = this.prev;
                }

                if (this.prev != null) {
                    this.prev.next = this.next;
                }

                this.next = null;
                this.prev = null;
            } finally {
                lock.unlock();
            }
            return this.task;
        }
    }

    public static class WeakTask implements Runnable {
        public final WeakReference<Runnable> runnableRef;
        public final WeakReference<TaskNode> nodeRef;

        public WeakTask(WeakReference<Runnable> runnableRef, WeakReference<TaskNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            // The runnable is read into a local before the node is unlinked, so dropping the
            // node's strong reference cannot let it be collected before it runs. A runnable that
            // was already collected runs nothing.
            Runnable runnable = this.runnableRef.get();
            TaskNode node = this.nodeRef.get();
            if (node != null) {
                node.remove();
            }

            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
