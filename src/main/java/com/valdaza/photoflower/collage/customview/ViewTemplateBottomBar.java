/*
 * Builds a horizontal bottom bar of seven tappable tool items (template, adjust, background,
 * label, common, frame, sticker), each a container view paired with an icon, and reports taps to
 * one ItemClickListener as a BottomItem value. The constructors inflate the layout and wire every
 * container to this view's onClick. onClick marks the tapped container selected, clears the other
 * six and then notifies the listener. Icon highlighting is separate state set from outside through
 * clearSelection and setInSelectorStat. The content row gets a minimum width so it either spans
 * the screen or grows to fit its items, and setUnShowItems recomputes that width when items are
 * hidden.
 */
package com.valdaza.photoflower.collage.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valdaza.photoflower.R;

import java.util.List;

import unnamed.ScreenInfoUtil;

public class ViewTemplateBottomBar extends LinearLayout implements View.OnClickListener {
    /**
     * Icon views whose selected state is set only by clearSelection and setInSelectorStat, never
     * by taps.
     */
    private ImageView backgroundIcon;
    private ImageView adjustIcon;
    private ImageView frameIcon;
    private ImageView templateIcon;
    private ImageView labelIcon;
    private ImageView stickerIcon;
    private ImageView commonIcon;
    /**
     * Tappable containers; onClick sets their selected state so exactly one is selected after a
     * tap on any of them.
     */
    private View backgroundItem;
    private View adjustItem;
    private View frameItem;
    private View templateItem;
    private View labelItem;
    private View stickerItem;
    private View commonItem;
    /**
     * May stay null; every notification in onClick checks it first.
     */
    private ViewTemplateBottomBar.ItemClickListener itemClickListener;

    public ViewTemplateBottomBar(Context context) {
        super(context);
        this.initViews();
    }

