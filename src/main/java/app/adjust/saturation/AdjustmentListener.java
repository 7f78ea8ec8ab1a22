/*
 * Declares no methods, so it can only mark implementing types.
 */
package app.adjust.saturation;

public interface AdjustmentListener {
}
