/*
 * Carries one media file between screens as a Parcelable; equality and hashing use the path alone,
 * and compareTo orders by modify time.
 */
package com.bridazo.test.module.safebox;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * One photo or video: its path, type ("FILE_TYPE_PHOTO" / "FILE_TYPE_VIDEO"), modify time and the
 * folder it sits in. Equal by path; sorts newest first.
 */
public class FileInfo implements Parcelable, Comparable<FileInfo> {
    String path;
    String type;
    long modifyTime;
    String folder;

    FileInfo(String path, String type, long modifyTime) {
        this.path = path;
        this.type = type;
        this.modifyTime = modifyTime;
        // The folder is the path's parent directory, so "/sdcard/DCIM/a.jpg" gives "/sdcard/DCIM";
        // a path with no parent gives null.
        this.folder = new File(path).getParent();
    }

    /**
     * Fields are read in the same order writeToParcel writes them; changing one order without the
     * other mixes up the fields.
     */
    private FileInfo(Parcel in) {
        path = in.readString();
        type = in.readString();
        modifyTime = in.readLong();
        folder = in.readString();
    }

    @Override
    public int compareTo(FileInfo other) {
        // The arguments are swapped so later times sort first: times 200 and 100 sort as 200, 100.
        return Long.compare(other.modifyTime, modifyTime);
    }

    @Override
    public boolean equals(Object o) {
        // Two entries with the same path are equal even when type or time differ; hashCode also
        // uses only the path.
        return o instanceof FileInfo && path.equals(((FileInfo) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(type);
        dest.writeLong(modifyTime);
        dest.writeString(folder);
    }

    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel in) {
            return new FileInfo(in);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };
}
