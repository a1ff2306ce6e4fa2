/*
 * Lets the user type text and style it with font, color, brightness, shadow and size controls,
 * then renders the preview to a PNG and returns its path to the caller. Every style change is
 * applied to both the EditText and the preview TextView, but only the preview is drawn into the
 * bitmap. The segmented bar switches between the keyboard and three control panels, and all seek
 * bars share onProgressChanged. Font choices arrive as Integer events over EventBus while the
 * activity is started. doneText saves through saveBitmap, which sets savedImagePath, and then
 * chooses the result code from that path.
 */
package com.valdaza.photoflower.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdaza.photoflower.R;
import com.valdaza.photoflower.customview.SegmentedView;

import java.io.File;
import java.io.FileOutputStream;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BitmapUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.FontPagerAdapter;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TextStyles;
import unnamed.ToastHelper;

public class TextActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, SegmentedView.OnSegmentSelectListener {

    @BindView(R.id.ivKeyboard)
    ImageButton ivKeyboard;
    @BindView(R.id.ivFontStyle)
    ImageButton ivFontStyle;
    @BindView(R.id.ivColor)
    ImageButton ivColor;
    @BindView(R.id.ivShadow)
    ImageButton ivShadow;
    @BindView(R.id.etContent)
    EditText mTextContent;
    @BindView(R.id.txtContent)
    TextView txtContent;
    @BindView(R.id.segmentedView)
    SegmentedView mSegmentedView;
    @BindView(R.id.viewFont)
    View mFontView;
    @BindView(R.id.viewColor)
    View mColorView;
    @BindView(R.id.viewShadow)
    View mShadowView;
    @BindView(R.id.seekbarTextColor)
    SeekBar mSeekbarTextColor;
    @BindView(R.id.seekbarColorTemp)
    SeekBar mSeekbarColorTemp;
    @BindView(R.id.seekbarLight)
    SeekBar mSeekbarLight;
    @BindView(R.id.seekbarShadowColor)
    SeekBar mSeekbarShadowColor;
    @BindView(R.id.seekbarShadowTemp)
    SeekBar mSeekbarShadowTemp;
    @BindView(R.id.seekbarShadowOffset)
    SeekBar mSeekbarShadowOffset;
    @BindView(R.id.fontViewPager)
    ViewPager mViewPagerFont;
    @BindView(R.id.indicator)
    CircleIndicator mCircleIndicator;
    @BindView(R.id.fontSizeSeekBar)
    SeekBar mSeekBarTextSize;
    /**
     * Last palette color picked on the text color bar; the light bar rebuilds its alpha-adjusted
     * color from this color's RGB.
     */
    private int textColor;
    /**
     * Shadow color picked on the shadow color bar. It only takes effect the next time the shadow
     * offset bar changes, because that case is the one that calls setShadowLayer.
     */
    private int shadowColor;
    /**
     * Path of the last PNG written by saveBitmap.
     */
    private String savedImagePath;

    @Override
    protected void initViews() {
        mTextContent.requestFocus();
        // Asks for the soft keyboard to show with the focused EditText when the window appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.kk_activity_text;
    }

