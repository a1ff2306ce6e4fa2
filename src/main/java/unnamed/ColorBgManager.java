package unnamed; // SKELETON
public class ColorBgManager { public int getCount() { return 0; } public ResItem getRes(int i) { return null; } }
