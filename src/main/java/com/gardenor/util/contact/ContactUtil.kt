/*
 * Opens a chooser to send a support email whose body carries device, app version and locale
 * details.
 */
@file:JvmName("ContactUtil")

package com.gardenor.util.contact

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Patterns
import com.gardenor.util.R
import com.gardenor.util.application.getVersionCode
import com.gardenor.util.application.getVersionName
import java.util.Locale

@JvmOverloads
fun Context.sendSupportMail(address: String, subject: String, extra: String? = null) {
  // All three checks must pass; a blank or malformed address or a blank subject returns without
  // starting anything.
  if (address.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(address)
      .matches() && subject.isNotBlank()
  ) {
    val emailIntent = Intent(Intent.ACTION_SENDTO)
      .putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
      .putExtra(Intent.EXTRA_SUBJECT, subject)
      .putExtra(
        Intent.EXTRA_TEXT, getString(
          R.string.support_mail_body,
          Build.MODEL, Build.VERSION.SDK_INT,
          "${getVersionName()} (${getVersionCode()})",
          Locale.getDefault().displayLanguage, Locale.getDefault().displayCountry,
          extra ?: ""
        )
      )
    // The selector limits matching apps to those handling mailto, while the extras stay on the
    // outer intent.
    emailIntent.selector = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
    startActivity(Intent.createChooser(emailIntent, getString(R.string.contact_us)))
  }
}
