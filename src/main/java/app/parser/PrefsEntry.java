/*
 * Contract for objects that saveToPrefs and loadFromPrefs store under their own key.
 */
package app.parser;

public interface PrefsEntry {
    public String getKey();
    public String serialize();
    public void restore(String serializedStr);
}
