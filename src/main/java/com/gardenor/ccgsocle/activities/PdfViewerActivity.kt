/*
 * Displays the first page of a PDF file as a bitmap in a single ImageView. openMe puts the file
 * location into the intent as a string through BundleManager. onCreate reads that string back with
 * extractString and passes it to renderFirstPage, which opens the file and draws its first page.
 */
package com.gardenor.ccgsocle.activities

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.utils.BundleManager

import java.io.File

class PdfViewerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_viewer)
        val v = findViewById<ImageView>(R.id.iv_pdf)
        val bundleManager = BundleManager().from(intent)
        renderFirstPage(v, bundleManager.extractString())
    }

    /**
     * The path is opened as a local file, read-only. The first page is drawn into an ARGB_8888
     * bitmap that matches the page's own width and height, and that bitmap then becomes the image.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun renderFirstPage(
        imageView: ImageView,
        path: String?
    ) {
        val fileDescriptor = ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)

        val renderer = PdfRenderer(fileDescriptor)

        // Only the first page is rendered into the image view
        val pageCount = renderer.pageCount - 1
        // Worked example: a 3-page file gives pageCount 2, so the loop runs once with i = 0. An
        // empty file gives pageCount -1, so the range 0..-1 is empty, nothing is drawn and only
        // the renderer is closed.
        if (0 <= pageCount + 1) {
            for (i in 0..minOf(pageCount, 0)) {
                var page = renderer.openPage(i)
                if (renderer.pageCount > i) {
                    page?.close()
                    page = renderer.openPage(i)
                    val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    imageView.setImageBitmap(bitmap)
                    page.close()
                } else {
                    return
                }
            }
        }
        renderer.close()
    }

    companion object {

        /**
         * The uri argument is later used in onCreate as a file system path, not parsed as a URI.
         */
        fun openMe(
            activity: Activity,
            uri: String
        ) {
            val intent = Intent(activity, PdfViewerActivity::class.java)
            val manager = BundleManager()
            manager.attachString(uri)
            manager.into(intent)
            activity.startActivity(intent)
        }
    }
}
