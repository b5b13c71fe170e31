package java.net;

import java.io.IOException;

public class CERTISocketImpl extends PlainSocketImpl		{

	private final static boolean logEnabled=false;

	/**
	 * Default connection timeout value in milliseconds.
	 */
	private static final int DEFAULT_TIMEOUT_MILLIS = 25000;

	/**
	 * Name of the System property from which we read the timeout value.
	 * If not found, we use the default timeout value.
	 */
	private static final String TIMEOUT_PROPERTY = "certi.connection_timeout_millis";

	public CERTISocketImpl()	{
		super(false);
	}

	private void log(String msg)	{
		if(logEnabled)	{
			System.err.println(msg);
		}
	}
	
	/**
	 * Attempts to connect this socket to the server.
	 *
	 * @param remoteAddr the address of the host to connect to.
	 *
	 * @param timeoutMillis the timeout value in milliseconds; if not positive,
	 * 				  the adjusted timeout is used.
	 *
	 * @exception IOException if the connection is unsuccessful.
	 */
    protected void connect(SocketAddress remoteAddr, int timeoutMillis) throws IOException {
    	
    	log( "connect("+ remoteAddr + "," + timeoutMillis + ")" );
    	
    	// A caller's positive timeout is kept as is; zero or negative, which would normally mean
    	// waiting with no limit, is replaced before connecting.
    	timeoutMillis = adjustTimeout(timeoutMillis);
    	
    	log( "timeout adjusted to " + timeoutMillis );
    	
		super.connect(remoteAddr, timeoutMillis);
    }
    
    /**
     * @param timeoutMillis
     * @return timeout milliseconds if set, or DEFAULT_TIMEOUT_MILLIS
     */
	private int adjustTimeout(int timeoutMillis) {
		
		// if timeout value passed, return it
		if ( timeoutMillis > 0 ) {
			return timeoutMillis;
		}
		
		// if timeout value is not positive, try to get value from property
		try { 	log( "trying to get timeout property from System..." );
		// Integer.valueOf throws NumberFormatException for both an unset property (null) and
		// non-numeric text, so both fall through to the default.
		timeoutMillis = Integer.valueOf(System.getProperty(TIMEOUT_PROPERTY));
		log( "timeout property value: " + timeoutMillis );
		// A property of "0" or a negative value is also rejected; for example "-1" gives 25000,
		// while "5000" gives 5000.
		if ( timeoutMillis > 0 ) {
			return timeoutMillis;
		} else {
			// use default timeout
			log( "using default timeout (" + " " + DEFAULT_TIMEOUT_MILLIS + ")" );
			return DEFAULT_TIMEOUT_MILLIS;		
		}
	} catch ( NumberFormatException e ) {
		// use default timeout
		log( "Unable to convert property to integer. Using default timeout (" + " " + DEFAULT_TIMEOUT_MILLIS + ")" );
		return DEFAULT_TIMEOUT_MILLIS;
	}
}

}
