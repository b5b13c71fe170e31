/*
 * Sends one NCL editing command with its values to native code and returns a boolean.
 */
package br.org.dortanix.dtv.ncl;

public class NCLEditNative {
	
	public native static boolean editCommand(String nclCommand, String[] values);
}
