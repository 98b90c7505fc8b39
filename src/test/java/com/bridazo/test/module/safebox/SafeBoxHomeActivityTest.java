/*
 * Checks the safe box home screen on photos that are already hidden. setUp writes ten hidden files
 * under photosDir. The test then checks folder grouping on the photos page, the empty view on the
 * videos page, the viewer and the folder screen, and selection mode with delete and unhide. The
 * static helpers create files with set times, wait for a page's background load, lay out lists so
 * view holders exist, and check grid thumbnails; SafeBoxAddPrivateActivityTest and
 * HiddenMediaManagerTest also call them.
 */
package com.bridazo.test.module.safebox;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.apps.security.master.antivirus.applock.R;
import com.ihs.app.framework.HSApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = HSApplication.class)
public class SafeBoxHomeActivityTest {
    private String camera;

    /** Hidden photos: nine in Camera (so its row gets the "more" tile), one in Screenshots. */
    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Resets the singleton and lastUnlockId, so this test does not inherit state from another.
        ReflectionHelpers.setStaticField(HiddenMediaManager.class, "instance", null);
        ReflectionHelpers.setStaticField(SafeBoxActivity.class, "lastUnlockId", -1);
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        camera = root + "/DCIM/Camera";
        String hidden = HiddenMediaManager.getInstance().photosDir;
        for (int i = 0; i < 9; i++) {
            // p0 to p8 get times of 9 down to 1 s, so p0 is the newest in Camera.
            hiddenFile(hidden + camera + "/p" + i + ".jpg.pmd", 9 - i);
        }
        // A time of 100 s makes Screenshots newer than every Camera photo, so its row comes first.
        hiddenFile(hidden + root + "/Pictures/Screenshots/s.png.pmd", 100);
        // The original Screenshots folder exists on storage before unhide puts s.png back into it.
        new File(root + "/Pictures/Screenshots").mkdirs();
    }

    /**
     * Creates the parent folders and the file and sets its time to seconds × 1000 ms. The test
     * fails if the file already exists.
     */
    static void hiddenFile(String path, long seconds) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        file.setLastModified(seconds * 1000);
    }

    /** Runs the main looper until the fragment's background load has been delivered. */
    static RecyclerView awaitRows(SafeBoxActivity activity, View page, int rows) throws Exception {
        RecyclerView list = page.findViewById(R.id.a4p);
        // Up to 500 rounds of a 10 ms sleep and a looper drain (about 5 s), stopping once the
        // adapter has the expected row count. The assertion below fails if it never gets there.
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() != rows; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(rows, list.getAdapter().getItemCount());
        return layout(list);
    }

    /**
     * Measures and lays out the list at exactly 1080 × 1920, because
     * findViewHolderForAdapterPosition only finds holders for laid-out children.
     */
    static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The grid's cells (inflated with no parent) keep their 90 dp thumbnail. */
    static void assertThumbnailsShow(android.app.Activity activity) {
        View cell = layout((RecyclerView) activity.findViewById(R.id.fs)).findViewHolderForAdapterPosition(0).itemView;
        // The expected height is 90 dp in pixels; at density 1.0 that is 90 px.
        assertEquals(Math.round(90 * activity.getResources().getDisplayMetrics().density), cell.findViewById(R.id.ac0).getHeight());
    }

    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void photosGroupedByFolderWithSelectionDeleteUnhideAndViewer() throws Exception {
        SafeBoxHomeActivity activity = Robolectric.buildActivity(SafeBoxHomeActivity.class).setup().get();
        SafeBoxFragment[] fragments = ReflectionHelpers.getField(activity, "fragments");
        SafeBoxFragment photos = fragments[0];
        // Two rows: Screenshots and Camera.
        RecyclerView list = awaitRows(activity, photos.getView(), 2);
        View videoPage = fragments[1].getView();
        // The videos page has nothing hidden, so it loads zero rows and shows its empty view a4k.
        awaitRows(activity, videoPage, 0);
        assertEquals(View.VISIBLE, videoPage.findViewById(R.id.a4k).getVisibility());
        assertEquals(View.GONE, photos.getView().findViewById(R.id.a4k).getVisibility());

        // Newest first: the Screenshots row, then Camera with 7 thumbnails and the "+2" tile.
        View screenshots = list.findViewHolderForAdapterPosition(0).itemView;
        View cameraRow = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Screenshots", text(screenshots, R.id.ac6));
        assertEquals("Camera", text(cameraRow, R.id.ac6));
        // Nine Camera photos minus seven thumbnails leaves 2 on the "more" tile.
        assertEquals("2", text(cameraRow, R.id.adf));

        // A tap opens the viewer, which shows the photo.
        screenshots.findViewById(R.id.ac_).performClick();
        Intent show = shadowOf(activity).getNextStartedActivity();
        assertEquals(SafeBoxCompleteShowActivity.class.getName(), show.getComponent().getClassName());
        SafeBoxCompleteShowActivity viewer = Robolectric.buildActivity(SafeBoxCompleteShowActivity.class, show).setup().get();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.safe_box_show_image).getVisibility());

        // The "more" tile opens the folder screen with all nine files; its menu item starts edit mode.
        cameraRow.findViewById(R.id.ad5).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        ArrayList<FileInfo> all = more.getBundleExtra("INTENT_EXTRA_KEY_BUNDLE").getParcelableArrayList("BUNDLE_EXTRA_KEY_ALL_FILE_INFO_LIST");
        // The "more" intent carries all nine Camera files in its bundle.
        assertEquals(9, all.size());
        SafeBoxMoreFromHomeActivity folder = Robolectric.buildActivity(SafeBoxMoreFromHomeActivity.class, more).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertThumbnailsShow(folder);
        assertTrue(shadowOf(folder).clickMenuItem(R.id.ate));
        assertEquals(View.VISIBLE, folder.findViewById(R.id.r5).getVisibility());

        // Long press: selection mode swaps the add button for the delete / unhide bar.
        cameraRow.findViewById(R.id.ac_).performLongClick();
        assertEquals(View.GONE, photos.addButton.getVisibility());
        assertEquals(View.VISIBLE, photos.selectAllView.getVisibility());
        // Lays the list out again after the long press and takes a fresh holder for the Camera row
        // before tapping it.
        cameraRow = layout(list).findViewHolderForAdapterPosition(1).itemView;
        cameraRow.findViewById(R.id.ac_).performClick();
        photos.getView().findViewById(R.id.qt).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The action runs on the dialog's negative button. Afterwards Camera holds eight files and
        // p0, its newest file, is gone from disk.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.a71), ShadowToast.getTextOfLatestToast());
        assertEquals(8, photos.adapter.fileGroups.get(1).files.size());
        String hiddenDir = HiddenMediaManager.getInstance().photosDir;
        assertFalse(new File(hiddenDir + camera + "/p0.jpg.pmd").exists());

        // Unhide asks once, then puts the photo back where it came from.
        layout(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ac_).performClick();
        photos.getView().findViewById(R.id.qw).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.a72), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots/s.png").exists());
        // With Screenshots unhidden, only the Camera row remains.
        assertEquals(1, photos.adapter.getItemCount());

        // Back leaves selection mode, so the add button shows again.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, photos.addButton.getVisibility());
    }
}
