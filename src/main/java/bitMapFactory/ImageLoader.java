package bitMapFactory;

import android.content.Context;

/**
 * The adapters' image manager. The rows' RemoteImageView load their own pictures, so it holds only the
 * application context that the adapters give it.
 */
public class ImageLoader
{
	private Context context;

	/**
	 * Keeps the given context for the loader's lifetime.
	 */
	public ImageLoader(Context context)
	{
		this.context = context;
	}
}
