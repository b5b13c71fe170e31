package br.org.dortanix.dtv.xlet;

/**
 * 
 * Native implementation for xlet data structures.
 * 
 */
public class XletManagerNative
{
	/**
	 * This method is static, so it can be called without an instance.
	 */
	public static native void pDestroyCCApplication( int appMngrId, int xAppId );
}
