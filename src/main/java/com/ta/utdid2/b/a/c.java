/*
 * Keeps one set of preferences in two copies: the app's private SharedPreferences and a store
 * obtained from a d built on a directory in external storage. The constructor reads the storage
 * state, opens the external copy and copies the whole contents one way, deciding the direction
 * from the "t" stamps or, when reverseSync is set, from the "t2" stamps. putString and remove pass
 * each change to the local editor and to the external editor, and commit writes them; when
 * reverseSync is off, commit also stamps "t". getString reads the local copy first and falls back
 * to the external one. Changes made by put or remove are written only when commit runs.
 */
package com.ta.utdid2.b.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.ta.utdid2.a.a.f;

import java.io.File;
import java.util.Map;

public class c {
    private SharedPreferences localPrefs;
    /**
     * Created lazily by prepareEditors, and only when external storage was writable at
     * construction; commit may also set it.
     */
    private b.a sdEditor;
    private String prefsName;
    private String dirName;
    private boolean primary;
    /**
     * Both flags are set once from the storage state in the constructor; commit reads the state
     * again itself.
     */
    private boolean sdReadable;
    private boolean sdWritable;
    private SharedPreferences.Editor localEditor;
    private b sdPrefs;
    private Context mContext;
    private d sdFactory;
    /**
     * Chooses the sync rule: when off, the newest "t" wins and commit stamps "t"; when on, the
     * earliest non-zero "t2" wins and "t" is never stamped.
     */
    private boolean reverseSync;

    public c(final Context mContext, final String dirName, final String prefsName, final boolean primary, final boolean reverseSync) {
        this.primary = primary;
        this.reverseSync = reverseSync;
        this.prefsName = prefsName;
        this.dirName = dirName;
        this.mContext = mContext;
        long localLastTime = 0L;
        if (this.mContext != null) {
            this.localPrefs = this.mContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            // Stays 0 when there is no Context or the local copy has no "t".
            localLastTime = this.localPrefs.getLong("t", 0L);
        }
        String sdCardState = null;
        try {
            sdCardState = Environment.getExternalStorageState();
        }
        catch (Exception e2) {
            e2.printStackTrace();
        }
        // Only "mounted" counts as readable and writable, and "mounted_ro" as read-only; a null or
        // any other state turns off external storage.
        if (f.isEmpty(sdCardState)) {
            this.sdReadable = (this.sdWritable = false);
        }
        else if (sdCardState.equals("mounted")) {
            this.sdReadable = (this.sdWritable = true);
        }
        else if (sdCardState.equals("mounted_ro")) {
            this.sdReadable = true;
            this.sdWritable = false;
        }
        else {
            this.sdReadable = (this.sdWritable = false);
        }
        long sdLastTime = 0L;
        if (this.sdReadable || this.sdWritable) {
            if (this.mContext != null && !f.isEmpty(dirName)) {
                this.createSdFactory(dirName);
                if (this.sdFactory != null) {
                    try {
                        this.sdPrefs = this.sdFactory.a(prefsName, 0);
                        sdLastTime = this.sdPrefs.getLong("t", 0L);
                        if (!reverseSync) {
                            // The side with the newer "t" stamp wins; equal stamps copy local to SD
                            if (localLastTime > sdLastTime) {
                                this.copyToSd(this.localPrefs, this.sdPrefs);
                                // After each copy the handle of the side written to is fetched
                                // again (sdPrefs from the factory, localPrefs from the Context),
                                // so later reads go through a fresh handle.
                                this.sdPrefs = this.sdFactory.a(prefsName, 0);
                            }
                            else if (localLastTime < sdLastTime) {
                                this.copyToLocal(this.sdPrefs, this.localPrefs);
                                this.localPrefs = this.mContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                            }
                            else if (localLastTime == sdLastTime) {
                                this.copyToSd(this.localPrefs, this.sdPrefs);
                                this.sdPrefs = this.sdFactory.a(prefsName, 0);
                            }
                        }
                        else {
                            // Compare the "t2" stamps; the earlier non-zero one wins
                            localLastTime = this.localPrefs.getLong("t2", 0L);
                            sdLastTime = this.sdPrefs.getLong("t2", 0L);
                            // Example: local t2=100 and SD t2=300 copy local to SD; local 0 and SD
                            // 300 copy SD to local; both 0 fall to the equal case and copy local
                            // to SD.
                            if (localLastTime < sdLastTime && localLastTime > 0L) {
                                this.copyToSd(this.localPrefs, this.sdPrefs);
                                this.sdPrefs = this.sdFactory.a(prefsName, 0);
                            }
                            else if (localLastTime > sdLastTime && sdLastTime > 0L) {
                                this.copyToLocal(this.sdPrefs, this.localPrefs);
                                this.localPrefs = this.mContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                            }
                            else if (localLastTime == 0L && sdLastTime > 0L) {
                                this.copyToLocal(this.sdPrefs, this.localPrefs);
                                this.localPrefs = this.mContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                            }
                            else if (sdLastTime == 0L && localLastTime > 0L) {
                                this.copyToSd(this.localPrefs, this.sdPrefs);
                                this.sdPrefs = this.sdFactory.a(prefsName, 0);
                            }
                            else if (localLastTime == sdLastTime) {
                                this.copyToSd(this.localPrefs, this.sdPrefs);
                                this.sdPrefs = this.sdFactory.a(prefsName, 0);
                            }
                        }
                    }
                    catch (Exception ex) {}
                }
            }
        }
        // The two values are the "t" stamps, or the "t2" stamps once the reverse branch has run. A
        // difference, or both being zero, writes a new "t2"; with reverseSync on, only both zero
        // does, so an existing "t2" is never moved forward.
        if (localLastTime != sdLastTime || (localLastTime == 0L && sdLastTime == 0L)) {
            final long now = System.currentTimeMillis();
            if (!this.reverseSync || (this.reverseSync && localLastTime == 0L && sdLastTime == 0L)) {
                if (this.localPrefs != null) {
                    final SharedPreferences.Editor localEditor = this.localPrefs.edit();
                    localEditor.putLong("t2", now);
                    localEditor.commit();
                }
                try {
                    if (this.sdPrefs != null) {
                        final b.a sdEditor = this.sdPrefs.a();
                        sdEditor.a("t2", now);
                        sdEditor.commit();
                    }
                }
                catch (Exception ex2) {}
            }
        }
    }

