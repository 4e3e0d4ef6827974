/*
 * Tests c, built from a context, a directory name, a preferences name and two flags, against the
 * app's SharedPreferences named prefs and a directory of that name on external storage. Each test
 * first sets the external storage state through ShadowEnvironment, because the expected results
 * depend on it. With storage mounted, a committed value must read back in a new instance, and a
 * newer external copy must replace the local value. Unmounted, only the local preferences may be
 * written.
 */
package com.ta.utdid2.b.a;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CTest {

    /**
     * The Robolectric application context, used for every construction and preferences lookup in a
     * test.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void putAndCommitReadsBack() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        c store = new c(ctx, "dir", "prefs", false, false);
        store.putString("k", "v");
        assertTrue(store.commit());
        assertEquals("v", new c(ctx, "dir", "prefs", false, false).getString("k"));
    }

    @Test
    public void newerExternalCopyWinsOnOpening() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The local preferences get k = local and t = 1, and the external copy below gets t = 2,
        // the larger value. Its k is what both reads afterwards must return.
        ctx.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putString("k", "local").putLong("t", 1L).commit();
        File dir = new File(Environment.getExternalStorageDirectory(), "dir");
        // mkdirs returns true only if it creates the directory, so the directory must not exist
        // yet.
        assertTrue(dir.mkdirs());
        b.a external = new d(dir.getAbsolutePath()).a("prefs", 0).a();
        assertTrue(external.a("k", "external").a("t", 2L).commit());

        assertEquals("external", new c(ctx, "dir", "prefs", false, false).getString("k"));
        assertEquals("external", ctx.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("k", null));
    }

    @Test
    public void unmountedUsesOnlyLocal() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        c store = new c(ctx, "dir", "prefs", false, false);
        store.putString("k", "v");
        assertTrue(store.commit());
        assertEquals("v", ctx.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("k", null));
        // With storage unmounted, nothing may be created under the external directory.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "dir").exists());
    }
}
