/*
 * Looks up TextActivity's views by id in the inflated layout, wires the back and done buttons to
 * backText and doneText, and undoes all of this in unbind. Each findRequiredView call throws if
 * its id is missing, naming the field or method in the message. The two click listeners are
 * DebouncingOnClickListener instances, which ignore a repeat click that arrives before the
 * previous one has been handled. The two button views are kept in fields so that unbind can remove
 * their listeners.
 */
package com.valdaza.photoflower.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valdaza.photoflower.R;
import com.valdaza.photoflower.customview.SegmentedView;

import me.relex.circleindicator.CircleIndicator;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TextActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the bindings as already cleared.
     */
    private TextActivity target;

    private View viewBack;

    private View viewDone;

    public TextActivity_ViewBinding(TextActivity target, View source) {
        this.target = target;

        target.mTextContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'mTextContent'", EditText.class);
        target.txtContent = Utils.findRequiredViewAsType(source, R.id.txtContent, "field 'txtContent'", TextView.class);
        target.mSegmentedView = Utils.findRequiredViewAsType(source, R.id.segmentedView, "field 'mSegmentedView'", SegmentedView.class);
        target.ivKeyboard = Utils.findRequiredViewAsType(source, R.id.ivKeyboard, "field 'ivKeyboard'", ImageButton.class);
        target.ivFontStyle = Utils.findRequiredViewAsType(source, R.id.ivFontStyle, "field 'ivFontStyle'", ImageButton.class);
        target.ivColor = Utils.findRequiredViewAsType(source, R.id.ivColor, "field 'ivColor'", ImageButton.class);
        target.ivShadow = Utils.findRequiredViewAsType(source, R.id.ivShadow, "field 'ivShadow'", ImageButton.class);
        target.mFontView = Utils.findRequiredView(source, R.id.viewFont, "field 'mFontView'");
        target.mColorView = Utils.findRequiredView(source, R.id.viewColor, "field 'mColorView'");
        target.mShadowView = Utils.findRequiredView(source, R.id.viewShadow, "field 'mShadowView'");
        target.mSeekbarTextColor = Utils.findRequiredViewAsType(source, R.id.seekbarTextColor, "field 'mSeekbarTextColor'", SeekBar.class);
        target.mSeekbarColorTemp = Utils.findRequiredViewAsType(source, R.id.seekbarColorTemp, "field 'mSeekbarColorTemp'", SeekBar.class);
        target.mSeekbarLight = Utils.findRequiredViewAsType(source, R.id.seekbarLight, "field 'mSeekbarLight'", SeekBar.class);
        target.mSeekbarShadowColor = Utils.findRequiredViewAsType(source, R.id.seekbarShadowColor, "field 'mSeekbarShadowColor'", SeekBar.class);
        target.mSeekbarShadowTemp = Utils.findRequiredViewAsType(source, R.id.seekbarShadowTemp, "field 'mSeekbarShadowTemp'", SeekBar.class);
        target.mSeekbarShadowOffset = Utils.findRequiredViewAsType(source, R.id.seekbarShadowOffset, "field 'mSeekbarShadowOffset'", SeekBar.class);
        target.mViewPagerFont = Utils.findRequiredViewAsType(source, R.id.fontViewPager, "field 'mViewPagerFont'", ViewPager.class);
        target.mCircleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mCircleIndicator'", CircleIndicator.class);
        target.mSeekBarTextSize = Utils.findRequiredViewAsType(source, R.id.fontSizeSeekBar, "field 'mSeekBarTextSize'", SeekBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'backText'");
        viewBack = view;
        // backText and doneText are package-private, and this binding reaches them from the same
        // package.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backText();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivDone, "method 'doneText'");
        viewDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doneText();
            }
        });
    }

    @Override
    public void unbind() {
        TextActivity target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field releases the views, so the activity no longer references them after
        // unbind.
        target.mTextContent = null;
        target.txtContent = null;
        target.mSegmentedView = null;
        target.ivKeyboard = null;
        target.ivFontStyle = null;
        target.ivColor = null;
        target.ivShadow = null;
        target.mFontView = null;
        target.mColorView = null;
        target.mShadowView = null;
        target.mSeekbarTextColor = null;
        target.mSeekbarColorTemp = null;
        target.mSeekbarLight = null;
        target.mSeekbarShadowColor = null;
        target.mSeekbarShadowTemp = null;
        target.mSeekbarShadowOffset = null;
        target.mViewPagerFont = null;
        target.mCircleIndicator = null;
        target.mSeekBarTextSize = null;

        // Listeners are removed before the views are dropped, so later clicks no longer call into
        // the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewDone.setOnClickListener(null);
        viewDone = null;
    }
}
