// Stand-in for butterknife's runtime (com.jakewharton:butterknife): the Unbinder interface.
package butterknife;

import androidx.annotation.UiThread;

/** Undoes a binding: clears the bound fields and listeners. */
public interface Unbinder {
    @UiThread
    void unbind();

    /** Returned when a target has no generated binding. */
    Unbinder EMPTY = new Unbinder() {
        @Override
        public void unbind() {
        }
    };
}
