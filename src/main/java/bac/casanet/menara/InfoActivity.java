package bac.casanet.menara;

import android.app.Activity;
import android.os.Bundle;

/**
 * The information screen that every screen's info button opens. Its header takes the colour of the
 * section named by the TYPE extra; the no-result screen gives none and keeps the plain header.
 */
public class InfoActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infoactivity);

		String type = getIntent().getStringExtra("TYPE");
		int header = R.drawable.header;
		// Calling equalsIgnoreCase on the constant lets a missing TYPE give false, so the plain
		// header stays.
		if ("ACTUALITE".equalsIgnoreCase(type))
			header = R.drawable.headerorangefonce;
		else if ("CONCOURS".equalsIgnoreCase(type))
			header = R.drawable.headerorange;
		else if ("CONSEILS".equalsIgnoreCase(type))
			header = R.drawable.headerbleu;
		else if ("FORMATION".equalsIgnoreCase(type))
			header = R.drawable.headervert;
		findViewById(R.id.include2).setBackgroundResource(header);
	}
}
