/*
 * Shows each ArticleData of a list as a row of the detailsviewlayout layout with title, date, a
 * description cut to 125 characters and an image loaded from a URL. The typeURL string given to
 * the constructor picks the title colour: ACTUALITES, CONCOURS and CONSEILS, matched ignoring
 * case, each have a fixed colour, and any other value keeps the layout's default. Rows are
 * recycled through a ViewHolder kept as the row's tag, as in EcoleResultAdapterSubClass.
 */
package Adapters;

import Parsers.ArticleData;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bac.casanet.menara.R;

import bitMapFactory.ImageLoader;

import com.handlerexploit.prime.widgets.RemoteImageView;

import java.util.ArrayList;

public class RequestResultAdapterSubClass extends
		ArrayAdapter<ArticleData> {

	private ArrayList<ArticleData> items;
	private Activity activity;
	public ImageLoader imageManager;
	private Context context;
	/**
	 * Must not be null, since every getView call runs equalsIgnoreCase on it.
	 */
	private String typeURL;

	public RequestResultAdapterSubClass(String _typeURL, Activity a,
			int textViewResourceId, ArrayList<ArticleData> objects) {

		super(a, textViewResourceId, objects);
		typeURL = _typeURL;
		this.items = objects;
		this.activity = a;
		imageManager = new ImageLoader(activity.getApplicationContext());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		ViewHolder holder;

		// No recycled row: inflate, look up the four child views once and store them in the tag.
		if (vi == null) {

			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.detailsviewlayout, null);

			holder = new ViewHolder();
			holder.articleDateTextView = (TextView) vi
					.findViewById(R.id.dateArticle);
			holder.articleTitleTextView = (TextView) vi
					.findViewById(R.id.atitle);
			holder.articleDescriptionTextView = (TextView) vi
					.findViewById(R.id.adescription);
			holder.articleImage = (RemoteImageView) vi
					.findViewById(R.id.aimage);

			if (typeURL.equalsIgnoreCase("ACTUALITES")) {
				holder.articleTitleTextView.setTextColor(Color
						.parseColor("#C84514"));
			} else if (typeURL.equalsIgnoreCase("CONCOURS")) {
				holder.articleTitleTextView.setTextColor(Color
						.parseColor("#EBA500"));
			} else if (typeURL.equalsIgnoreCase("CONSEILS")) {
				holder.articleTitleTextView.setTextColor(Color
						.parseColor("#4481D6"));
			}
			vi.setTag(holder);

		} else
			holder = (ViewHolder) vi.getTag();

		ArticleData vListItem = items.get(position);

		if (vListItem != null) {
			
			if (holder.articleTitleTextView != null) {

				// The colour is set again on each bind as well as at inflation, so every row shown
				// carries the colour for typeURL.
				if (typeURL.equalsIgnoreCase("ACTUALITES")) {
					holder.articleTitleTextView.setTextColor(Color
							.parseColor("#C84514"));

				} else if (typeURL.equalsIgnoreCase("CONCOURS")) {
					holder.articleTitleTextView.setTextColor(Color
							.parseColor("#EBA500"));

				} else if (typeURL.equalsIgnoreCase("CONSEILS")) {
					holder.articleTitleTextView.setTextColor(Color
							.parseColor("#4481D6"));

				}

				holder.articleTitleTextView.setText(vListItem.get_titre());
				holder.articleDateTextView.setText(vListItem.get_date());

				// Descriptions over 125 characters show their first 125 plus "...", so a
				// 200-character text becomes 128 characters; shorter ones show whole, and a null
				// or empty one leaves the view's current text untouched.
				if (holder.articleDescriptionTextView != null
						&& vListItem.get_description() != null
						&& !vListItem.get_description().equals("")
						&& vListItem.get_description().length() > 125) {
					holder.articleDescriptionTextView
							.setText(vListItem.get_description().substring(0,
									125) + "...");
				} else if (holder.articleDescriptionTextView != null
						&& vListItem.get_description() != null
						&& !vListItem.get_description().equals("")
						&& vListItem.get_description().length() <= 125) {
					holder.articleDescriptionTextView.setText(vListItem.get_description());
				}
				// Drops any image left on a recycled row before the new URL is set.
				holder.articleImage.setImageBitmap(null);
				// get_imageP() must be non-null here because toString is called on it.
				holder.articleImage.setImageURL(vListItem.get_imageP()
						.toString());
				System.out.println(" \n \t Position " + position + "\t"
						+ " image" + vListItem.get_imageP().toString() + "\n");
			}

		}

		return vi;

	}

	static class ViewHolder {

		public TextView articleTitleTextView;
		public TextView articleDescriptionTextView;
		public TextView articleDateTextView;
		public RemoteImageView articleImage;
	}
}
