package Parsers;

import Models.Formation;

import java.util.ArrayList;

/**
 * Parses the programme list (formations) through FormationHandler.
 */
public class FormationParser
{
	/**
	 * The handler is kept across calls to _parseXml; getData returns what it holds.
	 */
	private FormationHandler handler = new FormationHandler();

	public void _parseXml(String xml)
	{
		Parser.parse(handler, xml);
	}

	public ArrayList<Formation> getData()
	{
		return handler.getData();
	}
}
