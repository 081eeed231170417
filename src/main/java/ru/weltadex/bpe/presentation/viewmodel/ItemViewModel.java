/*
 * Wraps one key-value entry in two observable fields for data binding. A shared callback copies
 * every change to either field back into the wrapped entry.
 */
package ru.weltadex.bpe.presentation.viewmodel;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import ru.weltadex.bpe.model.KeyValuePair;

public class ItemViewModel {

    public final ObservableField<String> key = new ObservableField<>();
    public final ObservableField<String> value = new ObservableField<>();

    private KeyValuePair currentItem;
    /**
     * Tells the two fields apart by which object sent the change, then writes the new text into
     * the current entry.
     */
    private final Observable.OnPropertyChangedCallback changeListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (sender == key) {
                currentItem.setKey(key.get());
            } else if (sender == value) {
                currentItem.setValue(value.get());
            }
        }
    };

    public ItemViewModel() {
        key.addOnPropertyChangedCallback(changeListener);
        value.addOnPropertyChangedCallback(changeListener);
    }

    public KeyValuePair getItem() {
        return currentItem;
    }

    public void setItem(KeyValuePair item) {
        // The entry is stored before the fields are set because each set fires the callback, which
        // writes into the current entry. In the reverse order, the previous entry would receive
        // the new pair's text.
        this.currentItem = item;
        this.key.set(item.getKey());
        this.value.set(item.getValue());
    }

}