    /**
     * Also stores the factory in sdFactory, which commit later uses to reopen the external store;
     * with no storage root it returns null and leaves sdFactory as it was.
     */
    private d createSdFactory(final String dirName) {
        final File sdDir = this.getSdDir(dirName);
        if (sdDir != null) {
            this.sdFactory = new d(sdDir.getAbsolutePath());
            return this.sdFactory;
        }
        return null;
    }

    private File getSdDir(final String dirName) {
        final File root = Environment.getExternalStorageDirectory();
        if (root != null) {
            // Joins the storage root and dirName with the platform separator, e.g. root "/sdcard"
            // and "x" give "/sdcard/x".
            final File dir = new File(String.format("%s%s%s", root.getAbsolutePath(), File.separator, dirName));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir;
        }
        return null;
    }

    /**
     * Copies every String, Integer, Long, Float and Boolean entry of the local prefs and commits
     * once at the end; no branch handles String-set values, so those are not copied.
     */
    private void copyToSd(final SharedPreferences local, final b sd) {
        if (local == null || sd == null) {
            return;
        }
        final b.a sdEditor = sd.a();
        if (sdEditor != null) {
            sdEditor.b();
            for (final Map.Entry<String, ?> entry : local.getAll().entrySet()) {
                final String key = entry.getKey();
                final Object value = entry.getValue();
                if (value instanceof String) {
                    sdEditor.a(key, (String)value);
                }
                else if (value instanceof Integer) {
                    sdEditor.a(key, (int)value);
                }
                else if (value instanceof Long) {
                    sdEditor.a(key, (long)value);
                }
                else if (value instanceof Float) {
                    sdEditor.a(key, (float)value);
                }
                else if (value instanceof Boolean) {
                    sdEditor.a(key, (boolean)value);
                }
            }
            sdEditor.commit();
        }
    }

    /**
     * Clears the local prefs first, so keys missing from the external copy disappear locally;
     * String-set values are not copied.
     */
    private void copyToLocal(final b sd, final SharedPreferences local) {
        if (sd == null || local == null) {
            return;
        }
        final SharedPreferences.Editor localEditor = local.edit();
        if (localEditor != null) {
            localEditor.clear();
            for (final Map.Entry<String, ?> entry : sd.getAll().entrySet()) {
                final String key = entry.getKey();
                final Object value = entry.getValue();
                if (value instanceof String) {
                    localEditor.putString(key, (String)value);
                }
                else if (value instanceof Integer) {
                    localEditor.putInt(key, (int)value);
                }
                else if (value instanceof Long) {
                    localEditor.putLong(key, (long)value);
                }
                else if (value instanceof Float) {
                    localEditor.putFloat(key, (float)value);
                }
                else if (value instanceof Boolean) {
                    localEditor.putBoolean(key, (boolean)value);
                }
            }
            localEditor.commit();
        }
    }

