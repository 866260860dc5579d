package com.at;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Stack;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

public class ATTag {

	public enum OfflineMode {
		OfflineModeNever, OfflineModeRequired, OfflineModeAlways
	}

	public static final String LOG_TAG = "ATXITI"; // MUST BE STATIC ALL CLASS OF
											// THIS LIBRARY NEED THIS PARAMETER
	private static final String VTAG = "1.1.010"; 				/* library version sent with each hit */
	private static final String BASE_AT_URL = "/hit.xitif";
	private static boolean OPEN_DEBUG_URL = false;

	private static ATTag INSTANCE = null;

	// http or htpps
	private String protocolUrl = "http";
	// log domain url
	private String logdomain;

	private String subdomain;
	private String siteId;
	private String subsiteId;
	public OfflineMode offlinemode;

	private ATPhoneInformation phoneInfo;
	private ATReachability mReachability;
	private ATDbHelper dbHelper;

	// single worker thread and pending tag operations
	private final ScheduledThreadPoolExecutor mAsyncLoader = new ScheduledThreadPoolExecutor(1);
	private final Stack<ATTagOperation> mThingsToLoad = new Stack<>();

	private ATTag(Context mContext, String subdomain, String siteId,
			String subsiteId, OfflineMode offMode) {
		// domain adress
		this.subdomain = subdomain;
		// site id
		this.siteId = siteId;
		this.subsiteId = subsiteId;
		// offline mode
		offlinemode = offMode;
		// at log domain default (xiti.com)
		logdomain = ".xiti.com";
		// init db helper
		initDatabase(mContext);
		// init ATNetworkStatus object
		mReachability = new ATReachability(mContext);
		// contain device informations that are used to build xiti url
		phoneInfo = new ATPhoneInformation(mContext);
	}

	/**
	 * initialize ATTag instance Must be initialized before using it
	 * 
	 * @param context
	 *            - application context
	 * @param subdomain
	 * @param siteId
	 * @param subsiteId
	 * @param offMode
	 */
	public static ATTag init(Context context, String subdomain, String siteId,
			String subsiteId, OfflineMode offMode) {
		// Only the first init call creates the instance. Later calls return it unchanged and
		// ignore their arguments. Use the setters to change the domain or site afterwards.
		if (INSTANCE == null) {
			INSTANCE = new ATTag(context, subdomain, siteId, subsiteId, offMode);
		}
		return INSTANCE;
	}

	/**
	 * initialize ATTag instance . OfflineModeNever by default and subSiteId
	 * null including offline mode OfflineModeNever
	 * 
	 * @param context
	 * @param subdomain
	 * @param siteId
	 */
	public static ATTag init(Context context, String subdomain, String siteId) {
		if (INSTANCE == null) {
			INSTANCE = new ATTag(context, subdomain, siteId, null,
					OfflineMode.OfflineModeNever);
		}
		return INSTANCE;
	}

	/**
	 * initialize ATTag instance. OfflineModeNever by default
	 * 
	 * @param context
	 * @param subdomain
	 * @param siteId
	 * @param subsiteId
	 */
	public static ATTag init(Context context, String subdomain, String siteId,
			String subsiteId) {
		if (INSTANCE == null) {
			INSTANCE = new ATTag(context, subdomain, siteId, subsiteId,
					OfflineMode.OfflineModeNever);
		}
		return INSTANCE;
	}

	/**
	 * initialize at tag from resources id
	 * 
	 * @param context
	 * @param subdomainResId
	 *            resource id of subdomain
	 * @param siteIdResId
	 *            resource id of siteId
	 * @param subsiteIdResId
	 *            resource id of subsiteId
	 * @param offMode
	 * @return
	 */
	public static ATTag init(Context context, int subdomainResId, int siteIdResId,
			int subsiteIdResId, OfflineMode offMode) {
		return init(context, context.getResources().getString(subdomainResId),
				context.getResources().getString(siteIdResId), context
						.getResources().getString(subsiteIdResId), offMode);
	}

	/**
	 * initialize at tag from resources id. subsiteId not be used
	 * 
	 * @param context
	 * @param subdomainResId
	 *            resource id of subdomain
	 * @param siteIdResId
	 *            resource id of siteId
	 * @param offMode
	 * @return
	 */
	public static ATTag init(Context context, int subdomainResId, int siteIdResId,
			OfflineMode offMode) {
		return init(context, context.getResources().getString(subdomainResId),
				context.getResources().getString(siteIdResId), null, offMode);
	}

	/**
	 * initialize at tag from resources id. Offline mode OfflineModeNever by
	 * default and subsiteId not be used
	 * 
	 * @param context
	 * @param subdomainResId
	 *            resource id of subdomain
	 * @param siteIdResId
	 *            resource id of siteId
	 * @return
	 */
	public static ATTag init(Context context, int subdomainResId, int siteIdResId) {
		return init(context, context.getResources().getString(subdomainResId),
				context.getResources().getString(siteIdResId), null);
	}

