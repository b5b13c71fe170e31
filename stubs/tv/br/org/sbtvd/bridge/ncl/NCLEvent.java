package br.org.sbtvd.bridge.ncl;

import java.util.EventObject;

/**
 * Stand-in for the NCL bridge's event: the host's event id and its arguments.
 */
public class NCLEvent extends EventObject
{
	private int eventId;
	private String eventArgs;

	public NCLEvent(Object source, int eventId, String eventArgs)
	{
		super(source);
		this.eventId = eventId;
		this.eventArgs = eventArgs;
	}

	public int getEventId()
	{
		return eventId;
	}

	public String getEventArgs()
	{
		return eventArgs;
	}
}
