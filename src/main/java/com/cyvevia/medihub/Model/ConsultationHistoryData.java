/*
 * Holds one page of consultation history: a list of ConsultationHistoryItem records plus Integer
 * and Boolean paging values named current, size, total and hasNext. Gson fills the fields by their
 * @SerializedName keys, and the boxed types mean any absent value stays null.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConsultationHistoryData
{

	@Expose
	@SerializedName("current")
	private Integer current;

	@Expose
	@SerializedName("hasNext")
	private Boolean hasNext;

	/**
	 * The field is explicitly null rather than an empty list, so callers must check for null
	 * before iterating when "records" is missing.
	 */
	@Expose
	@SerializedName("records")
	private List<ConsultationHistoryItem> records = null;

	@Expose
	@SerializedName("size")
	private Integer size;

	@Expose
	@SerializedName("total")
	private Integer total;

	public ConsultationHistoryData(Integer current, Boolean hasNext, List<ConsultationHistoryItem> records, Integer size, Integer total)
	{
		this.current = current;
		this.hasNext = hasNext;
		this.records = records;
		this.size = size;
		this.total = total;
	}

	public Integer getCurrent()
	{
		return current;
	}

	/**
	 * This returns a Boolean that can be null, so using it directly in an if condition throws a
	 * NullPointerException when the key was absent.
	 */
	public Boolean getHasNext()
	{
		return hasNext;
	}

	public List<ConsultationHistoryItem> getRecords()
	{
		return records;
	}

	public Integer getSize()
	{
		return size;
	}

	public Integer getTotal()
	{
		return total;
	}

	public void setCurrent(Integer current)
	{
		this.current = current;
	}

	public void setHasNext(Boolean hasNext)
	{
		this.hasNext = hasNext;
	}

	public void setRecords(List<ConsultationHistoryItem> records)
	{
		this.records = records;
	}

	public void setSize(Integer size)
	{
		this.size = size;
	}

	public void setTotal(Integer total)
	{
		this.total = total;
	}
}
