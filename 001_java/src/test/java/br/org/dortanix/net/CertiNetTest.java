/*
 * Tests the CERTI socket and address implementations in three ways: a name lookup prints a trace
 * from CERTIInet4AddressImpl and still resolves, a connect with timeout zero is cut off by the
 * certi.connection_timeout_millis property, and adjustTimeout applies a fixed rule. The socket
 * factory can be set only once per VM, so installFactory guards it with a static flag. The @After
 * method clears the property so that one test's timeout does not carry into the next.
 */
package br.org.dortanix.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.CERTISocketImpl;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketImpl;
import java.net.SocketImplFactory;
import java.net.SocketTimeoutException;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/**
 * Runs with impl.prefix=CERTI and the java.net classes in java.base (see the pom).
 */
public class CertiNetTest
{
	/**
	 * System property read by adjustTimeout, in milliseconds.
	 */
	private static final String TIMEOUT_PROPERTY = "certi.connection_timeout_millis";

	/**
	 * Guarded by installFactory's class lock, because Socket.setSocketImplFactory throws if it is
	 * called a second time in the same VM.
	 */
	private static boolean factoryInstalled = false;

	@After
	public void clearTimeoutProperty()
	{
		System.clearProperty(TIMEOUT_PROPERTY);
	}

	@Test
	public void nameLookupGoesThroughCertiImplAndResolves() throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped for a buffer so the lookup's trace line can be checked. The
		// finally block puts it back even if the lookup throws.
		System.setOut(new PrintStream(printed, true));
		InetAddress address;
		try {
			address = InetAddress.getByName("localhost");
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString(), printed.toString().contains("CERTIInet4AddressImpl: lookupAllHostAddr(localhost)"));
		assertTrue(address.isLoopbackAddress());
	}

	@Test
	public void zeroTimeoutConnectIsBoundedByProperty() throws Exception
	{
		installFactory();
		// Port 0 picks a free port and a backlog of 1 keeps the queue short. accept is never
		// called.
		ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		SocketAddress address = listener.getLocalSocketAddress();
		Vector sockets = new Vector();
		try {
			connect(sockets, address, 0);
			// Fill the listener's backlog: it never accepts, so the next connect waits
			try {
				// Up to ten more 300 ms connects are tried until one times out. If none does, the
				// backlog never filled and the test fails.
				for (int i = 0; i < 10; i++)
					connect(sockets, address, 300);
				fail("the listener's backlog never filled");
			} catch (SocketTimeoutException e) {
			}
			// From here a zero timeout is replaced by 700 ms, so the next connect must time out
			// instead of waiting forever.
			System.setProperty(TIMEOUT_PROPERTY, "700");
			long start = System.currentTimeMillis();
			try {
				connect(sockets, address, 0);
				fail("connected to a full listener");
			} catch (SocketTimeoutException e) {
				long waited = System.currentTimeMillis() - start;
				// 600 ms leaves room for timer slack below the 700 ms asked for, and staying under
				// 5000 shows the wait was bounded.
				assertTrue("waited " + waited, waited >= 600 && waited < 5000);
			}
		} finally {
			// Sockets go into the vector before they connect, so even one whose connect failed is
			// closed here.
			for (int i = 0; i < sockets.size(); i++)
				((Socket) sockets.get(i)).close();
			listener.close();
		}
	}

	@Test
	public void timeoutRule() throws Exception
	{
		// adjustTimeout is private, so it is reached by reflection.
		Method adjust = CERTISocketImpl.class.getDeclaredMethod("adjustTimeout", new Class[] { int.class });
		adjust.setAccessible(true);
		CERTISocketImpl impl = new CERTISocketImpl();

		// With the property unset, a timeout of 0 becomes 25000. A property of "0", or an
		// unparsable "soon" with a timeout of -1, also falls back to 25000.
		assertEquals(25000, adjust.invoke(impl, new Object[] { Integer.valueOf(0) }));
		System.setProperty(TIMEOUT_PROPERTY, "0");
		assertEquals(25000, adjust.invoke(impl, new Object[] { Integer.valueOf(0) }));
		System.setProperty(TIMEOUT_PROPERTY, "soon");
		assertEquals(25000, adjust.invoke(impl, new Object[] { Integer.valueOf(-1) }));
		System.setProperty(TIMEOUT_PROPERTY, "700");
		// With the property at 700, a non-positive timeout such as -1 becomes 700, while a
		// positive one such as 300 is kept.
		assertEquals(700, adjust.invoke(impl, new Object[] { Integer.valueOf(-1) }));
		assertEquals(300, adjust.invoke(impl, new Object[] { Integer.valueOf(300) }));
	}

	private static void connect(Vector sockets, SocketAddress address, int timeout) throws IOException
	{
		Socket socket = new Socket();
		// Added before connect so the caller can close it even if connect throws.
		sockets.add(socket);
		socket.connect(address, timeout);
	}

	// The VM's part: once per VM
	private static synchronized void installFactory() throws IOException
	{
		// A second call finds the flag set and does nothing, so every test may call this.
		if (!factoryInstalled) {
			Socket.setSocketImplFactory(new SocketImplFactory() {
				public SocketImpl createSocketImpl() {
					return new CERTISocketImpl();
				}
			});
			factoryInstalled = true;
		}
	}
}
