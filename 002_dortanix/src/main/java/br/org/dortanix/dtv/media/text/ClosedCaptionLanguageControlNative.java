/*
 * Passes closed-caption control to native code, with no state kept in Java. It turns text display
 * on or off, queries the default, current and supported languages, sets a language with a boolean
 * result, and adds or removes OverlayTextListener handlers.
 */
package br.org.dortanix.dtv.media.text;

import com.sun.dtv.media.text.OverlayTextListener;

public class ClosedCaptionLanguageControlNative  {
    
    /*
     * Constructs an instance of the OverlayTextControl
     * implementation class.
     */
    public ClosedCaptionLanguageControlNative () {
    }

    public native void addOverlayTextListener(OverlayTextListener handler);
    
    public native void removeOverlayTextListener(OverlayTextListener handler);


    public native void switchTextOff();

    public native void switchTextOn();

    public native String getDefaultLanguage();

    public native String getLanguage();

    public native String[] getSupportedLanguages();

    public native boolean setLanguage(String language);

}
