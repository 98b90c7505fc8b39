/*
 * Shows one type of hidden media, photos or videos as chosen by a bundle argument, as folder
 * groups in a SafeBoxAdapter list. It also runs the delete and unhide actions on the files
 * selected there. Each onStart runs a LoadFilesTask on a shared executor that gathers the groups
 * off the main thread and hands them to the adapter. Adapter callbacks drive the empty view,
 * switch selection mode through the externally set selectionListener (ignored while null), and
 * open a viewer screen for a file or a folder screen for the "more" tile.
 */
package com.bridazo.test.module.safebox;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.security.master.antivirus.applock.R;
import com.ihs.app.analytics.HSAnalytics;
import com.ihs.app.framework.HSApplication;
import com.bridazo.test.AppExecutors;
import com.bridazo.test.BaseActivity;

import net.vallara.autopilot.AutopilotTracker;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class SafeBoxFragment extends Fragment {
    String fileType;
    SafeBoxAdapter adapter;
    Activity activity;
    View addButton;
    SelectionModeListener selectionListener;
    private ProgressBar progressBar;
    private View emptyView;

    View selectAllView;

    /**
     * The file type travels in the fragment arguments, which the framework keeps when it
     * re-creates the fragment.
     */
    static SafeBoxFragment newInstance(String fileType) {
        SafeBoxFragment fragment = new SafeBoxFragment();
        Bundle args = new Bundle();
        args.putString("BUNDLE_EXTRA_KEY_FILE_TYPE", fileType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True before onCreateView has created the adapter, and while no groups are loaded.
     */
    final boolean isAdapterEmpty() {
        return adapter == null || adapter.fileGroups == null || adapter.fileGroups.isEmpty();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A missing or empty type defaults to photo. With no arguments at all fileType stays null,
        // and the equality checks below then take the video branches.
        if (args != null) {
            fileType = args.getString("BUNDLE_EXTRA_KEY_FILE_TYPE");
            if (TextUtils.isEmpty(fileType)) {
                fileType = "FILE_TYPE_PHOTO";
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.f9, null);

        progressBar = (ProgressBar) root.findViewById(R.id.qr);
        emptyView = root.findViewById(R.id.a4k);
        AppCompatImageView emptyImg = (AppCompatImageView) root.findViewById(R.id.a4l);
        TextView emptyText = (TextView) root.findViewById(R.id.a4m);
        // Photo gets one empty-state image and text pair; any other type gets the other pair.
        if (TextUtils.equals(fileType, "FILE_TYPE_PHOTO")) {
            emptyImg.setImageResource(R.drawable.u0);
            emptyText.setText(R.string.x4);
        } else {
            emptyImg.setImageResource(R.drawable.u4);
            emptyText.setText(R.string.x8);
        }

        adapter = new SafeBoxAdapter(activity, fileType, new SafeBoxAdapter.ItemActionListener() {
            @Override
            public void onSelectionRequested() {
                if (selectionListener != null) {
                    selectionListener.onSelectionModeChanged(true);
                }
            }

            @Override
            public void onItemCountChanged(int groupCount) {
                // With zero groups left the empty view is shown, and the host is asked to leave
                // selection mode, since nothing remains to select.
                if (groupCount == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    if (selectionListener != null) {
                        selectionListener.onSelectionModeChanged(false);
                    }
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFileClicked(FileInfo file) {
                if (file != null) {
                    Bundle bundle = new Bundle();
                    // The file is passed as a Parcelable inside a nested bundle under
                    // INTENT_EXTRA_KEY_BUNDLE, with the type as a separate extra.
                    bundle.putParcelable("BUNDLE_EXTRA_KEY_A_FILE_INFO", file);
                    startActivity(new Intent(activity, SafeBoxCompleteShowActivity.class)
                            .putExtra("INTENT_EXTRA_KEY_BUNDLE", bundle)
                            .putExtra("INTENT_EXTRA_KEY_FILE_TYPE", fileType));
                }
            }

            @Override
            public void onMoreClicked(String folderName, FolderGroup group, Set<FileInfo> selectedFiles) {
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_EXTRA_KEY_FOLDER_NAME", folderName);
                // Copies every file of the folder into an ArrayList, because
                // putParcelableArrayList needs one.
                bundle.putParcelableArrayList("BUNDLE_EXTRA_KEY_ALL_FILE_INFO_LIST", new ArrayList<>(group.files));
                startActivity(new Intent(activity, SafeBoxMoreFromHomeActivity.class)
                        .putExtra("INTENT_EXTRA_KEY_BUNDLE", bundle).
                                putExtra("INTENT_EXTRA_KEY_FILE_TYPE", fileType));
            }

        });
        // No groups exist yet at this point, so this only sets browse mode and requests a redraw.
        adapter.setSelectionMode(false);

        RecyclerView fileList = (RecyclerView) root.findViewById(R.id.a4p);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        fileList.setLayoutManager(layoutManager);
        fileList.setHasFixedSize(true);
        fileList.setAdapter(adapter);

        // Operations

        addButton = root.findViewById(R.id.a4n);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, SafeBoxAddPrivateActivity.class)
                        .putExtra("INTENT_EXTRA_KEY_FILE_TYPE", fileType)
                        .putExtra("INTENT_EXTRA_KEY_TOOLBAR_TITLE",
                                activity.getString(TextUtils.equals(fileType, "FILE_TYPE_PHOTO") ? R.string.x5 : R.string.x9)));
                String logType = TextUtils.equals(fileType, "FILE_TYPE_PHOTO") ? "Photo" : "Video";
                HSAnalytics.logEvent("SafeBox_Page_AddButton_Clicked", "Type", logType);
            }
        });
        selectAllView = root.findViewById(R.id.a4o);

        // bottom actions
        root.findViewById(R.id.qt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectedFiles returns a new set, so the confirmation Runnable acts on the
                // files selected at tap time.
                final Set<FileInfo> selected = adapter.getSelectedFiles();
                if (selected.size() > 0) {
                    String logType = TextUtils.equals(fileType, "FILE_TYPE_PHOTO") ? "Photo" : "Video";
                    HSAnalytics.logEvent("SafeBox_Button_Clicked", "Action", "Delete", "Type", logType);

                    // Files are deleted only inside the Runnable passed to the confirm dialog.
                    // removeFiles then drops them from the list and clears every selection.
                    SafeBoxUtils.showConfirmDialog((BaseActivity) activity, "USER_DELETE", new Runnable() {
                        @Override
                        public void run() {
                            if (selected.size() > 0) {
                                HiddenMediaManager.getInstance().deleteFiles(new ArrayList<>(selected));
                                Toast.makeText(HSApplication.getContext(), R.string.a71, Toast.LENGTH_SHORT).show();
                                adapter.removeFiles(selected);
                            }
                        }
                    });
                }


            }
        });
        root.findViewById(R.id.qw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Set<FileInfo> selected = adapter.getSelectedFiles();
                if (selected.size() > 0) {
                    String logType = TextUtils.equals(fileType, "FILE_TYPE_PHOTO") ? "Photo" : "Video";
                    HSAnalytics.logEvent("SafeBox_Button_Clicked", "Action", "UnHide", "Type", logType);

                    // Unhide asks for confirmation only the first time: the flag is set as soon as
                    // the dialog is shown, so later taps unhide straight away.
                    if (!SafeBoxUtils.hasShowedUnhideDialog()) {
                        SafeBoxUtils.showConfirmDialog((BaseActivity) activity, "USER_UNHIDE", new Runnable() {
                            @Override
                            public void run() {
                                HiddenMediaManager.getInstance().unhideFiles(new ArrayList<>(selected));
                                Toast.makeText(HSApplication.getContext(), R.string.a72, Toast.LENGTH_SHORT).show();
                                adapter.removeFiles(selected);
                            }
                        });
                        SafeBoxUtils.setShowedUnhideDialog();
                    } else {
                        HiddenMediaManager.getInstance().unhideFiles(new ArrayList<>(selected));
                        Toast.makeText(HSApplication.getContext(), R.string.a72, Toast.LENGTH_SHORT).show();
                        adapter.removeFiles(selected);
                    }
                }

            }
        });

        return root;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Logs the page view only while the fragment is marked visible to the user, recording
        // whether any group is loaded.
        if (getUserVisibleHint()) {
            String logType = TextUtils.equals(fileType, "FILE_TYPE_PHOTO") ? "Photo" : "Video";
            String logContent = isAdapterEmpty()
                    ? "Empty" : "Used";
            HSAnalytics.logEvent("SafeBox_Page_Viewed", "Type", logType, "Content", logContent);

            String envId = "topic-1517884279531-134";
            String contentId = isAdapterEmpty() ?
                    "sy13_safebox_page_viewed_without_content" : "sy13_safebox_page_viewed_with_content";
            AutopilotTracker.track(envId, contentId);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Reloads the groups on every start, so files hidden or removed in other screens show up
        // when the user returns.
        new LoadFilesTask(activity, fileType, new LoadFilesTask.LoadCallback() {
            @Override
            public void onLoadStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFinished(List<FolderGroup> groups) {
                progressBar.setVisibility(View.GONE);
                // setGroups does not notify the RecyclerView, so the explicit notifyDataSetChanged
                // is what redraws the list.
                adapter.setGroups(groups);
                adapter.notifyDataSetChanged();
            }
        }).executeOnExecutor(AppExecutors.getInstance().executor);


    }

    /**
     * Holds the activity only through a WeakReference. onPostExecute skips the callback when that
     * activity is gone or finishing, so no views are touched after it has closed.
     */
    final static class LoadFilesTask extends AsyncTask {
        private final WeakReference<Activity> activityRef;
        private String fileType;
        private LoadCallback callback;

        LoadFilesTask(Activity activity, String fileType, LoadCallback callback) {
            this.activityRef = new WeakReference<>(activity);
            this.fileType = fileType;
            this.callback = callback;
        }

        @Override
        protected Object doInBackground(Object... params) {
            List<FolderGroup> groups = null;
            if (TextUtils.equals(fileType, "FILE_TYPE_PHOTO")) {
                final HiddenMediaManager manager = HiddenMediaManager.getInstance();
                List<FileInfo> hiddenPhotos = new ArrayList<>();
                manager.collectFiles(new File(manager.photosDir), hiddenPhotos);
                Collections.sort(hiddenPhotos);
                groups = HiddenMediaManager.groupByFolder(hiddenPhotos);
            } else { // video group
                groups = HiddenMediaManager.getInstance().getHiddenVideoGroups();
            }
            return groups;

        }

        @Override
        @SuppressWarnings("unchecked")
        protected void onPostExecute(Object o) {
            List<FolderGroup> groups = (List<FolderGroup>) o;
            Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            if (callback != null) {
                callback.onLoadFinished(groups);
            }
        }

        @Override
        protected void onPreExecute() {
            if (callback != null) {
                callback.onLoadStart();
            }
        }

        interface LoadCallback {

            void onLoadStart();

            void onLoadFinished(List<FolderGroup> groups);

        }
    }

    /**
     * Callback to the host: true asks it to enter selection mode, and false asks it to leave.
     */
    interface SelectionModeListener {

        void onSelectionModeChanged(boolean selectionMode);

    }
}
