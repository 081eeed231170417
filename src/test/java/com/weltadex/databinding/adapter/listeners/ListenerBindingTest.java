/*
 * Robolectric tests of the data binding wiring. The first inflates the db_variables layout through
 * DataBindingUtil, which gets its ListenerBinding from the registered mappers, then sets each
 * variable by numeric id and checks the field it lands in. The second checks what the mappers
 * answer for a layout they do not bind and for a view whose tag names another layout.
 */
package com.weltadex.databinding.adapter.listeners;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.weltadex.databinding.adapter.AdapterDataBinderMapper;
import com.weltadex.databinding.adapter.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.weltadex.bpe.presentation.DataBinderMapperImpl;
import ru.weltadex.bpe.presentation.R;

@RunWith(RobolectricTestRunner.class)
public class ListenerBindingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void inflatingDbVariablesGivesABindingThatTakesTheListenersAndData() {
        // A null parent with attachToParent false returns the binding's root unattached.
        ListenerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                ResourceIds.LayoutIds.db_variables, null, false);
        View.OnClickListener click = v -> { };
        View.OnCreateContextMenuListener contextMenu = (menu, v, info) -> { };
        View.OnLongClickListener longClick = v -> true;
        Object data = new Object();

        // Ids 4, 3, 1 and 2 are expected to map to click, context menu, long click and data, and
        // setVariable returns true for each; for 5, which this binding is expected not to know, it
        // returns false.
        assertTrue(binding.setVariable(4, click));
        assertTrue(binding.setVariable(3, contextMenu));
        assertTrue(binding.setVariable(1, longClick));
        assertTrue(binding.setVariable(2, data));
        assertFalse(binding.setVariable(5, data));
        assertSame(click, binding.mClickListener);
        assertSame(contextMenu, binding.mContextMenuListener);
        assertSame(longClick, binding.mLongClickListener);
        assertSame(data, binding.mData);
    }

    @Test
    public void mappersGiveNullForAnUnknownLayoutAndThrowForAWrongTag() {
        View view = new View(context);
        // The tag names a different layout from those asked for below, so a mapper that handles
        // the layout must reject this view.
        view.setTag("layout/other_0");
        DataBinderMapperImpl appMapper = new DataBinderMapperImpl();

        // The app mapper is expected to give null for dialod_view_add, a layout it does not bind.
        assertNull(appMapper.getDataBinder(null, view, R.layout.dialod_view_add));
        assertThrows(IllegalArgumentException.class, () -> appMapper.getDataBinder(null, view, R.layout.view_item));
        // The adapter mapper's error message is expected to name the layout it was asked for.
        IllegalArgumentException wrongTag = assertThrows(IllegalArgumentException.class,
                () -> new AdapterDataBinderMapper().getDataBinder(null, view, ResourceIds.LayoutIds.db_variables));
        assertTrue(wrongTag.getMessage().contains("db_variables"));
    }
}
