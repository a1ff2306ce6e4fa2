package unnamed;

/**
 * Told which picture of the album was tapped: its day and its file path.
 */
public interface LibraryClickListener {

    void onItemClick(String date, String path);
}
