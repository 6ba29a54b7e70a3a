/*
 * Carries one cost breakdown as eight Double amounts, each bound to a JSON key by @SerializedName.
 * Each field is also marked @Expose, which matters when Gson is configured to include only exposed
 * fields. The fields are boxed, so a key missing from the JSON leaves its value null, and callers
 * must check for null before unboxing or doing arithmetic.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsultationCostItem
{

	@Expose
	@SerializedName("tax")
	private Double tax;

	@Expose
	@SerializedName("unclaim")
	private Double unclaim;

	@Expose
	@SerializedName("claim")
	private Double claim;

	@Expose
	@SerializedName("coins")
	private Double coins;

	@Expose
	@SerializedName("capping")
	private Double capping;

	@Expose
	@SerializedName("consultPrice")
	private Double consultPrice;

	@Expose
	@SerializedName("copay")
	private Double copay;

	@Expose
	@SerializedName("grandTotal")
	private Double grandTotal;

	/**
	 * Parameters are in alphabetical order rather than field order, and all eight are Double, so
	 * swapped arguments still compile. For example, the second argument sets claim, not unclaim.
	 * Gson fills instances by reflection, so this constructor serves code that builds items
	 * directly.
	 */
	public ConsultationCostItem(Double capping, Double claim, Double coins, Double consultPrice, Double copay, Double grandTotal, Double tax, Double unclaim)
	{
		this.capping = capping;
		this.claim = claim;
		this.coins = coins;
		this.consultPrice = consultPrice;
		this.copay = copay;
		this.grandTotal = grandTotal;
		this.tax = tax;
		this.unclaim = unclaim;
	}

	public Double getCapping()
	{
		return capping;
	}

	public Double getClaim()
	{
		return claim;
	}

	public Double getCoins()
	{
		return coins;
	}

	public Double getConsultPrice()
	{
		return consultPrice;
	}

	public Double getCopay()
	{
		return copay;
	}

	public Double getGrandTotal()
	{
		return grandTotal;
	}

	public Double getTax()
	{
		return tax;
	}

	public Double getUnclaim()
	{
		return unclaim;
	}

	public void setCapping(Double capping)
	{
		this.capping = capping;
	}

	public void setClaim(Double claim)
	{
		this.claim = claim;
	}

	public void setCoins(Double coins)
	{
		this.coins = coins;
	}

	public void setConsultPrice(Double consultPrice)
	{
		this.consultPrice = consultPrice;
	}

	public void setCopay(Double copay)
	{
		this.copay = copay;
	}

	public void setGrandTotal(Double grandTotal)
	{
		this.grandTotal = grandTotal;
	}

	public void setTax(Double tax)
	{
		this.tax = tax;
	}

	public void setUnclaim(Double unclaim)
	{
		this.unclaim = unclaim;
	}

	/**
	 * Wraps every amount in quotes, so a missing value prints as 'null' and a present one prints
	 * as, for example, '12.5'.
	 */
	@Override
	public String toString()
	{
		return
				"ConsultationCostItem{" +
						"capping = '" + capping + '\'' +
						",claim = '" + claim + '\'' +
						",coins = '" + coins + '\'' +
						",consultPrice = '" + consultPrice + '\'' +
						",copay = '" + copay + '\'' +
						",grandTotal = '" + grandTotal + '\'' +
						",tax = '" + tax + '\'' +
						",unclaim = '" + unclaim + '\'' +
						"}";
	}
}
