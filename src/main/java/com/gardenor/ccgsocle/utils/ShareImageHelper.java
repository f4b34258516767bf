package com.gardenor.ccgsocle.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes images to share into the app cache and exposes them to other apps through the app's
 * FileProvider (paths in res/xml/file_paths.xml).
 */
public class ShareImageHelper {

    /**
     * Cache sub-folder holding the shared images, under the "cache" path of file_paths.xml.
     */
    private static final String SHARED_IMAGES_FOLDER = "shared_images";

    /**
     * Saves the bitmap as a PNG in the cache and returns its content uri, readable by the app the
     * share intent is sent to; null when the file could not be written.
     *
     * @param fileName base name of the file (a movie title, an order id); characters that don't
     *                 belong in a file name are replaced by '_'
     */
    public static Uri putImageInCache(Context context, Bitmap bitmap, String fileName) {
        File folder = new File(context.getCacheDir(), SHARED_IMAGES_FOLDER);
        // The result is not checked. A folder that cannot be created makes FileOutputStream throw,
        // which returns null.
        folder.mkdirs();
        // A null name becomes "null.png", and "Star Wars: IV" becomes "Star_Wars__IV.png". An
        // equal name overwrites the earlier image.
        File file = new File(folder, String.valueOf(fileName).replaceAll("[^A-Za-z0-9._-]", "_") + ".png");

        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // getUriForFile throws IllegalArgumentException if the folder is not declared in
        // file_paths.xml.
        return FileProvider.getUriForFile(context, getFileProviderAuthority(context), file);
    }

    /**
     * Authority declared for the FileProvider in the manifest.
     */
    private static String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
