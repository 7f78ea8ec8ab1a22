/*
 * Callback pair for a choice: one method to accept and one to dismiss.
 */
package app.util;

public interface ActionCallback {

    void onAccept();

    void onDismiss();
}
