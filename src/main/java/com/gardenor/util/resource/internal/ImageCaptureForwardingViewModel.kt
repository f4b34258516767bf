/*
 * Bridges a saved image-capture request to its screen. `init` emits either the capture Intent or
 * an error signal. After the capture activity returns, `processResult` passes the result data to
 * `onImageAcquisitionActivityResult` and emits the returned id. None of the three flows replays,
 * so a value emitted while nothing collects is dropped.
 */
package com.gardenor.util.resource.internal

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.gardenor.util.coroutines.call
import com.gardenor.util.resource.ImageCaptureInput
import com.gardenor.util.resource.onImageAcquisitionActivityResult
import java.util.UUID
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class ImageCaptureForwardingViewModel(
    application: Application,
    handle: SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * Null when the handle has no entry under this key; both methods then take their missing-input
     * branch.
     */
    private val input: ImageCaptureInput? = handle.get("com.gardenor.core.util.INPUT")

    internal val workEnquedEvent = MutableSharedFlow<UUID?>()
    internal val errorEvent = MutableSharedFlow<Unit>()
    internal val launchCaptureEvent = MutableSharedFlow<Intent>()

    internal fun init() {
        viewModelScope.launch {
            if (input?.imageInfo == null) {
                errorEvent.call()
            } else {
                launchCaptureEvent.emit(input.imageInfo.intent)
            }
        }
    }

    internal fun processResult(data: Intent?) {
        viewModelScope.launch {
            workEnquedEvent.emit(
                input?.imageInfo?.let { imageInfo ->
                    getApplication<Application>().onImageAcquisitionActivityResult(input, data)
                }
            )
        }
    }
}
