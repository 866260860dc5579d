package bac.casanet.menara;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;

/**
 * Receives what the push service sends: the registration id, handed on to the push server, and the
 * messages, marked in the preferences so that the next start of MainActivity opens PushViewActivity.
 */
public class GCMIntentService extends GCMBaseIntentService {

    public GCMIntentService() {
        super(CommonUtilities.SENDER_ID);
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        ServerUtilities.register(context, registrationId);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        // commit writes the flag synchronously, so it is stored before the message is shown.
        context.getSharedPreferences("MSPerfsFile", Context.MODE_PRIVATE).edit().putString("push", "PUSH").commit();
        CommonUtilities.displayMessage(context, intent.getStringExtra(CommonUtilities.EXTRA_MESSAGE));
    }
}
