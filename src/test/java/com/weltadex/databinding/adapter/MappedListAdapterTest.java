/*
 * Two Robolectric tests of the list plumbing. The first feeds a filtered source into an
 * ItemAdapter attached to a RecyclerView, waits for the filtered count through Start.idleUntil,
 * forces a measure and layout so holders get bound, and then reads each holder's view model. The
 * second drives SerialExecutor with latches to show that, while one task runs, a later submission
 * takes the place of an earlier one still waiting.
 */
package com.weltadex.databinding.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.weltadex.bpe.model.KeyValuePair;
import ru.weltadex.bpe.presentation.Start;
import ru.weltadex.bpe.presentation.adapter.ItemAdapter;
import ru.weltadex.bpe.presentation.viewmodel.ItemViewModel;

@RunWith(RobolectricTestRunner.class)
public class MappedListAdapterTest {
    @Test
    public void filteredListReachesTheRecyclerViewWithOneViewModelPerHolder() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManagerFixed(RuntimeEnvironment.getApplication()));
        ItemAdapter adapter = new ItemAdapter();
        list.setAdapter(adapter);
        // The expected count of 2 comes from this filter keeping ro.a and ro.c and dropping x.b.
        adapter.setFilter(item -> item.getKey().startsWith("ro."));
        adapter.setSource(new ArrayList<>(Arrays.asList(
                new KeyValuePair("ro.a", "1"), new KeyValuePair("x.b", "2"), new KeyValuePair("ro.c", "3"))));

        // The count is polled while main-looper tasks run, so the test does not assume the
        // filtered list arrives at once.
        Start.idleUntil(() -> adapter.getItemCount() == 2);
        // A RecyclerView creates child views only when laid out; 2000 px of height leaves room for
        // both rows, so getChildCount covers every item.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 2000);
        List<ItemViewModel> viewModels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The unchecked cast assumes every holder is a ViewModelHolder of ItemViewModel.
            viewModels.add(((ViewModelHolder<ItemViewModel>) list.getChildViewHolder(list.getChildAt(i))).getViewModel());
        }
        assertEquals(2, viewModels.size());
        assertEquals("ro.a", viewModels.get(0).key.get());
        assertEquals("ro.c", viewModels.get(1).key.get());
        // Distinct instances show that each holder has its own view model instead of a shared one.
        assertNotSame(viewModels.get(0), viewModels.get(1));
        // getSource is expected to return a list that cannot be changed, so clear throws.
        assertThrows(UnsupportedOperationException.class, () -> adapter.getSource().clear());
    }

    @Test
    public void serialExecutorRunsOneTaskAtATimeAndTheNewestWaitingTaskReplacesTheOlder() throws InterruptedException {
        SerialExecutor executor = new SerialExecutor();
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(1);
        List<String> ran = Collections.synchronizedList(new ArrayList<>());
        // This task blocks on release for up to 5 s, so the two later submissions arrive while it
        // is still running.
        executor.execute(() -> {
            ran.add("first");
            started.countDown();
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching InterruptedException clears.
                Thread.currentThread().interrupt();
            }
        });
        // Submitted while first runs, this task is expected to be superseded by newest before it
        // can start.
        executor.execute(() -> ran.add("replaced"));
        executor.execute(() -> {
            ran.add("newest");
            done.countDown();
        });
        assertTrue(started.await(5, TimeUnit.SECONDS));
        // Neither queued task has started while first is blocked.
        assertEquals(Collections.singletonList("first"), ran);
        release.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // "replaced" is absent, so the superseded task never ran.
        assertEquals(Arrays.asList("first", "newest"), ran);
    }
}
