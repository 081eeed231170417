/*
 * LiveData for one-shot events. Each setValue raises a pending flag, and the wrapped observer
 * forwards a value only if it can clear that flag. A value is therefore delivered once, to the
 * first observer that sees it, and is not replayed when an observer becomes active again. With
 * several observers, only one receives each value.
 */
package ru.weltadex.bpe.presentation.util;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {

        if (hasActiveObservers()) {
            // This only logs; the extra observer is still registered.
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        // Forwards a value only once after each update.
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T t) {
                // compareAndSet checks and resets the flag in one atomic step, so two observers
                // can never both pass for the same value.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public void setValue(T value) {
        // The flag must be raised before super.setValue dispatches; otherwise the wrapper would
        // find it false and drop the value.
        pending.set(true);
        super.setValue(value);
    }

    /** Emits a null value. */
    public void call() {
        // Observers then receive null, so consumers of these events must accept a null argument.
        setValue(null);
    }
}
