package unnamed; // SKELETON
public class TemplateManager { public int getCount() { return 0; } public TemplateRes getRes(int i) { return null; } }
