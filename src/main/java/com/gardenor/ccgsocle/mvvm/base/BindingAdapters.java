/*
 * Data-binding adapters that let layout XML set custom attributes on views. Each static method is
 * chosen by the attribute name in its annotation and by the view type of its first parameter, and
 * data binding calls it with the bound value. Most simply forward the value to a setter. The image
 * adapters do more: they load URLs through GlideLoader, render QR codes and CODE_128 barcodes into
 * bitmaps, or wrap the loaded bitmap in a circular drawable. They also pick a scale type for the
 * result.
 */
package com.gardenor.ccgsocle.mvvm.base;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.databinding.BindingAdapter;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.gardenor.ccgsocle.utils.GlideLoader;
import com.gardenor.ccgsocle.views.base.AlertButton;
import com.gardenor.ccgsocle.views.base.IconedEditText;
import com.gardenor.ccgsocle.views.base.RoundedButton;
import com.gardenor.ccgsocle.views.settings.NotificationSwitchView;
import com.gardenor.util.view.font.FontTextView;

import net.glxn.qrgen.android.QRCode;

public class BindingAdapters {

    //TEXT VIEW

    @BindingAdapter("spannedText")
    public static void setSpannedText(FontTextView fontTextView, Spanned text) {
        fontTextView.setText(text);
    }

    //IMAGE VIEW

    @BindingAdapter("poster")
    public static void setPoster(ImageView view, String url) {
        // The request is built from the view's own context and targets the view directly, with no
        // extra options.
        GlideLoader.load(view.getContext(), url).into(view);
    }

    /**
     * qrCode and qrCodeTicket give the same result; this attribute just delegates.
     */
    @BindingAdapter("qrCode")
    public static void setQrCode(ImageView view, String id) {
        setQrCodeTicket(view, id);
    }

    @BindingAdapter("qrCodeTicket")
    public static void setQrCodeTicket(ImageView view, String id) {
        // A null or empty id returns early and leaves the view's current image and scale type
        // untouched.
        if (id != null && !id.isEmpty()) {
            // The code is rendered as a 700 by 700 pixel bitmap, and FIT_CENTER scales it into the
            // view without distorting its square shape.
            Bitmap bitmapQrCode = QRCode.from(id).withSize(700, 700).bitmap();
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setImageBitmap(bitmapQrCode);
        }
    }

    @BindingAdapter("barcode")
    public static void setBarcode(ImageView view, String barcode) {
        if (barcode != null && !barcode.isEmpty()) {
            // Content that CODE_128 cannot encode raises WriterException or
            // IllegalArgumentException; either one is only printed, and the view keeps its
            // previous image.
            try {
                MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
                // The matrix is as wide as the full screen in pixels and 700 pixels high, and
                // FIT_XY then stretches the bitmap to exactly fill the view's bounds.
                BitMatrix bitMatrix = multiFormatWriter.encode(barcode, BarcodeFormat.CODE_128,
                        Resources.getSystem().getDisplayMetrics().widthPixels, 700);

                BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                view.setImageBitmap(barcodeEncoder.createBitmap(bitMatrix));

            } catch (WriterException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @BindingAdapter("setDrawable")
    public static void setDrawable(ImageView view, Drawable drawable) {
        if (drawable != null) {
            // mutate gives this drawable its own state, so later tint, alpha or level changes do
            // not reach other drawables loaded from the same resource. A null drawable is ignored.
            drawable.mutate();
            view.setImageDrawable(drawable);
        }
    }

    @BindingAdapter("imgCenterCropped")
    public static void setImageCenterCropped(ImageView view, String url) {
        // Center crop fills the whole view at the image's aspect ratio and cuts off whatever
        // overflows.
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.centerCrop();
        GlideLoader.load(view.getContext(), url)
                .apply(options)
                .into(view);
    }

    @BindingAdapter("roundedImage")
    public static void setRoundedImage(ImageView imageView, String url) {

        // The image is loaded as a Bitmap so that setResource can wrap it in a circular
        // RoundedBitmapDrawable instead of setting the raw bitmap.
        GlideLoader.loadAsBitmap(imageView.getContext(), url).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(),
                                resource);
                circularBitmapDrawable.setCircular(true);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    @BindingAdapter("onCheckedChanged")
    public static void setOnCheckedChangeListener(CheckBox checkBox, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        // The new listener replaces any listener already set, and a null value removes it.
        checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @BindingAdapter("watcherText")
    public static void addTextChangedListener(final IconedEditText editText, final TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    @BindingAdapter("focusChange")
    public static void addTextFocusChangeListener(final IconedEditText editText, final View.OnFocusChangeListener focusChangeListener) {
        // The listener goes to the inner EditText rather than the IconedEditText wrapper, so it
        // reacts to focus on the text field itself.
        editText.getEditText().setOnFocusChangeListener(focusChangeListener);
    }

    @BindingAdapter("onAlertClickListener")
    public static void onAlertButtonClick(final AlertButton alertButton, final AlertButton.OnClickListener clickListener) {
        alertButton.setOnClickListener(clickListener);
    }

    @BindingAdapter("onLongClick")
    public static void setOnLongClickListener(final View view, final View.OnLongClickListener longClickListener) {
        view.setOnLongClickListener(longClickListener);
    }

    @BindingAdapter("edit_text")
    public static void setEditText(IconedEditText editText, String str) {
        editText.setText(str);
    }

    @BindingAdapter("notif_text")
    public static void setText(NotificationSwitchView view, String text) {
        view.setText(text);
    }

    @BindingAdapter("notif_icon")
    public static void setIcon(NotificationSwitchView view, Drawable drawable) {
        view.setIcon(drawable);
    }

    @BindingAdapter("notif_is_checked")
    public static void setIsChecked(NotificationSwitchView view, boolean isChecked) {
        view.setChecked(isChecked);
    }

    @BindingAdapter("notif_on_check_changed")
    public static void setOnCheckChangedListener(NotificationSwitchView view, CompoundButton.OnCheckedChangeListener onCheckChanged) {
        view.setOnCheckChangeListener(onCheckChanged);
    }

    @BindingAdapter("rounded_button_is_enabled")
    public static void setEnabled(RoundedButton button, boolean isEnabled) {
        // Clickable follows enabled, so a disabled button also stops taking clicks.
        button.setEnabled(isEnabled);
        button.setClickable(isEnabled);
    }
}