    /**
     * When a_5 returns false, a full commit() runs, which writes any pending local changes and may
     * reopen the external store. Returns the a_5 result, or false when there is no external store.
     */
    private boolean commitSdPrefs() {
        if (this.sdPrefs != null) {
            final boolean sync = this.sdPrefs.a_5();
            if (!sync) {
                this.commit();
            }
            return sync;
        }
        return false;
    }

    /**
     * Editors are created once and kept, so changes from several put or remove calls gather until
     * commit. The call to commitSdPrefs here can run a commit before the new change is added.
     */
    private void prepareEditors() {
        if (this.localEditor == null && this.localPrefs != null) {
            this.localEditor = this.localPrefs.edit();
        }
        if (this.sdWritable && this.sdEditor == null && this.sdPrefs != null) {
            this.sdEditor = this.sdPrefs.a();
        }
        this.commitSdPrefs();
    }

    public void putString(final String key, final String value) {
        // Empty keys and the stamp key "t" are ignored, so callers cannot overwrite the timestamp
        // the sync depends on; "t2" is not guarded.
        if (!f.isEmpty(key) && !key.equals("t")) {
            this.prepareEditors();
            if (this.localEditor != null) {
                this.localEditor.putString(key, value);
            }
            if (this.sdEditor != null) {
                this.sdEditor.a(key, value);
            }
        }
    }

    public void remove(final String key) {
        if (!f.isEmpty(key) && !key.equals("t")) {
            this.prepareEditors();
            if (this.localEditor != null) {
                this.localEditor.remove(key);
            }
            if (this.sdEditor != null) {
                this.sdEditor.a(key);
            }
        }
    }

    /**
     * Returns false if the local editor's commit or the external editor's commit reports false.
     * When storage is mounted but no external store exists yet, one is created and filled from the
     * local copy (the other way when reverseSync is set), a new external editor is taken, and that
     * call does not commit the external editor.
     */
    public boolean commit() {
        boolean ret = true;
        final long now = System.currentTimeMillis();
        if (this.localEditor != null) {
            if (!this.reverseSync && this.localPrefs != null) {
                this.localEditor.putLong("t", now);
            }
            // The editor is kept after commit, so later puts and removes reuse it.
            ret = (ret && this.localEditor.commit());
        }
        if (this.localPrefs != null && this.mContext != null) {
            this.localPrefs = this.mContext.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        }
        String sdCardState = null;
        try {
            sdCardState = Environment.getExternalStorageState();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        if (!f.isEmpty(sdCardState)) {
            if (sdCardState.equals("mounted")) {
                if (this.sdPrefs == null) {
                    final d tmpSdFactory = this.createSdFactory(this.dirName);
                    if (tmpSdFactory != null) {
                        this.sdPrefs = tmpSdFactory.a(this.prefsName, 0);
                        if (!this.reverseSync) {
                            this.copyToSd(this.localPrefs, this.sdPrefs);
                        }
                        else {
                            this.copyToLocal(this.sdPrefs, this.localPrefs);
                        }
                        this.sdEditor = this.sdPrefs.a();
                    }
                }
                else if (this.sdEditor != null) {
                    ret = (this.sdEditor.commit() && ret);
                }
            }
            // The external handle is fetched again from the factory only when storage is mounted,
            // or read-only with a store already open.
            if (sdCardState.equals("mounted") || (sdCardState.equals("mounted_ro") && this.sdPrefs != null)) {
                try {
                    if (this.sdFactory != null) {
                        this.sdPrefs = this.sdFactory.a(this.prefsName, 0);
                    }
                }
                catch (Exception ex) {}
            }
        }
        return ret;
    }

    /**
     * A non-empty local value wins; an empty or missing one falls back to the external copy, and
     * with neither store the result is "". So a key set to "" locally still returns any external
     * value.
     */
    public String getString(final String key) {
        String result = null;
        this.commitSdPrefs();
        if (this.localPrefs != null) {
            result = this.localPrefs.getString(key, "");
            if (!f.isEmpty(result)) {
                return result;
            }
        }
        if (this.sdPrefs != null) {
            result = this.sdPrefs.getString(key, "");
        }
        else {
            result = "";
        }
        return result;
    }
}
