/*
 * Looks up a student's exam result on a background thread and opens ResultatDisplayActivity with a
 * result type chosen from the parsed note and mention. doInBackground only checks connectivity to
 * decide whether to show a "no connection" toast. downloadSinglLink then picks between the network
 * and the URL-keyed FileCache and writes completed downloads back to the cache. On the UI thread,
 * onPostExecute parses the text with ResultatNoteParser, starts the display activity, and closes
 * the progress dialog opened in onPreExecute.
 */
package Networks;

import Models.ResultatNote;

import Parsers.ResultatNoteParser;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.widget.Toast;

import bac.casanet.menara.ResultatDisplayActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader extends AsyncTask<String, Integer, StringBuffer>
{

	private Activity context;
	private ProgressDialog Dialog;
	private StringBuffer result;
	private ResultatNoteParser parser;
	/**
	 * Stored by the constructor; no code in this class reads it.
	 */
	private String motCle;

	/**
	 * True when an active network exists and is connected or connecting. Either way the download
	 * is still attempted, because downloadSinglLink makes its own choice between network and
	 * cache.
	 */
	public boolean isConnectedToInternet()
	{
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivity.getActiveNetworkInfo() != null
				&& connectivity.getActiveNetworkInfo().isConnectedOrConnecting();
	}

	public Downloader(Activity _context, String _motCle)
	{
		setContext(_context);
		motCle = _motCle;
	}

	@Override
	protected StringBuffer doInBackground(String... params) 
	{
		// Starts as null, so calling execute with no URLs also ends in the error toast.
		StringBuffer result = null;
		// With several URLs only the last download is kept. Offline gives the cached copy, null if
		// there is none.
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
					// Caches only a text read in full.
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
	protected void onPostExecute(StringBuffer result) 
	{
		ResultatNote resultatNote;
		String note;
		String mention;
		
		if (result != null && result.length() > 0)
		{
			parser = new ResultatNoteParser();
			resultatNote = parser._parseXml(result.toString());

			// When the parser returns null, the dialog closes and neither a screen nor a message
			// is shown.
			if (resultatNote != null)
			{
				// toString is called on both note and mention, so the parsed result must carry
				// both.
				note = resultatNote.getNote().toString();
				mention = resultatNote.getMention().toString();

				// The checks run in order: note "E", then mention "R", then note "L". For example,
				// note "E" with mention "R" gives resultType 1, and note "12" with mention "R"
				// gives 3.
				if (note.equalsIgnoreCase("E"))
				{
					Intent intent = new Intent(context,ResultatDisplayActivity.class);
					intent.putExtra("resultType", 1);
					context.startActivity(intent);
				}
				else if (mention.equalsIgnoreCase("R"))
				{
					// Only types 3 and 0 carry the name, note and mention. Type 3 replaces the
					// mention with the fixed text "Rattrapage".
					Intent intent = new Intent(context,ResultatDisplayActivity.class);
					intent.putExtra("resultType", 3);
					intent.putExtra("Nom", resultatNote.getNom().toString());
					intent.putExtra("Note", resultatNote.getNote().toString());
					intent.putExtra("Mention", "Rattrapage");
					context.startActivity(intent); // Rattrapage
					
				}
				else if (note.equalsIgnoreCase("L"))
				{
					Intent intent = new Intent(context,ResultatDisplayActivity.class);
					intent.putExtra("resultType", 2);
					context.startActivity(intent);
				}
				else
				{
					// Any note and mention not matched above reach resultType 0 and are passed on
					// as parsed.
					Intent intent = new Intent(context,ResultatDisplayActivity.class);
					intent.putExtra("resultType", 0);
					intent.putExtra("Nom", resultatNote.getNom().toString());
					intent.putExtra("Note", resultatNote.getNote().toString());
					intent.putExtra("Mention", resultatNote.getMention().toString());
					context.startActivity(intent);
				}
			}
			Dialog.dismiss();
		}
		else {
			Dialog.dismiss();
			Toast toast = Toast.makeText(context,"Une erreur s'est produite!\nVeuillez réessayer plus tard", Toast.LENGTH_SHORT);
			toast.show();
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
