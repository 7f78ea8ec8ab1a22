package app.evtenia;

public class PathConstants {
    public static String baseFolder;
    public static String cacheFolder;
}
