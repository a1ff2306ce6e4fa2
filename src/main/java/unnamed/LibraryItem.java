package unnamed;

/**
 * A saved picture in the album: the day it was saved (as the album's date header reads) and its
 * file path.
 */
public class LibraryItem {

    private String date;
    private String path;

    public LibraryItem(String date, String path) {
        this.date = date;
        this.path = path;
    }

    public String getDate() {
        return date;
    }

    public String getPath() {
        return path;
    }
}
