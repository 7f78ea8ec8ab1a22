/*
 * Declares no methods; FilterFragment casts its callback to EditPhotoActivity.
 */
package app.filter;

public interface FilterCallback {
}