    @Override
    protected void initData() {
        mTextContent.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors every edit into the preview TextView, which is the view later drawn into
                // the saved bitmap.
                txtContent.setText(mTextContent.getText().toString());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        mSegmentedView.setSegmentedViewOnSelect(this);

        // Listeners are attached before the setProgress calls below, so those starting values go
        // through onProgressChanged the same way user moves do, whenever they differ from the
        // current progress.
        mSeekbarTextColor.setOnSeekBarChangeListener(this);
        mSeekbarColorTemp.setOnSeekBarChangeListener(this);
        mSeekbarLight.setOnSeekBarChangeListener(this);
        mSeekbarShadowColor.setOnSeekBarChangeListener(this);
        mSeekbarShadowTemp.setOnSeekBarChangeListener(this);
        mSeekbarShadowOffset.setOnSeekBarChangeListener(this);
        mSeekBarTextSize.setOnSeekBarChangeListener(this);

        // A max of colors.length - 1 lets progress index TextStyles.colors directly. The temp bars
        // get the same max so their progress matches the color bars one to one.
        mSeekbarTextColor.setMax(TextStyles.colors.length - 1);
        mSeekbarTextColor.setThumb(TextStyles.getColorThumb(getResources(), 0));
        mSeekbarColorTemp.setMax(TextStyles.colors.length - 1);
        mSeekbarColorTemp.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb_color_temp));
        mSeekbarShadowColor.setMax(TextStyles.colors.length - 1);
        mSeekbarShadowColor.setThumb(TextStyles.getColorThumb(getResources(), 0));
        mSeekbarShadowTemp.setMax(TextStyles.colors.length - 1);
        mSeekbarShadowTemp.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb_color_temp));
        // Starting values are light 100, shadow offset 50 (a radius of 12.5) and text size 30 sp.
        mSeekbarLight.setProgress(100);
        mSeekbarShadowOffset.setProgress(50);
        mSeekBarTextSize.setProgress(30);

        mTextContent.setTextColor(Color.WHITE);
        txtContent.setTextColor(Color.WHITE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so font events reach this activity only while it is
        // started.
        EventBus.getDefault().register(this);
        showKeyboard();
    }

    @Override
    public void onSegmentSelected(int pos) {
        // Each case marks exactly one tab button as selected and shows at most one panel. Position
        // 0 brings back the keyboard; positions 1 to 3 hide it.
        switch (pos) {
            case 0:
                showKeyboard();
                ivColor.setSelected(false);
                ivKeyboard.setSelected(true);
                ivFontStyle.setSelected(false);
                ivShadow.setSelected(false);
                mColorView.setVisibility(View.GONE);
                mFontView.setVisibility(View.GONE);
                mShadowView.setVisibility(View.GONE);
                return;
            case 1:
                hideKeyboard();
                ivKeyboard.setSelected(false);
                ivColor.setSelected(false);
                ivFontStyle.setSelected(true);
                ivShadow.setSelected(false);
                mColorView.setVisibility(View.GONE);
                mFontView.setVisibility(View.VISIBLE);
                mShadowView.setVisibility(View.GONE);
                // A new FontPagerAdapter is built on every visit to the font tab, and the
                // indicator is rebound to it.
                FontPagerAdapter textFontAdapter = new FontPagerAdapter(TextActivity.this);
                mViewPagerFont.setAdapter(textFontAdapter);
                mCircleIndicator.setViewPager(mViewPagerFont);
                return;
            case 2:
                hideKeyboard();
                ivKeyboard.setSelected(false);
                ivColor.setSelected(true);
                ivFontStyle.setSelected(false);
                ivShadow.setSelected(false);
                mColorView.setVisibility(View.VISIBLE);
                mFontView.setVisibility(View.GONE);
                mShadowView.setVisibility(View.GONE);
                return;
            case 3:
                hideKeyboard();
                ivColor.setSelected(false);
                ivKeyboard.setSelected(false);
                ivFontStyle.setSelected(false);
                ivShadow.setSelected(true);
                mColorView.setVisibility(View.GONE);
                mFontView.setVisibility(View.GONE);
                mShadowView.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    /**
     * toggleSoftInput with SHOW_FORCED switches the keyboard's current state rather than only
     * showing it.
     */
    private void showKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void hideKeyboard() {
        // Hiding the keyboard needs a window token, so nothing happens when no view has focus.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            assert imm != null;
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @OnClick({R.id.ivBack})
    void backText() {
        hideKeyboard();
        finish();
    }

    @OnClick({R.id.ivDone})
    void doneText() {
        hideKeyboard();
        // Whitespace-only text counts as empty: a warning is shown and the activity stays open.
        if (TextUtils.isEmpty(txtContent.getText().toString().trim())) {
            ToastHelper.warning(this, getResources().getString(R.string.message_please_input_text), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // The bitmap matches the preview's current pixel size and uses transparent ARGB_8888, so
        // it keeps only the drawn text and shadow; saveBitmap then trims it.
        Bitmap bmp = Bitmap.createBitmap(txtContent.getWidth(), txtContent.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        txtContent.draw(canvas);
        saveBitmap(bmp);
        Intent data = new Intent();
        data.putExtra("key_text", savedImagePath);
        // The path goes under key_text either way, but callers see RESULT_OK only when saveBitmap
        // stored a path.
        setResult(savedImagePath != null ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFont(Integer index) {
        // The Integer event indexes TextStyles.fonts, and the typeface is loaded from
        // assets/fonts/. EventBus matches subscribers by event type, so any Integer posted on the
        // default bus arrives here.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + TextStyles.fonts[index]);
        mTextContent.setTypeface(typeface);
        txtContent.setTypeface(typeface);
    }

    private void saveBitmap(Bitmap bitmap) {
        // The bitmap is trimmed before writing. The file goes to MY_TEXT under external storage,
        // with a millisecond timestamp in its name.
        bitmap = BitmapUtils.trimBitmap(bitmap);
        File outputFileDir = new File(Environment.getExternalStorageDirectory() + "/MY_TEXT/");
        outputFileDir.mkdirs();
        File outputFile = new File(outputFileDir, "TEXT_" + System.currentTimeMillis() + ".png");
        if (outputFile.exists()) {
            outputFile.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(outputFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            // Set only on success. After a failure it is null and doneText returns RESULT_CANCELED.
            savedImagePath = outputFile.getPath();
        } catch (Exception e) {
            savedImagePath = null;
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, matching the register call in onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
        hideKeyboard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
    }

    /**
     * One handler serves all seven bars, choosing the case by view id.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekbarTextColor:
                mSeekbarTextColor.setThumb(TextStyles.getColorThumb(getResources(), progress));
                textColor = TextStyles.colors[progress];
                mTextContent.setTextColor(textColor);
                txtContent.setTextColor(textColor);
                return;
            case R.id.seekbarColorTemp:
                // A temp bar only moves its matching color bar. Calling setProgress on that bar
                // runs this method again for it, and that call applies the color.
                if (mSeekbarTextColor.getProgress() != progress) {
                    mSeekbarTextColor.setProgress(progress);
                    return;
                }
                return;
            case R.id.seekbarLight:
                if (!TextUtils.isEmpty(mTextContent.getText().toString())) {
                    // progress * 2 becomes the alpha over textColor's RGB; for example, progress
                    // 100 gives alpha 200. Nothing changes while the text field is empty.
                    int color = Color.argb(progress * 2, Color.red(textColor), Color.green(textColor),
                            Color.blue(textColor));
                    mTextContent.setTextColor(color);
                    txtContent.setTextColor(color);
                    return;
                }
                return;
            case R.id.seekbarShadowColor:
                mSeekbarShadowColor.setThumb(TextStyles.getColorThumb(getResources(), progress));
                shadowColor = TextStyles.colors[progress];
                return;
            case R.id.seekbarShadowTemp:
                if (mSeekbarShadowColor.getProgress() != progress) {
                    mSeekbarShadowColor.setProgress(progress);
                    return;
                }
                return;
            case R.id.seekbarShadowOffset:
                // Progress divided by four becomes the shadow blur radius, so 50 gives 12.5. The
                // offset is fixed at -6 on both axes (up and to the left), and the current
                // shadowColor is used.
                float textShadow = progress / 4.0f;
                mTextContent.setShadowLayer(textShadow, -6.0f, -6.0f, shadowColor);
                txtContent.setShadowLayer(textShadow, -6.0f, -6.0f, shadowColor);
                return;
            case R.id.fontSizeSeekBar:
                // setTextSize with a single float uses sp units, so progress 30 means 30 sp.
                mTextContent.setTextSize(progress);
                txtContent.setTextSize(progress);
                return;
            default:
                return;
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Finishes without setResult, so the caller receives RESULT_CANCELED and no path.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
