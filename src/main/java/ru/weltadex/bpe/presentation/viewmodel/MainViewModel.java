/*
 * Holds the state behind the entry list screen. It loads entries through a PreferenceSyncer built
 * on a BuildPropEditor and publishes them as LiveData. It turns clicks, menu choices and search
 * text into adapter filters, sync calls or one-shot events for the activity. The ItemAdapter
 * passed in is kept in an observable field for the layout, and its click and context-menu
 * listeners point back here. As a result, row actions arrive with the row's ItemViewModel, which
 * is read from the view's tag.
 */
package ru.weltadex.bpe.presentation.viewmodel;

import android.app.Application;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import ru.weltadex.bpe.buildprop.BuildPropEditor;
import ru.weltadex.bpe.data.PreferenceSyncer;
import ru.weltadex.bpe.model.KeyValuePair;
import ru.weltadex.bpe.presentation.R;
import ru.weltadex.bpe.presentation.adapter.ItemAdapter;
import ru.weltadex.bpe.presentation.util.SingleLiveEvent;

public class MainViewModel extends AndroidViewModel implements View.OnCreateContextMenuListener {

    private final PreferenceSyncer preferenceSyncer;

    public final ObservableField<ItemAdapter> adapter = new ObservableField<>();
    /**
     * Mirrors whether the last loaded list had any entries, so the layout can bind to it.
     */
    public final ObservableBoolean hasItems = new ObservableBoolean(false);

    private MutableLiveData<List<KeyValuePair>> items;

    private SingleLiveEvent<ItemViewModel> editEvent = new SingleLiveEvent<>();
    // Event for add action
    private SingleLiveEvent<Object> addEvent = new SingleLiveEvent<>();
    // Click listener that fires the add event
    public final View.OnClickListener addClickListener = (view) -> onAddClick(view);

    private SingleLiveEvent<Object> aboutEvent = new SingleLiveEvent<>();

    /**
     * A plain, case-sensitive substring test on the key only. For example, the query "build"
     * matches "ro.build.id" but not "ro.Build.id", and values are never searched.
     */
    private static boolean matchesQuery(String s, KeyValuePair item) {
        return item.getKey().contains(s);
    }

    private void onAddClick(View view) {
        addEvent.call();
    }

    /**
     * Reads the clicked row's ItemViewModel from the view's tag and sends it to the activity,
     * which opens the edit dialog.
     */
    private void onEditRequested(View view) {
        ItemViewModel item = (ItemViewModel) view.getTag();
        editEvent.setValue(item);
    }

    private void onItemsChanged(List<KeyValuePair> items) {
        // postValue lets the load callback deliver from any thread; observers receive the value
        // later on the main thread.
        hasItems.set(!items.isEmpty());
        this.items.postValue(items);
    }

    /**
     * Writes the entries, as added, updated or deleted, to the file and reports whether that
     * worked.
     */
    private void showSaveResult() {
        Toast.makeText(getApplication(), preferenceSyncer.commit() ? R.string.saved : R.string.no_root, Toast.LENGTH_SHORT).show();
    }

    public void addItem(String key, String value) {
        // Newlines and spaces are removed from the key, so "ro. debug\n" becomes "ro.debug". The
        // value keeps its spaces and loses only its newlines.
        key = key.replace("\n", "").replace(" ", "");
        value = value.replace("\n", "");
        KeyValuePair item = new KeyValuePair(key, value);
        preferenceSyncer.savePreference(item);
    }

    public void updateItem(ItemViewModel item, String value) {
        String oldValue = item.value.get();
        value = value.replace("\n", "");
        // Nothing is written when the cleaned value equals the old one. The field is set first
        // because its callback copies the text into the wrapped entry, so the entry passed to
        // savePreference already holds the new value.
        if (!TextUtils.equals(oldValue, value)) {
            item.value.set(value);
            preferenceSyncer.savePreference(item.getItem());
        }
    }

    public MainViewModel(Application application, ItemAdapter adapter) {
        super(application);
        BuildPropEditor editor = new BuildPropEditor(application);
        preferenceSyncer = new PreferenceSyncer(editor);
        this.adapter.set(adapter);
        // The adapter's row listeners point back into this view model, so row clicks and
        // long-press menus are handled here.
        adapter.setClickListener((view) -> onEditRequested(view));
        adapter.setContextMenuListener(this);
    }

    public boolean onOptionsMenuItem(MenuItem menuItem) {
        // Returns true only for the about and save items, so the activity passes every other item
        // to the framework.
        int id = menuItem.getItemId();
        switch (id) {
            case R.id.about:
                aboutEvent.call();
                return true;
            case R.id.save:
                showSaveResult();
                return true;
        }
        return false;
    }

    public boolean onQueryChanged(String s) {
        ItemAdapter adapter = this.adapter.get();
        if (adapter == null) {
            return true;
        }
        if (TextUtils.isEmpty(s)) {
            adapter.setFilter(null);
        }
        // Searching by key
        adapter.setFilter((item) -> matchesQuery(s, item));
        return true;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Drops the adapter reference when the view model is discarded; after that, onQueryChanged
        // returns early.
        adapter.set(null);
    }

    public boolean onContextMenuItem(MenuItem menuItem) {
        // onCreateContextMenu attached the long-pressed row view to each menu item, and that
        // view's tag gives the row's ItemViewModel.
        View view = menuItem.getActionView();
        ItemViewModel item = (ItemViewModel) view.getTag();
        int id = menuItem.getItemId();
        switch (id) {
            case R.id.edit:
                editEvent.setValue(item);
                return true;
            case R.id.delete:
                preferenceSyncer.deletePreference(item.getItem());
                return true;
        }
        return false;
    }

    public LiveData<List<KeyValuePair>> getItems() {
        // The list is created and loaded only on the first call; later calls return the same
        // LiveData without reloading.
        if (items == null) {
            items = new MutableLiveData<>();
            preferenceSyncer.loadPreferences((data) -> onItemsChanged(data));
        }
        return items;
    }

    public MutableLiveData<ItemViewModel> getEditEvent() {
        return editEvent;
    }

    public MutableLiveData<Object> getAddEvent() {
        return addEvent;
    }

    public MutableLiveData<Object> getAboutEvent() {
        return aboutEvent;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        MenuInflater inflater = new MenuInflater(v.getContext());
        inflater.inflate(R.menu.activity_main_context_menu, menu);
        for (int i = 0; i < menu.size(); i++) {
            // Storing the row view on every item is what lets onContextMenuItem find the row the
            // menu was opened for.
            menu.getItem(i).setActionView(v);
        }
    }

}
