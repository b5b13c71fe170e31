package br.org.dortanix.si;

import java.util.Date;

import javax.tv.service.SIRetrievable;

import unnamed.YzxwZy;

/**
 * 
 * Service Information manager.
 * 
 */
public class SIManager implements SIRetrievable
{
	/**
	 * The instance is lazily defaulted to SIManagerNative, and setInstance can replace it.
	 */
	private static SIManager	instance = null;
	
	protected SIManager()
	{
	}
	
	public static SIManager getInstance()
	{
		if ( instance == null )
		{
			instance = new SIManagerNative();
		}
		return instance;
	}
	
	/**
	 * Passing null makes the next getInstance call create a new SIManagerNative.
	 */
	public static void setInstance( SIManager _instance )
	{
		instance = _instance;
	}

	/**
	 * These accessors forward to instance. When instance is this same object, which does not
	 * override them, nothing is known: objects are null and numbers -1.
	 */
	public YzxwZy getCurrentService()
	{
		return instance == this ? null : instance.getCurrentService();
	}

	public YzxwZy[] getAvailableServiceList()
	{
		return instance == this ? null : instance.getAvailableServiceList();
	}

	public String getNetworkName()
	{
		return instance == this ? null : instance.getNetworkName();
	}

	public int getNetworkId()
	{
		return instance == this ? -1 : instance.getNetworkId();
	}

	public void addListener( YzxwZy listener )
	{
		if ( instance != this )
			instance.addListener( listener );
	}

	public void removeListener( YzxwZy listener )
	{
		if ( instance != this )
			instance.removeListener( listener );
	}

	public long getCurrentTimeMillis()
	{
		return instance == this ? -1 : instance.getCurrentTimeMillis();
	}

	public long getUpdateTimeInMillis()
	{
		return instance == this ? -1 : instance.getUpdateTimeInMillis();
	}

	/**
	 * SIManagerNative overrides this method, so by default the call ends in native code.
	 */
	public int getTransportStreamID()
	{
		return instance == this ? -1 : instance.getTransportStreamID();
	}
	
	@Override
	public Date getUpdateTime()
	{
		return instance == this ? null : instance.getUpdateTime();
	}
}
