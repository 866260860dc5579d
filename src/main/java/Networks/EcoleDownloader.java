/*
 * Downloads a list of schools as text on a background thread and shows it in a ListView through
 * EcoleResultAdapterSubClass. doInBackground checks connectivity only to show a "no connection"
 * toast. downloadSinglLink chooses between the network and the URL-keyed FileCache, and writes
 * completed downloads to the cache. On the UI thread, onPostExecute parses the text with
 * EcoleParser, installs the adapter and click listener, and closes the progress dialog opened in
 * onPreExecute.
 */
package Networks;

import Adapters.EcoleResultAdapterSubClass;

import Models.Ecole;

import Parsers.EcoleParser;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import bac.casanet.menara.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class EcoleDownloader extends AsyncTask<String, Integer, StringBuffer>
{

	/**
	 * Cast to AdapterView.OnItemClickListener in onPostExecute, so the activity must implement it.
	 */
	private Activity context;
	private ProgressDialog Dialog;
	private StringBuffer result;
	private EcoleParser parser;
	/**
	 * Filled only on success; after a failure it keeps whatever adapter it had before.
	 */
	private ListView listView;

	public EcoleDownloader(Activity _context, ListView _listView)
	{
		setContext(_context);
		listView = _listView;

	}

	/**
	 * True when an active network exists and is connected or connecting.
	 */
	public boolean isConnectedToInternet()
	{
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivity.getActiveNetworkInfo() != null
				&& connectivity.getActiveNetworkInfo().isConnectedOrConnecting();
	}

	@Override
	protected StringBuffer doInBackground(String... params) 
	{
		StringBuffer result = null;
		// Only the last URL's result is kept. Offline gives the cached copy, null if there is
		// none.
		for (String r : params) 
		{
			try 
			{
				if(isConnectedToInternet())
					result = downloadSinglLink(r);
				else 
				{
					// A toast needs a looper, so it is shown from the UI thread.
					context.runOnUiThread(new Runnable()
					{
						public void run()
						{
							Toast toast = Toast.makeText(context, "Pas de connexion Internet!", Toast.LENGTH_SHORT);
							toast.show();
						}
					});
					result = downloadSinglLink(r);
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				result = new StringBuffer("");
				break;
			}
		}
		return result;
	}

	@SuppressWarnings("finally")
	public StringBuffer downloadSinglLink(String urlString) throws IOException
	{
		InternetFetcher utils = new InternetFetcher(getContext());

		try
		{
			WaitForInternet.setCallback(utils);
		}
		catch (SecurityException exception)
		{
			utils.onConnectionSuccess();
		}
		URL url = new URL(urlString);

		InputStream in = null;
		InputStream cached = getFile(getContext(), urlString);

		// Offline with a cached copy: read it from the cache
		if (cached == null || utils.isInternetAvailable())
		{
			if (cached != null)
				cached.close();
			if (utils.isInternetAvailable())
			{
				HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setUseCaches(false);
				try
				{
					in = new BufferedInputStream(urlConnection.getInputStream(),8192);
					setResult(new StringBuffer(readStream(in)));
					return getResult();
				}
				finally
				{
					// Writes to the cache only a text read in full.
					if (getResult() != null)
					{
						putFile(getContext(), urlString, ActualitesDownloader.fromString(getResult().toString()));
					}
					urlConnection.disconnect();
				}

			}
			else
				return null;
		} 
		else {

			setResult(new StringBuffer(readStream(cached)));
			return getResult();
		}
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		Dialog = new ProgressDialog(getContext());
		Dialog.setMessage("Chargement en cours...");
		Dialog.show();

	}

	@Override
	protected void onPostExecute(StringBuffer result) {

		if (result != null && result.length() > 0)
		{
			// A new parser is made for each completed task, so the list holds only this page's
			// schools.
			parser = new EcoleParser();
			parser._parseXml(result.toString());
			ArrayList<Ecole> ecoleList = parser.getData();

			listView.setAdapter(new EcoleResultAdapterSubClass(getContext(),R.layout.detailsecolelayout, ecoleList));
			listView.setOnItemClickListener((AdapterView.OnItemClickListener) getContext());
			Dialog.dismiss();
		}
		else {
			// On failure the dialog closes without any message to the user.
			Dialog.dismiss();
		}

	}

	public InputStream getFile(Context context, String uniqueId)
			throws IOException
	{
		FileCache cache = FileCache.getFileCache(context);
		InputStream in = cache.get(uniqueId);
		return in;

	}

	public void putFile(Context context, String uniqueId, InputStream input) throws IOException
	{
		FileCache cache = FileCache.getFileCache(context);
		cache.put(uniqueId, input);
	}

	/**
	 * Decodes as UTF-8 and keeps the line breaks. A read error is passed on, so that a text cut
	 * short is neither parsed nor cached; the stream is closed either way.
	 */
	private String readStream(InputStream in) throws IOException
	{
		BufferedReader r = new BufferedReader(
				new InputStreamReader(in, "UTF-8"), 8192);
		StringBuilder total = new StringBuilder();
		String line;
		try
		{
			while ((line = r.readLine()) != null)
				total.append(line).append('\n');

		}
		finally
		{
			r.close();
		}
		return total.toString();
	}

	public Activity getContext()
	{
		return context;
	}

	public void setContext(Activity context)
	{
		this.context = context;
	}

	public void setResult(StringBuffer result)
	{
		this.result = result;
	}

	public StringBuffer getResult()
	{
		return result;
	}

}
