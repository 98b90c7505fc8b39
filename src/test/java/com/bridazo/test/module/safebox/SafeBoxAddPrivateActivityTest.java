/*
 * Checks the add-private flow. The home screen's add button opens SafeBoxAddPrivateActivity, which
 * groups the media store's photos into folder rows. A row opens the picker
 * SafeBoxMoreFromAddActivity, and the picker's result sets the hide button's count. Pressing hide
 * hides the picked photos and finishes the activity. FakeMediaProvider serves the image rows and
 * records deletions, and HiddenMediaManagerTest reuses it. setUp resets static state and creates
 * three real files, so hiding has something to move.
 */
package com.bridazo.test.module.safebox;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.ihs.app.framework.HSApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = HSApplication.class)
public class SafeBoxAddPrivateActivityTest {
    /** The media store's image table: three photos in two folders; deleted rows are recorded. */
    public static class FakeMediaProvider extends ContentProvider {
        /**
         * These lists are static so they can be filled before the provider instance exists; setUp
         * replaces both on each run.
         */
        static List<String> rows = new ArrayList<>();
        static List<String> deleted = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Always returns only the DATA and DATE_MODIFIED columns, whatever projection is asked
            // for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA, MediaStore.Images.ImageColumns.DATE_MODIFIED});
            // Rows are returned only for the external images URI; any other URI gets an empty
            // cursor.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                for (int i = 0; i < rows.size(); i++) {
                    // DATE_MODIFIED drops by one per row: 100, 99 and 98 for a, b and c.
                    cursor.addRow(new Object[]{rows.get(i), 100 - i});
                }
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Records the selection args rather than the URI and reports one deleted row per arg.
            deleted.addAll(Arrays.asList(args));
            return args.length;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private String root;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ReflectionHelpers.setStaticField(HiddenMediaManager.class, "instance", null);
        // Resets SafeBoxActivity's static lastUnlockId to -1, so a value left by another test does
        // not carry over.
        ReflectionHelpers.setStaticField(SafeBoxActivity.class, "lastUnlockId", -1);
        root = Environment.getExternalStorageDirectory().getAbsolutePath();
        FakeMediaProvider.rows = new ArrayList<>();
        FakeMediaProvider.deleted = new ArrayList<>();
        for (String path : new String[]{"/DCIM/Camera/a.jpg", "/DCIM/Camera/b.jpg", "/Pictures/c.jpg"}) {
            // Each photo exists on disk with a time of 1 s and is also listed by the provider.
            SafeBoxHomeActivityTest.hiddenFile(root + path, 1);
            FakeMediaProvider.rows.add(root + path);
        }
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
    }

    @Test
    public void addButtonPicksPerFolderAndHidesPickedPhotos() throws Exception {
        SafeBoxHomeActivity home = Robolectric.buildActivity(SafeBoxHomeActivity.class).setup().get();
        // Reads the home activity's private fragments array; index 0 is the photos page.
        SafeBoxFragment[] fragments = ReflectionHelpers.getField(home, "fragments");
        fragments[0].addButton.performClick();
        Intent addIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(SafeBoxAddPrivateActivity.class.getName(), addIntent.getComponent().getClassName());
        assertEquals(home.getString(R.string.x5), addIntent.getStringExtra("INTENT_EXTRA_KEY_TOOLBAR_TITLE"));

        SafeBoxAddPrivateActivity add = Robolectric.buildActivity(SafeBoxAddPrivateActivity.class, addIntent).setup().get();
        RecyclerView folders = SafeBoxHomeActivityTest.layout((RecyclerView) add.findViewById(R.id.safe_box_add_list));
        // Two folder rows: Camera holding a and b, and Pictures holding c.
        assertEquals(2, folders.getAdapter().getItemCount());
        TextView hide = add.findViewById(R.id.safe_box_add_hide);
        // Nothing is picked yet, so hide starts out disabled.
        assertFalse(hide.isEnabled());

        // The Camera row opens the picker with its two photos; "select all" and the count label return both.
        folders.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pickIntent = shadowOf(add).getNextStartedActivity();
        assertEquals(SafeBoxMoreFromAddActivity.class.getName(), pickIntent.getComponent().getClassName());
        SafeBoxMoreFromAddActivity picker = Robolectric.buildActivity(SafeBoxMoreFromAddActivity.class, pickIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SafeBoxHomeActivityTest.assertThumbnailsShow(picker);
        // clickMenuItem returns true when the activity handled the item.
        assertTrue(shadowOf(picker).clickMenuItem(R.id.atc));
        picker.findViewById(R.id.r4).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Passes the picker's result intent back to the add activity; the hide label then carries
        // the count 2.
        shadowOf(add).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(add.getString(R.string.safe_box_add_hide, 2), hide.getText().toString());

        hide.performClick();
        // Hiding finishes off the main thread, so this sleeps and drains the main looper up to 500
        // times (about 5 s) until the activity is finishing.
        for (int i = 0; i < 500 && !add.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(add.isFinishing());
        assertEquals(add.getString(R.string.safe_box_add_hidden, 2), ShadowToast.getTextOfLatestToast());
        String photosDir = HiddenMediaManager.getInstance().photosDir;
        // a has moved under photosDir, b is gone from its place, and c is untouched because
        // Pictures was never picked.
        assertTrue(new File(photosDir + root + "/DCIM/Camera/a.jpg.pmd").exists());
        assertFalse(new File(root + "/DCIM/Camera/b.jpg").exists());
        assertTrue(new File(root + "/Pictures/c.jpg").exists());
        // One media row deleted for each of the two hidden photos.
        assertEquals(2, FakeMediaProvider.deleted.size());
    }
}
