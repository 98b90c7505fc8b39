/*
 * Binds each folder group of hidden files as one list row holding a grid of up to eight
 * thumbnails, and keeps a per-row set of selected files for multi-select. setGroups fills
 * fileGroups and creates one empty selection set per row index 0..n-1. onBindViewHolder resets the
 * row's views, then bindThumbnails draws the tiles and wires their listeners through
 * bindItemListeners, and updateSelectAllState draws the select-all icon and the selected/total
 * count. Taps are reported through ItemActionListener, selection toggling is handled here, and
 * getSelectedFiles reads it back. setGroups does not notify the RecyclerView, so callers must call
 * notifyDataSetChanged after it; removeFiles and setSelectionMode notify on their own.
 */
package com.bridazo.test.module.safebox;

import android.app.Activity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SafeBoxAdapter extends RecyclerView.Adapter {
    /**
     * One entry per list row; a row's adapter position is its index in this list.
     */
    List<FolderGroup> fileGroups = new ArrayList<>();
    ItemActionListener listener;
    String fileType;
    private Activity activity;
    /**
     * Selection sets keyed by row index, created by setGroups; each row finds its own set through
     * holder.getAdapterPosition().
     */
    SparseArray<Set<FileInfo>> selectedFiles = new SparseArray<>();
    /**
     * When true, check icons and the select-all/count header are shown, and tile taps toggle
     * selection instead of opening the file.
     */
    boolean selectionMode;

    SafeBoxAdapter(Activity activity, String fileType, ItemActionListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.fileType = fileType;
    }

    /**
     * Merges every row's set into one new HashSet, so the caller gets a snapshot that later
     * toggles do not change. Walking keys with get(i) relies on the keys being the contiguous
     * 0..size-1 created by setGroups.
     */
    final Set<FileInfo> getSelectedFiles() {
        Set<FileInfo> files = new HashSet<>();
        for (int i = 0; i < selectedFiles.size(); i++) {
            files.addAll(selectedFiles.get(i));
        }
        return files;
    }

    /**
     * Outside selection mode the header views are made INVISIBLE rather than GONE, so they keep
     * their layout space and the title does not shift.
     */
    final void updateSelectAllState(SafeBoxViewHolder holder, final int fileCount) {
        if (selectionMode) {
            holder.selectAllButton.setVisibility(View.VISIBLE);
            holder.countText.setVisibility(View.VISIBLE);
            int position = holder.getAdapterPosition();
            int selectedCount = selectedFiles.get(position).size();
            // Difference between selectedCount and fileCount:
            // None Selected | All Selected | Some Selected
            //      0        ==     N      != 0 && != N
            if (selectedCount == 0) {
                holder.selectAllButton.setImageResource(R.drawable.ey);
            } else if (selectedCount == fileCount) {
                holder.selectAllButton.setImageResource(R.drawable.ex);
            } else {
                holder.selectAllButton.setImageResource(R.drawable.ib);
            }
            // fileCount counts every file in the group, including those past the eight tiles; for
            // example, 3 of 12 selected shows "3/12".
            String countStr = String.valueOf(selectedCount) + "/" + String.valueOf(fileCount);
            holder.countText.setText(countStr);
        } else {
            holder.selectAllButton.setVisibility(View.INVISIBLE);
            holder.countText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Up to eight files fill tiles 0..fileCount-1. With more, all eight tiles show files 0..7, but
     * tile 7 is covered by the "more" overlay and opens the whole folder instead of being
     * selectable. The select-all click calls this again to refresh the check marks in place.
     */
    final void bindThumbnails(final SafeBoxViewHolder holder, final FolderGroup group, final String folderName, final int fileCount) {
        if (fileCount <= 8) {
            for (int i = 0; i < fileCount; i++) {
                holder.thumbnails[i].setVisibility(View.VISIBLE);
                // DiskCacheStrategy.RESULT makes Glide cache the final, transformed thumbnail on
                // disk, not the full source file.
                Glide.with(activity).load(group.files.get(i).path).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.thumbnails[i]);
                // Video icon
                if (TextUtils.equals(fileType, "FILE_TYPE_VIDEO")) {
                    holder.videoOverlays[i].setVisibility(View.VISIBLE);
                    holder.videoIcons[i].setVisibility(View.VISIBLE);
                }
                // Selection check icon
                if (selectionMode) {
                    holder.checkIcons[i].setVisibility(View.VISIBLE);
                    if (selectedFiles.get(holder.getAdapterPosition()).contains(group.files.get(i))) {
                        holder.checkIcons[i].setImageResource(R.drawable.u1);
                        holder.selectedMarks[i].setVisibility(View.VISIBLE);
                    } else {
                        holder.checkIcons[i].setImageResource(R.drawable.u3);
                        holder.selectedMarks[i].setVisibility(View.GONE);
                    }
                }
                // Attach listeners
                bindItemListeners(holder, group, folderName, i, fileCount);
            }
        } else {
            holder.moreOverlay.setVisibility(View.VISIBLE);
            holder.moreIcon.setVisibility(View.VISIBLE);
            holder.moreCountText.setVisibility(View.VISIBLE);
            // Example: 12 files leave tiles 0..6 showing seven files, so the overlay on tile 7
            // reads 12 − 7 = 5, counting the file under the overlay as well.
            holder.moreCountText.setText(String.valueOf(fileCount - 7));
            for (int i = 0; i < 8; i++) {
                holder.thumbnails[i].setVisibility(View.VISIBLE);
                Glide.with(activity).load(group.files.get(i).path).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.thumbnails[i]);
                // Video icon
                if (TextUtils.equals(fileType, "FILE_TYPE_VIDEO")) {
                    holder.videoOverlays[i].setVisibility(View.VISIBLE);
                    holder.videoIcons[i].setVisibility(View.VISIBLE);
                }
                // Selection check icon
                if (i < 7 && selectionMode) {
                    holder.checkIcons[i].setVisibility(View.VISIBLE);
                    if (selectedFiles.get(holder.getAdapterPosition()).contains(group.files.get(i))) {
                        holder.checkIcons[i].setImageResource(R.drawable.u1);
                        holder.selectedMarks[i].setVisibility(View.VISIBLE);
                    } else {
                        holder.checkIcons[i].setImageResource(R.drawable.u3);
                        holder.selectedMarks[i].setVisibility(View.GONE);
                    }
                }
                // Attach listeners
                bindItemListeners(holder, group, folderName, i, fileCount);
            }
        }
    }

    /**
     * Clears the long-click listener first, because a recycled holder keeps the one from its last
     * bind and it is only set again outside selection mode. Tile 7 of a folder with more than
     * eight files reports onMoreClicked. Every other tile toggles selection in selection mode, or
     * reports onFileClicked otherwise.
     */
    private void bindItemListeners(final SafeBoxViewHolder holder, final FolderGroup group, final String folderName, final int i, final int fileCount) {
        holder.thumbnails[i].setOnLongClickListener(null);
        if (fileCount > 8 && i == 7) {
            holder.thumbnails[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoreClicked(folderName, group, selectedFiles.get(holder.getAdapterPosition()));
                    }
                }
            });
        } else {
            holder.thumbnails[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectionMode) {
                        // A toggle updates only this tile's icons and the header count, not the
                        // whole row.
                        if (selectedFiles.get(holder.getAdapterPosition()).contains(group.files.get(i))) {
                            holder.checkIcons[i].setImageResource(R.drawable.u3);
                            holder.selectedMarks[i].setVisibility(View.GONE);
                            FileInfo file = group.files.get(i);
                            selectedFiles.get(holder.getAdapterPosition()).remove(file);
                            updateSelectAllState(holder, fileCount);
                        } else {
                            holder.checkIcons[i].setImageResource(R.drawable.u1);
                            holder.selectedMarks[i].setVisibility(View.VISIBLE);
                            FileInfo file = group.files.get(i);
                            selectedFiles.get(holder.getAdapterPosition()).add(file);
                            updateSelectAllState(holder, fileCount);
                        }
                    } else {
                        if (listener != null) {
                            listener.onFileClicked(group.files.get(i));
                        }
                    }
                }
            });
            // The long-click listener is set only outside selection mode. It asks the listener to
            // enter selection mode and returns true to consume the event, so no click follows it.
            if (!selectionMode) {
                holder.thumbnails[i].setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null) {
                            listener.onSelectionRequested();
                        }
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Replaces the content and resets all selections to one empty set per row key 0..n-1. It
     * reports the new group count, so a count of 0 lets the host show its empty view, but it
     * leaves the redraw to the caller.
     */
    final void setGroups(List<FolderGroup> groups) {
        fileGroups.clear();
        fileGroups.addAll(groups);
        selectedFiles.clear();
        for (int i = 0; i < groups.size(); i++) {
            selectedFiles.put(i, new HashSet<FileInfo>());
        }

        // notify
        if (listener != null) {
            listener.onItemCountChanged(groups.size());
        }
    }

    /**
     * Removes the given files from every group, clears every row's selection, drops groups left
     * with no files, then reports the count and redraws. Example: with groups of 3 and 2 files,
     * removing both files of the second group leaves one group and reports 1.
     */
    final void removeFiles(Set<FileInfo> files) {
        List<FolderGroup> removeList = new ArrayList<>();
        for (int i = 0; i < fileGroups.size(); i++) {
            fileGroups.get(i).files.removeAll(files);
            // The selections are cleared before empty groups are dropped, because surviving rows
            // can move to a new index and would otherwise pick up another row's set.
            selectedFiles.get(i).clear();
            if (fileGroups.get(i).files.size() == 0) {
                removeList.add(fileGroups.get(i));
            }
        }
        fileGroups.removeAll(removeList);
        if (listener != null) {
            listener.onItemCountChanged(fileGroups.size());
        }

        notifyDataSetChanged();
    }

    /**
     * Leaving selection mode empties every row's set, so the next entry starts with nothing
     * selected; entering keeps the sets as they are. The full redraw lets every row show or hide
     * its check icons.
     */
    final void setSelectionMode(boolean select) {
        selectionMode = select;
        if (!select) {
            for (int i = 0; i < selectedFiles.size(); i++) {
                selectedFiles.get(i).clear();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return fileGroups.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (!(viewHolder instanceof SafeBoxViewHolder)) {
            return;
        }
        final SafeBoxViewHolder holder = (SafeBoxViewHolder) viewHolder;
        final FolderGroup group = fileGroups.get(position);
        final int fileCount = group.files.size();
        final String folderName = SafeBoxUtils.fileNameOf(group.folder);
        holder.titleText.setText(folderName);

        // Holders are recycled, so all eight slots are first reset to hidden and blank, and
        // bindThumbnails then shows only the tiles this group uses. Clearing the drawable keeps a
        // previous row's image from showing while Glide loads.
        for (int i = 0; i < 8; i++) {
            holder.thumbnails[i].setVisibility(View.INVISIBLE);
            holder.thumbnails[i].setImageDrawable(null);
            holder.selectedMarks[i].setVisibility(View.GONE);
            holder.checkIcons[i].setVisibility(View.GONE);
            if (TextUtils.equals(fileType, "FILE_TYPE_VIDEO")) {
                holder.videoOverlays[i].setVisibility(View.GONE);
                holder.videoIcons[i].setVisibility(View.GONE);
            }
        }
        holder.moreOverlay.setVisibility(View.GONE);
        holder.moreCountText.setVisibility(View.GONE);
        holder.moreIcon.setVisibility(View.GONE);
        // Shown only for groups of more than four files; for example, 5 files show it and 4 hide
        // it.
        if (fileCount <= 4) {
            holder.moreContainer.setVisibility(View.GONE);
        } else {
            holder.moreContainer.setVisibility(View.VISIBLE);
        }
        bindThumbnails(holder, group, folderName, fileCount);
        updateSelectAllState(holder, fileCount);

        // If every file in the group is selected, this clears them all; with none or some
        // selected, it selects all of them, including files past the eight tiles. It then redraws
        // the header and tiles in place.
        holder.selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedFiles.get(holder.getAdapterPosition()).size() == fileCount) {
                    selectedFiles.get(holder.getAdapterPosition()).removeAll(group.files);
                } else {
                    selectedFiles.get(holder.getAdapterPosition()).addAll(group.files);
                }
                updateSelectAllState(holder, fileCount);
                bindThumbnails(holder, group, folderName, fileCount);
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item's root layout parameters are not taken from the
        // RecyclerView.
        View item = View.inflate(activity, R.layout.hq, null);
        return new SafeBoxViewHolder(item);
    }

    interface ItemActionListener {

        void onSelectionRequested();

        void onItemCountChanged(int groupCount);

        void onFileClicked(FileInfo file);

        void onMoreClicked(String folderName, FolderGroup group, Set<FileInfo> selectedFiles);

    }

    /**
     * An inner, non-static class, so the constructor can read the adapter's fileType. The video
     * overlay and icon arrays are filled only for the video type and stay null otherwise.
     */
    private final class SafeBoxViewHolder extends RecyclerView.ViewHolder {
        TextView countText;
        ViewGroup moreContainer;
        TextView titleText;
        AppCompatImageView selectAllButton;
        /**
         * Index i in each of these eight-slot arrays refers to the same tile.
         */
        ImageView[] thumbnails = new ImageView[8];
        View[] selectedMarks = new View[8];
        AppCompatImageView[] checkIcons = new AppCompatImageView[8];
        View[] videoOverlays = new View[8];
        AppCompatImageView[] videoIcons = new AppCompatImageView[8];
        View moreOverlay;
        TextView moreCountText;
        AppCompatImageView moreIcon;
        ViewGroup rowContainer;

        SafeBoxViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.ac6);
            selectAllButton = (AppCompatImageView) itemView.findViewById(R.id.ac7);
            countText = (TextView) itemView.findViewById(R.id.ac8);
            rowContainer = (ViewGroup) itemView.findViewById(R.id.ac9);

            moreContainer = (ViewGroup) itemView.findViewById(R.id.act);
            thumbnails[0] = (ImageView) itemView.findViewById(R.id.ac_);
            thumbnails[1] = (ImageView) itemView.findViewById(R.id.aca);
            thumbnails[2] = (ImageView) itemView.findViewById(R.id.acf);
            thumbnails[3] = (ImageView) itemView.findViewById(R.id.ack);
            thumbnails[4] = (ImageView) itemView.findViewById(R.id.acu);
            thumbnails[5] = (ImageView) itemView.findViewById(R.id.acv);
            thumbnails[6] = (ImageView) itemView.findViewById(R.id.ad0);
            thumbnails[7] = (ImageView) itemView.findViewById(R.id.ad5);

            selectedMarks[0] = itemView.findViewById(R.id.acd);
            selectedMarks[1] = itemView.findViewById(R.id.aci);
            selectedMarks[2] = itemView.findViewById(R.id.acn);
            selectedMarks[3] = itemView.findViewById(R.id.acr);
            selectedMarks[4] = itemView.findViewById(R.id.acy);
            selectedMarks[5] = itemView.findViewById(R.id.ad3);
            selectedMarks[6] = itemView.findViewById(R.id.ad8);
            selectedMarks[7] = itemView.findViewById(R.id.adb);

            checkIcons[0] = (AppCompatImageView) itemView.findViewById(R.id.ace);
            checkIcons[1] = (AppCompatImageView) itemView.findViewById(R.id.acj);
            checkIcons[2] = (AppCompatImageView) itemView.findViewById(R.id.aco);
            checkIcons[3] = (AppCompatImageView) itemView.findViewById(R.id.acs);
            checkIcons[4] = (AppCompatImageView) itemView.findViewById(R.id.acz);
            checkIcons[5] = (AppCompatImageView) itemView.findViewById(R.id.ad4);
            checkIcons[6] = (AppCompatImageView) itemView.findViewById(R.id.ad9);
            checkIcons[7] = (AppCompatImageView) itemView.findViewById(R.id.adc);

            if (TextUtils.equals(fileType, "FILE_TYPE_VIDEO")) {
                videoOverlays[0] = itemView.findViewById(R.id.acb);
                videoOverlays[1] = itemView.findViewById(R.id.acg);
                videoOverlays[2] = itemView.findViewById(R.id.acl);
                videoOverlays[3] = itemView.findViewById(R.id.acp);
                videoOverlays[4] = itemView.findViewById(R.id.acw);
                videoOverlays[5] = itemView.findViewById(R.id.ad1);
                videoOverlays[6] = itemView.findViewById(R.id.ad6);
                videoOverlays[7] = itemView.findViewById(R.id.ad_);

                videoIcons[0] = (AppCompatImageView) itemView.findViewById(R.id.acc);
                videoIcons[1] = (AppCompatImageView) itemView.findViewById(R.id.ach);
                videoIcons[2] = (AppCompatImageView) itemView.findViewById(R.id.acm);
                videoIcons[3] = (AppCompatImageView) itemView.findViewById(R.id.acq);
                videoIcons[4] = (AppCompatImageView) itemView.findViewById(R.id.acx);
                videoIcons[5] = (AppCompatImageView) itemView.findViewById(R.id.ad2);
                videoIcons[6] = (AppCompatImageView) itemView.findViewById(R.id.ad7);
                videoIcons[7] = (AppCompatImageView) itemView.findViewById(R.id.ada);
            }

            moreOverlay = itemView.findViewById(R.id.ade);
            moreCountText = (TextView) itemView.findViewById(R.id.adf);
            moreIcon = (AppCompatImageView) itemView.findViewById(R.id.adg);
        }
    }
}
