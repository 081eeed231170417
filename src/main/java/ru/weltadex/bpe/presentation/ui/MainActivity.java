/*
 * Hosts the entry list screen. It binds the layout to a MainViewModel and shows the entries in a
 * RecyclerView through an ItemAdapter that it shares with that view model. It opens the add, edit
 * and about dialogs when the view model fires the matching events. Menu choices, context-menu
 * choices and search text are all passed to the view model, which decides what they do. Confirmed
 * dialogs call back into the view model with the typed text, so the activity itself keeps no entry
 * data.
 */
package ru.weltadex.bpe.presentation.ui;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.weltadex.databinding.adapter.LinearLayoutManagerFixed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ru.weltadex.bpe.model.KeyValuePair;
import ru.weltadex.bpe.presentation.R;
import ru.weltadex.bpe.presentation.adapter.ItemAdapter;
import ru.weltadex.bpe.presentation.bindings.DialogUtils;
import ru.weltadex.bpe.presentation.viewmodel.ItemViewModel;
import ru.weltadex.bpe.presentation.viewmodel.MainViewModel;
import ru.weltadex.bpe.presentation.viewmodel.factory.MainViewModelFactory;

/**
 * This is the main activity.
 * It is responsible for displaying the list of entries.
 * Binds views and subscribes to {@link MainViewModel}s data and events.
 */

public class MainActivity extends AppCompatActivity {

    /**
     * Created with the activity and passed to the view model factory; the view model keeps it for
     * the layout, while setItems fills it with entries.
     */
    private ItemAdapter adapter = new ItemAdapter();

    private MainViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.app_name_full);

        // The content view has to be set before setupRecyclerView runs, because its findViewById
        // calls would otherwise find no views.
        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // The factory is used only when no MainViewModel is stored for this activity yet; it
        // builds one around this activity's adapter.
        viewModel = ViewModelProviders.of(this, new MainViewModelFactory(getApplication(), adapter)).get(MainViewModel.class);
        binding.setVariable(2, viewModel);

        // Observing getItems starts the first load, because the view model creates and fills its
        // list lazily. Each observer is tied to this activity's lifecycle, so it stops receiving
        // once the activity is destroyed.
        viewModel.getItems().observe(this, (data) -> setItems(data));
        viewModel.getEditEvent().observe(this, (data) -> showEditDialog(data));
        viewModel.getAddEvent().observe(this, (data) -> onAddRequested(data));
        viewModel.getAboutEvent().observe(this, (data) -> onAboutRequested(data));

        setupRecyclerView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.activity_main_menu, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = null;
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        if (searchView != null) {
            // Every keystroke reaches the view model as a new filter. Submit returns false so the
            // SearchView keeps its default submit behaviour.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    return viewModel.onQueryChanged(newText);
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The view model handles the about and save items; any other item goes to the default
        // handling.
        if (viewModel.onOptionsMenuItem(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Edit and delete choices from a row's long-press menu are handled by the view model.
        if (viewModel.onContextMenuItem(item)) {
            return true;
        }
        return super.onContextItemSelected(item);
    }

    // RecyclerView

    private void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.rv);
        LinearLayoutManagerFixed layoutManager = new LinearLayoutManagerFixed(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.invalidateItemDecorations();
        // The add button hides while the list is being dragged or is settling, and comes back when
        // scrolling stops at idle.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                FloatingActionButton fab = findViewById(R.id.fab_add);
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    fab.hide();
                } else {
                    fab.show();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void setItems(List<KeyValuePair> items) {
        adapter.setSource(items);
    }

    // Dialogs

    private static void dismissDialog(DialogInterface dialog, int i) {
        dialog.dismiss();
    }

    private void onAboutRequested(Object data) {
        showAboutDialog();
    }

    private void onAddRequested(Object data) {
        showAddDialog();
    }

    /**
     * Passes the raw text on; addItem strips newlines and spaces from the key and newlines from
     * the value before saving.
     */
    private void onAddConfirmed(AppCompatEditText keyView, AppCompatEditText valueView, DialogInterface dialog, int i) {
        String key = keyView.getText().toString();
        String value = valueView.getText().toString();
        viewModel.addItem(key, value);
    }

    private void showAddDialog() {
        // Inflated without a parent because the dialog provides the container once setView is
        // called.
        View view = LayoutInflater.from(this).inflate(R.layout.dialod_view_add, null, false);
        final AppCompatEditText keyView = view.findViewById(R.id.key_edit_text);
        final AppCompatEditText valueView = view.findViewById(R.id.value_edit_text);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.add)
                .setPositiveButton(android.R.string.ok, (dialog1, i) -> onAddConfirmed(keyView, valueView, dialog1, i))
                .setNegativeButton(android.R.string.cancel, null)
                .create();

        dialog.setView(view);
        // Requests the keyboard so the key field can be typed into as soon as the dialog appears.
        DialogUtils.adjustForInput(dialog);
        dialog.show();
    }

    /**
     * updateItem ignores the input when, with newlines removed, it equals the current value.
     */
    private void onEditConfirmed(ItemViewModel item, AppCompatEditText valueView, DialogInterface dialog, int i) {
        String value = valueView.getText().toString();
        viewModel.updateItem(item, value);
    }

    private void showEditDialog(ItemViewModel item) {
        // Only the value can be edited: the field is filled with the current value, and the key is
        // shown as the title.
        View view = LayoutInflater.from(this).inflate(R.layout.dialod_view_edit, null, false);
        final AppCompatEditText valueView = view.findViewById(R.id.value_edit_text);
        valueView.setText(item.value.get());

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(item.key.get())
                .setPositiveButton(android.R.string.ok, (dialog1, i) -> onEditConfirmed(item, valueView, dialog1, i))
                .setNegativeButton(android.R.string.cancel, null)
                .create();

        dialog.setView(view);
        DialogUtils.adjustForInput(dialog);
        dialog.show();
    }

    private void showAboutDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialod_view_about, null, false);
        final AppCompatTextView versionTextView = view.findViewById(R.id.version);
        final AppCompatTextView authorView = view.findViewById(R.id.author);

        // Each package lookup falls back on its own, so the text shows "xxx" or 0 when the package
        // is not found.
        String version = "xxx";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int code = 0;
        try {
            code = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The version string resource is formatted with the version name first and the version
        // code second.
        versionTextView.setText(String.format(getResources().getString(R.string.version), version, code));

        Date date = new Date(1561575439144L);
        // Only the year of this fixed timestamp is shown, formatted with the locale of the current
        // configuration.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy", getResources().getConfiguration().locale);
        authorView.setText(String.format(getResources().getString(R.string.author), sdf.format(date)));

        // Unlike the add and edit dialogs, this one has only an OK button and does not request the
        // keyboard.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.about)
                .setPositiveButton(android.R.string.ok, (dialog1, i) -> dismissDialog(dialog1, i))
                .create();

        dialog.setView(view);
        dialog.show();
    }

}
