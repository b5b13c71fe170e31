/*
 * Calls each host-backed method once: application attributes, audio and caption language controls,
 * NCL documents, planes, properties, remote-control key groups, resources, the toolkit and the
 * xlet manager. A test passes only if every call returns without throwing. Return values are
 * mostly ignored; only values the test itself set are read back, since those are the only ones
 * with a known expected value. Each test builds its own objects, so the tests can run in any
 * order.
 */
package br.org.dortanix.dtv;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import br.org.dortanix.dtv.application.ApplicationNative;
import br.org.dortanix.dtv.media.audio.AudioLanguageControlNative;
import br.org.dortanix.dtv.media.text.ClosedCaptionLanguageControlNative;
import br.org.dortanix.dtv.ncl.NCLEditNative;
import br.org.dortanix.dtv.ncl.NCLNative;
import br.org.dortanix.dtv.platform.PlaneNative;
import br.org.dortanix.dtv.platform.PropertyAccess;
import br.org.dortanix.dtv.platform.PropertyNative;
import br.org.dortanix.dtv.platform.RemoteControlNative;
import br.org.dortanix.dtv.resources.ResourceManagerNative;
import br.org.dortanix.dtv.toolkit.ToolkitNative;
import br.org.dortanix.dtv.xlet.XletManagerNative;

import com.sun.dtv.media.audio.AudioListener;
import com.sun.dtv.media.text.OverlayTextListener;

/**
 * Calls that go straight to the host: each must reach it and return, and what is set reads back.
 */
public class HostCallsTest
{
	@Test
	public void applicationAttributes()
	{
		ApplicationNative app = new ApplicationNative(3, 4);
		app.getName();
		app.getName("por");
		app.getIconFlags();
		app.getIconLocator();
		app.getProfiles();
		app.getNameLocales();
		app.getType();
		app.getVersion("1");
		app.isServiceBound();
		app.isActive();
		app.isVisible();
		app.isStartable();
		app.getPriority();
	}

	@Test
	public void mediaLanguages()
	{
		AudioLanguageControlNative audio = new AudioLanguageControlNative();
		AudioListener audioListener = new AudioListener() {};
		audio.addAudioListener(audioListener);
		audio.setLanguage("eng");
		// Reads back the value setLanguage stored.
		assertEquals("eng", audio.getLanguage());
		audio.getDefaultLanguage();
		audio.getSupportedLanguages();
		// The listener is removed using the same instance that was added.
		audio.removeAudioListener(audioListener);

		ClosedCaptionLanguageControlNative captions = new ClosedCaptionLanguageControlNative();
		OverlayTextListener textListener = new OverlayTextListener() {};
		captions.addOverlayTextListener(textListener);
		// Caption text is switched on before the language is set and switched off after the reads.
		captions.switchTextOn();
		captions.setLanguage("spa");
		assertEquals("spa", captions.getLanguage());
		captions.getDefaultLanguage();
		captions.getSupportedLanguages();
		captions.switchTextOff();
		captions.removeOverlayTextListener(textListener);
	}

	@Test
	public void nclDocuments()
	{
		NCLNative document = new NCLNative();
		document.startDocument("main.ncl", "file:///ncl/", 0, 0);
		// The document id and base id passed to startDocument are exactly what the getters return.
		assertEquals("main.ncl", document.getDocumentId());
		assertEquals("file:///ncl/", document.getBaseId());
		document.getStatus();
		document.pauseDocument();
		document.resumeDocument();
		document.setBounds(0, 0, 640, 480);
		document.getPropertyValue("video1");
		// stopDocument comes last, so every call before it acts on a started document.
		document.stopDocument();
		NCLEditNative.editCommand("addNode", new String[] { "video2" });
	}

	@Test
	public void platform()
	{
		PlaneNative plane = new PlaneNative();
		plane.addSwitchArea(0, 0, 100, 50, true);
		plane.addStillPicture("bg.png", 0, 0);
		plane.removeStillPicture("bg.png", 0, 0);
		plane.setStillPlaneBackgroundColor(0, 0, 0);
		plane.setSwitchPlaneBackgroundColor(255, 255, 255);
		plane.paint();

		// Declared as the PropertyAccess interface so that the calls go through it.
		PropertyAccess properties = new PropertyNative();
		properties.setProperty("channel", "5");
		assertEquals("5", properties.getProperty("channel"));
		// getByValue is the reverse lookup: value "5" gives back the key "channel".
		assertEquals("channel", properties.getByValue("5"));
		properties.keys();
		properties.values();
		properties.remove("channel");
		// getSize is called after remove, but its value is not checked.
		properties.getSize();

		RemoteControlNative keys = new RemoteControlNative();
		// Key groups are bit flags combined with |, and the same mask unregisters them.
		keys.registerKeyGroup(RemoteControlNative.NUMERIC_KEYS | RemoteControlNative.COLORED_KEYS);
		keys.unregisterKeyGroup(RemoteControlNative.NUMERIC_KEYS | RemoteControlNative.COLORED_KEYS);
		new ResourceManagerNative().getAvailableFilters();
		new ToolkitNative().sync();
		// Called statically with an org id and an app id; the test checks only that it returns.
		XletManagerNative.pDestroyCCApplication(1, 2);
	}
}
