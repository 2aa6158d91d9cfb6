package com.privetia.senior.query;

/**
 * One character's explanation, URL-encoded as stored in the dictionary.
 */
public class WordResult
{
	private String explain;

	public String getExplain()
	{
		return explain;
	}

	public void setExplain(String explain)
	{
		this.explain = explain;
	}
}
