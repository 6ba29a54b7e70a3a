/*
 * Holds two strings and two lists of ProviderCountryItem that Gson reads from the "opt",
 * "optgroup", "providerCountry" and "providerCountryForRegional" keys. Each list is null when its
 * key is absent, so callers must check it before iterating.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Country
{
	@SerializedName("opt")
	private String opt;

	@SerializedName("providerCountry")
	private List<ProviderCountryItem> providerCountry;

	@SerializedName("optgroup")
	private String optgroup;

	@SerializedName("providerCountryForRegional")
	private List<ProviderCountryItem> providerCountryForRegional;

	public String getOpt()
	{
		return opt;
	}

	public String getOptgroup()
	{
		return optgroup;
	}

	public List<ProviderCountryItem> getProviderCountry()
	{
		return providerCountry;
	}

	public List<ProviderCountryItem> getProviderCountryForRegional()
	{
		return providerCountryForRegional;
	}

	public void setOpt(String opt)
	{
		this.opt = opt;
	}

	public void setOptgroup(String optgroup)
	{
		this.optgroup = optgroup;
	}

	public void setProviderCountry(List<ProviderCountryItem> providerCountry)
	{
		this.providerCountry = providerCountry;
	}

	public void setProviderCountryForRegional(List<ProviderCountryItem> providerCountryForRegional)
	{
		this.providerCountryForRegional = providerCountryForRegional;
	}

	/**
	 * The lists are printed through List.toString, which calls toString on each
	 * ProviderCountryItem in order.
	 */
	@Override
	public String toString()
	{
		return
				"Country{" +
						"opt = '" + opt + '\'' +
						",providerCountry = '" + providerCountry + '\'' +
						",optgroup = '" + optgroup + '\'' +
						"}";
	}
}
