/*
 * Shows one folder's files in a four-column grid and lets the user toggle which files are
 * selected, then returns the chosen list as the activity result. The folder name and file lists
 * come from a bundle in the launching intent. onCreate seeds the adapter with the full list and
 * the preselected list, and the adapter reports each tap through a SelectionCountListener that
 * refreshes the count label. Tapping that label packs the folder name and a copy of the adapter's
 * selection into a bundle and finishes with RESULT_OK. The home button finishes with
 * RESULT_CANCELED, and the file type read in onCreate decides whether cells get a play overlay.
 */
package com.bridazo.test.module.safebox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class SafeBoxMoreFromAddActivity extends SafeBoxActivity {
    private TextView selectedCountText;
    private AddFileGridAdapter adapter;
    /**
     * Holds "FILE_TYPE_PHOTO" unless the intent supplies a non-empty type; the adapter and its
     * holder read it to decide on the video overlay.
     */
    private String fileType;

    /**
     * Formats the string resource with the count as its argument; onCreate calls it with the
     * preselected size, then the listener calls it after every change.
     */
    private void updateSelectedCount(int selectedSize) {
        selectedCountText.setText(getResources().getString(R.string.wt, selectedSize));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty type falls back to photos, so only an explicit "FILE_TYPE_VIDEO"
        // turns on the play overlay.
        String type = getIntent().getStringExtra("INTENT_EXTRA_KEY_FILE_TYPE");
        if (TextUtils.isEmpty(type)) {
            type = "FILE_TYPE_PHOTO";
        }
        fileType = type;
        // The bundle itself must be present; the lists inside may be absent and are replaced by
        // empty lists below, so the adapter and the initial count always get a non-null list.
        Bundle fileListBundle = this.getIntent().getBundleExtra("INTENT_EXTRA_KEY_BUNDLE");
        final String folderName = fileListBundle.getString("BUNDLE_EXTRA_KEY_FOLDER_NAME");
        ArrayList<FileInfo> allItems = fileListBundle.getParcelableArrayList("BUNDLE_EXTRA_KEY_ALL_FILE_INFO_LIST");
        ArrayList<FileInfo> selectedItems = fileListBundle.getParcelableArrayList("BUNDLE_EXTRA_KEY_SELECTED_FILE_INFO_LIST");
        if (allItems == null) {
            allItems = new ArrayList<FileInfo>();
        }
        if (selectedItems == null) {
            selectedItems = new ArrayList<FileInfo>();
        }

        setContentView(R.layout.c_);
        Toolbar toolbar = (Toolbar) findViewById(R.id.ee);
        setSupportActionBar(toolbar);
        ActionBar ab = getDelegate().getSupportActionBar();
        assert ab != null;
        ab.setTitle(folderName);
        RecyclerView mainRecyclerView = (RecyclerView) findViewById(R.id.fs);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mainRecyclerView.setLayoutManager(gridLayoutManager);
        mainRecyclerView.setHasFixedSize(true);
        // The adapter copies both lists into its own ArrayLists, so selection changes act on the
        // adapter's copy and not on the lists from the intent.
        adapter = new AddFileGridAdapter(this, allItems, selectedItems);
        // selectedCountText is only assigned further down; this works because the callback is
        // invoked only from a cell tap or the select-all menu item, both after onCreate has
        // returned.
        adapter.listener = new SelectionCountListener() {
            @Override
            public final void onSelectionCountChanged(int selectedSize) {
                updateSelectedCount(selectedSize);
            }
        };
        mainRecyclerView.setAdapter(adapter);

        selectedCountText = (TextView) findViewById(R.id.r4);
        selectedCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle addResultBundle = new Bundle();
                addResultBundle.putString("BUNDLE_EXTRA_KEY_FOLDER_NAME", folderName);
                // The selection is copied into a fresh ArrayList because putParcelableArrayList
                // takes an ArrayList, and the result then does not share the adapter's list.
                addResultBundle.putParcelableArrayList("BUNDLE_EXTRA_KEY_SELECTED_FILE_INFO_LIST", new ArrayList<FileInfo>(adapter.selectedFiles));
                setResult(RESULT_OK, new Intent().putExtra("INTENT_EXTRA_KEY_BUNDLE", addResultBundle));
                finish();
            }
        });

        // Shows the starting count before any tap, e.g. three preselected files give the label for
        // 3.
        updateSelectedCount(selectedItems.size());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.k, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home discards the selection: the caller gets RESULT_CANCELED with no data.
                setResult(RESULT_CANCELED);
                finish();
                return true;
            case R.id.atc:
                // Select every file in the folder
                adapter.selectedFiles.clear();
                // Clearing first keeps the selection free of duplicates: with 2 of 10 files
                // selected, addAll alone would give 12 entries and report 12, while clear then
                // addAll gives 10.
                adapter.selectedFiles.addAll(adapter.allFiles);
                if (adapter.listener != null) {
                    adapter.listener.onSelectionCountChanged(adapter.selectedFiles.size());
                }
                // Rebinds every visible cell so each check icon and mask match the new selection.
                adapter.notifyDataSetChanged();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Adapter-to-activity callback carrying the selection size after each change.
     */
    interface SelectionCountListener {
        void onSelectionCountChanged(int selectedSize);
    }

    /**
     * allFiles is fixed once built, while selectedFiles is the live selection; both are
     * package-visible because the activity's select-all and confirm handlers read and change them
     * directly.
     */
    final class AddFileGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        List<FileInfo> allFiles = new ArrayList<FileInfo>();
        List<FileInfo> selectedFiles = new ArrayList<FileInfo>();
        SelectionCountListener listener;

        AddFileGridAdapter(Context context, List<FileInfo> items, List<FileInfo> selectedItems) {
            this.context = context;
            this.allFiles.addAll(items);
            this.selectedFiles.addAll(selectedItems);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof AddFileViewHolder) {
                final AddFileViewHolder addFileViewHolder = (AddFileViewHolder) holder;
                final FileInfo fileInfo = allFiles.get(position);
                // A recycled holder may still show the previous file's image and selection, so
                // every view is reset before being set for this position.
                addFileViewHolder.thumbnailView.setVisibility(View.GONE);
                addFileViewHolder.thumbnailView.setImageDrawable(null);
                addFileViewHolder.checkIcon.setVisibility(View.GONE);
                addFileViewHolder.selectedMask.setVisibility(View.GONE);

                // playIconBackground and playIcon are looked up only for the video type, so they
                // are touched only under this check; for other types they stay null.
                if (TextUtils.equals(fileType, "FILE_TYPE_VIDEO")) {
                    addFileViewHolder.playIconBackground.setVisibility(View.GONE);
                    addFileViewHolder.playIcon.setVisibility(View.GONE);
                }

                addFileViewHolder.thumbnailView.setVisibility(View.VISIBLE);
                // Glide loads the thumbnail from the file path, with DiskCacheStrategy.RESULT
                // keeping the transformed image in its disk cache.
                Glide.with(context).load(fileInfo.path).diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(addFileViewHolder.thumbnailView);

                if (TextUtils.equals(fileType, "FILE_TYPE_VIDEO")) {
                    addFileViewHolder.playIconBackground.setVisibility(View.VISIBLE);
                    addFileViewHolder.playIcon.setVisibility(View.VISIBLE);
                }
                addFileViewHolder.checkIcon.setVisibility(View.VISIBLE);
                // Membership uses List.contains and so FileInfo.equals; a preselected file from
                // the intent shows as selected when it equals an entry of allFiles.
                if (selectedFiles.contains(fileInfo)) {
                    addFileViewHolder.checkIcon.setImageResource(R.drawable.u1);
                    addFileViewHolder.selectedMask.setVisibility(View.VISIBLE);
                } else {
                    addFileViewHolder.checkIcon.setImageResource(R.drawable.u3);
                    addFileViewHolder.selectedMask.setVisibility(View.GONE);
                }
                // Toggles the file and updates this holder's views directly rather than rebinding,
                // then reports the new size; e.g. tapping an unselected file while 4 are selected
                // adds it and reports 5.
                addFileViewHolder.thumbnailView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedFiles.contains(fileInfo)) {
                            selectedFiles.remove(fileInfo);
                            addFileViewHolder.checkIcon.setImageResource(R.drawable.u3);
                            addFileViewHolder.selectedMask.setVisibility(View.GONE);
                            if (listener != null) {
                                listener.onSelectionCountChanged(selectedFiles.size());
                            }
                        } else {
                            selectedFiles.add(fileInfo);
                            addFileViewHolder.checkIcon.setImageResource(R.drawable.u1);
                            addFileViewHolder.selectedMask.setVisibility(View.VISIBLE);
                            if (listener != null) {
                                listener.onSelectionCountChanged(selectedFiles.size());
                            }
                        }
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell is inflated from the cell layout without a parent.
            return new AddFileViewHolder(View.inflate(context, R.layout.ho, null));
        }

        @Override
        public int getItemCount() {
            return allFiles.size();
        }

        final class AddFileViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbnailView;
            View selectedMask;
            AppCompatImageView checkIcon;
            View playIconBackground;
            AppCompatImageView playIcon;

            AddFileViewHolder(View itemView) {
                super(itemView);
                thumbnailView = (ImageView) itemView.findViewById(R.id.ac0);
                selectedMask = itemView.findViewById(R.id.ac3);
                checkIcon = (AppCompatImageView) itemView.findViewById(R.id.ac4);
                // The play overlay exists only for videos
                if (TextUtils.equals(fileType, "FILE_TYPE_VIDEO")) {
                    playIconBackground = itemView.findViewById(R.id.ac1);
                    playIcon = (AppCompatImageView) itemView.findViewById(R.id.ac2);
                }
            }
        }
    }
}
