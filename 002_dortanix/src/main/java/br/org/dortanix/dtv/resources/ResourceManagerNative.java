/*
 * Exposes a single native query whose int filter count comes from native code.
 */
package br.org.dortanix.dtv.resources;

/**
 * 
 * Native resources.
 *
 */
public class ResourceManagerNative
{
	public native int getAvailableFilters();
	
}
