package unnamed; // SKELETON
public class LibraryItem { public LibraryItem(String date, String path) {} }
