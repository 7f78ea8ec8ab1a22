package app.evtenia;

public class PathConstants {
    public static String baseFolder;
    public static String cacheFolder;
    /** The music of the template previewed last. */
    public static String folderPath;
}
