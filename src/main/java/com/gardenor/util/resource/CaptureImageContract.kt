/*
 * Adapts image capture to the Activity Result API. The launch intent comes from the forwarding
 * activity built from the capture input, and the result is the worker UUID read back from a fixed
 * extra key.
 */
package com.gardenor.util.resource

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract
import com.gardenor.util.resource.internal.ImageCaptureForwardingActivity
import java.util.UUID

/**
 * Capture an image and return the id of the processing worker.
 */
class CaptureImageContract :
    ActivityResultContract<ImageCaptureInput, ImageProcessingResult>() {
    override fun createIntent(context: Context, input: ImageCaptureInput): Intent =
        ImageCaptureForwardingActivity.getIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): ImageProcessingResult {
        // Any non-OK result code or missing intent yields a null id, so the caller still receives
        // a result object.
        val id = if (resultCode == Activity.RESULT_OK && intent != null) {
            // The typed getSerializableExtra overload exists only from API 33. Older versions use
            // the untyped call with a safe cast, which turns a value of another type into null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    "com.gardenor.core.util.IMAGE_WORK_ID",
                    UUID::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("com.gardenor.core.util.IMAGE_WORK_ID") as? UUID
            }
        } else {
            null
        }
        return ImageProcessingResult(id)
    }
}
