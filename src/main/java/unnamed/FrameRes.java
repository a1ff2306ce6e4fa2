package unnamed; // SKELETON
public class FrameRes extends ResItem { public enum FrameType { IMAGE } }
