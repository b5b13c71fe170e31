/*
 * Holds the header fields of one table section. The constructor passes a non-null byte array to
 * native ParseSectionHeader and then sets isAvailable. For null data nothing is parsed,
 * isAvailable is false and every getter returns its zero or false default.
 */
package br.org.dortanix.dtv.filtering;

public class DataSectionNative 
{
	private boolean currentNextIndicator = false;
	private int lastSectionNumber = 0;
	private boolean privateIndicator = false;
	private int sectionLength = 0;
	private int sectionNumber = 0;
	private boolean sectionSyntaxIndicator = false;
	private int tableId = 0;
	private int tableIdExtension = 0;
	private short versionNumber = 0;
	private boolean isAvailable = false;
	
	/*
	 * initIDs is responsible for caching field and method ID
	 * 
	 */
	private static native void initIDs();
	
	private native void ParseSectionHeader(byte[] data);
	
	public DataSectionNative(byte[] data)
	{
		if (data != null)
		{
			ParseSectionHeader(data);
			// isAvailable is set only after parsing returns, so an exception thrown while parsing
			// leaves no object at all.
			isAvailable = true;
		}
		else isAvailable = false;
	}
	
	static {
	   	initIDs();
	}
	
	public int getTableId() {
		return tableId;
	}
	
	public boolean getAvailable() {
		return isAvailable;
	}	

	public boolean getCurrentNextIndicator() {
		return currentNextIndicator;
	}

	public int getLastSectionNumber() {
		return lastSectionNumber;
	}

	public boolean getPrivateIndicator() {
		return privateIndicator;
	}

	public int getSectionLength() {
		return sectionLength;
	}

	public int getSectionNumber() {
		return sectionNumber;
	}

	public boolean getSectionSyntaxIndicator() {
		return sectionSyntaxIndicator;
	}

	public int getTableIdExtension() {
		return tableIdExtension;
	}

	public short getVersionNumber() {
		return versionNumber;
	}
	
}
