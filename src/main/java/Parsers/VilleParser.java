package Parsers;

import Models.Ville;

import java.util.ArrayList;

/**
 * Parses the city list (villes) through VilleHandler.
 */
public class VilleParser
{
	/**
	 * The handler is kept across calls to _parseXml; getData returns what it holds.
	 */
	private VilleHandler handler = new VilleHandler();

	public void _parseXml(String xml)
	{
		Parser.parse(handler, xml);
	}

	public ArrayList<Ville> getData()
	{
		return handler.getData();
	}
}
