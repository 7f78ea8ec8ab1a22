// Stand-in for the colour settings of androidx.browser's custom tabs (CustomTabColorSchemeParams
// and its builder), written from its callers; also reached as b.d.b.a_2.
package androidx.browser.customtabs;

public class CustomTabColorSchemeParams {

    /** The toolbar colour, or null when none is set. */
    public Integer toolbarColor;
}
