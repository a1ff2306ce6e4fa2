package unnamed; // SKELETON
public class FrameManager { public FrameManager(android.content.Context c, FrameRes.FrameType t) {} public int getCount() { return 0; } public ResItem getRes(int i) { return null; } }
