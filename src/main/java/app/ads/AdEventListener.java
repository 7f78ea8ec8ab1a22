package app.ads;

/**
 * Receives the outcome of the splash's ad step; the splash loaders hand it on as the way back to
 * the splash screen (see app.listeners.SplashActivityWrapper).
 */
public interface AdEventListener {
}
