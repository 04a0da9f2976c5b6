package com.garravo.xm.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * File names and sizes.
 */
public class FileUtil {

    /**
     * The extension of a file name or URL with its dot, e.g. "http://h/a/b.pdf" → ".pdf"; "" when
     * the last path segment has none.
     */
    public static String getFileFormat(String fileName) {
        if (fileName == null) {
            return "";
        }
        String name = fileName.substring(fileName.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : "";
    }

    /** The bytes of all files under a folder; 0 for a missing folder. */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (!dir.isDirectory()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getDirSize(file) : file.length();
            }
        }
        return size;
    }

    /** 1536 → "1.50KB", 3145728 → "3.00MB". */
    public static String formatFileSize(long fileSize) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (fileSize < 1024) {
            return fileSize + "B";
        } else if (fileSize < 1048576) {
            return df.format(fileSize / 1024.0) + "KB";
        } else if (fileSize < 1073741824) {
            return df.format(fileSize / 1048576.0) + "MB";
        }
        return df.format(fileSize / 1073741824.0) + "GB";
    }

    /** The length of a file in bytes; 0 when it does not exist. */
    public static long getFileSize(String filePath) {
        File file = new File(filePath);
        return file.exists() ? file.length() : 0;
    }
}
