package unnamed; // SKELETON
public class NetworkUtils { public static boolean isOnline(android.content.Context c) { return false; } }