    public ViewTemplateBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    /**
     * Replaces any earlier listener; passing null silences tap notifications while container
     * selection still changes.
     */
    public void setOnTemplateBottomBarItemClickListener(ViewTemplateBottomBar.ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Unhighlights all seven icons; the containers' selected state set by onClick is left as it
     * is.
     */
    public void clearSelection() {
        this.commonIcon.setSelected(false);
        this.templateIcon.setSelected(false);
        this.adjustIcon.setSelected(false);
        this.backgroundIcon.setSelected(false);
        this.labelIcon.setSelected(false);
        this.stickerIcon.setSelected(false);
        this.frameIcon.setSelected(false);
    }

    /**
     * Sets one icon's selected state to inSelector. Filter, TemplateBottomItem and null match no
     * branch, so the call does nothing for them, and the identity comparisons mean a null item
     * does not throw.
     */
    public void setInSelectorStat(BottomItem item, boolean inSelector) {
        if(item == ViewTemplateBottomBar.BottomItem.Template) {
            if(inSelector) {
                this.templateIcon.setSelected(true);
            } else {
                this.templateIcon.setSelected(false);
            }
        } else if(item == ViewTemplateBottomBar.BottomItem.Adjust) {
            if(inSelector) {
                this.adjustIcon.setSelected(true);
            } else {
                this.adjustIcon.setSelected(false);
            }
        } else if(item == ViewTemplateBottomBar.BottomItem.Background) {
            if(inSelector) {
                this.backgroundIcon.setSelected(true);
            } else {
                this.backgroundIcon.setSelected(false);
            }
        } else if(item == ViewTemplateBottomBar.BottomItem.label) {
            if(inSelector) {
                this.labelIcon.setSelected(true);
            } else {
                this.labelIcon.setSelected(false);
            }
        } else if(item == ViewTemplateBottomBar.BottomItem.Frame) {
            if(inSelector) {
                this.frameIcon.setSelected(true);
            } else {
                this.frameIcon.setSelected(false);
            }
        } else if(item == ViewTemplateBottomBar.BottomItem.Sticker) {
            if(inSelector) {
                this.stickerIcon.setSelected(true);
            } else {
                this.stickerIcon.setSelected(false);
            }
        } else if(item == ViewTemplateBottomBar.BottomItem.Common) {
            if(inSelector) {
                this.commonIcon.setSelected(true);
            } else {
                this.commonIcon.setSelected(false);
            }
        }

    }

    /**
     * Must run before the selection and click methods, since they read the fields assigned here;
     * inflating with this bar as parent attaches the layout so findViewById can then find the
     * children.
     */
    protected void initViews() {
        ((LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_template_bottombar, this, true);
        this.templateItem = this.findViewById(R.id.ly_template);
        this.templateItem.setOnClickListener(this);
        this.adjustItem = this.findViewById(R.id.ly_adjust);
        this.adjustItem.setOnClickListener(this);
        this.backgroundItem = this.findViewById(R.id.ly_background);
        this.backgroundItem.setOnClickListener(this);
        this.labelItem = this.findViewById(R.id.ly_label);
        this.labelItem.setOnClickListener(this);
        this.commonItem = this.findViewById(R.id.ly_common);
        this.commonItem.setOnClickListener(this);
        this.frameItem = this.findViewById(R.id.ly_frame);
        this.frameItem.setOnClickListener(this);
        this.stickerItem = this.findViewById(R.id.ly_sticker);
        this.stickerItem.setOnClickListener(this);
        this.templateIcon = this.findViewById(R.id.img_template1);
        this.backgroundIcon = this.findViewById(R.id.img_background);
        this.adjustIcon = this.findViewById(R.id.img_adjust);
        this.frameIcon = this.findViewById(R.id.img_frame1);
        this.stickerIcon = this.findViewById(R.id.img_sticker);
        this.commonIcon = this.findViewById(R.id.img_common);
        this.labelIcon = this.findViewById(R.id.img_label);
        LinearLayout contentLayout = this.findViewById(R.id.bottombar_content_ll);
        // fill the screen width when all items fit, otherwise size the bar by its items
        int minWidth = (ViewTemplateBottomBar.BottomItem.values().length - 1) * 55;
        // BottomItem has nine values, so minWidth is 8 * 55 = 440. With a screenWidthDp of 480 the
        // row's minimum becomes the full screenWidth; with 360 it becomes dip2px of 440, so the
        // row is sized by its items instead.
        if(ScreenInfoUtil.screenWidthDp(this.getContext()) > minWidth) {
            contentLayout.setMinimumWidth(ScreenInfoUtil.screenWidth(this.getContext()));
        } else {
            contentLayout.setMinimumWidth(ScreenInfoUtil.dip2px(this.getContext(), minWidth));
        }

    }

    /**
     * Only the seven container ids are handled; any other view falls through the switch with no
     * change and no callback. Selection is updated before the listener runs, so the listener sees
     * the new selected container.
     */
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.ly_adjust:
                this.templateItem.setSelected(false);
                this.adjustItem.setSelected(true);
                this.backgroundItem.setSelected(false);
                this.labelItem.setSelected(false);
                this.commonItem.setSelected(false);
                this.frameItem.setSelected(false);
                this.stickerItem.setSelected(false);
                if(this.itemClickListener != null) {
                    this.itemClickListener.onItemClick(ViewTemplateBottomBar.BottomItem.Adjust);
                }
                break;
            case R.id.ly_background:
                this.templateItem.setSelected(false);
                this.adjustItem.setSelected(false);
                this.backgroundItem.setSelected(true);
                this.labelItem.setSelected(false);
                this.commonItem.setSelected(false);
                this.frameItem.setSelected(false);
                this.stickerItem.setSelected(false);
                if(this.itemClickListener != null) {
                    this.itemClickListener.onItemClick(ViewTemplateBottomBar.BottomItem.Background);
                }
                break;
            case R.id.ly_common:
                this.templateItem.setSelected(false);
                this.adjustItem.setSelected(false);
                this.backgroundItem.setSelected(false);
                this.labelItem.setSelected(false);
                this.commonItem.setSelected(true);
                this.frameItem.setSelected(false);
                this.stickerItem.setSelected(false);
                if(this.itemClickListener != null) {
                    this.itemClickListener.onItemClick(ViewTemplateBottomBar.BottomItem.Common);
                }
                break;
            case R.id.ly_frame:
                this.templateItem.setSelected(false);
                this.adjustItem.setSelected(false);
                this.backgroundItem.setSelected(false);
                this.labelItem.setSelected(false);
                this.commonItem.setSelected(false);
                this.frameItem.setSelected(true);
                this.stickerItem.setSelected(false);
                if(this.itemClickListener != null) {
                    this.itemClickListener.onItemClick(ViewTemplateBottomBar.BottomItem.Frame);
                }
                break;
            case R.id.ly_label:
                this.templateItem.setSelected(false);
                this.adjustItem.setSelected(false);
                this.backgroundItem.setSelected(false);
                this.labelItem.setSelected(true);
                this.commonItem.setSelected(false);
                this.frameItem.setSelected(false);
                this.stickerItem.setSelected(false);
                if(this.itemClickListener != null) {
                    this.itemClickListener.onItemClick(ViewTemplateBottomBar.BottomItem.label);
                }
                break;
            case R.id.ly_sticker:
                this.templateItem.setSelected(false);
                this.adjustItem.setSelected(false);
                this.backgroundItem.setSelected(false);
                this.labelItem.setSelected(false);
                this.commonItem.setSelected(false);
                this.frameItem.setSelected(false);
                this.stickerItem.setSelected(true);
                if(this.itemClickListener != null) {
                    this.itemClickListener.onItemClick(ViewTemplateBottomBar.BottomItem.Sticker);
                }
                break;
            // Last case, so no break is needed.
            case R.id.ly_template:
                this.templateItem.setSelected(true);
                this.adjustItem.setSelected(false);
                this.backgroundItem.setSelected(false);
                this.labelItem.setSelected(false);
                this.commonItem.setSelected(false);
                this.frameItem.setSelected(false);
                this.stickerItem.setSelected(false);
                if(this.itemClickListener != null) {
                    this.itemClickListener.onItemClick(ViewTemplateBottomBar.BottomItem.Template);
                }
        }

    }

