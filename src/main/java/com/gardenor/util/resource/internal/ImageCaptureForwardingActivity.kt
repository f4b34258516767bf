/*
 * Runs an image capture for a caller and returns a work id. A caller starts it with getIntent, and
 * the view model drives the flow. onCreate starts collectors for three view-model event streams,
 * then calls init. A capture request launches the external activity, and an OK result goes back to
 * the view model. The activity finishes with RESULT_OK and the work id once work is enqueued, or
 * with RESULT_CANCELED on an error or a cancelled capture.
 */
package com.gardenor.util.resource.internal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.gardenor.util.resource.ImageCaptureInput
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val INPUT = "com.gardenor.core.util.INPUT"

internal class ImageCaptureForwardingActivity : AppCompatActivity() {

	private val viewModel by viewModels<ImageCaptureForwardingViewModel>()

	/**
	 * Registered as a property initializer because the Activity Result API needs registration
	 * before the activity is started.
	 */
	internal val launchImageCapture = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
		if (it.resultCode == Activity.RESULT_OK) {
			viewModel.processResult(it.data)
		} else {
			setResult(Activity.RESULT_CANCELED)
			finish()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		lifecycleScope.launch {
			launch {
				viewModel.workEnquedEvent.collect { workId ->
					withContext(Dispatchers.Main.immediate) {
						setResult(
							Activity.RESULT_OK,
							Intent().putExtra(EXTRA_WORK_ID, workId)
						)
						finish()
					}
				}
			}

			launch {
				viewModel.errorEvent.collect {
					setResult(Activity.RESULT_CANCELED)
					finish()
				}
			}

			launch {
				viewModel.launchCaptureEvent.collect {
					launchImageCapture.launch(it)
				}
			}

			viewModel.init()
		}
	}

	companion object {
		const val EXTRA_WORK_ID = "com.gardenor.core.util.IMAGE_WORK_ID"

		/**
		 * The input travels in the extras under INPUT.
		 */
		fun getIntent(context: Context, input: ImageCaptureInput): Intent {
			return Intent(context, ImageCaptureForwardingActivity::class.java)
				.putExtras(bundleOf(INPUT to input))
				.setData(null)
		}
	}
}
