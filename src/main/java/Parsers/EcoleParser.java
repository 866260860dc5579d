package Parsers;

import Models.Ecole;

import java.util.ArrayList;

/**
 * Parses the school list (ListEcoles) through EcoleHandler.
 */
public class EcoleParser
{
	/**
	 * The handler is kept across calls to _parseXml; getData returns what it holds.
	 */
	private EcoleHandler handler = new EcoleHandler();

	public void _parseXml(String xml)
	{
		Parser.parse(handler, xml);
	}

	public ArrayList<Ecole> getData()
	{
		return handler.getData();
	}
}
