/*
 * Implements the key-value store interface wholly through native methods, so every lookup, change
 * and listing is answered by native code.
 */
package br.org.dortanix.dtv.platform;

/**
 * 
 * This class represents the Properties data structure.
 *
 */
public class PropertyNative implements PropertyAccess
{
	public native String getProperty( String key );
	
	public native String getByValue( String value );

	public native String setProperty( String key, String value );

	public native String[] keys();

	public native String[] values();
	
	public native String remove( String key );
	
	public native int getSize();	
}
