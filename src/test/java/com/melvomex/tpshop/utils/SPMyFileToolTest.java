/*
 * Checks SPMyFileTool.cacheValue through the one file it leaves in the app's files folder. That
 * file's contents are Base64 text that decodes to a run of #key=value entries.
 */
package com.melvomex.tpshop.utils;

import android.content.Context;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SPMyFileToolTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /** The one file the tool keeps under the files folder. */
    private File cacheFile() {
        File[] files = ctx.getFilesDir().listFiles();
        // Fails the test if the tool leaves more or fewer than one file there.
        assertEquals(1, files.length);
        return files[0];
    }

    private String stored() throws Exception {
        // The whole file is Base64-decoded and read as UTF-8 before it is compared.
        return new String(Base64.decode(Files.readAllBytes(cacheFile().toPath()), Base64.DEFAULT), "UTF-8");
    }

    @Test
    public void valueWrittenSurvivesTheNextReadAndWrite() throws Exception {
        SPMyFileTool.cacheValue(ctx, 9, "a");
        SPMyFileTool.cacheValue(ctx, 10, "b");
        assertEquals("#9=a#10=b", stored());
    }

    @Test
    public void shorterRewriteReadsBackWhole() throws Exception {
        // A longer value is written first, so any of its bytes left after the shorter rewrite
        // would show up in the decoded text.
        SPMyFileTool.cacheValue(ctx, 9, "a much longer value than the next");
        SPMyFileTool.cacheValue(ctx, 9, "s");
        SPMyFileTool.cacheValue(ctx, 10, "b");
        assertEquals("#9=s#10=b", stored());
    }

    @Test
    public void key4IsStored() {
        SPMyFileTool.cacheValue(ctx, 4, "a");
        // Only the file's growth is checked, not what it decodes to.
        long shortLength = cacheFile().length();
        SPMyFileTool.cacheValue(ctx, 4, "a longer value");
        assertTrue(cacheFile().length() > shortLength);
    }
}
