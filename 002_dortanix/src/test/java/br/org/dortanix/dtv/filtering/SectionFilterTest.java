/*
 * Tests DataSectionFilterNative from setup to delivery. Pid and table id are set, createFilter
 * gets a native handle, and startFiltering passes objRef and the one-section mode. The host's
 * onData and onFail calls then become DataSectionAvailableEvent and FilteringStoppedEvent objects
 * for each added listener. HostLines captures what the host prints on System.err, so starts, stops
 * and disposal can be counted. Without a handle nothing reaches the host, yet local listeners
 * still get events. DataSectionNative's header parsing is checked bit by bit.
 */
package br.org.dortanix.dtv.filtering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import br.org.dortanix.dtv.HostLines;

import com.sun.dtv.filtering.DataSectionAvailableEvent;
import com.sun.dtv.filtering.DataSectionFilter;
import com.sun.dtv.filtering.FilterEvent;
import com.sun.dtv.filtering.FilterEventListener;
import com.sun.dtv.filtering.FilteringStoppedEvent;

public class SectionFilterTest
{
	/**
	 * Keeps every event in order, so tests can check count, type and source.
	 */
	static class Recorder implements FilterEventListener
	{
		Vector events = new Vector();

		public void dataSectionFilterUpdate(FilterEvent event)
		{
			events.add(event);
		}
	}

	@Test
	public void createdFilterDeliversSectionsAndFailures()
	{
		DataSectionFilter facade = new DataSectionFilter();
		DataSectionFilterNative filter = new DataSectionFilterNative(facade);
		Recorder first = new Recorder();
		Recorder second = new Recorder();
		filter.addSectionFilterListener(first);
		filter.addSectionFilterListener(second);
		// A null listener is accepted, and the event counts below show it is never called.
		filter.addSectionFilterListener(null);
		filter.setPid(0x100);
		filter.setTableId(0x74);
		// isValid stays false until createFilter succeeds.
		assertFalse(filter.isValid);
		filter.createFilter();
		assertTrue(filter.isValid && filter.hasNativeHandle());
		filter.setTimeOut(100);
		// Changing the timeout after createFilter clears isValid again.
		assertFalse(filter.isValid);

		HostLines host = new HostLines();
		Object ref = new Object();
		// The same objRef comes back in each event from this run, and the filter facade is the
		// source.
		filter.startFiltering(ref, true);
		byte[] section = { 0x74, 0, 1 };
		filter.onData(section);
		// onFail(3) becomes a FilteringStoppedEvent carrying error code 3.
		filter.onFail(3);
		// second is removed before the next onData, which is why second ends with 2 events and
		// first with 3.
		filter.removeSectionFilterListener(second);
		filter.startFiltering(ref, false);
		filter.onData(section);
		// destroyFilter makes the host print "disposed" and drops the handle, so hasNativeHandle
		// turns false.
		filter.destroyFilter();
		String printed = host.stop();

		// getData returns the very array last given to onData.
		assertSame(section, filter.getData());
		assertEquals(3, first.events.size());
		assertEquals(2, second.events.size());
		DataSectionAvailableEvent available = (DataSectionAvailableEvent) first.events.get(0);
		assertSame(facade, available.getFilter());
		assertSame(ref, available.getObjRef());
		FilteringStoppedEvent stopped = (FilteringStoppedEvent) second.events.get(1);
		assertSame(facade, stopped.getFilter());
		assertSame(ref, stopped.getObjRef());
		assertEquals(3, stopped.getErrorCode());
		assertTrue(first.events.get(2) instanceof DataSectionAvailableEvent);
		// Only the one-section start, the second, stops by itself
		assertEquals(2, printed.split("started").length - 1);
		// split yields one more piece than there are matches, so length - 1 counts how often the
		// host printed the word.
		assertEquals(1, printed.split("stopped").length - 1);
		assertTrue(printed.indexOf("stopped") > printed.lastIndexOf("started"));
		assertTrue(printed.contains("disposed"));
		assertFalse(filter.hasNativeHandle());
	}

	@Test
	public void withoutHandleNothingReachesTheHost()
	{
		DataSectionFilterNative filter = new DataSectionFilterNative(new DataSectionFilter());
		Recorder listener = new Recorder();
		filter.addSectionFilterListener(listener);
		HostLines host = new HostLines();
		// No createFilter was called, so there is no handle and start, stop and destroy print
		// nothing. onData still reaches the listener.
		filter.startFiltering(new Object(), false);
		filter.onData(new byte[] { 1 });
		filter.stopFiltering();
		filter.destroyFilter();
		assertEquals("", host.stop());
		// Neither objRef nor the one-section mode was kept
		assertNull(((FilterEvent) listener.events.get(0)).getObjRef());
	}

	@Test
	public void sectionHeaderIsParsedFromItsBytes()
	{
		// table 0x74, syntax on, private off, length 0x123, extension 0xABCD, version 5, current, section 2 of 3
		DataSectionNative full = new DataSectionNative(new byte[] { 0x74, (byte) 0xB1, 0x23, (byte) 0xAB, (byte) 0xCD, 0x0B, 2, 3 });
		// Length is the low four bits of byte 1 followed by byte 2: (0xB1 & 0x0F) << 8 | 0x23 =
		// 0x123. Byte 5, 0x0B, shifted right once gives version 5, and its low bit gives current.
		assertTrue(full.getAvailable());
		assertEquals(0x74, full.getTableId());
		assertTrue(full.getSectionSyntaxIndicator());
		assertFalse(full.getPrivateIndicator());
		assertEquals(0x123, full.getSectionLength());
		assertEquals(0xABCD, full.getTableIdExtension());
		assertEquals(5, full.getVersionNumber());
		assertTrue(full.getCurrentNextIndicator());
		assertEquals(2, full.getSectionNumber());
		assertEquals(3, full.getLastSectionNumber());

		// Byte 1 alone gives the flags: 0x7F clears the syntax bit and sets the private bit.
		// Length needs a third byte, so it reads 0 here.
		DataSectionNative two = new DataSectionNative(new byte[] { 0x42, 0x7F });
		assertEquals(0x42, two.getTableId());
		assertFalse(two.getSectionSyntaxIndicator());
		assertTrue(two.getPrivateIndicator());
		assertEquals(0, two.getSectionLength());

		// A null array marks the section unavailable, and the getters return 0.
		DataSectionNative none = new DataSectionNative(null);
		assertFalse(none.getAvailable());
		assertEquals(0, none.getTableId());
	}
}