    /**
     * Sets the bar's height to dip2px of 60 by changing its existing LayoutParams in place; no
     * layout request is made here, so the new height applies at the bar's next layout pass.
     */
    @SuppressLint("WrongViewCast")
    public void updateBarHeight() {
        int height = ScreenInfoUtil.dip2px(this.getContext(), 60.0F);
        this.findViewById(R.id.bottom_bar).getLayoutParams().height = height;
    }

    private void updateBarWidth(int items) {
        // Uses 56 per visible item; for example seven items give 392, compared against
        // screenWidthDp the same way as in initViews.
        int width = 56 * items;
        LinearLayout contentLayout = this.findViewById(R.id.bottombar_content_ll);
        if(ScreenInfoUtil.screenWidthDp(this.getContext()) > width) {
            contentLayout.setMinimumWidth(ScreenInfoUtil.screenWidth(this.getContext()));
        } else {
            contentLayout.setMinimumWidth(ScreenInfoUtil.dip2px(this.getContext(), width));
        }

    }

    /**
     * Expects a non-null list; its size is taken before any view is removed.
     */
    public void setUnShowItems(List<ViewTemplateBottomBar.BottomItem> items) {
        // Counts visible items as all nine enum values minus the hidden ones minus one; hiding
        // only Frame gives 9 - 1 - 1 = 7. A value listed twice is subtracted twice.
        this.updateBarWidth(ViewTemplateBottomBar.BottomItem.values().length - items.size() - 1);

        for(int i = 0; i < items.size(); ++i) {
            ViewTemplateBottomBar.BottomItem item = items.get(i);
            // Only Frame is removed from the layout; other listed values only shrink the width
            // count and their views stay in place.
            if(item == ViewTemplateBottomBar.BottomItem.Frame) {
                ((LinearLayout)this.findViewById(R.id.bottombar_content_ll)).removeView(this.findViewById(R.id.ly_frame));
            }
        }
    }

    /**
     * Receives the BottomItem of the container just tapped; only the seven values handled in
     * onClick are ever sent.
     */
    public interface ItemClickListener {
        void onItemClick(ViewTemplateBottomBar.BottomItem item);
    }

    /**
     * The number of values feeds both width calculations, so adding or removing a value changes
     * the bar's minimum width.
     */
    public enum BottomItem {
        Template,
        Adjust,
        Filter,
        Background,
        label,
        Frame,
        Sticker,
        TemplateBottomItem,
        Common
    }
}
