/*
 * Wraps an in-process local broadcast for a single action. The constructor builds the filter,
 * registBdReceive and unRegisBdReceiver add and remove the receiver through LocalBroadcastManager,
 * and each matching broadcast is handed to the callback. Registration and removal should be paired
 * on the same instance, since both use the stored context. The static helpers send either a bare
 * action or a prepared intent, and they log any exception instead of throwing it.
 */
package com.torvivan.st.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.torvivan.st.utils.Logger;

public class CommonBroadcastReceiver extends BroadcastReceiver{

	public BdReceiveCallback bdReceiveCallback = null;
	public IntentFilter intentFilter = null;
	private Context context = null;

	public interface BdReceiveCallback {
		 void handleBdCallback(Intent intent);
	}

	public CommonBroadcastReceiver(Context context, String filterAction, BdReceiveCallback bdReceiveCallback) {
		this.context = context;
		this.bdReceiveCallback = bdReceiveCallback;
		intentFilter = new IntentFilter(filterAction);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// With a null callback, received broadcasts are ignored.
		if (bdReceiveCallback != null) {
			bdReceiveCallback.handleBdCallback(intent);
		}
	}

	public void registBdReceive() {
		LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
	}

	public void unRegisBdReceiver() {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
	}

	public static void sendLocalBroadcast(final Context context, final String filterAction) {

		try {
            Intent intent = new Intent(filterAction);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		} catch (Exception e) {
			Logger.e(CommonBroadcastReceiver.class.getSimpleName(), e.getMessage());
		}
	}

    public static void sendLocalBroadcast(final Context context, final Intent intent) {

        try {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            Logger.e(CommonBroadcastReceiver.class.getSimpleName(), e.getMessage());
        }
    }

}
