package bac.casanet.menara;

import android.content.Context;
import android.content.Intent;

/**
 * Shared constants and helpers for push notifications.
 */
public final class CommonUtilities {

    /**
     * Base URL of the push server.
     */
    public static final String SERVER_URL = "http://203.0.113.10/PushBac";
    
    /**
     * Same address as Constants.PUSH_MESSAGE_URL, so the two must change together.
     */
    public static final String PUSH_MESSAGE_URL = "http://203.0.113.10/PushBac/messageAndroid.xml";
    
    /**
     * Google API project id registered to use GCM.
     */
    public static final String SENDER_ID = "YOUR_SENDER_ID";

    /**
     * Tag used on log messages.
     */
    static final String TAG = "Bac Maroc";

    /**
     * Intent used to display a message in the screen.
     */
    public static final String DISPLAY_MESSAGE_ACTION =
            "ma.casanet.PushNotificationUtilities.DISPLAY_MESSAGE";

    /**
     * Intent's extra that contains the message to be displayed.
     */
    public static final String EXTRA_MESSAGE = "message";

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    static void displayMessage(Context context, String message) {
        // Only receivers registered for DISPLAY_MESSAGE_ACTION get the message. The broadcast is
        // sent even when none is listening.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }

}
