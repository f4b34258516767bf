/*
 * Shows a full-screen barcode scanner built on the ZXing embedded CaptureManager and
 * DecoratedBarcodeView. onCreate sets up the views, a square framing area and the back button. It
 * then creates the CaptureManager from the intent and any saved state. Decoding starts only once
 * camera permission is held, either straight away or from the permission callback. onResume,
 * onPause and onSaveInstanceState forward to the CaptureManager, and key presses go to the scanner
 * view first. onCreate must run before the other callbacks because it initializes both lateinit
 * fields.
 */
package com.gardenor.ccgsocle.activities.cardholder

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.CameraPreview
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.Size
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.base.BaseActivity
import com.gardenor.util.screen.screenWidth

class ScanFidelityCardActivity : BaseActivity() {
    private lateinit var captureManager: CaptureManager
    private lateinit var scannerView: DecoratedBarcodeView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_scan_fidelity_card)
        scannerView = findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner)

        val statusView = findViewById<TextView>(R.id.zxing_status_view)

        val scanner: CameraPreview = findViewById<BarcodeView>(R.id.zxing_barcode_surface)

        // The framing area is square, with both sides set to screenWidth - 100. For example, a
        // width of 1080 gives a 980 by 980 rectangle.
        val size = screenWidth - 100
        scanner.setFramingRectSize(Size(size, screenWidth - 100))

        statusView.text = getString(R.string.place_qrcode_to_scan)

        // The qualified super call runs the inherited onBackPressed, so this button behaves the
        // same as the system back action.
        findViewById<ImageButton>(R.id.btn_back_scan).setOnClickListener { super@ScanFidelityCardActivity.onBackPressed() }

        captureManager = CaptureManager(this, scannerView)
        captureManager.initializeFromIntent(intent, savedInstanceState)

        // Without camera permission the request is made with CAMERA_PERMISSION and decoding waits
        // for onRequestPermissionsResult. Otherwise decoding starts at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION)
        } else {
            captureManager.decode()
        }
    }

    override fun onResume() {
        super.onResume()
        captureManager.onResume()
    }

    override fun onPause() {
        super.onPause()
        captureManager.onPause()
    }

    /**
     * Saves the capture manager's state so that initializeFromIntent can receive it through
     * savedInstanceState on recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        captureManager.onSaveInstanceState(outState)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the camera permission is requested, so only the first result is checked. A denial
        // or an empty result array, as with a cancelled request, leaves the scanner without
        // decoding.
        if (requestCode == CAMERA_PERMISSION && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            captureManager.decode()
        }
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // The scanner view gets the key first. The default handling runs only when the scanner
        // view returns false.
        return scannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    companion object {

        private const val CAMERA_PERMISSION = 1
    }
}
