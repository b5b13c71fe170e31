package br.org.dortanix.dtv.platform;

/**
 * 
 * This class is responsible for managing the access to the remote control keys.
 * 
 */
public class RemoteControlNative
{
	/**
	 * The group values are single bits, so groups combine with OR, for example NUMERIC_KEYS |
	 * COLORED_KEYS gives 0x05.
	 */
	public final static int	NUMERIC_KEYS		= 0x01;
	public final static int CURSOR_KEYS			= 0x02;
	public final static int COLORED_KEYS		= 0x04;
	public final static int SELECTION_KEYS		= 0x08;
	
	/**
	 * Pass one group or an OR of several groups in whichGroups.
	 */
	public native void registerKeyGroup( int whichGroups );
	
	public native void unregisterKeyGroup( int whichGroups );
}
