/*
 * Holds a JSON list of video entries and picks one playable video from it. It prefers a French
 * entry that has files, then its medium-quality URL, falling back to any non-blank URL.
 */
package com.gardenor.local_sdk.model.`object`

import com.bratadex.model.IMedia
import com.google.gson.annotations.SerializedName

class ACVideos : ArrayList<ACVideos.ACVideoItem?>() {

	fun getMedia(): IMedia? {
		if (isEmpty()) {
			return null
		}
		// Null entries are skipped. A French entry wins only if its file list is non-null, even
		// when that list is empty, which then yields a Media with a null URL.
		var videoItem = this.firstOrNull { it?.files != null && it?.language == "FRENCH" }
		if (videoItem == null) {
			videoItem = this.firstOrNull { it?.files != null }
		}
		return if (videoItem != null) Media(videoItem.title, getMediumQualityUrl(videoItem)) else null
	}

	private fun getMediumQualityUrl(videoItem: ACVideoItem): String? {
		if (videoItem.files.isNullOrEmpty()) {
			return null
		}
		// For example, with files [LOW with a URL, MEDIUM with a blank URL], the blank MEDIUM is
		// skipped and the fallback returns the LOW URL.
		var videoFile = videoItem.files!!.firstOrNull { !it.url.isNullOrBlank() && it.quality == "MEDIUM" }
		if (videoFile == null) {
			videoFile = videoItem.files?.firstOrNull { !it.url.isNullOrBlank() }
		}
		return videoFile?.url
	}

	data class ACVideoItem(
			@SerializedName("duration")
			val duration: String?,
			@SerializedName("files")
			val files: List<ACVideosFile>?,
			@SerializedName("language")
			val language: String?,
			@SerializedName("snapshot")
			val snapshot: ACVideosSnapshot?,
			@SerializedName("title")
			val title: String?
	) {

		data class ACVideosFile(
				@SerializedName("formats")
				val formats: List<String>?,
				@SerializedName("height")
				val height: Int?,
				@SerializedName("quality")
				val quality: String?,
				@SerializedName("size")
				val size: Int?,
				@SerializedName("url")
				val url: String?,
				@SerializedName("width")
				val width: Int?
		)

		data class ACVideosSnapshot(
				@SerializedName("url")
				val url: String?
		)

	}

}
