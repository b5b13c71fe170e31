/*
 * Answers transport stream ID queries from native code; other accessors keep the base class's null
 * or -1 results.
 */
package br.org.dortanix.si;

/**
 * 
 * Native manager for Service Information.
 * 
 */
public class SIManagerNative extends SIManager
{
	public SIManagerNative()
	{
		super();
	}
	
	public int getTransportStreamID()
	{
		return pGetTransportStreamID();
	}
	
	private native int pGetTransportStreamID();
}
