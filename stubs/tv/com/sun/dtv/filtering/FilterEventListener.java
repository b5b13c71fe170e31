package com.sun.dtv.filtering;

/**
 * Stand-in for the TV API's filter listener; it gets both kinds of filter event.
 */
public interface FilterEventListener
{
	public void dataSectionFilterUpdate(FilterEvent event);
}
