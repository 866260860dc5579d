/*
 * Base for connectivity callbacks: keeps the activity used for dialogs and services, and receives
 * success or failure.
 */
package Networks;

import android.app.Activity;

 public abstract class WaitForInternetCallback {
        public WaitForInternetCallback(Activity activity) {mActivity = activity;}
        protected Activity mActivity;
        public abstract void onConnectionSuccess();
        public abstract void onConnectionFailure();
    }
