/*
 * Mutable holder of one property key and value, with equality and hashing over both fields; either
 * field may be null. Changing a field after the pair is put in a hash set or used as a map key
 * changes its hash.
 */
package ru.weltadex.bpe.model;

import java.util.Arrays;

/**
 Key-value data class for holding key and value of a property
 */
public class KeyValuePair {
    private String key;
    private String value;

    public KeyValuePair() {}

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Arrays.hashCode counts a null element as 0, so a null key or value hashes without error.
     */
    private static int hash(Object... objects) {
        return Arrays.hashCode(objects);
    }
    /**
     * Two nulls are equal; null and non-null are not.
     */
    private static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so an instance of a subclass never equals a plain KeyValuePair.
        if (o == null || getClass() != o.getClass()) return false;
        KeyValuePair that = (KeyValuePair) o;
        return equal(key, that.key) && equal(value, that.value);
    }

    @Override
    public int hashCode() {
        return hash(key, value);
    }
}
