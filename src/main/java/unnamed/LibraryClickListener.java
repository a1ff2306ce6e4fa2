package unnamed; // SKELETON
public interface LibraryClickListener { void onItemClick(String date, String path); }
