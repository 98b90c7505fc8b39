/*
 * Checks that FileUtils writes text and streams into files under the app's files folder and reads
 * files and raw resources back byte for byte. It also checks the private readStream through
 * reflection, feeding it a stream that returns fewer bytes per read than remain.
 */
package net.vallara.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ihs.app.framework.HSApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HSApplication.class)
public class FileUtilsTest {
    @Test
    public void writeAndReadFilesAndRawResourcesUndecoded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The test never creates the notes folder, so writeText has to make the parent folders
        // itself.
        File text = new File(app.getFilesDir(), "notes/today.txt");
        assertTrue(FileUtils.writeText(text, "first version"));
        // The second write replaces the content rather than appending to it: the file reads
        // "second", not "first versionsecond".
        assertTrue(FileUtils.writeText(text, "second"));
        assertEquals("second", new String(Files.readAllBytes(text.toPath()), StandardCharsets.UTF_8));

        byte[] data = new byte[3000];
        Arrays.fill(data, (byte) 7);
        // The last byte differs from the others, so a copy that loses its tail fails the array
        // compare.
        data[2999] = 9;
        final boolean[] closed = {false};
        // close() is overridden only to record the call, which shows that writeStreamToFile closes
        // the stream it was given.
        InputStream in = new ByteArrayInputStream(data) {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        String copy = new File(app.getFilesDir(), "blobs/data.bin").getPath();
        assertTrue(FileUtils.writeStreamToFile(in, copy));
        assertTrue(closed[0]);
        // A null stream gives false instead of an exception.
        assertFalse(FileUtils.writeStreamToFile(null, copy));

        // ByteCodec is no decoder: files and raw resources come back as stored.
        assertArrayEquals(data, FileUtils.readFile(app, "blobs/data.bin"));
        assertNull(FileUtils.readFile(app, "blobs/missing.bin"));
        // A path naming a folder gives null, the same as a missing file.
        assertNull(FileUtils.readFile(app, "blobs"));
        int resId = android.R.drawable.ic_delete;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        // The resource is read directly in 8192-byte chunks to give the reference bytes.
        try (InputStream res = app.getResources().openRawResource(resId)) {
            byte[] buf = new byte[8192];
            for (int n; (n = res.read(buf)) != -1; ) {
                raw.write(buf, 0, n);
            }
        }
        assertArrayEquals(raw.toByteArray(), FileUtils.readRawResource(app, resId));
        // A null context gives null.
        assertNull(FileUtils.readRawResource(null, resId));
    }

    @Test
    public void streamHandingOverShortPartsIsReadToItsEnd() throws Exception {
        // readStream is private, so it is reached through reflection. invoke with a null target
        // shows that it is static.
        Method readStream = FileUtils.class.getDeclaredMethod("readStream", InputStream.class);
        readStream.setAccessible(true);
        // A SequenceInputStream read never crosses from one part to the next, so the first reads
        // return at most 100 bytes. The expected length, 2100, is 100 + 2000 and is only reached
        // by reading until -1.
        InputStream parts = new SequenceInputStream(new ByteArrayInputStream(new byte[100]), new ByteArrayInputStream(new byte[2000]));
        assertEquals(2100, ((byte[]) readStream.invoke(null, parts)).length);
    }
}
