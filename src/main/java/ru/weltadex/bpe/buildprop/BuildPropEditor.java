/*
 * Adapts BuildProp to PropertyEditor. Each edit first makes sure the file's lines are loaded,
 * changes them in memory, then rebuilds a key-to-value map and hands it to the listener. Nothing
 * reaches the system file until commit calls save, which returns false if the lines could not be
 * read.
 */
package ru.weltadex.bpe.buildprop;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import ru.weltadex.bpe.api.PropertyEditor;

public class BuildPropEditor implements PropertyEditor {
    private BuildProp buildProp = new BuildProp();
    private PropertiesListener consumer;
    private Context context;

    /**
     * The map keeps file order; a key repeated in the file keeps its first position but takes the
     * last line's value. The value is everything after the first '=', so "a=b=c" gives key "a" and
     * value "b=c", and "a" alone gives value "". A line of only "=" splits into nothing and is
     * skipped. Keys are not trimmed here.
     */
    private void notifyListener() {
        final Map<String, String> p = new LinkedHashMap<String, String>();
        for (int i = 0; i < buildProp.getLines(context).size(); i++) {
            String line = buildProp.getLines(context).get(i);
            if (line.startsWith("#")) continue;
            if (TextUtils.isEmpty(line.trim())) continue;
            String[] parts = line.split("=");
            String key = parts.length > 0 ? parts[0] : null;
            String value = parts.length > 1 ? line.substring(line.indexOf('=') + 1) : "";
            if (key != null) {
                p.put(key, value);
            }
        }
        if (consumer != null) {
            consumer.onPropertiesLoaded(p);
        }
    }

    @Override
    public void remove(String key) {
        // getLines must run first because removeProperty iterates the loaded list directly, which
        // is null before the first load.
        buildProp.getLines(context);
        buildProp.removeProperty(key);
        notifyListener();
    }

    @Override
    public void set(String key, String value) {
        buildProp.getLines(context);
        buildProp.setProperty(key, value);
        notifyListener();
    }

    @Override
    public void setListener(PropertiesListener consumer) {
        this.consumer = consumer;
        // Notifies at once, so a new listener gets the current properties without waiting for an
        // edit; this is also where the first read of the file can happen.
        notifyListener();
    }

    @Override
    public boolean commit() {
        buildProp.getLines(context);
        return buildProp.save(context);
    }

    public BuildPropEditor(Context context) {
        this.context = context;
    }
}
