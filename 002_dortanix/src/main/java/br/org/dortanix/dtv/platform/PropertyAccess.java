/*
 * Defines a string key-value store with lookup by key or by value, insertion, removal, and listing
 * of keys, values and size.
 */
package br.org.dortanix.dtv.platform;

/**
 * 
 * This interface represents the Properties data structure.
 *
 */
public interface PropertyAccess
{
	public String getProperty( String key );

	public String getByValue( String value );

	public String setProperty( String key, String value );

	public String[] keys();

	public String[] values();
	
	public String remove( String key );
	
	public int getSize();
}
