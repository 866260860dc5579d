/*
 * Shows each Ecole of a list as a row of the detailsecolelayout layout, filling its abbreviation,
 * city and a logo loaded from a URL. getView inflates a row and caches its three child views in a
 * ViewHolder stored as the row's tag, then reuses that holder whenever the list hands back a
 * recycled row.
 */
package Adapters;

import Models.Ecole;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bac.casanet.menara.R;

import bitMapFactory.ImageLoader;

import com.handlerexploit.prime.widgets.RemoteImageView;

import java.util.ArrayList;

public class EcoleResultAdapterSubClass extends ArrayAdapter<Ecole> {

	/**
	 * Same list passed to the superclass, so positions used here match the adapter's own count.
	 */
	private ArrayList<Ecole> items;
	private Activity activity;
	public ImageLoader imageManager;
	private Context context;

	public EcoleResultAdapterSubClass(Activity a, int textViewResourceId,
			ArrayList<Ecole> objects) {

		super(a, textViewResourceId, objects);
		this.items = objects;
		this.activity = a;
		imageManager = new ImageLoader(activity.getApplicationContext());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		ViewHolder holder;

		// A null convertView means there is no row to recycle; the tag set below is what the else
		// branch casts back.
		if (vi == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.detailsecolelayout, null);

			holder = new ViewHolder();
			holder.ecoleTitleTextView = (TextView) vi.findViewById(R.id.atitle);
			holder.ecoleVilleTextView = (TextView) vi.findViewById(R.id.aville);
			holder.articleImage = (RemoteImageView) vi.findViewById(R.id.aimage);
			vi.setTag(holder);

		} else
			holder = (ViewHolder) vi.getTag();

		Ecole vListItem = items.get(position);

		if (vListItem != null) {
		
			// abrv, ville and logoUrl must be non-null here, since toString is called on each of
			// them.
			if (holder.ecoleTitleTextView != null) {

				holder.ecoleTitleTextView.setText(vListItem.getAbrv()
						.toString());
				holder.ecoleVilleTextView.setText(vListItem.getVille()
						.toString());
				// Clearing first removes any logo left from the item a recycled row showed before.
				holder.articleImage.setImageBitmap(null);
				holder.articleImage.setImageURL(vListItem.getLogoUrl()
						.toString());

			}

		}

		return vi;

	}

	static class ViewHolder {

		public TextView ecoleTitleTextView;
		public TextView ecoleVilleTextView;
		public RemoteImageView articleImage;
	}

}
