/*
 * Checks HiddenMediaManager on mounted external storage. A photo is hidden by moving it under
 * photosDir, keeping its full original path and adding ".pmd". Videos are hidden in place with
 * ".pmd" and listed through an index; both kinds are then unhidden or deleted.
 * SafeBoxAddPrivateActivityTest's FakeMediaProvider is registered under the "media" authority and
 * records the paths whose media rows hiding removes. The last case hides a photo from /dev/shm,
 * which is copied and then deleted.
 */
package com.bridazo.test.module.safebox;

import android.os.Environment;

import com.ihs.app.framework.HSApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = HSApplication.class)
public class HiddenMediaManagerTest {

    @Test
    public void hideUnhideAndDeletePhotosAndIndexedVideos() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Clears the singleton so a new manager is built against this test's storage.
        ReflectionHelpers.setStaticField(HiddenMediaManager.class, "instance", null);
        HiddenMediaManager manager = HiddenMediaManager.getInstance();
        Robolectric.setupContentProvider(SafeBoxAddPrivateActivityTest.FakeMediaProvider.class, "media");
        // Starts a fresh list, so only deletions from this test are asserted.
        SafeBoxAddPrivateActivityTest.FakeMediaProvider.deleted = new ArrayList<>();
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String photo = root + "/DCIM/Camera/a.jpg";
        String video1 = root + "/Movies/v1.mp4";
        String video2 = root + "/Movies/v2.mp4";
        for (String path : new String[]{photo, video1, video2}) {
            // Creates each file with a modification time of 1 s.
            SafeBoxHomeActivityTest.hiddenFile(path, 1);
        }

        // hideFile hides (one photo moves under the hidden photos folder).
        assertEquals(1, manager.hideFile(new FileInfo(photo, "FILE_TYPE_PHOTO", 1)));
        // Example: photosDir + root + "/DCIM/Camera/a.jpg" + ".pmd".
        String hiddenPhoto = manager.photosDir + photo + ".pmd";
        assertFalse(new File(photo).exists());
        assertTrue(new File(hiddenPhoto).exists());
        List<FileInfo> photos = new ArrayList<>();
        manager.collectFiles(new File(manager.photosDir), photos);
        // The collected entry has 0 as its third FileInfo argument, where hideFile was given 1.
        assertEquals(Arrays.asList(new FileInfo(hiddenPhoto, "FILE_TYPE_PHOTO", 0)), photos);
        assertEquals(manager.photosDir + root + "/DCIM/Camera", HiddenMediaManager.groupByFolder(photos).get(0).folder);

        // Videos stay in place with ".pmd"; the index lists them, newest hidden first.
        manager.hideFiles(new ArrayList<>(Arrays.asList(new FileInfo(video1, "FILE_TYPE_VIDEO", 1))));
        manager.hideFiles(new ArrayList<>(Arrays.asList(new FileInfo(video2, "FILE_TYPE_VIDEO", 2))));
        assertTrue(new File(video1 + ".pmd").exists());
        // All three originals lose their media rows, in the order they were hidden.
        assertEquals(Arrays.asList(photo, video1, video2), SafeBoxAddPrivateActivityTest.FakeMediaProvider.deleted);
        List<FolderGroup> groups = manager.getHiddenVideoGroups();
        assertEquals(1, groups.size());
        // Index entries come back with an empty type and 0, with video2 first because it was
        // hidden last.
        assertEquals(Arrays.asList(new FileInfo(video2 + ".pmd", "", 0), new FileInfo(video1 + ".pmd", "", 0)), groups.get(0).files);

        // Unhide puts both kinds back; delete removes the file and its index entry.
        assertEquals(2, manager.unhideFiles(Arrays.asList(photos.get(0), groups.get(0).files.get(1))));
        assertTrue(new File(photo).exists());
        assertFalse(new File(hiddenPhoto).exists());
        assertTrue(new File(video1).exists());
        // Deletes video2, the only entry left, so no video group remains.
        manager.deleteFiles(Arrays.asList(groups.get(0).files.get(0)));
        assertFalse(new File(video2 + ".pmd").exists());
        assertTrue(manager.getHiddenVideoGroups().isEmpty());

        // A photo on another volume (here /dev/shm) can't be renamed in: it is copied, and the original removed.
        File elsewhere = File.createTempFile("photo", ".jpg", new File("/dev/shm"));
        elsewhere.deleteOnExit();
        assertEquals(1, manager.hideFile(new FileInfo(elsewhere.getPath(), "FILE_TYPE_PHOTO", 1)));
        assertTrue(new File(manager.photosDir + elsewhere.getPath() + ".pmd").exists());
        assertFalse(elsewhere.exists());
    }
}