	/**
	 * initialize at tag from resources id
	 * 
	 * @param context
	 * @param subdomainResId
	 *            resource id of subdomain
	 * @param siteIdResId
	 *            resource id of siteId
	 * @param subsiteIdResId
	 *            resource id of subsiteId
	 * @return
	 */
	public static ATTag init(Context context, int subdomainResId, int siteIdResId,
			int subsiteIdResId) {
		return init(context, context.getResources().getString(subdomainResId),
				context.getResources().getString(siteIdResId), context
						.getResources().getString(subsiteIdResId));
	}

	/**
	 * send all pages stored in database
	 */
	public static void sendNow() {
		if (INSTANCE == null) {
			throw new IllegalStateException(
					"AT tag must be initialized before use.");
		}
		// An empty operation with no params carries no hit of its own. Running it only triggers
		// the backlog replay in runSendOrSaveHits.
		INSTANCE.add(new ATTagOperation("", true, ATTagOperation.NULL));
	}

	/**
	 * send tracked page
	 * 
	 * @param params
	 *            - set of variables tracking page
	 */
	public static void tagPage(ATParams params) {
		if (INSTANCE == null) {
			throw new IllegalStateException(
					"AT tag must be initialized before use.");
		}
		INSTANCE.launchRequest(params);
	}

	/**
	 * change default offline mode
	 * 
	 * @param offmode
	 */
	public void setOfflineMode(OfflineMode offmode) {
		offlinemode = offmode;
	}

	/**
	 * Show logs
	 * 
	 * @param mode
	 */
	public void setModeDebug(boolean mode) {
		OPEN_DEBUG_URL = mode;
	}

	/**
	 * set url beginning at https default http
	 * 
	 * @param mode
	 */
	public void setModeHttps(boolean mode) {
		if (mode) {
			protocolUrl = "https";
		} else {
			protocolUrl = "http";
		}

	}

	/**
	 * at instance is a singleton, you can switch subdomain if you change
	 * environment. must be at tag domain url
	 * 
	 * @param newsub
	 *            - must be at tag domain url
	 */
	public void setSubDomain(String newsub) {
		subdomain = newsub;
	}

	/**
	 * set log domain url default .xiti.com
	 * 
	 * @param newlogdomain
	 */
	public void setLogDomain(String newlogdomain) {
		logdomain = newlogdomain;
	}

	/**
	 * at instance is a singleton, you can switch siteId if you change
	 * environment. must be site id
	 * 
	 * @param newSite
	 */
	public void setSiteId(String newSite) {
		siteId = newSite;
	}

	/**
	 * Stop all tasks which are trying to send track request, and close database
	 * connection
	 */
	public void stop() {
		// Holding the queue lock keeps the runnable from popping while the queue is cleared and
		// the executor is shut down.
		synchronized (mThingsToLoad) {
			mThingsToLoad.clear();
			mAsyncLoader.shutdownNow();
			// release db
			if (dbHelper.isOpen())
				dbHelper.close();
		}
	}

	private void launchRequest(ATParams params) {
		// DEFINE OFFLINE MODE
		// ALWAYS SAVE IN DATABASE AND NEVER TRY TO SEND TRACKED PAGE JUST ONE
		// DB ACCESS
		if (offlinemode == OfflineMode.OfflineModeAlways) {
			// In this mode nothing is queued to the worker thread. The hit is written straight to
			// the database on the caller's thread and is sent only by a later sendNow or an online
			// hit.
			params.setNetwork("offline");
			saveHit(buildUrl(params));
		}
		// SEND PAGE IF NETWORK IS AVAILABLE OR SAVE IT IF SENDING FAILS
		else if (offlinemode == OfflineMode.OfflineModeRequired) {
			add(new ATTagOperation(params, false, ATTagOperation.NULL));
		}
		// NEVER SAVE IN DATABASE
		else if (offlinemode == OfflineMode.OfflineModeNever) {
			add(new ATTagOperation(params, true, ATTagOperation.NULL));
		}
	}

