// Stand-in for Lottie's KeyPath (obfuscated d.a.a.d0.e_2): names a layer ("*" any one, "**" any depth).
package com.airbnb.lottie.model;

public class KeyPath {
    public final String[] keys;

    public KeyPath(String... keys) {
        this.keys = keys;
    }

    /** True when the path reaches the layer with this name: its first key is the name or a wildcard. */
    public boolean matches(String layerName) {
        if (keys.length == 0) {
            return false;
        }
        String first = keys[0];
        return first.equals("*") || first.equals("**") || first.equals(layerName);
    }
}
