package com.sun.dtv.filtering;

/**
 * Stand-in for the TV API's event telling that a filter stopped, with the host's error code.
 */
public class FilteringStoppedEvent extends FilterEvent
{
	private int errorCode;

	public FilteringStoppedEvent(DataSectionFilter filter, Object objRef, int errorCode)
	{
		super(filter, objRef);
		this.errorCode = errorCode;
	}

	public int getErrorCode()
	{
		return errorCode;
	}
}
