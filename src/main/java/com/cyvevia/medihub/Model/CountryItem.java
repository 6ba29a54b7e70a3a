/*
 * Holds three strings that Gson reads from the keys countryCH, countryEN and countryCode, with no
 * checks of its own. Any key missing from the JSON leaves its field null, and toString prints that
 * as the word null.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.SerializedName;

public class CountryItem
{
	@SerializedName("countryCH")
	private String countryCH;

	@SerializedName("countryEN")
	private String countryEN;

	@SerializedName("countryCode")
	private String countryCode;

	public String getCountryCH()
	{
		return countryCH;
	}

	public String getCountryCode()
	{
		return countryCode;
	}

	public String getCountryEN()
	{
		return countryEN;
	}

	public void setCountryCH(String countryCH)
	{
		this.countryCH = countryCH;
	}

	public void setCountryCode(String countryCode)
	{
		this.countryCode = countryCode;
	}

	public void setCountryEN(String countryEN)
	{
		this.countryEN = countryEN;
	}

	@Override
	public String toString()
	{
		return
				"CountryItem{" +
						"countryCH = '" + countryCH + '\'' +
						",countryEN = '" + countryEN + '\'' +
						",countryCode = '" + countryCode + '\'' +
						"}";
	}
}
