package br.org.sbtvd.bridge.ncl;

/**
 * Stand-in for the NCL bridge's listener to NCL player events.
 */
public interface NCLEventListener
{
	public void NCLPlayerEventDispatched(NCLEvent event);
}
