/*
 * Adapts a PropertyEditor so the rest of the app can work with KeyValuePair objects. Saving and
 * deleting pass a pair's key, plus its value when saving, straight to the editor, and commit
 * returns the editor's own result. Loading goes the other way: the property map the editor reports
 * is turned into a list and handed to a ListConsumer.
 */
package ru.weltadex.bpe.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.weltadex.bpe.api.PropertyEditor;
import ru.weltadex.bpe.model.KeyValuePair;

public class PreferenceSyncer {
	private PropertyEditor source;

	public PreferenceSyncer(PropertyEditor source) {
		this.source = source;
	}

	public void savePreference(KeyValuePair pair) {
		source.set(pair.getKey(), pair.getValue());
	}

	// Registers the listener on a background thread; loaded properties are passed on as key/value pairs.
	public void loadPreferences(final ListConsumer listConsumer) {
		new Thread(new Runnable() {
			@Override
			public void run() {

				source.setListener(new PropertyEditor.PropertiesListener() {
					@Override
					public void onPropertiesLoaded(Map<String, String> properties) {

						// The null check runs inside the callback, not before the thread starts.
						// So with a null consumer the listener is still registered, but each load
						// does nothing.
						if(listConsumer == null) {
							return;
						}

						List<KeyValuePair> bag = new ArrayList<>();

						// Each map entry becomes one pair, and the list follows the map's
						// iteration order.
						for (Map.Entry<String, String> entry : properties.entrySet()) {
							bag.add(new KeyValuePair(entry.getKey(), entry.getValue()));
						}

						listConsumer.send(bag);

					}
				});

			}
		}).start();
	}

	/**
	 * Commits pending changes and returns whatever source.commit() reports.
	 */
	public boolean commit() {
		return source.commit();
	}

	public void deletePreference(KeyValuePair pair) {
		source.remove(pair.getKey());
	}

	/**
	 * Receives the converted list on whatever thread calls onPropertiesLoaded.
	 */
	public interface ListConsumer {
		void send(List<KeyValuePair> pairs);
	}
}
