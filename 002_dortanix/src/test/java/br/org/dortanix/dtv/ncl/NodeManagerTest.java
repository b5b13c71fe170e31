/*
 * Tests how NodeManagerNative delivers NCL events. notify builds one NCLEvent and passes it to the
 * listeners added for that id, in the order they were added, on the AppContextHelper worker thread
 * rather than the caller's. The host is asked to register id 1 only once and to unregister it only
 * once, even though two listeners come and go, and HostLines counts both calls. Delivery is
 * queued, so drain waits for the worker before results are read. A second test calls notify while
 * another thread keeps adding and removing listeners for the same id.
 */
package br.org.dortanix.dtv.ncl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import br.org.dortanix.dtv.HostLines;
import br.org.dortanix.dtv.xlet.AppContextHelper;
import br.org.sbtvd.bridge.ncl.NCLEvent;
import br.org.sbtvd.bridge.ncl.NCLEventListener;

public class NodeManagerTest
{
	/**
	 * Shared by all Recorders, so the order across listeners is kept in one list.
	 */
	static Vector delivered = new Vector();

	static class Recorder implements NCLEventListener
	{
		NCLEvent event;
		Thread thread;

		public void NCLPlayerEventDispatched(NCLEvent event)
		{
			delivered.add(this);
			this.event = event;
			thread = Thread.currentThread();
		}
	}

	@Test
	public void eventsReachThatIdsListenersInOrderOnTheWorkerThread() throws Exception
	{
		NodeManagerNative manager = NodeManagerNative.getInstance();
		Recorder first = new Recorder();
		Recorder second = new Recorder();
		Recorder other = new Recorder();
		HostLines host = new HostLines();
		manager.addListener(new Integer(1), first);
		manager.addListener(new Integer(1), second);
		manager.addListener(new Integer(2), other);
		NodeManagerNative.notify(1, 5, "start");
		// notify only queues the delivery, and drain waits for it before any listener is removed.
		drain();
		manager.removeListener(new Integer(1), first);
		manager.removeListener(new Integer(1), second);
		manager.removeListener(new Integer(2), other);
		// No listener is left for id 1, so this event reaches nobody and delivered stays at 2.
		NodeManagerNative.notify(1, 6, "stop");
		drain();
		String printed = host.stop();

		assertEquals(2, delivered.size());
		assertSame(first, delivered.get(0));
		assertSame(second, delivered.get(1));
		// Both listeners get the same event object, and its source is the manager.
		assertSame(first.event, second.event);
		assertSame(manager, first.event.getSource());
		assertEquals(5, first.event.getEventId());
		assertEquals("start", first.event.getEventArgs());
		assertNotSame(Thread.currentThread(), first.thread);
		assertEquals(1, printed.split("NodeManagerNative.register\\(1\\)").length - 1);
		assertEquals(1, printed.split("NodeManagerNative.unregister\\(1\\)").length - 1);
	}

	@Test
	public void notifyWhileAnotherThreadAddsAndRemovesListeners() throws Exception
	{
		final NodeManagerNative manager = NodeManagerNative.getInstance();
		final NCLEventListener quiet = new NCLEventListener() {
			public void NCLPlayerEventDispatched(NCLEvent event) {}
		};
		// 200 listeners make each notify walk a long list while the changer thread modifies it.
		for (int i = 0; i < 200; i++)
			manager.addListener(new Integer(3), quiet);
		Thread changer = new Thread() {
			public void run() {
				// Each pass adds and then removes one listener, so the count stays near 200
				// throughout.
				while (!isInterrupted())
				{
					manager.addListener(new Integer(3), quiet);
					manager.removeListener(new Integer(3), quiet);
				}
			}
		};
		changer.start();
		try {
			for (int i = 0; i < 200; i++)
				NodeManagerNative.notify(3, 1, "tick");
		} finally {
			// interrupt ends the loop, and join makes sure it has stopped before the listeners are
			// removed.
			changer.interrupt();
			changer.join();
			for (int i = 0; i < 200; i++)
				manager.removeListener(new Integer(3), quiet);
			// drain lets the queued deliveries finish before the next test starts.
			drain();
		}
	}

	// Returns once the worker queue has run all that was queued before
	private static void drain() throws InterruptedException
	{
		// The worker runs jobs in order on one thread, so when this job counts down, every job
		// queued before it has run.
		final CountDownLatch done = new CountDownLatch(1);
		AppContextHelper.getInstance().enqueueWorker(new Runnable() {
			public void run() {
				done.countDown();
			}
		});
		// The 5-second bound makes a stuck worker fail the test instead of hanging it.
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}
}
