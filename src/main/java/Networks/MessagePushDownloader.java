/*
 * Downloads a push message as XML text on a background thread and shows it in a WebView, with a
 * progress dialog up from start to end. The constructor stores the parser, the view and the
 * activity, and the URL to fetch comes as the first execute argument. doInBackground passes that
 * URL to downloadSinglLink. When online, it reads the text from the network and saves it in a file
 * cache keyed by the URL; when offline, it serves the cached copy. onPostExecute parses a
 * non-empty result, wraps its description and link in a styled HTML page, and dismisses the dialog
 * on both branches.
 */
package Networks;

import Models.PushMessage;

import Parsers.PushParser;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class MessagePushDownloader extends AsyncTask<String,Void,StringBuffer> {

    /**
     * Activity used to build the progress dialog and to reach the file cache.
     */
    private Activity context;
    private String urlString;
    private PushParser parser;
    /**
     * Text of the latest network or cache read. It stays null until a read completes, and the
     * finally block in downloadSinglLink checks it before caching.
     */
    private StringBuffer result ;
    private WebView wb;
    /**
     * Created in onPreExecute and dismissed in onPostExecute whether or not there is data.
     */
    private ProgressDialog Dialog;

    public MessagePushDownloader(String _url,PushParser _parser,WebView _webView,Activity _context){

        this.parser = _parser;
        this.urlString = _url;
        this.context = _context;
        this.wb= _webView;

    }
    @Override
    protected StringBuffer doInBackground(String... params) {

        StringBuffer resultat = new StringBuffer();

        // With no arguments nothing is fetched and the empty buffer comes back, so onPostExecute
        // only dismisses the dialog.
        if(params.length !=0) {
            try {
                String url = params[0];

                resultat=  downloadSinglLink(url);

            } catch (IOException e) {
                e.printStackTrace();
                // A failed connection or read becomes an empty buffer, which onPostExecute treats
                // the same as no data.
                return new StringBuffer("");
            }
        }

        return resultat;
    }
    public StringBuffer downloadSinglLink(String urlString) throws IOException {
        final InternetFetcher utils = new InternetFetcher(getContext());
        try{
            // setCallback needs a WaitForInternetCallback, so InternetFetcher is one. When a
            // network is connected it calls onConnectionSuccess at once; otherwise it prompts the
            // user from a separate thread and returns.
            WaitForInternet.setCallback(utils);
        }
        catch(SecurityException e) {
            // getActiveNetworkInfo throws SecurityException when the app lacks the network-state
            // permission, and the success callback is then called directly.
            utils.onConnectionSuccess();
        }
        URL url = new URL(urlString);
        InputStream response=null;
        // Null when nothing is cached for this URL. Three cases follow: cached and offline reads
        // the cache, online fetches afresh, and offline with no cache returns null.
        InputStream cached=getFile(getContext(),urlString);
        // Offline with a cached copy: serve it from the file cache
        if ((cached!=null)&&(!utils.isInternetAvailable())){
            setResult(new StringBuffer(readStream(cached)));
            return getResult();
        }else if(utils.isInternetAvailable()){
            if(cached!=null){
                // The cached stream goes unread on this branch, so it is closed before the network
                // copy replaces it.
                cached.close();
            }
            HttpURLConnection urlConnection =(HttpURLConnection)url.openConnection();
            // Turns off the HTTP cache so each online call reads the server's copy; the file cache
            // is the only offline fallback.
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
            // Offline with no cached copy: null reaches onPostExecute, which then only dismisses
            // the dialog.
            return null;
        }

    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground and needs the activity passed to the
        // constructor.
        Dialog = new ProgressDialog(getContext());
        Dialog.setMessage("Chargement en cours...");
        Dialog.show();

    }
    @Override
    protected void onPostExecute(StringBuffer result) {

        if(result != null &&
                result.length() > 0) {

            PushMessage pushMessage = getParser()._parseXml(result.toString());

            // Page head with a UTF-8 content type, justified 15px black Arial text on no
            // background, a link colour, an h5 colour and text size adjustment turned off.
            final String css = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" name='viewport'><style>div,p,span,body { background: none; text-align:justify; font-size: 15px; color: black;" +
                    "font-family: Arial;} a { color: #172983; } html{-webkit-text-size-adjust: none;} h5 { color:#488AC7;}</style></head><body>";

            // String.valueOf turns a null link into the text "null". htmlEncode escapes quotes and
            // ampersands so the link can sit inside the href attribute, e.g. a&b becomes a&amp;b.
            String lien = TextUtils.htmlEncode(String.valueOf(pushMessage.getLien()));
            // The description goes in as markup unchanged, then two line breaks, then the encoded
            // link as both the target and the visible text.
            String nextString = "<div style= \" background-color: trasparent;\"> "+pushMessage.getDescription()+" <br><br> <a href =\""+lien+"\" >"+lien+"</a> </div>";
            String htmlString = css+nextString+"</body></html>";


            wb.setHorizontalScrollBarEnabled(false);
            wb.setVerticalScrollBarEnabled(false);
            // Given as text rather than as a data: URL, in which the style's '#' would end the page
            // and the accents would need escaping.
            wb.loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null);
            // Made transparent so whatever lies behind the view shows through the page's
            // background-less body.
            wb.setBackgroundColor(Color.TRANSPARENT);

            Dialog.dismiss();

        } else {

            Dialog.dismiss();

        }
    }


    public PushParser getParser() {
        return parser;
    }

    public void setParser(PushParser parser) {
        this.parser = parser;
    }
    // Keeps the line breaks. A read error is passed on, so that a text cut short is neither parsed
    // nor cached; the stream is closed either way.
    private String readStream(InputStream is ) throws IOException {
        // Decodes as UTF-8. readLine drops each \n or \r\n and one \n is put back, so "a\r\nb"
        // becomes "a\nb\n", and an empty stream gives an empty string.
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

    public void setResult(StringBuffer result) {
        this.result = result;
    }

    /**
     * @return the result
     */
    public StringBuffer getResult() {
        return this.result;
    }

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public String getUrlString() {
        return urlString;
    }

    public void setUrlString(String urlString) {
        this.urlString = urlString;
    }
    /**
     * Asks the shared FileCache for the entry under the URL; callers here read null as no cached
     * copy.
     */
    public InputStream getFile(Context context,String uniqueId) throws IOException{

        FileCache cache = FileCache.getFileCache(context);

        InputStream input = cache.get(uniqueId);
        return input;
    }
    /**
     * Hands the stream to the shared FileCache under the URL as key.
     */
    public void putFile(Context context,String uniqueId,InputStream input) throws IOException{

        FileCache cache = FileCache.getFileCache(context);
        cache.put(uniqueId, input);
    }
    public void deleteFile(Context context,String uniqueId) throws IOException{

        // Same FileCache lookup as getFile and putFile, so the entry removed is the one they read
        // and write.
        FileCache cache = FileCache.getFileCache(context);

        cache.delete(uniqueId);
    }
    /**
     * Encodes the text as UTF-8 bytes in memory, so "é" takes two bytes; readStream turns such a
     * stream back into text, apart from line endings.
     */
    public static InputStream fromString(String str) throws UnsupportedEncodingException {
        byte[] bytes = str.getBytes("UTF-8");
        return new ByteArrayInputStream(bytes);
    }
}
