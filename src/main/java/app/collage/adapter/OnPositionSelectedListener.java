/*
 * Callback that the colour click listeners invoke with the tapped row's layout position.
 */
package app.collage.adapter;

public interface OnPositionSelectedListener {

    void onPositionSelected(int position);
}
