package com.gardenor.ccgsocle.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spanned;
import android.text.TextUtils;

import com.bratadex.model.interfaces.IOrder;
import com.bratadex.model.interfaces.ITheater;
import com.gardenor.ccgsocle.R;
import com.gardenor.local_sdk.utils.ModelDateUtil;

public class ShareUtil {

    public static Intent buildContactUsDrawer(Context context, String email) {
        return getMailToIntent(email, context.getString(R.string.theater_contact_fid_subject));
    }

    public static Intent buildContactUsTheater(Context context, ITheater theater) {

        // An empty or null theater email falls back to a fixed contact address.
        String to = TextUtils.isEmpty(theater.getEmail()) ? "contact@cinema.example" : theater.getEmail();
        return getMailToIntent(to, context.getString(R.string.theater_contact_subject, theater.getName()));
    }

    private static Intent getMailToIntent(String to, String subject) {
        // ACTION_SENDTO with a bare mailto: Uri limits the choice to apps that handle mail. The
        // recipient goes in EXTRA_EMAIL as a String array.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        return intent;
    }

    public static void updateOrderIntentForMail(Context context, Intent intent, IOrder order, Bitmap bitmap) {
        addImageToIntent(context, intent, order, bitmap);

        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_order_mail_object, order.getOrderShowtime().getOrderMovie().getTitle(), order.getOrderShowtime().getTheater().getName()));
        // Uses the seat count and falls back to the number of ticket lines when it is zero: 0
        // seats and 3 ticket lines gives 3.
        int ticketNumber = order.getSeatsCount() != 0 ? order.getSeatsCount() : order.getTicketLines().size();
        // The body resource holds HTML and is converted to a Spanned before it goes into
        // EXTRA_TEXT.
        intent.putExtra(Intent.EXTRA_TEXT, ResourceUtil.getSpannedFromHtml( context.getString(R.string.share_mail_body, order.getOrderShowtime().getOrderMovie().getTitle(), order.getStartDateStr(), ticketNumber, order.getHourStr())));
    }

    public static void updateOrderIntentForMessageApp(Context context, Intent intent, IOrder order, Bitmap bitmap) {
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_order_default_message, order.getOrderShowtime().getOrderMovie().getTitle(), ModelDateUtil.INSTANCE.getFormatForOrderShare().format(order.getOrderShowtime().getStartDate())));
        addImageToIntent(context, intent, order, bitmap);
    }

    public static void updateOrderIntentForOtherApps(Context context, Intent intent, IOrder order) {
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_order_default_message, order.getOrderShowtime().getOrderMovie().getTitle(), ModelDateUtil.INSTANCE.getFormatForOrderShare().format(order.getOrderShowtime().getStartDate())));
        // No image is attached here, so the type is plain text.
        intent.setType("text/plain");
    }

    private static void addImageToIntent(Context context, Intent intent, IOrder order, Bitmap bitmap) {
        addImageToIntent(context, intent, order.getCCGId(), bitmap);
    }

    /**
     * The Uri returned by ShareImageHelper.putImageInCache for this bitmap and name goes into
     * EXTRA_STREAM. The same Intent is returned so the call can be chained.
     */
    public static Intent addImageToIntent(Context context, Intent intent, String sharefileName, Bitmap bitmap) {
        Uri fileUri = ShareImageHelper.putImageInCache(context, bitmap, sharefileName);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        intent.setType("image/*");

        return intent;
    }

    /**
     * EXTRA_TEXT carries the Spanned with its spans, while the String overload below puts raw text
     * under the same type.
     */
    public static Intent getShareHtmlIntent(String title, Spanned htmlString ) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/html");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        sendIntent.putExtra(Intent.EXTRA_TEXT, htmlString);
        return sendIntent;
    }

    public static Intent getShareHtmlIntent(String htmlString) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/html");
        sendIntent.putExtra(Intent.EXTRA_TEXT, htmlString);
        return sendIntent;
    }

    public static Intent getTextShareIntent(String htmlString) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, htmlString);
        return sendIntent;
    }

    /**
     * Replaces any subject already set on the Intent.
     */
    public static void updateIntentWithSubject(Intent sendIntent, String title) {
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
    }
}
