package com.selviren.baselib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Files: delete, empty a folder, its size as text, read one whole.
 */
public class FileUtil {

    public static boolean delete(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    /**
     * Deletes everything under the folder; the folder stays.
     */
    public static void deleteFiles(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteFiles(f.getPath());
            }
            f.delete();
        }
    }

    public static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += sizeOf(f);
            }
        }
        return size;
    }

    /**
     * The size of a file or folder, e.g. "0B", "12.5KB", "3.2MB".
     */
    public static String formatSize(File file) {
        long size = sizeOf(file);
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        }
        return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
    }

    /**
     * The whole file, or null when it can't be read.
     */
    public static byte[] readBytes(String path) {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }
}
