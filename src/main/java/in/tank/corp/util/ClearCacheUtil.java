/*
 * Sizes and deletes on-disk cache. getCacheDirLocal returns the app cache directory,
 * getCacheDirSize totals it recursively through getFolderSize and formats the sum in binary units,
 * and deleteDir removes a tree depth-first.
 */
package in.tank.corp.util;

import android.content.Context;

import com.google.firebase.crash.FirebaseCrash;

import java.io.File;

public class ClearCacheUtil {

    /**
     * Children are deleted first because File.delete fails on non-empty directories. The first
     * child that fails stops the walk with false and leaves later entries in place. A null or
     * nonexistent path returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    public static File getCacheDirLocal(Context context) {
        File cacheDir = null;

        try {
            // Any exception is logged to crash reporting and null is returned, so callers must
            // check the result before using it.
            cacheDir = context.getCacheDir();
        } catch (Exception e) {
            FirebaseCrash.log("ClearCacheUtil Clear Cache Error " + e);
        }

        return cacheDir;
    }

    public static String getCacheDirSize(File cacheDir) {
        String cacheDirSize = "0";
        String unit = "";

        if (cacheDir.exists()) {
            long cacheDirSizeBytes = getFolderSize(cacheDir);

            if (cacheDirSizeBytes < 1024) {
                cacheDirSize = cacheDirSizeBytes + " B";
            } else {
                // A base-1024 exponent picks the letter: 5,000,000 bytes gives exponent 2, letter
                // 'M' and "4.8 MB". A missing directory returns "0" with no unit.
                int unitIndex = (int) (Math.log(cacheDirSizeBytes) / Math.log(1024));
                unit = unit + "KMGTPE".charAt(unitIndex - 1);
                cacheDirSize = String.format("%.1f %sB", cacheDirSizeBytes / Math.pow(1024, unitIndex), unit);
            }
        }

        return cacheDirSize;
    }

    private static long getFolderSize(File dir) {
        long size = 0;
        if (dir.exists()) {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    size += getFolderSize(files[i]);
                } else {
                    size += files[i].length();
                }
            }
        }
        return size;
    }

}
