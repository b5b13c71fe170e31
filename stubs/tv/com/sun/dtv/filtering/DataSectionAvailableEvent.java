package com.sun.dtv.filtering;

/**
 * Stand-in for the TV API's event telling that a filter holds a section.
 */
public class DataSectionAvailableEvent extends FilterEvent
{
	public DataSectionAvailableEvent(DataSectionFilter filter, Object objRef)
	{
		super(filter, objRef);
	}
}
