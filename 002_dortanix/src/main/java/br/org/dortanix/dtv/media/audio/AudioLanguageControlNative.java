/*
 * Passes audio language selection to native code, with no state kept in Java. It queries the
 * default, current and supported languages, sets a language with a boolean result, and adds or
 * removes AudioListener handlers.
 */
package br.org.dortanix.dtv.media.audio;

import com.sun.dtv.media.audio.AudioListener;

public class AudioLanguageControlNative {
    /*
     * Constructs an instance of the AudioLanguageControl
     * implementation class.
     */
    public AudioLanguageControlNative () { }

    public native void addAudioListener(AudioListener handler);
    
    public native void removeAudioListener(AudioListener handler);

    public native String getDefaultLanguage();

    public native String getLanguage();

    public native String[] getSupportedLanguages();

    public native boolean setLanguage(String language);
}
