package unnamed; // SKELETON
public class ImageBgManager { public int getCount() { return 0; } public ResItem getRes(int i) { return null; } }
