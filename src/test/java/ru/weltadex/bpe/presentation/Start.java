/*
 * Helpers shared by the presentation tests, plus one test that prints what the launched screen
 * shows. launch runs MainActivity through Robolectric's full setup, then lets main-looper tasks
 * run until the adapter shows every loaded property and the RecyclerView has one child per item,
 * so callers get a laid-out list. rows reads those children back as text.
 */
package ru.weltadex.bpe.presentation;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.weltadex.bpe.presentation.adapter.ItemAdapter;
import ru.weltadex.bpe.presentation.ui.MainActivity;

/**
 * The host's part of the start: runs MainActivity, the manifest's launcher, under Robolectric on
 * the stand-in device, waits for the background load and prints the title and the rows shown.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity activity = launch();
        System.out.println(activity.getTitle());
        for (String row : rows(activity)) {
            System.out.println(row);
        }
    }

    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        // Waits until the list shows a row for each property loaded.
        idleUntil(() -> {
            ItemAdapter adapter = (ItemAdapter) list.getAdapter();
            // No adapter or no source yet means the load has not arrived; the item count check
            // means every loaded property is listed, and the child count check means the list has
            // been laid out.
            return adapter != null && adapter.getSource() != null
                    && adapter.getItemCount() == adapter.getSource().size()
                    && list.getChildCount() == adapter.getItemCount();
        });
        return activity;
    }

    /** Runs the main thread's tasks until done holds or five seconds pass. */
    public static void idleUntil(BooleanSupplier done) {
        // Past this deadline idleUntil returns without failing, so callers must assert the
        // condition themselves, as assertRows does.
        long end = System.currentTimeMillis() + 5000;
        do {
            // idleFor moves the looper clock on 20 ms and runs tasks due in that window; the loop
            // runs at least once even when done already holds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }

    /** The rows that the list shows, each as "title = subtitle". */
    static List<String> rows(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            // Each row is assumed to hold the title and the subtitle TextViews as its first two
            // children.
            rows.add(((TextView) row.getChildAt(0)).getText() + " = " + ((TextView) row.getChildAt(1)).getText());
        }
        return rows;
    }
}
