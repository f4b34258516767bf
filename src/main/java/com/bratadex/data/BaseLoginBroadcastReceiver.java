/*
 * Abstract receiver that joins the platform BroadcastReceiver with the login callback contract and
 * leaves every callback to subclasses.
 */
package com.bratadex.data;

import android.content.BroadcastReceiver;

public abstract class BaseLoginBroadcastReceiver extends BroadcastReceiver implements ILoginBroadcastReceiver {
}
