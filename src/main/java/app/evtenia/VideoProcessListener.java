package app.evtenia;

/** Told when ProcessingFragment has written the processed image to outputUrl. */
public interface VideoProcessListener {
    void onProcessed(String inputUrl, String outputUrl, boolean flipHorizontal, boolean flipVertical);
}
