/*
 * Holds a set of string values and nested section objects that Gson fills from one JSON object,
 * with each field bound to its JSON key through @SerializedName. Some fields are plain strings,
 * while the others are nested objects, such as country and region data, details and several
 * per-category sections, that Gson builds with the same key mapping. The class does no parsing or
 * checking of its own: Gson writes the fields by reflection, callers read them through the
 * getters, and any key absent from the JSON leaves its field null.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.SerializedName;

public class Clinics
{
	@SerializedName("nearByBtn")
	private String nearByBtn;

	@SerializedName("clinicName")
	private String clinicName;

	@SerializedName("all")
	private String all;

	/**
	 * Gson builds this nested object from the JSON object under "country", using the annotations
	 * declared in Country.
	 */
	@SerializedName("country")
	private Country country;

	@SerializedName("address")
	private String address;

	@SerializedName("message_select_country")
	private String message_select_country;

	@SerializedName("gp")
	private Gp gp;

	@SerializedName("filterBtn")
	private String filterBtn;

	@SerializedName("specialist")
	private Specialist specialist;

	@SerializedName("dental")
	private Dental dental;

	@SerializedName("noClinics")
	private String noClinics;

	@SerializedName("searchClinics")
	private String searchClinics;

	@SerializedName("details")
	private Details details;

	@SerializedName("region")
	private Region region;

	/**
	 * The field shares its name with its type, so inside setTcm the expression this.Tcm refers to
	 * the field.
	 */
	@SerializedName("tcm")
	private Tcm Tcm;

	@SerializedName("physio")
	private Physio physio;

	@SerializedName("wica")
	private Wica wica;

	/**
	 * The "optical" JSON object is read into the Physio type, so it is parsed with the same field
	 * mapping as the "physio" section.
	 */
	@SerializedName("optical")
	private Physio optical;

	@SerializedName("fitness")
	private Fitness fitness;

	/**
	 * The JSON key "twentyfour" differs from the field name twentyHour; only the annotation
	 * decides which key fills the field.
	 */
	@SerializedName("twentyfour")
	private TwentyHour twentyHour;

	public String getNearByBtn()
	{
		return nearByBtn;
	}

	public String getClinicName()
	{
		return clinicName;
	}

	public String getAll()
	{
		return all;
	}

	public Country getCountry()
	{
		return country;
	}

	public String getAddress()
	{
		return address;
	}

	public String getMessage_select_country()
	{
		return message_select_country;
	}

	public Gp getGp()
	{
		return gp;
	}

	public String getFilterBtn()
	{
		return filterBtn;
	}

	public Specialist getSpecialist()
	{
		return specialist;
	}

	public Dental getDental()
	{
		return dental;
	}

	public String getNoClinics()
	{
		return noClinics;
	}

	public String getSearchClinics()
	{
		return searchClinics;
	}

	public Details getDetails()
	{
		return details;
	}

	public Region getRegion()
	{
		return region;
	}

	public Tcm getTcm()
	{
		return Tcm;
	}

	public Physio getPhysio()
	{
		return physio;
	}

	public void setNearByBtn(String nearByBtn)
	{
		this.nearByBtn = nearByBtn;
	}

	public void setClinicName(String clinicName)
	{
		this.clinicName = clinicName;
	}

	public void setAll(String all)
	{
		this.all = all;
	}

	public void setCountry(Country country)
	{
		this.country = country;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public void setMessage_select_country(String message_select_country)
	{
		this.message_select_country = message_select_country;
	}

	public void setGp(Gp gp)
	{
		this.gp = gp;
	}

	public void setFilterBtn(String filterBtn)
	{
		this.filterBtn = filterBtn;
	}

	public void setSpecialist(Specialist specialist)
	{
		this.specialist = specialist;
	}

	public void setDental(Dental dental)
	{
		this.dental = dental;
	}

	public void setNoClinics(String noClinics)
	{
		this.noClinics = noClinics;
	}

	public void setSearchClinics(String searchClinics)
	{
		this.searchClinics = searchClinics;
	}

	public void setDetails(Details details)
	{
		this.details = details;
	}

	public void setRegion(Region region)
	{
		this.region = region;
	}

	public void setTcm(Tcm Tcm)
	{
		this.Tcm = Tcm;
	}

	public void setPhysio(Physio physio)
	{
		this.physio = physio;
	}

	public Wica getWica()
	{
		return wica;
	}

	public void setWica(Wica wica)
	{
		this.wica = wica;
	}

	public Physio getOptical()
	{
		return optical;
	}

	public void setOptical(Physio optical)
	{
		this.optical = optical;
	}

	public Fitness getFitness()
	{
		return fitness;
	}

	public void setFitness(Fitness fitness)
	{
		this.fitness = fitness;
	}

	/**
	 * Builds a debug string by concatenation, so any null field prints as the word null rather
	 * than throwing. Nested objects contribute whatever their own toString returns.
	 */
	@Override
	public String toString()
	{
		return
				"Clinics{" +
						"nearByBtn='" + nearByBtn + '\'' +
						", clinicName='" + clinicName + '\'' +
						", all='" + all + '\'' +
						", country=" + country +
						", address='" + address + '\'' +
						", message_select_country='" + message_select_country + '\'' +
						", gp=" + gp +
						", filterBtn='" + filterBtn + '\'' +
						", specialist=" + specialist +
						", dental=" + dental +
						", noClinics='" + noClinics + '\'' +
						", searchClinics='" + searchClinics + '\'' +
						", details=" + details +
						", region=" + region +
						", tcm=" + Tcm +
						", physio=" + physio +
						", wica=" + wica +
						", optical=" + optical +
						", fitness=" + fitness +
						"}";
	}
}