	private String buildUrl(ATParams params) {
		StringBuilder buf = new StringBuilder(protocolUrl);
		buf.append("://").append(subdomain).append(logdomain).append(BASE_AT_URL).append("?s=").append(siteId).append("&vtag=").append(VTAG);
		// add tracking page variables
		if (params != null) {
			buf.append(params.toString());
			// at level S2 is null try options parameters
			if (!params.hasLevel2() && !TextUtils.isEmpty(subsiteId)) {
				buf.append('&').append(ATParams.KEY.S2).append('=');
				buf.append(URLEncoder.encode(subsiteId));
			}
		} else if (!TextUtils.isEmpty(subsiteId)) {
			buf.append('&').append(ATParams.KEY.S2).append('=');
			buf.append(URLEncoder.encode(subsiteId));
		}
		// add phone info (id, and informations about network provider)
		buf.append(phoneInfo);
		buf.append('&').append(ATParams.KEY.NA).append('=');
		addTimestampUnix(buf, System.currentTimeMillis());
		// local time of the hit; the formatter is shared by the caller's and the worker's threads
		String date;
		synchronized (localTimePattern) {
			date = localTimePattern.format(new Date());
		}
		// The local time is formatted as HH, mm and ss separated by a literal 'x', then
		// URL-encoded.
		buf.append('&').append(ATParams.KEY.HL).append('=').append(URLEncoder.encode(date));
		return buf.toString();
	}

	// Launch request on URL
	private boolean doRequest(String url) {
		boolean result = false;// request results
		HttpGet httpGet = new HttpGet(url);
		try {
			HttpResponse mResponse = ATHttpManager.getHttpManager().execute(httpGet);
			if (mResponse == null) {
				outputLog("AT.RequestNoResponse(" + url + ")", 1);
			} else {
				outputLog("AT.RequestSent " + mResponse.getStatusLine().getStatusCode() + " url(" + url + ")", 1);
				// A server failure (5xx) counts as not sent, so the hit is kept for a later try.
				result = mResponse.getStatusLine().getStatusCode() < 500; // url is correctly sent
			}
		} catch (ClientProtocolException e) {
			outputLog("ClientProtocolException AT.doRequest(" + url + ") !", e);
		} catch (IOException e) {
			outputLog("IOException AT.doRequest(" + url + ") !", e);
		} finally {
			// Aborting in finally releases the connection on every path, including when an
			// exception is thrown.
			httpGet.abort();
		}
		return result;
	}

	// ***DATABASE METHODES *****
	private void initDatabase(Context mContext) {
		dbHelper = new ATDbHelper(mContext);
	}

	private void saveHit(String url) {
		dbHelper.insertUrl(url);
	}

	private void saveHit(ATTagOperation atoObj) {
		// Only operations without a database id are inserted. Operations that came from the
		// database already have a row.
		if (atoObj.getId() == ATTagOperation.NULL) {
			ATParams mParams = atoObj.getParams();
			// The URL is rebuilt with network "offline", so a stored hit records that it was not
			// sent live.
			if (mParams != null) {
				mParams.setNetwork("offline");
				atoObj.setUrl(buildUrl(mParams));
			}
			// Only operations whose URL contains "http" are stored. Empty operations such as
			// sendNow's "" never reach the database.
			if (atoObj.getUrl().indexOf("http", 0) != -1) {
				dbHelper.insertUrl(atoObj);
			}
		}
	}

	private void saveOfflineHit(ATTagOperation atoObj) {
		// SAVE ONLINE AND OFFLINE TAG OPERATION IF NOT NEVER OFFLINE MODE
		if (offlinemode != OfflineMode.OfflineModeNever) {
			saveHit(atoObj);
		}
	}

	private void deleteSingleHitsFromDatabase(int id) {
		dbHelper.deleteUrl(id);
	}

	private boolean sendHits(ATTagOperation atOpt) {
		boolean request = doRequest(atOpt.getUrl());
		// The non-short-circuit & is used, but both operands are already evaluated booleans, so
		// the result is the same as &&. A row is deleted only when it came from the database (it
		// has an id) and it was sent.
		if (atOpt.getId() != ATTagOperation.NULL & request) {
			deleteSingleHitsFromDatabase(atOpt.getId());
		}
		return request;
	}
	/**
	 * Manage all requests or insert to database
	 * 
	 * @param atOpt
	 */
	private void runSendOrSaveHits(ATTagOperation atOpt) {
		ATReachability.NetworkStatus mStatus = mReachability.currentReachbilityStatus();
		if (mStatus != ATReachability.NetworkStatus.NotReachable) {
			boolean emptyDb = true;
			// Try to get in database sqlite object if we are online if it's
			// not empty try to send everything one by one
			// priority: old object database, update  old object database
			ArrayList<ATTagOperation> mDbWaitQueue = dbHelper.getWaitTask();
			// Stored hits are replayed before the current one. The loop stops at the first failure
			// so the remaining rows keep their order for the next attempt.
			for (ATTagOperation atopt : mDbWaitQueue) {
				if (!sendHits(atopt)) {
					emptyDb = false;
					break;
				}
			}
			// The current hit is sent only when the whole backlog was sent. Otherwise it is stored
			// behind the backlog, and an empty operation, as from sendNow, is dropped.
			if (emptyDb) { // if not request send object and update
							// database
				if (!atOpt.isEmpty()) { // priority
					ATParams mParams = atOpt.getParams();
					if (mParams != null) {
						// Network and URL are rebuilt at send time, so the hit reflects the
						// reachability at that moment rather than when tagPage was called.
						mParams.setNetwork(offlinemode, mStatus);
						atOpt.setUrl(buildUrl(mParams));
					}
					if (!sendHits(atOpt)) {
						saveOfflineHit(atOpt);
					}
				}
			} else if (!atOpt.isEmpty()) {
				saveOfflineHit(atOpt);
			}
		} else { // not reachable case
			saveOfflineHit(atOpt);
		}
		// release db
		dbHelper.close();
	}

