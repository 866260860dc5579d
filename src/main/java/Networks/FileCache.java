package Networks;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

/**
 * Keeps downloaded answers on disk, one file per URL in the app's cache folder, so that they can be
 * read back while offline.
 */
public class FileCache
{
	private File cacheDir;

	private FileCache(File cacheDir)
	{
		this.cacheDir = cacheDir;
	}

	public static FileCache getFileCache(Context context)
	{
		return new FileCache(context.getCacheDir());
	}

	private File fileFor(String url) throws IOException
	{
		// URLEncoder escapes slashes, colons and query marks, so each URL becomes one file name
		// directly in cacheDir, never a subfolder, and different URLs give different names.
		return new File(cacheDir, URLEncoder.encode(url, "UTF-8"));
	}

	/**
	 * Returns what was stored under this URL, or null when nothing was.
	 */
	public InputStream get(String url) throws IOException
	{
		File file = fileFor(url);
		return file.exists() ? new FileInputStream(file) : null;
	}

	/**
	 * The caller hands input over: this method closes it, after out, once the copy ends or a read
	 * or write throws.
	 */
	public void put(String url, InputStream input) throws IOException
	{
		OutputStream out = new FileOutputStream(fileFor(url));
		try
		{
			byte[] buffer = new byte[8192];
			for (int n; (n = input.read(buffer)) != -1; )
				out.write(buffer, 0, n);
		}
		finally
		{
			out.close();
			input.close();
		}
	}

	public void delete(String url) throws IOException
	{
		fileFor(url).delete();
	}
}
