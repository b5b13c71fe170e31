/*
 * Wraps the JDK's IPv4 address lookups: each overridden method delegates to the superclass and
 * prints its result to standard output before returning it unchanged, while exceptions from the
 * superclass propagate without a printed line.
 */
package java.net;

/**
 * 
 * This class is used in CERTI to intercept network calls
 */

public class CERTIInet4AddressImpl extends Inet4AddressImpl {

    public synchronized InetAddress anyLocalAddress() {
		InetAddress ia = super.anyLocalAddress();
		System.out.println("CERTIInet4AddressImpl: anyLocalAddress : "+ia);
		return ia;
    }

    public String getHostByAddr(byte[] addr) throws UnknownHostException {
		String name = super.getHostByAddr(addr);
		System.out.println("CERTIInet4AddressImpl: getHostByAddr("+addr+" : "+name );
		return name;
    }

    public String getLocalHostName() throws UnknownHostException {
		String ln = super.getLocalHostName();
		System.out.println("CERTIInet4AddressImpl: getLocalHostName : "+ln);
		return ln;
    }

	/**
	 * The host string goes straight to the superclass, so lookup results and failures are
	 * identical; only the printed line is added.
	 */
	public InetAddress[] lookupAllHostAddr(String host) throws UnknownHostException {
		InetAddress[] addresses = super.lookupAllHostAddr(host);
		System.out.println("CERTIInet4AddressImpl: lookupAllHostAddr("+host+") : "+addresses);
		return addresses;
	}
    
    /**
     * Synchronized like anyLocalAddress, so both calls hold this object's lock while delegating
     * and printing.
     */
    public synchronized InetAddress loopbackAddress() {
		InetAddress ia = super.loopbackAddress();
		System.out.println("CERTIInet4AddressImpl: loopbackAddress : "+ia);
		return ia;
    }
    
}
