/*
 * Builds the school search form from the city and programme lists that MainActivity holds, showing
 * their names in two spinners. The search button turns the chosen positions back into ids and
 * starts EcolesListActivity with them and the bac checkbox. The name lists are filled in the same
 * order as villes and formations, so a spinner position indexes both.
 */
package bac.casanet.menara;

import Models.Formation;
import Models.Ville;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.util.ArrayList;

/**
 * The school search form: a city and a programme, from the lists that MainActivity loaded, and
 * whether the student has the bac. Search opens EcolesListActivity for them.
 */
public class FormationFormActivity extends Activity
{
	private ArrayList<Ville> villes;
	private ArrayList<Formation> formations;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.formations_form);

		// The lists are null until MainActivity's downloads have finished.
		villes = MainActivity.getVilles() == null ? new ArrayList<Ville>() : MainActivity.getVilles();
		formations = MainActivity.getFormations() == null ? new ArrayList<Formation>() : MainActivity.getFormations();

		ArrayList<String> nomsVilles = new ArrayList<String>();
		for (Ville ville : villes)
			nomsVilles.add(ville.getNomVille().toString());
		ArrayList<String> nomsFormations = new ArrayList<String>();
		for (Formation formation : formations)
			nomsFormations.add(formation.getNomFormation().toString());

		final Spinner villeSpinner = (Spinner) findViewById(R.id.spinner1);
		villeSpinner.setAdapter(spinnerAdapter(nomsVilles));
		final Spinner formationSpinner = (Spinner) findViewById(R.id.spinner2);
		formationSpinner.setAdapter(spinnerAdapter(nomsFormations));
		final CheckBox bacCheckBox = (CheckBox) findViewById(R.id.checkBox1);

		Button searchBtn = (Button) findViewById(R.id.btnSearch1);
		searchBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				int ville = villeSpinner.getSelectedItemPosition();
				int formation = formationSpinner.getSelectedItemPosition();
				// A spinner over an empty list reports a negative position, so the search does
				// nothing until both lists have items.
				if (ville < 0 || formation < 0)
					return;
				Intent intent = new Intent(FormationFormActivity.this, EcolesListActivity.class);
				// The ids travel as strings under ID_VILLE and ID_FORM, while BAC is a boolean
				// extra.
				intent.putExtra("ID_VILLE", villes.get(ville).getIdVille().toString());
				intent.putExtra("ID_FORM", formations.get(formation).getIdFormation().toString());
				intent.putExtra("BAC", bacCheckBox.isChecked());
				startActivity(intent);
			}
		});
	}

	private ArrayAdapter<String> spinnerAdapter(ArrayList<String> names)
	{
		// simple_spinner_item draws the closed spinner, and simple_spinner_dropdown_item draws
		// each row of the open list.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}
}
