package ru.weltadex.bpe.api;

import java.util.Map;

/**
 Editor for system's properties
 */
public interface PropertyEditor {
    /**
     Callback for loaded properties
     */
    interface PropertiesListener {
        /**
         * Callback method invoked when properties is loaded from system and parsed
         *
         * @param properties - loaded system's properties'
         */
        void onPropertiesLoaded(Map<String, String> properties);
    }

    /**
     * Remove property
     *
     * @param key of deleted property
     */
    void remove(String key);

    /**
     * Set property's value
     *
     * @param key of changed property
     * @param value new value of the property
     */
    void set(String key, String value);

    /**
     * Set properties' loading listener
     *
     * @param listener to set
     */
    void setListener(PropertiesListener listener);

    /**
     * Save changes to system's property file
     *
     * @return true on success, false on fail
     */
    boolean commit();
}
