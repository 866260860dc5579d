/*
 * Loads a page as text on a background thread and, back on the UI thread, parses it and fills a
 * ListView with the items. The page comes from the network when InternetFetcher reports a
 * connection, and otherwise from a FileCache entry keyed by the URL string. Each network read that
 * completes is written back to that cache. onPreExecute opens a progress dialog, and onPostExecute
 * closes it on both success and failure. readStream and fromString both use UTF-8, so cached bytes
 * decode to the same text.
 */
package Networks;

import Adapters.RequestResultAdapterSubClass;

import Parsers.Parser;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import bac.casanet.menara.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ActualitesDownloader extends AsyncTask<String, Integer, StringBuffer>
{

	private String   urlString;
	private Parser   parser;
	/**
	 * This activity serves as the Context for the dialog, the toast and the cache. In
	 * onPostExecute it is also cast to AdapterView.OnItemClickListener, so the activity passed in
	 * must implement that interface or the cast throws.
	 */
	private Activity context;
	private StringBuffer result;
	private ListView listView;
	private ProgressDialog Dialog;
	/**
	 * Handed unchanged to RequestResultAdapterSubClass together with the parsed data.
	 */
	private String typeURL;
	
	public ActualitesDownloader(String _url, Parser _parser, ListView _listview, Activity _context, String _typeURL)
	{
		parser    = _parser;
		urlString = _url;
		context   = _context;
		listView  = _listview;
		this.typeURL = _typeURL;
	}

	/**
	 * Each URL overwrites the previous result, so execute("a", "b") returns the text of "b". The
	 * first IOException ends the loop with an empty buffer, which onPostExecute treats as an
	 * error, the same as null.
	 */
	@Override
	protected StringBuffer doInBackground(String... params)
	{
		StringBuffer result = new StringBuffer();
		for (String url : params)
		{
			try
			{
				result = downloadSinglLink(url);
			}
			catch (IOException e)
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

		/*
		 * Offline with a cached copy: read it from the cache.
		 * Otherwise download the page and store it in the cache.
		 */
		
		InternetFetcher utils = new InternetFetcher(getContext());
		
		// If registering the callback throws SecurityException, the fetcher is marked online so
		// that a download is still attempted.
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

		// Online, the page is downloaded fresh even when a cached copy exists. Offline with a
		// copy, the cache is read. Offline with no copy, the method returns null. The flag is
		// whatever InternetFetcher holds after setCallback returns.
		if (cached == null
				|| utils.isInternetAvailable())
		{
			// The cache stream is opened before the choice is made, so it is closed here when it
			// will not be read.
			if (cached != null)
				cached.close();
			if (utils.isInternetAvailable())
			{
				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();
				// Turns off the platform HTTP cache, so each request reaches the server and
				// offline copies come from FileCache.
				urlConnection.setUseCaches(false);
				try
				{
					in = new BufferedInputStream(urlConnection.getInputStream(),
																  8192);
					setResult(new StringBuffer(readStream(in)));
					return getResult();
				}
				finally
				{
					// The result is set only once the text is read in full, so nothing is cached
					// after a failed request or a text cut short.
					if (getResult() != null)
					{
						putFile(getContext(), urlString,
								  fromString(getResult().toString()));
					}
					urlConnection.disconnect();
				}
				
				
			}
			else return null;
		}
		else
		{
			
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
		// A null result (offline with nothing cached) and an empty one (a failed read) both end in
		// the toast.
		if (result != null && result.length() > 0)
		{
			getParser()._parseXml(result.toString());
			
			
        	listView.setAdapter(new RequestResultAdapterSubClass(typeURL,getContext(),R.layout.detailsviewlayout,getParser().getData()));
        	listView.setOnItemClickListener((AdapterView.OnItemClickListener) getContext());
    		Dialog.dismiss();
		}
		else
		{
			Dialog.dismiss();
    		Toast.makeText(context, "Une erreur s'est produite. \nVeuillez réessayer plus tard", Toast.LENGTH_LONG).show();
		}
		
	}

	/**
	 * Decodes as UTF-8 and keeps the line breaks. A read error is passed on, so that a text cut
	 * short is neither shown nor cached; the stream is closed either way.
	 */
	private String readStream(InputStream in)
			throws IOException
	{
		BufferedReader r = new BufferedReader(new InputStreamReader(in,
				"utf-8"), 8192);
		StringBuilder total = new StringBuilder();
		String line;
		try
		{
			while ((line = r.readLine()) != null)
			{
				// readLine strips \n, \r or \r\n, and one \n is appended per line. So "a\r\nb"
				// becomes "a\nb\n".
				total.append(line).append('\n');
			}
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
	
	public String getUrlString()
	{
		return urlString;
	}

	public void setUrlString(String urlString)
	{
		this.urlString = urlString;
	}

	

	public Parser getParser()
	{
		return parser;
	}

	public void setParser(Parser parser)
	{
		this.parser = parser;
	}

	public void setResult(StringBuffer result)
	{
		this.result = result;
	}

	public StringBuffer getResult()
	{
		return result;
	}
	
	public InputStream getFile(Context context, String uniqueId) throws IOException{
        FileCache cache = FileCache.getFileCache(context);
        InputStream in = cache.get(uniqueId);
        
    	return in;
		
	}
	
	public void putFile(Context context, String uniqueId, InputStream input) throws IOException{
		FileCache cache = FileCache.getFileCache(context);
		cache.put(uniqueId, input);
	} 
	
	public void deleteFile(Context context, String uniqueId) throws IOException{
		FileCache cache = FileCache.getFileCache(context);
		cache.delete(uniqueId);
	} 
	
	/**
	 * Holds the whole page in memory as UTF-8 bytes, the charset readStream decodes with.
	 */
	public static InputStream fromString(String str) throws UnsupportedEncodingException {
	    byte[] bytes = str.getBytes("UTF-8");
	    return new ByteArrayInputStream(bytes);
	}

}
