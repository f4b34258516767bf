/*
 * Turns the IOrder passed in into display strings and Android View visibility constants for an
 * order detail screen. The properties are computed once, at construction, from that order. The
 * getters read the order property on each call. The cancellation and wallet click handlers open a
 * web view activity or start an ACTION_VIEW intent with the order's URLs. Each of these buttons
 * has a visibility getter that shows it only when its URL is present.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import com.bratadex.model.interfaces.IOrder
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.webview.AnnulationWebViewActivity
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel

class OrderDetailsFragmentVM(order: IOrder) : BaseViewModel() {

    val CONFISERIE = "CONTREMARQUE CONFISERIE"
    val FORMAT_QRCODE = "qrcode"

    var order = order
    /**
     * One line per rate to justify, to match the newline-joined ratesToJustify text; three rates
     * give maxLines 3.
     */
    var maxLines = order.orderShowtime.ratesToJustify.size
    var ratesToJustify = order.orderShowtime.ratesToJustify.joinToString("\n")
    /**
     * These two visibilities are always opposite: a null or empty order code hides the barcode as
     * INVISIBLE, which keeps its space, and shows the message instead.
     */
    val barcodeVisibility = if (order.orderCode.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
    val noBarcodeVisibility = if (order.orderCode.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
    val noBarcodeMessage = getString(R.string.qrcode_not_available)


    // The confectionery voucher is the barcode carrying the CONFISERIE title
    val confiserie = order.barcodes.find { it.title == CONFISERIE }
    val confiserieVisibility = if (confiserie != null) View.VISIBLE else View.GONE
    val confiserieTitle = confiserie?.title
    /**
     * Turns the ", "-separated altText into one item per line, so "Popcorn, Soda" becomes two
     * lines.
     */
    val confiserieItems = confiserie?.altText?.split(", ")?.joinToString("\n")
    /**
     * Only a format exactly equal to "qrcode" uses the QR view; any other format uses the barcode
     * view, and without a voucher neither is shown.
     */
    val isConfiserieBarcodeVisible = confiserie != null && confiserie.format != FORMAT_QRCODE
    val isConfiserieQRCodeVisible = confiserie != null && confiserie.format == FORMAT_QRCODE
    val confiserieBarcodeVisiblity = if (isConfiserieBarcodeVisible) View.VISIBLE else View.GONE
    val confiserieQRCodeVisiblity = if (isConfiserieQRCodeVisible) View.VISIBLE else View.GONE
    val confiserieBarcode = confiserie?.message ?: ""

    fun getMovieTitle() = getString(R.string.title_version, order.orderShowtime.orderMovie.title, order.orderShowtime.version)

    fun getDate() = order.startDateStr

    fun getTheatre() = order.orderShowtime.theater.name

    fun getSeats(): String = if (!TextUtils.isEmpty(order.orderShowtime.chairs)) {
        // seatsCount picks the plural form and also fills the first placeholder;
        // substringBeforeLast drops everything from the last "-" on, and keeps the whole string
        // when there is no "-".
        resources.getQuantityString(R.plurals.X_seats_colon_Y, order.seatsCount, order.seatsCount, order.orderShowtime.chairs).substringBeforeLast("-")
    } else {
        resources.getQuantityString(R.plurals.X_seats, order.seatsCount, order.seatsCount)
    }

    /**
     * With zero glasses this gives an empty string rather than a zero count.
     */
    fun getGlassCount() = if (order.orderShowtime.glassesCount != 0) getString(R.string.glasses_colon, order.orderShowtime.glassesCount) else ""

    fun getHour() = order.hourStr

    fun getMoviePoster(): String = order.orderShowtime.orderMovie.poster

    fun getBarcodeSource() = order.orderCode?: " ".toUpperCase()

    fun getTextCancellationButtonVisibility() = if (order.cancellationUrl.isNullOrEmpty()) View.GONE else View.VISIBLE

    fun getTextCancellationImpossibleVisibility() = if (order.cancellationUrl.isNullOrEmpty()) View.VISIBLE else View.GONE

    fun onClickCancellationButton(context: Context) =
            AnnulationWebViewActivity.openMe(context, context.getString(R.string.annuler), Uri.parse(order.cancellationUrl), order)

    fun getAddToGoogleWalletVisibility() = if (order.walletUrls?.googleUrl.isNullOrEmpty()) View.GONE else View.VISIBLE

    fun onClickAddToGoogleWallet(context: Context) =
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(order.walletUrls.googleUrl)))

    /**
     * Needs both a Samsung manufacturer, compared in lowercase, and a non-empty Samsung URL.
     */
    fun getAddToSamsungWalletVisibility() = if (Build.MANUFACTURER.lowercase() == "samsung" && !order.walletUrls?.samsungUrl.isNullOrEmpty()) View.VISIBLE else View.GONE

    fun onClickAddToSamsungWallet(context: Context) =
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(order.walletUrls.samsungUrl)))
}
