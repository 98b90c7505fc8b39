/*
 * Builds folder groups from a media query of the requested type and shows one row per group in a
 * RecyclerView. Tapping a row sends that folder's files and current picks to
 * SafeBoxMoreFromAddActivity with the row position as request code, and onActivityResult stores
 * the returned picks under that position. The picks of all folders, flattened, set the hide
 * button's label and enabled state and are handed to HiddenMediaManager on a background executor
 * when the button is pressed.
 */
package com.bridazo.test.module.safebox;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.AppExecutors;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds photos or videos to the safe box: the media store's files, one row per folder. A row opens
 * SafeBoxMoreFromAddActivity to pick files of that folder (the row's position is the request
 * code); the hide button hides everything picked and closes the screen.
 */
public class SafeBoxAddPrivateActivity extends SafeBoxActivity {
    /**
     * Built once in onCreate; list positions index both this list and pickedFiles.
     */
    private List<FolderGroup> groups;
    /**
     * Keys are group positions, the same numbers used as request codes; a missing key means
     * nothing is picked in that folder yet.
     */
    private final SparseArray<ArrayList<FileInfo>> pickedFiles = new SparseArray<>();
    private String fileType;
    private RecyclerView.Adapter<FolderViewHolder> adapter;
    private TextView hideButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fileType = getIntent().getStringExtra("INTENT_EXTRA_KEY_FILE_TYPE");
        // A missing or empty type falls back to photos.
        if (TextUtils.isEmpty(fileType)) {
            fileType = "FILE_TYPE_PHOTO";
        }
        setContentView(R.layout.safe_box_add);
        Toolbar toolbar = (Toolbar) findViewById(R.id.ee);
        toolbar.setTitle(getIntent().getStringExtra("INTENT_EXTRA_KEY_TOOLBAR_TITLE"));
        setSupportActionBar(toolbar);

        // Only the photo type queries images; any other type queries videos.
        groups = HiddenMediaManager.groupByFolder(TextUtils.equals(fileType, "FILE_TYPE_PHOTO")
                ? HiddenMediaManager.queryImages() : HiddenMediaManager.queryVideos());
        adapter = new RecyclerView.Adapter<FolderViewHolder>() {
            @Override
            public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new FolderViewHolder(View.inflate(SafeBoxAddPrivateActivity.this, R.layout.safe_box_add_item, null));
            }

            @Override
            public void onBindViewHolder(final FolderViewHolder holder, int position) {
                FolderGroup group = groups.get(position);
                // Null until the folder has come back from the picker with a result.
                ArrayList<FileInfo> picked = pickedFiles.get(position);
                holder.nameText.setText(SafeBoxUtils.fileNameOf(group.folder));
                // Shows picked over total, such as "2/10" for two of ten files.
                holder.countText.setText((picked == null ? 0 : picked.size()) + "/" + group.files.size());
                // The thumbnail is the group's first file, so every group must hold at least one
                // file.
                Glide.with(SafeBoxAddPrivateActivity.this).load(group.files.get(0).path).into(holder.thumbnail);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder's current position is read at click time, so a rebound holder
                        // opens the folder it now shows.
                        openFolder(holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return groups.size();
            }
        };
        RecyclerView folderList = (RecyclerView) findViewById(R.id.safe_box_add_list);
        folderList.setLayoutManager(new LinearLayoutManager(this));
        folderList.setAdapter(adapter);

        hideButton = (TextView) findViewById(R.id.safe_box_add_hide);
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePickedFiles();
            }
        });
        updateHideButton();
    }

    private void openFolder(int position) {
        FolderGroup group = groups.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_EXTRA_KEY_FOLDER_NAME", SafeBoxUtils.fileNameOf(group.folder));
        // The files go as a copy; the current picks, which may be null, let the picker start with
        // them selected.
        bundle.putParcelableArrayList("BUNDLE_EXTRA_KEY_ALL_FILE_INFO_LIST", new ArrayList<>(group.files));
        bundle.putParcelableArrayList("BUNDLE_EXTRA_KEY_SELECTED_FILE_INFO_LIST", pickedFiles.get(position));
        // The position doubles as the request code so onActivityResult can tell which folder
        // answered.
        startActivityForResult(new Intent(this, SafeBoxMoreFromAddActivity.class)
                .putExtra("INTENT_EXTRA_KEY_BUNDLE", bundle)
                .putExtra("INTENT_EXTRA_KEY_FILE_TYPE", fileType), position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data and a request code inside the list is used; a cancelled
        // picker keeps the earlier picks.
        if (resultCode == RESULT_OK && data != null && requestCode < groups.size()) {
            Bundle bundle = data.getBundleExtra("INTENT_EXTRA_KEY_BUNDLE");
            // The returned list replaces the folder's picks rather than adding to them, so files
            // unticked in the picker drop out.
            ArrayList<FileInfo> picked = bundle.getParcelableArrayList("BUNDLE_EXTRA_KEY_SELECTED_FILE_INFO_LIST");
            pickedFiles.put(requestCode, picked);
            // Only the answering row is rebound, to refresh its count.
            adapter.notifyItemChanged(requestCode);
            updateHideButton();
        }
    }

    private List<FileInfo> getPickedFiles() {
        List<FileInfo> files = new ArrayList<>();
        // Flattens every folder's picks into one list, walking the SparseArray in key order.
        for (int i = 0; i < pickedFiles.size(); i++) {
            files.addAll(pickedFiles.valueAt(i));
        }
        return files;
    }

    private void updateHideButton() {
        int count = getPickedFiles().size();
        hideButton.setText(getString(R.string.safe_box_add_hide, count));
        // The button is enabled only when at least one file is picked; its label shows the count.
        hideButton.setEnabled(count > 0);
    }

    /** Hides off the main thread, then reports how many files went into the safe box and closes. */
    private void hidePickedFiles() {
        // The list is built on the main thread before the work moves to the executor.
        final List<FileInfo> files = getPickedFiles();
        // Disabling first stops a second tap from starting another hide while this one runs.
        hideButton.setEnabled(false);
        AppExecutors.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                // hideFiles runs on the executor thread and returns how many files it hid, which
                // the toast reports.
                final int hiddenCount = HiddenMediaManager.getInstance().hideFiles(files);
                // The toast and finish must run on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The application context is used for the toast because the activity
                        // finishes right after.
                        Toast.makeText(getApplicationContext(), getString(R.string.safe_box_add_hidden, hiddenCount), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Caches the row's image and two text views so binding does not look them up again.
     */
    static final class FolderViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView nameText;
        final TextView countText;

        FolderViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.safe_box_add_item_image);
            nameText = (TextView) itemView.findViewById(R.id.safe_box_add_item_name);
            countText = (TextView) itemView.findViewById(R.id.safe_box_add_item_count);
        }
    }
}
