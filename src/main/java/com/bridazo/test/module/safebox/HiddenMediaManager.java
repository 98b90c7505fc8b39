/*
 * Hides and restores photos and videos on device storage and keeps the system media index in step.
 * Photos are moved under a dot-prefixed photos folder that mirrors each file's full original path,
 * while videos stay where they are and only gain a ".pmd" suffix. Because hidden videos are not
 * moved, their hidden paths are recorded in a JSON index file inside the videos folder. Hiding
 * deletes the matching MediaStore rows in batches, restoring broadcasts a media scan for each
 * restored file, and both hiding and restoring update the video index. The single instance is
 * created lazily and fixes both storage folders once, at construction.
 */
package com.bridazo.test.module.safebox;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class HiddenMediaManager {
	public interface Listener {
	}

	/**
	 * Root of the hidden photo tree; a hidden photo lives at this prefix plus its original
	 * absolute path plus ".pmd", and unhideFiles depends on that layout to rebuild the original
	 * path.
	 */
	String photosDir;
	/**
	 * The leading dot makes the folder hidden in Unix-style listings, and the app's package name
	 * keeps it apart from other apps' folders.
	 */
	private static final String photosDirName = "/." + com.ihs.app.framework.HSApplication.getContext().getPackageName() + ".photos";
	private static final String videosDirName = "/." + com.ihs.app.framework.HSApplication.getContext().getPackageName() + ".videos";
	/**
	 * volatile is required for the double-checked locking in getInstance, so no thread sees a
	 * partly built instance.
	 */
	private static volatile HiddenMediaManager instance;
	private final List<Object> lock = new CopyOnWriteArrayList<Object>();
	private final Map<Listener, Handler> listeners = new ConcurrentHashMap<Listener, Handler>();
	/**
	 * Holds only the ".vi" index file; hidden videos themselves are never moved here.
	 */
	private String videosDir;

	public static HiddenMediaManager getInstance(){
		// The outer check skips locking once the instance exists; the inner check stops two
		// threads that both saw null from building two instances.
		if (instance == null) {
			synchronized (HiddenMediaManager.class) {
				if (instance == null) {
					instance = new HiddenMediaManager();
				}
			}
		}
		return instance;
	}

	private HiddenMediaManager() {
		String rootPath = "";
		// Shared external storage is used when mounted, otherwise the app's private files
		// directory, so every hidden path depends on the storage state when the instance is first
		// created.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			rootPath = com.ihs.app.framework.HSApplication.getContext().getFilesDir().getAbsolutePath();
		}

		ensureDirectory(rootPath);

		photosDir = rootPath + photosDirName;
		ensureDirectory(photosDir);
		videosDir = rootPath + videosDirName;
		ensureDirectory(videosDir);
	}

	/**
	 * Removes every ".pmd" occurrence, not only a trailing one: "a.pmd.jpg.pmd" becomes "a.jpg". A
	 * null name throws.
	 */
	public static String stripHiddenSuffix(String filename) {
		if (filename.contains(".pmd")) {
			return filename.replace(".pmd", "");
		} else {
			return filename;
		}
	}

	public final int hideFile(FileInfo fileInfo) {
		List<FileInfo> fileList = new ArrayList<FileInfo>();
		fileList.add(fileInfo);
		return hideFiles(fileList);
	}

	public final int hideFiles(List<FileInfo> fileInfoList) {
		// Sorts the caller's list in place, using FileInfo's own ordering.
		Collections.sort(fileInfoList);
		int hiddenPhotoCount = 0;
		int hiddenVideoCount = 0;

		List<String> hiddenPhotoList = new ArrayList<String>();
		List<String> hiddenVideoList = new ArrayList<String>();
		List<String> hiddenVideoDataPathList = new ArrayList<String>();
		for (FileInfo fileInfo : fileInfoList) {
			switch (fileInfo.type) {
				case "FILE_TYPE_PHOTO": {
					// Example: photosDir "/root/.pkg.photos" and path "/root/DCIM/a.jpg" give
					// "/root/.pkg.photos/root/DCIM/a.jpg.pmd".
					String newPath = photosDir + fileInfo.path + ".pmd";
					File destFile = new File(newPath);
					// The mirrored parent folders must exist before renameTo or copyFile can
					// create the target.
					ensureDirectory(destFile.getParentFile().getAbsolutePath());
					// renameTo can fail, for example across file systems, so the else branch
					// copies the file and then deletes the source.
					boolean renameSuccess = new File(fileInfo.path).renameTo(new File(newPath));
					if (renameSuccess) {
						hiddenPhotoList.add(fileInfo.path);
						// MediaStore rows are deleted every 50 successes: 120 photos give two
						// deletes of 50 inside the loop and one of 20 at the final flush.
						if (hiddenPhotoList.size() >= 50) {
							deleteMediaRows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, hiddenPhotoList);
							hiddenPhotoList.clear();
						}
						++hiddenPhotoCount;
					} else {
						try {
							SafeBoxUtils.copyFile(new File(fileInfo.path), new File(newPath));
							deleteFile(fileInfo.path);
							hiddenPhotoList.add(fileInfo.path);
							if (hiddenPhotoList.size() >= 50) {
								deleteMediaRows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, hiddenPhotoList);
								hiddenPhotoList.clear();
							}
							++hiddenPhotoCount;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
				case "FILE_TYPE_VIDEO": {
					// Videos stay in their folder: "/root/Movies/clip.mp4" becomes
					// "/root/Movies/clip.mp4.pmd".
					String newPath = fileInfo.path + ".pmd";
					File destFile = new File(newPath);
					ensureDirectory(destFile.getParentFile().getAbsolutePath());
					// Unlike photos there is no copy fallback; a failed rename leaves the video
					// visible and uncounted.
					boolean renameSuccess = new File(fileInfo.path).renameTo(new File(newPath));
					if (renameSuccess) {
						hiddenVideoList.add(fileInfo.path);
						if (hiddenVideoList.size() >= 50) {
							deleteMediaRows(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, hiddenVideoList);
							hiddenVideoList.clear();
						}
						++hiddenVideoCount;
						// The index records the suffixed path, which is the form unhideFiles,
						// deleteFiles and getHiddenVideoGroups later match against.
						hiddenVideoDataPathList.add(newPath);
					}
				}
				break;
			}
		}
		// The index file is rewritten on every call, even when no video was hidden.
		addToIndex(hiddenVideoDataPathList);

		// Flushes whatever is left below the batch size of 50.
		deleteMediaRows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, hiddenPhotoList);
		deleteMediaRows(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, hiddenVideoList);

		if (hiddenPhotoCount + hiddenVideoCount > 0) {
			notifyListeners("HIDE");
		}
		// Counts only files actually renamed or copied; failures are silently dropped from the
		// total.
		return hiddenPhotoCount + hiddenVideoCount;
	}

	/**
	 * Walks the tree depth-first and labels every regular file as a photo with its lastModified
	 * time in milliseconds, whatever its content.
	 */
	final void collectFiles(File dir, List<FileInfo> accumulator) {
		String[] children = dir.list();
		// list() returns null when dir is not a directory or cannot be read, which ends that
		// branch.
		if (children == null) {
			return;
		}
		for (String child : children) {
			File childFile = new File(dir, child);
			if (childFile.isDirectory()) {
				collectFiles(childFile, accumulator);
			} else {
				FileInfo fileInfo = new FileInfo(childFile.getAbsolutePath(),
						"FILE_TYPE_PHOTO", childFile.lastModified());
				accumulator.add(fileInfo);
			}
		}
	}

	/**
	 * Expects paths in hidden form: photos under photosDir ending in ".pmd", videos ending in
	 * ".pmd".
	 */
	public final int unhideFiles(List<FileInfo> files) {
		int unhiddenPhotoCount = 0;
		int unhiddenVideoCount = 0;
		List<FileInfo> unhiddenPhotoList = new ArrayList<FileInfo>();
		List<String> unhiddenVideoList = new ArrayList<String>();
		for (FileInfo fileInfo : files) {
			switch (fileInfo.type) {
				case "FILE_TYPE_PHOTO": {
					// Reverses hideFiles: cutting photosDir's length from the front and the 4
					// characters of ".pmd" from the end turns
					// "/root/.pkg.photos/root/DCIM/a.jpg.pmd" back into "/root/DCIM/a.jpg".
					String newPath = fileInfo.path.substring(photosDir.length(), fileInfo.path.length()
							- ".pmd".length());
					boolean renameSuccess = new File(fileInfo.path).renameTo(new File(newPath));
					if (renameSuccess) {
						// The scan broadcast lets the system media index list the restored file
						// again.
						notifyMediaScanner(newPath);
						++unhiddenPhotoCount;
					} else {
						try {
							SafeBoxUtils.copyFile(new File(fileInfo.path), new File(newPath));
							deleteFile(fileInfo.path);
							notifyMediaScanner(newPath);
							++unhiddenPhotoCount;
							unhiddenPhotoList.add(fileInfo);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				break;
				case "FILE_TYPE_VIDEO": {
					String newPath = fileInfo.path.substring(0, fileInfo.path.length()
							- ".pmd".length());
					boolean renameSuccess = new File(fileInfo.path).renameTo(new File(newPath));
					if (renameSuccess) {
						notifyMediaScanner(newPath);
						++unhiddenVideoCount;
						// The suffixed path is kept because that is the form stored in the index.
						unhiddenVideoList.add(fileInfo.path);
					}
				}
				break;
			}
		}
		removeFromIndex(unhiddenVideoList);

		if (unhiddenPhotoCount + unhiddenVideoCount > 0) {
			notifyListeners("UNHIDE");
			signalLock();
		}
		return unhiddenPhotoCount + unhiddenVideoCount;
	}

	/**
	 * Deletes hidden files for good; it touches neither MediaStore nor the scanner and only drops
	 * video paths from the index.
	 */
	public final void deleteFiles(List<FileInfo> files) {
		List<String> videoDeletedList = new ArrayList<String>();
		for (FileInfo fileInfo : files) {
			switch (fileInfo.type) {
				case "FILE_TYPE_PHOTO": {
					deleteFile(fileInfo.path);
				}
				break;
				case "FILE_TYPE_VIDEO": {
					deleteFile(fileInfo.path);
					videoDeletedList.add(fileInfo.path);
				}
				break;
			}
		}
		removeFromIndex(videoDeletedList);

		signalLock();
	}

	public final List<FolderGroup> getHiddenVideoGroups() {
		List<FileInfo> fileList = new ArrayList<FileInfo>();
		// Each index entry gets a synthetic time one below the previous: the first is
		// Long.MAX_VALUE, the second Long.MAX_VALUE - 1, so the index order is the only order
		// information passed to the sort.
		long modifyTime = Long.MAX_VALUE;
		JSONArray indexArray = readIndexFile();
		for (int i = 0; i < indexArray.length(); i++) {
			FileInfo fileInfo = new FileInfo(indexArray.optString(i), "FILE_TYPE_VIDEO", modifyTime--);
			fileList.add(fileInfo);
		}

		Collections.sort(fileList);
		return groupByFolder(fileList);
	}

	/**
	 * Null or empty names are ignored, and a failed delete is not reported.
	 */
	private static void deleteFile(String fileName) {
		if (!TextUtils.isEmpty(fileName)) {
			File file = new File(fileName);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	static List<FolderGroup> groupByFolder(List<FileInfo> fileInfoList) {
		// LinkedHashMap keeps folders in the order they first appear, and each group keeps its
		// files in input order.
		Map<String, FolderGroup> folderGroupMap = new LinkedHashMap<String, FolderGroup>();
		for (FileInfo fileInfo : fileInfoList) {
			FolderGroup folderGroup = folderGroupMap.get(fileInfo.folder);
			if (folderGroup == null) {
				folderGroup = new FolderGroup();
				folderGroup.folder = fileInfo.folder;
				folderGroupMap.put(fileInfo.folder, folderGroup);
			}
			folderGroup.files.add(fileInfo);
		}
		List<FolderGroup> result = new ArrayList<FolderGroup>();
		for (Map.Entry<String, FolderGroup> entry : folderGroupMap.entrySet()) {
			result.add(entry.getValue());
		}
		return result;
	}

	private static void ensureDirectory(final String directory) {
		File dir = new File(directory);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	private static void notifyMediaScanner(String filePath) {
		Uri contentUri = Uri.parse("file://" + filePath);
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				contentUri);
		com.ihs.app.framework.HSApplication.getContext().sendBroadcast(mediaScanIntent);
	}

	/**
	 * Lists every external image row, newest first; DATE_MODIFIED is in seconds, not the
	 * milliseconds collectFiles uses.
	 */
	static List<FileInfo> queryImages() {
		List<FileInfo> result = new ArrayList<FileInfo>();
		Cursor cursor = null;
		try {
			cursor = com.ihs.app.framework.HSApplication.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					null, null, null, MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc");
			// A null cursor yields an empty list; an exception mid-read returns the rows read so
			// far, and the cursor is closed in either case.
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
				long modifyDate = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED));
				FileInfo fileInfo = new FileInfo(path, "FILE_TYPE_PHOTO", modifyDate);
				result.add(fileInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	static List<FileInfo> queryVideos() {
		List<FileInfo> result = new ArrayList<FileInfo>();
		Cursor cursor = null;
		try {
			cursor = com.ihs.app.framework.HSApplication.getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					null, null, null, MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
				long modifyDate = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED));
				FileInfo fileInfo = new FileInfo(path, "FILE_TYPE_VIDEO", modifyDate);
				result.add(fileInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Builds one placeholder per path, so three paths give "(?, ?, ?)", and binds the paths as
	 * selection arguments; an empty list issues no query.
	 */
	private static void deleteMediaRows(Uri contentUri, List<String> paths) {
		if (!paths.isEmpty()) {
			StringBuilder placeholders = new StringBuilder();
			placeholders.append("(");
			for (String path : paths) {
				// After "(" the length is 1, so only the first "?" is written without a leading
				// comma.
				if (placeholders.length() > 1) {
					placeholders.append(", ");
				}
				placeholders.append("?");
			}
			placeholders.append(")");
			try {
				com.ihs.app.framework.HSApplication.getContext().getContentResolver().delete(contentUri,
						MediaStore.MediaColumns.DATA + " in " + placeholders.toString(),
						paths.toArray(new String[0]));
			} catch (Exception e) {
				// Delete failures are printed and swallowed, so hiding still counts the files as
				// hidden.
				e.printStackTrace();
			}
		}
	}

	private void signalLock() {
		synchronized (lock) {
			for (Object key : lock) {
			}
		}
	}

	private void notifyListeners(final String event) {
		synchronized (listeners) {
			for (Listener l : listeners.keySet()) {
				listeners.get(l).post(new Runnable() {
					@Override
					public void run() {

					}
				});
			}
		}
	}

	/**
	 * New paths go first, ahead of the older entries, so the index runs newest first; duplicates
	 * are not removed.
	 */
	private void addToIndex(List<String> addVideos) {
		JSONArray indexArray = readIndexFile();
		JSONArray destArray = new JSONArray();
		for (int i = 0; i < addVideos.size(); i++) {
			destArray.put(addVideos.get(i));
		}
		for (int i = 0; i < indexArray.length(); i++) {
			destArray.put(indexArray.optString(i));
		}
		writeIndexFile(destArray);
	}

	private void removeFromIndex(List<String> removeVideos) {
		JSONArray indexArray = readIndexFile();
		JSONArray destArray = new JSONArray();
		for (int i = 0; i < indexArray.length(); i++) {
			String filename = indexArray.optString(i);
			// Matching is exact string equality against the stored suffixed paths.
			if (!removeVideos.contains(filename)) {
				destArray.put(filename);
			}
		}
		writeIndexFile(destArray);
	}

	// Hidden videos stay in place with a ".pmd" suffix; their paths are kept as a JSON array in this file.
	private JSONArray readIndexFile() {
		String path = videosDir + "/.vi";
		File indexFile = new File(path);
		JSONArray indexArray = new JSONArray();
		// A missing index file, unreadable text or malformed JSON all yield an empty array.
		if (indexFile.exists()) {
			try {
				String content = SafeBoxUtils.readFileText(path);
				try {
					indexArray = new JSONArray(content);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return indexArray;
	}

	/**
	 * Replaces the whole file with the given array, so every add or remove is a full
	 * read-modify-write.
	 */
	private void writeIndexFile(JSONArray indexArray) {
		String path = videosDir + "/.vi";
		String content = indexArray.toString();
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(new File(path));
			OutputStreamWriter pw = new OutputStreamWriter(fos);
			pw.write(content);
			// Closing the writer flushes its buffered characters; the finally block still closes
			// the stream when the write fails first.
			pw.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
