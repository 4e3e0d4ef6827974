/*
 * Keeps one preferences file's values in a map of typed objects. load parses the file on
 * construction, the getters read only the map, and the inner editor collects changes until commit.
 * commit reloads the map first if the file's modification time differs from the one recorded at
 * the last read or write. It then applies a pending clear and the changes, and rewrites every
 * value to the file.
 */
package com.ta.utdid2.b.a;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * A preferences file kept as text in java.util.Properties form. Each value is written after one
 * letter for its type: s String, i Integer, l Long, f Float, z Boolean.
 */
public class b {
    private final File file;
    /**
     * The getters answer from this copy; the file is read again only on construction or by commit.
     */
    private final Map<String, Object> values = new HashMap<String, Object>();
    /**
     * File.lastModified() taken after the last load or successful commit; it is 0 when the file
     * did not exist.
     */
    private long readStamp;

    b(final File file) {
        this.file = file;
        this.load();
    }

    private void load() {
        this.values.clear();
        final Properties props = new Properties();
        if (this.file.exists()) {
            try (InputStream in = new FileInputStream(this.file)) {
                props.load(in);
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A stored line count=i3 becomes Integer 3; a value whose first letter is none of the five
        // is dropped.
        for (final String key : props.stringPropertyNames()) {
            final String text = props.getProperty(key);
            final String value = text.substring(1);
            switch (text.charAt(0)) {
            case 's': this.values.put(key, value); break;
            case 'i': this.values.put(key, Integer.valueOf(value)); break;
            case 'l': this.values.put(key, Long.valueOf(value)); break;
            case 'f': this.values.put(key, Float.valueOf(value)); break;
            case 'z': this.values.put(key, Boolean.valueOf(value)); break;
            }
        }
        // Also taken when the file is missing, so a later commit compares against 0.
        this.readStamp = this.file.lastModified();
    }

    public Map<String, ?> getAll() {
        // Returns a copy, so changes to the returned map do not reach the stored values.
        return new HashMap<String, Object>(this.values);
    }

    public long getLong(final String key, final long defValue) {
        final Object value = this.values.get(key);
        // Only a Long matches: a key written as an Integer (letter i) gives defValue.
        return value instanceof Long ? (Long)value : defValue;
    }

    public String getString(final String key, final String defValue) {
        final Object value = this.values.get(key);
        return value instanceof String ? (String)value : defValue;
    }

    /** True while the file is as this object last read or wrote it. */
    public boolean a_5() {
        return this.file.lastModified() == this.readStamp;
    }

    public a a() {
        return new a();
    }

    /** Collects changes; commit applies them (clear first) and writes the whole file. */
    public class a {
        /**
         * Holds one entry per key, so a later change to the same key replaces an earlier one; a
         * null value means remove.
         */
        private final Map<String, Object> changes = new HashMap<String, Object>();
        private boolean clear;

        /** A null value removes the key. */
        public a a(final String key, final String value) {
            this.changes.put(key, value);
            return this;
        }

        public a a(final String key, final int value) {
            this.changes.put(key, value);
            return this;
        }

        public a a(final String key, final long value) {
            this.changes.put(key, value);
            return this;
        }

        public a a(final String key, final float value) {
            this.changes.put(key, value);
            return this;
        }

        public a a(final String key, final boolean value) {
            this.changes.put(key, value);
            return this;
        }

        public a a(final String key) {
            this.changes.put(key, null);
            return this;
        }

        /**
         * Marks the whole map for clearing at the next commit; changes made in the same batch
         * still apply afterwards.
         */
        public a b() {
            this.clear = true;
            return this;
        }

        public boolean commit() {
            // Reloading first keeps values another writer put in the file instead of writing this
            // object's older copy over them.
            if (!a_5()) {
                load();
            }
            // The clear runs before the changes, so b().a("k", "v").commit() leaves only k.
            if (this.clear) {
                values.clear();
                this.clear = false;
            }
            for (final Map.Entry<String, Object> change : this.changes.entrySet()) {
                if (change.getValue() == null) {
                    values.remove(change.getKey());
                }
                else {
                    values.put(change.getKey(), change.getValue());
                }
            }
            this.changes.clear();
            final Properties props = new Properties();
            for (final Map.Entry<String, Object> entry : values.entrySet()) {
                final Object value = entry.getValue();
                // Only the five types can reach the map, through load or the typed setters, so the
                // last case is always Boolean.
                final char type = value instanceof String ? 's' : value instanceof Integer ? 'i'
                        : value instanceof Long ? 'l' : value instanceof Float ? 'f' : 'z';
                props.setProperty(entry.getKey(), type + String.valueOf(value));
            }
            // FileOutputStream truncates the file, and the whole map is written, not just the
            // changes.
            try (OutputStream out = new FileOutputStream(file)) {
                props.store(out, null);
            }
            catch (IOException e) {
                e.printStackTrace();
                // The changes stay applied to the in-memory values.
                return false;
            }
            // Recording the new time keeps this object's own write from counting as an outside
            // change at the next commit.
            readStamp = file.lastModified();
            return true;
        }
    }
}
