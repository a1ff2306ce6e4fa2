package unnamed; // SKELETON
public class TemplateRes extends ResItem {}
