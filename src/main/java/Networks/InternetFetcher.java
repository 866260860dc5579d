/*
 * Holds an online flag that WaitForInternetCallback's success and failure hooks set to true or
 * false. The downloaders create one per request and branch on isInternetAvailable.
 */
package Networks;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetFetcher extends WaitForInternetCallback {
	
	/**
	 * False until onConnectionSuccess runs, so a new fetcher reads as offline.
	 */
	private boolean               isInternetAvailable;
	private Activity   activity;
	
	public InternetFetcher(Activity activity) {
		super(activity);
		this.activity = activity;
	}
	
	/**
	 * A static check that needs no instance. It asks only whether the active network is available,
	 * not whether it is connected.
	 */
	public static boolean isNetworkAvailable(Context context)
	{
	    boolean value = false;
	    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo info = manager.getActiveNetworkInfo();
	    
	    if(info != null && info.isAvailable())
	    {
	    	value = true;     
	    }
	    
	    return value;
	}

	@Override
	public void onConnectionSuccess() {
		setInternetAvailable(true);
	}

	@Override
	public void onConnectionFailure() {
		setInternetAvailable(false);
	}

	public void setInternetAvailable(boolean isInternetAvailable) {
		this.isInternetAvailable = isInternetAvailable;
	}

	public boolean isInternetAvailable() {
		return isInternetAvailable;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}
}
