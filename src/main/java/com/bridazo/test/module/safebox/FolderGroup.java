package com.bridazo.test.module.safebox;

import java.util.ArrayList;
import java.util.List;

/** The files of one folder, in the order they were added. */
public class FolderGroup {
    String folder;
    List<FileInfo> files = new ArrayList<>();
}
