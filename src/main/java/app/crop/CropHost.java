/*
 * Marker type for the crop fragment's host, declaring no methods.
 */
package app.crop;

public interface CropHost
{
}
