/*
 * Fetches the city list as XML in the background and hands the parsed cities to MainActivity. Each
 * execute argument is a URL, and doInBackground passes each one to downloadSinglLink. Like the
 * push message task, downloadSinglLink prompts through WaitForInternet, caches online reads in a
 * file cache keyed by the URL and serves that copy when offline. Only the last URL's text is
 * returned, and any exception stops the loop with an empty result. onPostExecute parses a
 * non-empty result with a new VilleParser and passes its list to MainActivity.putVilles.
 */
package Networks;

import Models.Ville;

import Parsers.VilleParser;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.widget.Toast;

import bac.casanet.menara.MainActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class VilleDownloader extends AsyncTask<String,Integer,StringBuffer> {

    private VilleParser parser;
    private StringBuffer result ;
    private Activity context;

    public VilleDownloader(Activity _context) {
        this.setContext(_context);
    }

    /**
     * True when an active network exists and is connected or still connecting. This is looser than
     * WaitForInternet, which needs isConnected, so a network that is still connecting counts here
     * but not there.
     */
    public boolean isConnectedToInternet(){
        ConnectivityManager conManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return conManager.getActiveNetworkInfo() != null && conManager.getActiveNetworkInfo().isConnectedOrConnecting();   
    }

    @Override
    protected StringBuffer doInBackground(String... requestsTypes) {
        // Stays null when no URL is given, and onPostExecute then does nothing.
        StringBuffer toReturn = null;
        // Each pass overwrites toReturn, so with two URLs only the second one's text is returned.
        for (String requestType : requestsTypes) {
            try {
                //Check if there's an active internet network
                if(isConnectedToInternet())
                    toReturn=downloadSinglLink(requestType);
                else{
                     // A toast needs a looper, so it is shown from the UI thread; then the cached copy is read.
                     context.runOnUiThread(new Runnable() {
                         public void run() {
                             Toast.makeText(context, "Pas de connexion Internet!", Toast.LENGTH_SHORT).show();
                         }
                     });
                     // Offline still goes through downloadSinglLink, which returns the cached copy
                     // or null.
                     toReturn=downloadSinglLink(requestType);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, a malformed URL included, ends the loop with an empty buffer, which
                // onPostExecute skips.
                toReturn = new StringBuffer("");
                break;
            }
        }

        return toReturn;
    }
    public StringBuffer downloadSinglLink(String urlString) throws IOException {
        final InternetFetcher utils = new InternetFetcher(getContext());
        try{
            WaitForInternet.setCallback(utils);
        }
        catch(SecurityException e) {
            utils.onConnectionSuccess();
        }
        URL url = new URL(urlString);
        InputStream response=null;
        // Null when nothing is cached; if also offline, the method returns null.
        InputStream cached=getFile(getContext(),urlString);
        // Offline with a cached copy: serve it from the file cache
        if ((cached!=null)&&(!utils.isInternetAvailable())){
            setResult(new StringBuffer(readStream(cached)));
            return getResult();
        }else if(utils.isInternetAvailable()){
            if(cached!=null){
                // Not read when online, so it is closed before the fetch.
                cached.close();
            }
            HttpURLConnection urlConnection =(HttpURLConnection)url.openConnection();
            // Bypasses the HTTP cache; offline reads come only from the file cache.
            urlConnection.setUseCaches(false);
            try {
                response = new BufferedInputStream(urlConnection.getInputStream(),8*1024);
                setResult(new StringBuffer(readStream(response)));
            }
            finally {
                // Only a text read in full is cached.
                if(getResult()!=null){
                    putFile(getContext(), urlString, ActualitesDownloader.fromString(getResult().toString()));
                }
                urlConnection.disconnect();
            }
            return getResult();

        }else{
            // Offline and no cached copy.
            return null;
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(StringBuffer result) {

        if(result != null &&
                result.length() > 0) {

            // A fresh parser for each result, stored in the field only here.
            parser = new VilleParser();
            parser._parseXml(result.toString());
            ArrayList<Ville> villeList = parser.getData();
            // Runs on the UI thread and hands the list to MainActivity through a static call.
            MainActivity.putVilles(villeList);

        }
    }


    public InputStream getFile(Context context,String uniqueId) throws IOException{

        FileCache cache = FileCache.getFileCache(context);

        InputStream input = cache.get(uniqueId);
        return input;
    }
    public void putFile(Context context,String uniqueId,InputStream input) throws IOException{

        FileCache cache = FileCache.getFileCache(context);
        cache.put(uniqueId, input);
    }
    // Keeps the line breaks. A read error is passed on, so that a text cut short is neither parsed
    // nor cached; the stream is closed either way.
    private String readStream(InputStream is ) throws IOException {
        // Same decoding as the push message reader: UTF-8, with one \n after every line.
        BufferedReader r= new BufferedReader(new InputStreamReader(is,"UTF-8"),8*1024);
        StringBuilder total = new StringBuilder();
        String line;
        try {
            while ((line = r.readLine()) != null) {
                total.append(line).append('\n');
            }
        } finally {
            r.close();
        }
        return total.toString();
    }
    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public void setResult(StringBuffer result) {
        this.result = result;
    }

    /**
     * @return the result
     */
    public StringBuffer getResult() {
        return this.result;
    }
}
