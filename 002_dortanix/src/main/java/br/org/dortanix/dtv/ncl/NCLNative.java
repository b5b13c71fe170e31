package br.org.dortanix.dtv.ncl;

/**
 * Handle to one NCL document. nclApplicationId -1 means no native application is associated.
 */
public class NCLNative
{

	/**
	 * These stay null unless native code fills them, since no Java setter exists.
	 */
	private String documentId = null;
	private String baseId = null;
	long nclApplicationId = -1;

	
	static 
	{
		// Caches native IDs at class load so the native methods can reach these fields.
		initIDs();
	}
	
	public String getDocumentId() {
		return documentId;
	}
	
	public String getBaseId() {
		return baseId;
	}

    	public native String getPropertyValue( String domId );

    	/**
    	 * 
    	 * <p>
    	 *
    	 * Given an <ncl> URI</ncl> and a <nclbase> resource base URI</nclbase>, this call
    	 * starts an NCL document with these parameters.
    	 * <p>
    	 * @param The NCL URI
    	 * @param The Base URI
    	 * @param The media presentation mode
    	 * @param The presentation flags
    	 * @return true if success, false otherwise
    	 */
    	public native boolean startDocument(String url, String baseUrl, int mode, int flags);

    	/**
    	 * 
    	 * <p>
    	 *
    	 * 
    	 * @return true if success, false otherwise
    	 */
    	public native boolean stopDocument();

    	/**
    	 * 
    	 * <p>
    	 *
    	 * 
    	 * @return true if success, false otherwise
    	 */
    	public native boolean pauseDocument();

    	/**
    	 * 
    	 * <p>
    	 *
    	 * 
    	 * @return true if success, false otherwise
    	 */
    	public native boolean resumeDocument();

    	/**
    	 * 
    	 * <p>
    	 *
    	 *Get the current NCL Application process status
    	 * @return the atual NCL Status
    	 */
    	public native int getStatus();

    	/*
    	 * Set the NCL Player bounds
    	 * <p>
    	 *
    	 * @param x
    	 * @param y
    	 * @param w
    	 * @param h
    	 */
    	public native void setBounds( int x, int y, int w, int h );

    	/*
    	 * initIDs is responsible for caching field and method ID
    	 * 
    	 */
    	public native static void initIDs();
    	
}
