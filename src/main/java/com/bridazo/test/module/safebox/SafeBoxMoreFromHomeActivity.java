/*
 * Shows a folder's hidden files in a four-column grid and switches between browse mode and edit
 * mode. In browse mode a tap opens the file in SafeBoxCompleteShowActivity and a long press enters
 * edit mode through ItemActionListener; in edit mode taps toggle files in the adapter's
 * selectedItems. The editMode flag is shared with the adapter, which reads it at bind time, so
 * setEditMode rebinds the whole grid after changing it. The bottom bar's delete and unhide buttons
 * hand the selection to HiddenMediaManager, then drop those files from the grid and clear the
 * selection.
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
import android.widget.Toast;

import com.apps.security.master.antivirus.applock.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class SafeBoxMoreFromHomeActivity extends SafeBoxActivity {
    /**
     * Kept from onCreateOptionsMenu so setEditMode can retitle the toggle item; setEditMode needs
     * it non-null and so must not run before the menu exists.
     */
    private Menu optionsMenu;
    /**
     * Starts false; read by onBackPressed and by the adapter at every bind.
     */
    private boolean editMode;
    private View bottomBar;
    private HomeFileGridAdapter adapter;
    private String fileType;

    /**
     * Turning on shows the bottom bar and swaps the toggle item's title; turning off hides the bar
     * and empties the selection so the next edit session starts blank. notifyDataSetChanged runs
     * in both cases because each cell's check icon and listeners are chosen at bind time from
     * editMode.
     */
    private void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (editMode) {
            optionsMenu.findItem(R.id.ate).setTitle(R.string.fq);
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            optionsMenu.findItem(R.id.ate).setTitle(R.string.a01);
            bottomBar.setVisibility(View.GONE);
        }
        if (!editMode) {
            adapter.selectedItems.clear();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back leaves edit mode first; only a press outside edit mode closes the screen.
        if (editMode) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to photos when absent or empty; the value also labels the analytics events
        // and is forwarded to the detail screen.
        fileType = getIntent().getStringExtra("INTENT_EXTRA_KEY_FILE_TYPE");
        if (TextUtils.isEmpty(fileType)) {
            fileType = "FILE_TYPE_PHOTO";
        }
        Bundle fileListBundle = this.getIntent().getBundleExtra("INTENT_EXTRA_KEY_BUNDLE");
        String folderName = fileListBundle.getString("BUNDLE_EXTRA_KEY_FOLDER_NAME");
        ArrayList<FileInfo> allItems = fileListBundle.getParcelableArrayList("BUNDLE_EXTRA_KEY_ALL_FILE_INFO_LIST");
        if (allItems == null) {
            allItems = new ArrayList<FileInfo>();
        }

        setContentView(R.layout.ca);
        Toolbar toolbar = (Toolbar) findViewById(R.id.ee);
        setSupportActionBar(toolbar);
        ActionBar ab = getDelegate().getSupportActionBar();
        assert ab != null;
        ab.setTitle(folderName);
        RecyclerView mainRecyclerView = (RecyclerView) findViewById(R.id.fs);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mainRecyclerView.setLayoutManager(gridLayoutManager);
        mainRecyclerView.setHasFixedSize(true);
        // The adapter copies allItems into its own list, which removeItems later shrinks.
        adapter = new HomeFileGridAdapter(this, allItems);
        adapter.listener = new ItemActionListener() {
            @Override
            public void onEditModeRequested() {
                setEditMode(true);
            }

            @Override
            public void onItemClicked(FileInfo fileInfo) {
                // A null file is ignored and nothing is opened.
                if (fileInfo != null) {
                    Bundle fileBundle = new Bundle();
                    fileBundle.putParcelable("BUNDLE_EXTRA_KEY_A_FILE_INFO", fileInfo);
                    // The detail screen gets the single file in its own bundle plus the file type.
                    startActivity(
                            new Intent(SafeBoxMoreFromHomeActivity.this, SafeBoxCompleteShowActivity.class)
                                    .putExtra("INTENT_EXTRA_KEY_BUNDLE", fileBundle)
                                    .putExtra("INTENT_EXTRA_KEY_FILE_TYPE", fileType)
                    );
                }
            }
        };
        mainRecyclerView.setAdapter(adapter);

        bottomBar = findViewById(R.id.r5);
        findViewById(R.id.qt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the adapter's own selectedItems list, not a copy, so the deferred
                // Runnable acts on the selection as it stands when it runs.
                final List<FileInfo> selected = adapter.selectedItems;
                // An empty selection does nothing: no analytics event and no dialog.
                if (selected.size() > 0) {
                    // Any type other than "FILE_TYPE_PHOTO" is logged as "Video"; the default
                    // photo type logs "Photo".
                    com.ihs.app.analytics.HSAnalytics.logEvent("SafeBox_Button_Clicked",
                            "Action", "Delete",
                            "Type", TextUtils.equals(fileType, "FILE_TYPE_PHOTO") ? "Photo" : "Video");
                    // The deletion, toast and grid update happen only when showConfirmDialog runs
                    // this Runnable.
                    SafeBoxUtils.showConfirmDialog(SafeBoxMoreFromHomeActivity.this, "USER_DELETE", new Runnable() {
                        @Override
                        public void run() {
                            HiddenMediaManager.getInstance().deleteFiles(selected);
                            Toast.makeText(com.ihs.app.framework.HSApplication.getContext(), R.string.a71, Toast.LENGTH_SHORT).show();
                            adapter.removeItems(selected);
                        }
                    });

                }
            }
        });
        findViewById(R.id.qw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<FileInfo> selected = adapter.selectedItems;
                if (selected.size() > 0) {
                    com.ihs.app.analytics.HSAnalytics.logEvent("SafeBox_Button_Clicked",
                            "Action", "UnHide",
                            "Type", TextUtils.equals(fileType, "FILE_TYPE_PHOTO") ? "Photo" : "Video");
                    // Confirmation is asked only while the flag is unset; the flag is set right
                    // after the dialog is shown, before the user answers, so every later unhide
                    // runs at once.
                    if (!SafeBoxUtils.hasShowedUnhideDialog()) {
                        SafeBoxUtils.showConfirmDialog(SafeBoxMoreFromHomeActivity.this, "USER_UNHIDE", new Runnable() {
                            @Override
                            public void run() {
                                HiddenMediaManager.getInstance().unhideFiles(selected);
                                Toast.makeText(com.ihs.app.framework.HSApplication.getContext(), R.string.a72, Toast.LENGTH_SHORT).show();
                                adapter.removeItems(selected);
                            }
                        });
                        SafeBoxUtils.setShowedUnhideDialog();
                    } else {
                        // Same three steps as the confirm Runnable, without asking.
                        HiddenMediaManager.getInstance().unhideFiles(selected);
                        Toast.makeText(com.ihs.app.framework.HSApplication.getContext(), R.string.a72, Toast.LENGTH_SHORT).show();
                        adapter.removeItems(selected);
                    }
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.l, menu);
        optionsMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.ate:
                // One menu item both enters and leaves edit mode.
                setEditMode(!editMode);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Lets the adapter hand taps and long presses back to the activity, which owns navigation and
     * the mode switch.
     */
    interface ItemActionListener {
        void onEditModeRequested();

        void onItemClicked(FileInfo fileInfo);
    }

    /**
     * Reads the outer editMode at bind time; selectedItems is package-visible so the bottom-bar
     * handlers can pass it to HiddenMediaManager.
     */
    final class HomeFileGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        List<FileInfo> selectedItems = new ArrayList<FileInfo>();
        private List<FileInfo> items = new ArrayList<FileInfo>();
        ItemActionListener listener;

        HomeFileGridAdapter(Context context, List<FileInfo> items) {
            this.context = context;
            this.items.addAll(items);
        }

        /**
         * Callers pass selectedItems itself, so removeAll must run before clear; clearing first
         * would empty the argument and remove nothing. E.g. 3 selected of 20: removeAll leaves 17,
         * the selection is emptied, then the grid redraws.
         */
        final void removeItems(List<FileInfo> itemsToRemove) {
            items.removeAll(itemsToRemove);
            selectedItems.clear();
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HomeFileViewHolder(View.inflate(context, R.layout.hp, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof HomeFileViewHolder) {
                final HomeFileViewHolder homeFileViewHolder = (HomeFileViewHolder) holder;
                final FileInfo fileInfo = items.get(position);
                // A recycled holder may still show another file's image or selection, so its views
                // are reset before this position is set.
                homeFileViewHolder.thumbnailView.setVisibility(View.GONE);
                homeFileViewHolder.thumbnailView.setImageDrawable(null);
                homeFileViewHolder.checkIcon.setVisibility(View.GONE);
                homeFileViewHolder.selectedMask.setVisibility(View.GONE);

                homeFileViewHolder.thumbnailView.setVisibility(View.VISIBLE);
                Glide.with(context).load(fileInfo.path).diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(homeFileViewHolder.thumbnailView);

                // In edit mode the tap only toggles selection and updates this cell directly; no
                // count is reported anywhere.
                if (editMode) {
                    homeFileViewHolder.checkIcon.setVisibility(View.VISIBLE);
                    if (selectedItems.contains(fileInfo)) {
                        homeFileViewHolder.checkIcon.setImageResource(R.drawable.u1);
                        homeFileViewHolder.selectedMask.setVisibility(View.VISIBLE);
                    } else {
                        homeFileViewHolder.checkIcon.setImageResource(R.drawable.u3);
                        homeFileViewHolder.selectedMask.setVisibility(View.GONE);
                    }
                    homeFileViewHolder.thumbnailView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (selectedItems.contains(fileInfo)) {
                                selectedItems.remove(fileInfo);
                                homeFileViewHolder.checkIcon.setImageResource(R.drawable.u3);
                                homeFileViewHolder.selectedMask.setVisibility(View.GONE);
                            } else {
                                selectedItems.add(fileInfo);
                                homeFileViewHolder.checkIcon.setImageResource(R.drawable.u1);
                                homeFileViewHolder.selectedMask.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else {
                    // In browse mode a tap forwards the file to the listener, which opens the
                    // detail screen.
                    homeFileViewHolder.thumbnailView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onItemClicked(fileInfo);
                            }
                        }
                    });

                    // A long press asks to enter edit mode; returning true marks the event as
                    // consumed so no click follows it.
                    homeFileViewHolder.thumbnailView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (listener != null) {
                                listener.onEditModeRequested();
                            }
                            return true;
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Looks up the same three view ids as the add screen's cell, with no play overlay.
         */
        final class HomeFileViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbnailView;
            View selectedMask;
            AppCompatImageView checkIcon;

            HomeFileViewHolder(View itemView) {
                super(itemView);
                thumbnailView = (ImageView) itemView.findViewById(R.id.ac0);
                selectedMask = itemView.findViewById(R.id.ac3);
                checkIcon = (AppCompatImageView) itemView.findViewById(R.id.ac4);
            }
        }
    }
}
