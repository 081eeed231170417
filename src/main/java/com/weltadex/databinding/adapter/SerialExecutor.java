/*
 * Executor used for DiffListAdapter's tasks; it keeps at most one running and one waiting Runnable
 * and hands each to AsyncTask.THREAD_POOL_EXECUTOR. Example: A runs, then B and C arrive; C
 * replaces B and starts from A's finally block. A dropped AsyncTask has already run onPreExecute,
 * but its doInBackground and onPostExecute never run.
 */
package com.weltadex.databinding.adapter;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

// Runs one task at a time; a newly submitted task replaces the one still waiting.
public class SerialExecutor implements Executor {
    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();
    private Runnable active;
    private Runnable pending;

    @Override
    public synchronized void execute(Runnable r) {
        pending = new Runnable() {
            @Override
            public void run() {
                // The finally block starts the next task even when this one throws.
                try { r.run(); } finally { scheduleNext(); }
            }
        };
        // Starts directly only when idle; otherwise the running wrapper picks up pending when it
        // ends.
        if (active == null)
            scheduleNext();
    }

    private synchronized void scheduleNext() {
        // active becomes null when nothing waits, which marks the executor idle for the next
        // execute.
        if ((active = pending) != null) {
            pending = null;
            AsyncTask.THREAD_POOL_EXECUTOR.execute(active);
        }
    }

}
