package com.gardenor.ccgsocle.utils;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.gardenor.ccgsocle.activities.PdfViewerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Opens the PDF links of the web views: the file is downloaded into the app cache, then shown by
 * {@link PdfViewerActivity}, which only renders local files.
 */
public class PdfOpenHelper {

    private static final String TAG = "PdfOpenHelper";

    /**
     * Cache sub-folder the downloaded PDFs are written to.
     */
    private static final String PDF_FOLDER = "pdf";

    /**
     * One client is shared by every download, so they reuse its connection pool and threads.
     */
    private static final OkHttpClient sClient = new OkHttpClient();

    /**
     * Downloads the PDF in the background and opens the viewer on the main thread once the file is
     * written. Nothing is opened when the download fails or the activity is finishing by then.
     */
    public static void openPdfFromUrl(String url, final Activity activity) {
        // The name derives only from the URL's hash, so opening the same URL again overwrites the
        // earlier file instead of adding one.
        final File file = new File(new File(activity.getCacheDir(), PDF_FOLDER),
                "pdf_" + Integer.toHexString(url.hashCode()) + ".pdf");

        // OkHttp throws IllegalArgumentException here, on the caller's thread, when the URL cannot
        // be parsed.
        Request request = new Request.Builder().url(url).build();
        // The callbacks run on an OkHttp background thread, which is why the viewer is started
        // through runOnUiThread.
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "Could not download " + call.request().url(), e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // The body is closed on every path, including the unsuccessful one, which releases
                // the connection.
                try (ResponseBody body = response.body()) {
                    // A non-2xx status is not saved, so an error page never ends up in the file
                    // the viewer opens.
                    if (!response.isSuccessful() || body == null) {
                        Log.e(TAG, "Could not download " + call.request().url() + ": HTTP " + response.code());
                        return;
                    }
                    writeToFile(body.byteStream(), file);
                } catch (IOException e) {
                    Log.e(TAG, "Could not save " + call.request().url(), e);
                    return;
                }

                // This is reached only once the file is fully written and its stream closed.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have been closed while the download ran.
                        if (!activity.isFinishing()) {
                            PdfViewerActivity.Companion.openMe(activity, file.getAbsolutePath());
                        }
                    }
                });
            }
        });
    }

    private static void writeToFile(InputStream in, File file) throws IOException {
        // The result of mkdirs is not checked. If the folder is missing, FileOutputStream throws
        // IOException, which is logged and opens nothing.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