	/**
	 * ATTag is using stack and asynchronous tasks Put tag operation in the list
	 * and launch asynchronous task
	 * 
	 * @param atOpt
	 */
	private void add(ATTagOperation atOpt) {
		try {
			synchronized (mThingsToLoad) {
				// Inserting at index 0 puts the operation at the bottom of the stack, while the
				// runnable pops from the top. Operations therefore run oldest first, in FIFO
				// order, even though a Stack holds them.
				mThingsToLoad.add(0, atOpt);
			}
			// One runnable is scheduled per added operation, and each run pops at most one entry,
			// so runs and entries stay paired. After stop(), the executor rejects the task, and
			// the exception is swallowed below.
			mAsyncLoader.execute(mPopStackRunnable);
		} catch (Exception e) {
			// handling thread error
		}
	}

	private final Runnable mPopStackRunnable = new Runnable() {
		public void run() {
			ATTagOperation atOpt = null;
			synchronized (mThingsToLoad) {
				if (!mThingsToLoad.empty()) {
					atOpt = mThingsToLoad.pop();
				}
			}
			// The queue can already be empty, for example after stop() cleared it. In that case
			// this run does nothing.
			if (atOpt != null)
				runSendOrSaveHits(atOpt);
		}
	};


	/**
	 * output debug log
	 * 
	 * @param msg
	 * @param flag
	 */
	public static void outputLog(String msg, int flag) {
		if (flag == 1 && OPEN_DEBUG_URL)
			Log.d(LOG_TAG, "AT Debug Info :" + msg);
	}

	/**
	 * output exception log
	 * 
	 * @param msg
	 * @param e
	 */
	public static void outputLog(String msg, Exception e) {
		Log.d(ATTag.LOG_TAG, "AT Exception :" + msg + " \t  Error message :"
				+ e.getMessage());
	}

	/**
	 * add Time stamp unix to the string buffer in StringBuilder format
	 * 
	 * @param sb
	 * @param timestamp
	 */
	public static void addTimestampUnix(StringBuilder sb, long timestamp) {
		// Converts milliseconds to seconds. For example, 1700000000123 ms becomes 1700000000.123.
		final double result = timestamp / 1000.;
		final long seconds = (long) result;
		sb.append(seconds);
		// Fill in others numbers
		String afterZero = BigDecimal.valueOf(result - seconds).toPlainString();
		// Appends the fractional part of the seconds without its leading "0". For example, 1500 ms
		// gives result 1.5, so the text is "1" followed by ".5". For an exact second the remainder
		// is 0.0, so ".0" is appended. The fraction comes from double arithmetic, so it can carry
		// extra digits; it is written in plain notation, as 0.0005 rather than 5.0E-4.
		sb.append(afterZero.length() > 1 ? afterZero.substring(1) : "");
	}

	// **************************************************************
	// Template Utils
	// **************************************************************
	/**
	 * To know the number of url which are saved on sqlite
	 * 
	 * @return number of url saved
	 */
	public int getNbHitsOffline() {
		return dbHelper.getCount();
	}

	/**
	 * delete the oldest x url in your database.
	 * 
	 * @param nbToDel
	 *            : The number of url to delete
	 */
	public void deleteHitsOffline(int nbToDel) {
		dbHelper.deleteUrls(nbToDel);
	}

	/**
	 * To know the date of the named row
	 * 
	 * @param row
	 *            : the row in the database
	 * @return date of the hit
	 */
	public Date getDateFromHit(int row) {
		String str_time = dbHelper.getHitTimestamp(row);
		Date date = null;
		if (str_time != null) {
			// The stored timestamp is parsed as epoch milliseconds. A non-numeric value throws
			// NumberFormatException.
			long lg_time = Long.parseLong(str_time);
			date = new Date(lg_time);
		}
		return date;
	}

	/**
	 * SimpleDateFormat is not thread-safe. It is used only from buildUrl, which can run on both
	 * the caller's thread and the worker thread, so buildUrl holds its lock while formatting.
	 */
	SimpleDateFormat localTimePattern = new SimpleDateFormat("HH'x'mm'x'ss");

	public String getUniqueId() {
		return phoneInfo.getUniqueId();
	}
}
