/*
 * Turns a background image-processing job, identified by its work ID, into a stream of
 * ImageProcessingState values. toLiveData watches the job's WorkInfo and maps each state change to
 * a processing, error, success, result or cancel state. toFlow wraps that LiveData in a Flow that
 * stops after a terminal state.
 */
package com.gardenor.util.resource

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

data class ImageProcessingResult internal constructor(val workId: UUID?) {

    fun toLiveData(context: Context): LiveData<ImageProcessingState> {
        // With no work ID there is no job to watch, so the caller gets Cancel at once.
        workId ?: return MutableLiveData<ImageProcessingState>(ImageProcessingState.Cancel)

        val workInfoByIdLiveData = WorkManager.getInstance(context).getWorkInfoByIdLiveData(workId)

        return workInfoByIdLiveData.switchMap {
            // A null WorkInfo, such as when the ID is unknown, is handled by the null branch
            // below.
            when (it?.state) {
                WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED ->
                    MutableLiveData<ImageProcessingState>(ImageProcessingState.Processing)
                WorkInfo.State.CANCELLED, WorkInfo.State.FAILED ->
                    MutableLiveData<ImageProcessingState>(ImageProcessingState.Error(it.state, it.outputData))
                WorkInfo.State.SUCCEEDED -> {
                    // If the key is missing, the path list is empty, and that leads to Cancel
                    // below.
                    val outPutPaths = it.outputData.getStringArray("com.gardenor.core.util.image.outputFilePaths").orEmpty()
                    val outputFiles = outPutPaths.map { path -> File(path) }

                    // Success is always emitted first. Then Cancel follows if the job produced no
                    // files, or Result follows with those files.
                    liveData {
                        emit(ImageProcessingState.Success(outputFiles))
                        if (outputFiles.isEmpty()) {
                            emit(ImageProcessingState.Cancel)
                        } else {
                            emit(ImageProcessingState.Result(outputFiles))
                        }
                    }
                }
                null ->
                    MutableLiveData<ImageProcessingState>(ImageProcessingState.Error(WorkInfo.State.CANCELLED, Data.EMPTY))
            }
        }
    }

    fun toFlow(context: Context): Flow<ImageProcessingState> {
        val liveData = toLiveData(context)
        return callbackFlow {
            val listener = Observer<ImageProcessingState> { rr ->
                trySend(rr)
                // Closing the channel after a terminal state ends the flow and triggers
                // awaitClose.
                if (rr.isTerminal) {
                    close()
                }
            }
            // LiveData observers must be added on the main thread.
            withContext(Dispatchers.Main.immediate) {
                liveData.observeForever(listener)
            }
            awaitClose {
                // The awaitClose block cannot suspend, so removing the observer on the main thread
                // is launched as a separate job.
                GlobalScope.launch(Dispatchers.Main.immediate) {
                    liveData.removeObserver(listener)
                }
            }
        }.buffer(Channel.CONFLATED)
    }
}
