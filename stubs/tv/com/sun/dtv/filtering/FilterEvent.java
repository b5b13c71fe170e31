package com.sun.dtv.filtering;

/**
 * Stand-in for the TV API's filter event: the filter and the object given when filtering started.
 */
public class FilterEvent
{
	private DataSectionFilter filter;
	private Object objRef;

	public FilterEvent(DataSectionFilter filter, Object objRef)
	{
		this.filter = filter;
		this.objRef = objRef;
	}

	public DataSectionFilter getFilter()
	{
		return filter;
	}

	public Object getObjRef()
	{
		return objRef;
	}
}
