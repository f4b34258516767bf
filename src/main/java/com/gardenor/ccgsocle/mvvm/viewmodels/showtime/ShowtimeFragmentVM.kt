/*
 * Presents one showtime of a movie at a theatre: display strings, button states and click actions
 * for buying, directions, calendar, sharing and a deep link. Start and end times are fixed when
 * the object is built, and every time string comes from them through ModelDateUtil formats. Ticket
 * purchase availability, the purchase button label and both share actions all depend on the
 * showtime's reservation URL. The rating checks read mMovie from the HorizontalMovieVM parent,
 * while the other members use the movie passed to the constructor.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.showtime

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.bratadex.model.interfaces.IMovie
import com.bratadex.model.interfaces.IShowtime
import com.bratadex.model.interfaces.ITheater
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.webview.ReservationWebViewActivity
import com.gardenor.ccgsocle.mvvm.listing.movie.HorizontalMovieVM
import com.gardenor.ccgsocle.utils.GlideLoader
import com.gardenor.ccgsocle.utils.ShareUtil
import com.gardenor.ccgsocle.utils.datetime.CalendarUtil
import com.gardenor.ccgsocle.utils.map.GMapUtil
import com.gardenor.local_sdk.utils.ModelDateUtil
import java.util.Date

class ShowtimeFragmentVM(
    val showtime: IShowtime,
    movie: IMovie,
    val theatre: ITheater
) : HorizontalMovieVM(movie, false, false, false) {

    /**
     * end time is start time + movie runtime + 15mn.
     */
    val startTime: Date = showtime.showTimeDate
    /**
     * Runtime is in seconds and becomes milliseconds. A 7200 s film starting at 20:00 gives 20:00
     * + 2 h + 15 min = 22:15.
     */
    val endTime = Date(startTime.time + (movie.runtimeInSec * 1000) + 60000 * 15)

    val theatreName: String
        get() = theatre.name
    val date: String
        get() = ModelDateUtil.INSTANCE.getDateFullTextDisplayFormat().format(startTime)
    /**
     * The start time comes first, and each amenity adds its own " | " prefix, as in "20:30 | 3D |
     * VO". With no amenities, only the time remains.
     */
    val timeAndAmenitiesConcatenated: String
        get() {
            val timeAndAmenities = StringBuilder()
            timeAndAmenities.append(ModelDateUtil.INSTANCE.getSimpleDisplayTime().format(startTime))
            for (amenity in showtime
                    .amenities) {
                timeAndAmenities
                    .append(" | ")
                    .append(amenity.name)
            }
            return timeAndAmenities.toString()
        }
    val certificateOrWarning: String
        get() = if (movie.certificate == null) "" else movie.certificate
    /**
     * The view is hidden when there is no movie or when the certificate is null or empty.
     */
    val certVisibility: Int
        get() = if (mMovie == null || TextUtils.isEmpty(mMovie!!.certificate)) View.GONE else View.VISIBLE

    /**
     * The certificate is matched in lower case, so "PG13" and "pg13" both map to the same
     * drawable. An unknown or null certificate leaves src at 0, and the method returns null.
     */
    fun certImg(context: Context) : Drawable? {
        var src  = 0
        src = when (mMovie?.certificate?.toLowerCase()) {
            "nc17" ->  R.drawable.rated_nc_17
            "pg" ->  R.drawable.rated_pg
            "nr" ->  R.drawable.not_rated
            "g" -> R.drawable.rated_g
            "r" -> R.drawable.rated_r
            "pg13" -> R.drawable.rated_pg_13
            else -> src
        }
        return if (src != 0) (context.getResources().getDrawable(src)) else null
    }


    fun getStartAndEndTime(context: Context): String {
        val startString = ModelDateUtil.INSTANCE.getSimpleDisplayTime().format(startTime)
        val endString = ModelDateUtil.INSTANCE.getSimpleDisplayTime().format(endTime)
        return context.getString(R.string.start_end_time, startString, endString)
    }
    /**
     * The separator goes only between names, so the result is "3D | VO" for two amenities, a
     * single name for one, and an empty string for none.
     */
    val concatenatedAmenities: String
        get() {
            val loadedAmenities = StringBuilder()
            val amenitySize = showtime.amenities.size
            for (i in 0 until amenitySize) {
                if (i != 0) {
                    loadedAmenities.append(" | ")
                }
                val amenity = showtime.amenities[i]
                loadedAmenities
                    .append(amenity.name)
            }
            return loadedAmenities.toString()
        }

    /**
     * Only the end time text is coloured: the span covers the whole formatted time and nothing of
     * the preceding label.
     */
    fun getEstimatedEndTime(context: Context): Spannable {
        val estimatedEndTime = SpannableStringBuilder()
        estimatedEndTime.append(context.getText(R.string.estimated_end_time))
        val endString = SpannableString(ModelDateUtil.INSTANCE.getSimpleDisplayTime().format(endTime))
        endString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.textColorDark)), 0,
            endString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        estimatedEndTime.append(endString)
        return estimatedEndTime
    }


    /**
     * This uses the same non-null, non-empty reservation URL test as getPurchaseButtonText, so the
     * button's state and its label stay consistent.
     */
    val purchaseButtonEnabled: Boolean
        get() = showtime.reservationUrl != null && showtime.reservationUrl.isNotEmpty()
    fun getPurchaseButtonText(context: Context): String =
        if (showtime.reservationUrl != null && showtime.reservationUrl.isNotEmpty()) context.getString(
            R.string.buy_tickets) else context.getString(R.string.buy_tickets_unavailable)
    /**
     * The directions button is hidden when the theatre has an empty Maps location.
     */
    val directionButtonVisibility: Int
        get() = if (!theatre.locationForGMaps.isNotEmpty()) View.GONE else View.VISIBLE

    fun onClickPurchaseTicket(context: Context) {
        ReservationWebViewActivity.openMe(context, movie.title, showtime, movie, theatre)
    }

    fun onClickGetDirections(context: Context) {
        GMapUtil.startIntentForDirections(theatre.locationForGMaps, context)
    }

    fun onClickAddToCalendar(context: Context) {
        CalendarUtil.addShowtimeToCalendar(context, movie, showtime, theatre)
    }

    /**
     * The share text is the formatted message, a blank line, and then the reservation URL.
     */
    fun onClickShare(context: Context) {
        val date = ModelDateUtil.INSTANCE.getReleaseDateDisplayFormat().format(startTime)
        val time = ModelDateUtil.INSTANCE.getSimpleDisplayTime().format(startTime)
        val shareUrl = showtime.reservationUrl
        val shareText = getString(context, R.string.share_showtime_message,
                movie.title, theatre.name, date, time, theatre.city
        ) + " \n\n " + shareUrl
        val shareIntent: Intent = ShareUtil.getTextShareIntent(shareText)
        ShareUtil.updateIntentWithSubject(shareIntent, context.getString(R.string.showtime_share_subject))
        // The poster loads asynchronously at full size, so the share sheet opens only after the
        // load ends. On failure the text-only intent is sent; on success the bitmap is attached
        // first. Returning true tells Glide the result was handled, so the target itself is not
        // notified.
        GlideLoader.loadAsBitmap(context, movie.posterUrl).listener(object : RequestListener<Bitmap> {
            override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                context.startActivity(shareIntent)
                return true
            }

            override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                context.startActivity(ShareUtil.addImageToIntent(context, shareIntent, movie.title, resource))
                return true
            }
        })
                .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
    }

    val FACEBOOK_PACKAGE = "com.facebook.katana"
    /**
     * setPackage limits the intent to the Facebook app, so the chooser does not appear.
     */
    fun onClickShareFacebook(context: Context) {
        val shareIntent = ShareUtil.getTextShareIntent(showtime.reservationUrl)
        shareIntent.setPackage(FACEBOOK_PACKAGE)
        context.startActivity(shareIntent)
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is not installed, and that
     * hides the button.
     */
    fun getFacebookBtVisibility(context: Context): Int {
        return try {
            context.packageManager.getApplicationInfo(FACEBOOK_PACKAGE, 0)
            View.VISIBLE
        } catch (e: PackageManager.NameNotFoundException) {
            View.GONE
        }
    }

    fun buildDeeplink(): String {
        val sb = StringBuilder()
        sb.append("moncine://open/showtime")
        sb.append("?acCode=")
        sb.append("&internalCode=")
        sb.append(movie.code)
        sb.append("&theaters=")
        sb.append(theatre.code)
        sb.append("&date=")
        sb.append("&showtimeId=")
        sb.append(showtime.code)
        return sb.toString()
    }
}
