package com.valdaza.photoflower.collage.bean; // SKELETON
public class WBHorizontalListView extends android.widget.Gallery { public WBHorizontalListView(android.content.Context c, android.util.AttributeSet a) { super(c, a); } }
