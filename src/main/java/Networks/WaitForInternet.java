/*
 * Runs a callback once the device has a connected network, asking the user to retry while it has
 * none. If a network is connected at the call, onConnectionSuccess runs at once on the calling
 * thread. Otherwise a new thread loops: it shows a Retry/Cancel dialog on the UI thread, waits on
 * the isRetrying lock until a button notifies it, then checks the network again. The thread ends
 * by calling onConnectionSuccess or onConnectionFailure itself.
 */
package Networks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.util.Log;

public class WaitForInternet {
     public static void setCallback(final WaitForInternetCallback callback) {
            ConnectivityManager connMan = (ConnectivityManager)
                        callback.mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // Boxed so the worker thread can update it. A network counts only when
                    // getActiveNetworkInfo is non-null and connected.
                    final MutableBoolean isConnected = new MutableBoolean( connMan.getActiveNetworkInfo() != null && connMan.getActiveNetworkInfo().isConnected()  );
                    if(isConnected.value) {
                        callback.onConnectionSuccess();
                    } else {
                            // Serves as the retry flag and as the monitor that the worker waits on
                            // and the buttons notify.
                            final MutableBoolean isRetrying = new MutableBoolean(true);
                            AlertDialog.Builder connDialog = new AlertDialog.Builder(callback.mActivity); {
                                connDialog.setTitle("Connexion Indisponible");
                                connDialog.setMessage("Vous ne disposez pas de connexion internet.");
                            connDialog.setPositiveButton("R\u00e9essayer", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Wakes the worker without changing the flag, so it checks the
                                    // network again and shows the dialog again if still offline.
                                    synchronized(isRetrying) { isRetrying.notify(); }
                                }
                            });
                            connDialog.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Clears the flag before waking, so the loop exits and
                                    // onConnectionFailure runs unless the network came back.
                                    synchronized(isRetrying) {isRetrying.value = false; isRetrying.notify();}
                                }
                            });
                                }
                            // Keep showing the dialog until connected or the user cancels
                            new Thread() {
                                @Override public void run() {
                                    while(!isConnected.value && isRetrying.value) {
                                         // The dialog must be shown on the UI thread, while this
                                         // thread only waits.
                                         callback.mActivity.runOnUiThread(new Thread() { @Override public void run() {connDialog.show(); }});
                                         synchronized(isRetrying) {
                                            // An interrupt is logged and handled like Retry, so
                                            // the network is checked again.
                                            try { isRetrying.wait(); } catch (InterruptedException e) {Log.w("junction", "Error waiting for retry lock", e); }
                                        }
                                        isConnected.value = connMan.getActiveNetworkInfo() != null && connMan.getActiveNetworkInfo().isConnected(); 
                                    }
                                    if(isConnected.value) {
                                        callback.onConnectionSuccess();
                                    } else {
                                        callback.onConnectionFailure();
                                    }
                                }
                            }.start();
                        }
                }
            }
