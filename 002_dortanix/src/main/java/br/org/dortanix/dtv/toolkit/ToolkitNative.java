package br.org.dortanix.dtv.toolkit;

/**
 * Native toolkit operations.
 *
 */
public class ToolkitNative
{
	/**
	 * This call is delegated to native code with no Java-side state.
	 */
	public native void sync();
}
