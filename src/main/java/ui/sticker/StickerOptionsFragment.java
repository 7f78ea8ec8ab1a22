/*
 * Builds one tab of a sticker and text editing toolbar and sends each user change to whichever
 * editing screen is live. Nearly every handler checks EditPhotoActivity.instance first and
 * CollageImageActivity.instance second. onCreateView inflates one shared layout, binds its views,
 * loads starting values and wires the controls that match tabName; showTabPanel then shows only
 * that tab's panel. Slider and offset values live in static fields, so every instance shares them,
 * and several are mirrored into CollageImageActivity statics. Border and label tabs edit the
 * current sticker's TextStickerState and redraw it, while pattern and font tabs read files from a
 * RawData folder, fonts on a background task.
 */
package ui.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import b.y.Helpers;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import d.w.a.b.TextStickerState;

import app.collage.adapter.PatternAdapter;
import app.collage.adapter.ColorPaletteAdapter;
import app.collage.adapter.ColorPickerAdapter;
import app.collage.adapter.FontAdapter;
import app.collage.adapter.GradientAdapter;
import app.collage.adapter.OnPositionSelectedListener;
import app.collage.adapter.StickerGradientAdapter;
import app.collage.media.ImageUtils;
import app.util.AppUtils;

import com.lanbetec.collage.activity.CollageImageActivity;
import com.lanbetec.newgallery.EditPhotoActivity;
import com.lanbetec.utils.NpaLinearLayoutManager;

import photography.hdphotogallery.albummaker.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * The fragment is its own listener for pattern picks through onColorSelected, for the shadow and
 * text style tab labels through onClick, and for font picks through onFontSelected. onCreateView
 * and bindTabClicks register it with the adapters and views that report these events.
 */
public class StickerOptionsFragment extends Fragment implements PatternAdapter.OnColorSelectListener, View.OnClickListener, FontAdapter.OnFontSelectListener {

    /**
     * Numeric tab kind given to the constructor. Only 4 and 5 change labelPrefix, and the
     * border/label slider formats its readout differently when this is 10.
     */
    public int tabType = 0;
    /**
     * Sense of the last slider movement, recomputed just before each use: 0 when the new progress
     * is above the stored value, 1 when below and 2 when equal. It is passed to rotateSticker and
     * resizeSticker and picks the spacing step.
     */
    public int direction = 0;
    /**
     * Offset counters shared by the arrow handlers of both the move panel and the shadow panel.
     * Each accepted tap changes one of them by 1, and they stop at 8 and -8. loadSettings
     * overwrites them from CollageImageActivity.shadowDx and shadowDy.
     */
    public static float horizontalMove = 1f;
    public static float verticalMove = 1f;
    /**
     * Starting value for the blur slider when the blur shadow tab opens. It is cast to int for the
     * progress but printed as a float, so 10.0f gives progress 10 and the label 10.0%.
     */
    public static float shadowBlurValue = 10.0f;
    /**
     * Static slider values shared by every instance. rotationValue, sizeValue, lineSpacingValue
     * and letterSpacingValue keep the last progress seen, so the next event can compare against
     * them to get direction.
     */
    public static int alphaValue = 100, sizeValue = 5, rotationValue = 0, lineSpacingValue = 0, letterSpacingValue = 0;
    /**
     * tabName picks which controls onCreateView wires and which panel showTabPanel shows, always
     * compared ignoring case. spacingMode is line or letter and chooses what the spacing slider
     * edits. labelPrefix is Border, Label or empty and is joined with fillType to build the key
     * that the border/label slider matches.
     */
    public String tabName = "opacity", spacingMode = "line", labelPrefix = "";
    public TextView alphaText;
    public TextView offText, angleText, blurText, colorText, opacityText, alignText, capsText, spacingText, curveText, colorLabelText,
            gradientLabelText, labelValueText, shadowBlurText;
    public ImageView alignLeftIcon, alignRightIcon, alignCenterIcon, justifyIcon, capsIcon, smallCapsIcon, bothCapsIcon, noCapsIcon,
            lineSpaceIcon, letterSpaceIcon, colorIndicator, gradientIndicator, borderLabelIcon;
    /**
     * Main horizontal list, reused by the color, gradient, pattern and font tabs.
     */
    public RecyclerView colorList;
    /**
     * Separate list that holds shadow colors once the shadow color tab is chosen.
     */
    public RecyclerView shadowColorList;
    public SeekBar alphaSeek, blurSeek, borderLabelSeek;
    public int inactiveColor, activeColor;
    public LinearLayout alphaLayout, shadowLayout, moveLayout, alignLayout, capsLayout, spaceLayout, curveLayout, borderLabelLayout,
            colorLabelButton, gradientLabelButton, shadowBlurLayout, shadowAlignLayout, styleLayout;
    /**
     * List under the border/label panel. It holds either a color palette or a gradient adapter,
     * depending on which fill button was last clicked.
     */
    public RecyclerView borderLabelList;
    /**
     * Set by onCreateView for the font tab to a fonts folder inside the RawData directory from
     * ImageUtils.getOrCreateDir. FontLoader reads it on its background thread.
     */
    public File fontDir;
    public FontAdapter fontAdapter;
    /**
     * fillType becomes Color or Grd when a fill button is clicked and is empty until then.
     * shadowMode is blur or shadowAlpha and tells the blur slider which shadow value to write.
     */
    public String fillType = "", shadowMode = "blur";


    /**
     * Stores the tab kind and name and derives labelPrefix from the kind. tabType 4 gives Border
     * and 5 gives Label. Any other kind leaves the empty default, so the border/label slider key
     * is just Color or Grd and its listener returns without changing anything.
     */
    @SuppressLint("ValidFragment")
    public StickerOptionsFragment(int tabType, String tabName) {
        this.tabName = tabName;
        this.tabType = tabType;
        if (tabType != 4) {
            if (tabType == 5) {
                this.labelPrefix = "Label";
                return;
            }
            return;
        }
        this.labelPrefix = "Border";
    }


    /**
     * Leaves every field at its declared default, so tabName stays opacity and tabType stays 0.
     */
    @SuppressLint("ValidFragment")
    public StickerOptionsFragment() {
    }

    /**
     * Looks up every panel, label, icon and slider of the shared layout by id and keeps them in
     * fields for the wiring methods that follow. An id that is absent from the inflated view
     * leaves its field null instead of failing here. The try only logs what is thrown.
     */
    public final void bindViews(View view) {
        try {
            this.shadowLayout = (LinearLayout) view.findViewById(R.id.ll_shadow);
            this.moveLayout = (LinearLayout) view.findViewById(R.id.ll_move);
            this.alignLayout = (LinearLayout) view.findViewById(R.id.ll_align);
            this.capsLayout = (LinearLayout) view.findViewById(R.id.ll_caps);
            this.spaceLayout = (LinearLayout) view.findViewById(R.id.ll_space);
            this.curveLayout = (LinearLayout) view.findViewById(R.id.ll_curv);
            this.alphaLayout = (LinearLayout) view.findViewById(R.id.ll_alpha);
            this.shadowBlurLayout = (LinearLayout) view.findViewById(R.id.ll_shadowBlur);
            this.shadowAlignLayout = (LinearLayout) view.findViewById(R.id.ll_shadowAlign);
            this.styleLayout = (LinearLayout) view.findViewById(R.id.ll_style);
            this.alphaSeek = (SeekBar) view.findViewById(R.id.sb_Alpha);
            this.blurSeek = (SeekBar) view.findViewById(R.id.sb_blur);
            this.alphaText = (TextView) view.findViewById(R.id.txt_alpha);
            this.offText = (TextView) view.findViewById(R.id.txt_off);
            this.angleText = (TextView) view.findViewById(R.id.txt_angle);
            this.blurText = (TextView) view.findViewById(R.id.txt_blur);
            this.colorText = (TextView) view.findViewById(R.id.txt_color);
            this.opacityText = (TextView) view.findViewById(R.id.txt_opacity);
            this.shadowBlurText = (TextView) view.findViewById(R.id.txt_shadowBlur);
            this.alignText = (TextView) view.findViewById(R.id.txt_align);
            this.capsText = (TextView) view.findViewById(R.id.txt_caps);
            this.spacingText = (TextView) view.findViewById(R.id.txt_space);
            this.curveText = (TextView) view.findViewById(R.id.txt_curve);
            this.alignLeftIcon = (ImageView) view.findViewById(R.id.iv_align_left);
            this.alignRightIcon = (ImageView) view.findViewById(R.id.iv_align_right);
            this.alignCenterIcon = (ImageView) view.findViewById(R.id.iv_align_center);
            this.justifyIcon = (ImageView) view.findViewById(R.id.iv_justified);
            this.capsIcon = (ImageView) view.findViewById(R.id.iv_capsLatter);
            this.smallCapsIcon = (ImageView) view.findViewById(R.id.iv_smallLatter);
            this.bothCapsIcon = (ImageView) view.findViewById(R.id.iv_bothLatter);
            this.noCapsIcon = (ImageView) view.findViewById(R.id.iv_none);
            this.lineSpaceIcon = (ImageView) view.findViewById(R.id.iv_lineSpace);
            this.letterSpaceIcon = (ImageView) view.findViewById(R.id.iv_letterSpace);
            this.borderLabelLayout = (LinearLayout) view.findViewById(R.id.lnr_borderLabel);
            this.colorLabelButton = (LinearLayout) view.findViewById(R.id.lnr_colorLblBorder);
            this.colorLabelText = (TextView) view.findViewById(R.id.tv_colorLbl);
            this.colorIndicator = (ImageView) view.findViewById(R.id.iv_indicatorColorLbl);
            this.gradientLabelButton = (LinearLayout) view.findViewById(R.id.lnr_grdLblBorder);
            this.gradientLabelText = (TextView) view.findViewById(R.id.tv_grdLbl);
            this.labelValueText = (TextView) view.findViewById(R.id.tv_sb_borderLabel);
            this.gradientIndicator = (ImageView) view.findViewById(R.id.iv_indicatorGrdLbl);
            this.borderLabelList = (RecyclerView) view.findViewById(R.id.rv_borderLabel);
            this.borderLabelIcon = (ImageView) view.findViewById(R.id.iv_borderLabel);
            this.borderLabelSeek = (SeekBar) view.findViewById(R.id.sb_borderLabel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static forwarders used by the anonymous click handlers. Each one only calls the matching
     * tint method on the fragment it is given.
     */
    public static void applyMoveDirection(StickerOptionsFragment stickerOptionsFragment, View view, String arrow) {
        stickerOptionsFragment.tintMoveArrows(view, arrow);
    }

    public static void applyShadowDirection(StickerOptionsFragment stickerOptionsFragment, View view, String arrow) {
        stickerOptionsFragment.tintShadowArrows(view, arrow);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }



    /**
     * Copies the collage screen's static values into this class's statics before the sliders are
     * set. It reads the CollageImageActivity fields even when the photo edit screen is the live
     * one. sizeValue comes from textOpacity and lineSpacingValue comes from textStrokeWidth, so
     * changing those activity fields changes where the sliders start.
     */
    public final void loadSettings() {
        try {
            alphaValue = CollageImageActivity.alphaValue;
            shadowBlurValue = CollageImageActivity.shadowRadiusValue;
            sizeValue = CollageImageActivity.textOpacity;
            rotationValue = CollageImageActivity.rotationValue;
            lineSpacingValue = CollageImageActivity.textStrokeWidth;
            letterSpacingValue = CollageImageActivity.textSpacing;
            horizontalMove = CollageImageActivity.shadowDx;
            verticalMove = CollageImageActivity.shadowDy;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes the nine shadow and text style tab labels to onClick. It must run after bindViews
     * because it dereferences the bound fields. If one of them is null, the exception jumps to the
     * catch and the labels after it get no listener.
     */
    public final void bindTabClicks() {
        try {
            this.offText.setOnClickListener(this);
            this.angleText.setOnClickListener(this);
            this.blurText.setOnClickListener(this);
            this.colorText.setOnClickListener(this);
            this.opacityText.setOnClickListener(this);
            this.alignText.setOnClickListener(this);
            this.capsText.setOnClickListener(this);
            this.spacingText.setOnClickListener(this);
            this.curveText.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the view in a fixed order: colors, bindViews, bindTabClicks, loadSettings, the
     * tab-specific wiring, the shared text style wiring and finally showTabPanel. Starting slider
     * values are set before their listeners are attached, so setting them never calls into the
     * activities. Only Resources.NotFoundException is caught; any other exception reaches the
     * caller.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = inflater.inflate(R.layout.fragment_sticker_options, container, false);
        try {
            this.inactiveColor = getResources().getColor(R.color.view_flipper_bg_color);
            this.activeColor = getResources().getColor(R.color.footer_button_color_pressed);
            bindViews(inflate);
            bindTabClicks();
            loadSettings();
            // alphaSeek serves three tabs. Opacity starts at 100 of 100 and size at 20 of 20.
            // Every other tab name, rotation included, reuses rotationValue as the progress and
            // shows a degree sign. These literal names are compared directly, not through string
            // resources.
            if (this.tabName.equalsIgnoreCase("opacity")) {
                alphaValue = 100;
                alphaSeek.setMax(100);
                alphaSeek.setProgress(alphaValue);
                alphaText.setText(alphaValue + "%");
            } else if (!this.tabName.equalsIgnoreCase("size")) {
                alphaSeek.setMax(100);
                alphaSeek.setProgress(rotationValue);
                alphaText.setText(rotationValue + "°");

            } else {
                sizeValue = 20;
                alphaSeek.setMax(20);
                alphaSeek.setProgress(sizeValue);
                alphaText.setText(sizeValue + "%");
            }
            // Each progress change becomes one call on the live screen. For rotation and size only
            // the sense of the change is sent, not its size, so a jump of several steps still
            // produces a single call.
            this.alphaSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Opacity sends the raw progress, 0 to 100, to the activity under the alpha
                    // key. Nothing is stored locally.
                    if (StickerOptionsFragment.this.tabName.equalsIgnoreCase("opacity")) {
                        StickerOptionsFragment.this.alphaText.setText(progress + "%");
                        // When both screen instances are set, the photo edit screen takes the
                        // event and the collage screen is skipped.
                        if (EditPhotoActivity.instance != null) {
                            EditPhotoActivity.instance.onQuickColorSelected(progress, "alpha");
                        } else if (CollageImageActivity.instance != null) {
                            CollageImageActivity.instance.onColorOptionChanged(progress, "alpha");
                        }
                    } else {
                        if (StickerOptionsFragment.this.tabName.equalsIgnoreCase("rotation")) {
                            // Example: with rotationValue 10, a progress of 12 gives direction 0
                            // and a progress of 8 gives 1. The comparison needs the old value,
                            // which is why rotationValue is updated only after the activity call.
                            if (StickerOptionsFragment.rotationValue < progress) {
                                StickerOptionsFragment.this.direction = 0;
                            } else if (StickerOptionsFragment.rotationValue > progress) {
                                StickerOptionsFragment.this.direction = 1;
                            } else {
                                StickerOptionsFragment.this.direction = 2;
                            }
                            int currentDirection = StickerOptionsFragment.this.direction;
                            if (EditPhotoActivity.instance != null) {
                                try {
                                    // The photo edit screen receives
                                    // EditPhotoActivity.savedStickerAngle, a value this class only
                                    // reads. A failure is logged, so the stored value and the
                                    // label below are still updated.
                                    EditPhotoActivity.instance.mStickerView.rotateSticker(EditPhotoActivity.savedStickerAngle, currentDirection);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (CollageImageActivity.instance != null) {
                                // The collage screen receives its stored rotation, which still
                                // holds the previous progress here because it is rewritten just
                                // below.
                                CollageImageActivity.instance.stickerView.rotateSticker(CollageImageActivity.rotationValue, currentDirection);
                            }
                            // Both statics are kept equal, so the next event and the next
                            // loadSettings start from the same number.
                            StickerOptionsFragment.rotationValue = progress;
                            CollageImageActivity.rotationValue = StickerOptionsFragment.rotationValue;
                            StickerOptionsFragment.this.alphaText.setText(StickerOptionsFragment.rotationValue + "°");

                        } else {
                            // Size follows the same pattern as rotation. Starting from 20, a drag
                            // to 18 gives direction 1 and one resize call. Then sizeValue and
                            // CollageImageActivity.textOpacity both become 18.
                            if (StickerOptionsFragment.sizeValue < progress) {
                                StickerOptionsFragment.this.direction = 0;
                            } else if (StickerOptionsFragment.sizeValue > progress) {
                                StickerOptionsFragment.this.direction = 1;
                            } else {
                                StickerOptionsFragment.this.direction = 2;
                            }
                            if (EditPhotoActivity.instance != null) {
                                int currentDirection = StickerOptionsFragment.this.direction;
                                try {
                                    // The photo edit resize passes
                                    // EditPhotoActivity.savedBorderWidth with the direction.
                                    // Errors are only logged.
                                    EditPhotoActivity.instance.mStickerView.resizeSticker(EditPhotoActivity.savedBorderWidth, currentDirection);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (CollageImageActivity.instance != null) {
                                int currentDirection = StickerOptionsFragment.this.direction;
                                CollageImageActivity.instance.stickerView.resizeSticker(CollageImageActivity.textOpacity, currentDirection);
                            }
                            StickerOptionsFragment.sizeValue = progress;
                            CollageImageActivity.textOpacity = StickerOptionsFragment.sizeValue;
                            StickerOptionsFragment.this.alphaText.setText(StickerOptionsFragment.sizeValue + "%");
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            // Both lists scroll horizontally: the layout manager is built with orientation 0 and
            // no reverse layout.
            this.colorList = (RecyclerView) inflate.findViewById(R.id.recyclerView_color);
            this.shadowColorList = (RecyclerView) inflate.findViewById(R.id.rv_shadowColor);
            this.colorList.setLayoutManager(new NpaLinearLayoutManager(getActivity(), 0, false));
            this.shadowColorList.setLayoutManager(new NpaLinearLayoutManager(getActivity(), 0, false));
            // From here the tab is chosen by comparing tabName with string resources. Only the
            // first matching branch wires its controls. A name that matches none of them falls
            // through to the shadow wiring at the end of the chain.
            if (this.tabName.equalsIgnoreCase(getContext().getResources().getString(R.string.tab_text_color))) {
                // A palette tap sends the tapped position, not a color value, to the live screen
                // under the color key.
                this.colorList.setAdapter(new ColorPaletteAdapter(new OnPositionSelectedListener() {
                    @Override
                    public void onPositionSelected(int position) {
                        if (EditPhotoActivity.instance != null) {
                            EditPhotoActivity.instance.onQuickColorSelected(position, "color");
                        } else if (CollageImageActivity.instance != null) {
                            CollageImageActivity.instance.onColorOptionChanged(position, "color");
                        }
                    }
                }, getActivity()));
            } else if (this.tabName.equalsIgnoreCase(getContext().getResources().getString(R.string.tab_text_gradient))) {
                // The gradient tab fills the same list from the Gradients string array, passing
                // the fixed strings Linear and Vertical to the adapter.
                this.colorList.setAdapter(new GradientAdapter(getActivity(), getResources().getStringArray(R.array.Gradients), "Linear", "Vertical"));
            } else if (this.tabName.equalsIgnoreCase(getContext().getResources().getString(R.string.tab_text_pattern))) {
                // Pattern files are listed from RawData/patterns, and this fragment receives the
                // pick in onColorSelected. When the folder is missing or empty, getRawDataFiles
                // returns null and that null goes to the adapter unchanged.
                this.colorList.setAdapter(new PatternAdapter(getActivity(), "patterns", getRawDataFiles("patterns"), this));
            } else if (this.tabName.equalsIgnoreCase(getContext().getResources().getString(R.string.tab_text_font))) {
                // If the fonts folder holds more than one file and ImageUtils.savedPaths already
                // has entries, that static cache is used at once. Otherwise FontLoader fills the
                // cache in the background and installs the adapter when it finishes. With one file
                // or none, the loader still runs but adds no paths.
                this.fontDir = new File(ImageUtils.getOrCreateDir(getContext(), "RawData") + File.separator + "fonts");
                if (this.fontDir != null && this.fontDir.exists() && this.fontDir.listFiles().length > 1) {
                    if (ImageUtils.savedPaths == null || ImageUtils.savedPaths.size() <= 0) {
                        new FontLoader().execute(new Void[0]);
                    } else {
                        // In this path the fragment itself is the font listener. In the FontLoader
                        // path the loader is the listener. Both forward the typeface in the same
                        // way.
                        this.fontAdapter = new FontAdapter(getActivity(), ImageUtils.savedPaths, this);
                        this.colorList.setAdapter(this.fontAdapter);
                        this.colorList.setVisibility(View.VISIBLE);
                    }
                } else {
                    new FontLoader().execute(new Void[0]);
                }
            } else if (this.tabName.equalsIgnoreCase(getContext().getResources().getString(R.string.tab_text_move))) {
                // Every move arrow starts untinted, and each tap tints only the arrow tapped. When
                // tabName is move, a tap asks the live screen to move the sticker with a code:
                // right 0, left 1, down 2, up 3. With any other tab name the same tap steps the
                // shadow offset instead.
                tintMoveArrows(inflate, "");
                ((ImageView) inflate.findViewById(R.id.iv_rightMove)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StickerOptionsFragment.applyMoveDirection(StickerOptionsFragment.this, inflate, "right");
                        if (!StickerOptionsFragment.this.tabName.equalsIgnoreCase("move")) {
                            // The step branch caps horizontalMove at 8. Starting from 1, seven
                            // taps reach 8 and later taps do nothing. Each accepted tap raises the
                            // activity's own static offset by 1 and reapplies the shadow through
                            // the type key.
                            if (StickerOptionsFragment.horizontalMove < 8.0f) {
                                StickerOptionsFragment.horizontalMove += 1.0f;
                                if (EditPhotoActivity.instance != null) {
                                    EditPhotoActivity.savedShadowDx += 1.0f;
                                    EditPhotoActivity.instance.applyShadowColor(0, "type");
                                    return;
                                } else if (CollageImageActivity.instance != null) {
                                    CollageImageActivity.shadowDx += 1.0f;
                                    CollageImageActivity.instance.applyColorValue(0, "type");
                                    return;
                                } else {
                                    return;
                                }
                            }
                            return;
                        }
                        if (EditPhotoActivity.instance != null) {
                            EditPhotoActivity.instance.setStickerMovable(0);
                        } else if (CollageImageActivity.instance != null) {
                            CollageImageActivity.instance.stickerView.setStickerMove(0);
                        }
                    }
                });
                ((ImageView) inflate.findViewById(R.id.iv_leftmove)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StickerOptionsFragment.applyMoveDirection(StickerOptionsFragment.this, inflate, "left");
                        if (!StickerOptionsFragment.this.tabName.equalsIgnoreCase("move")) {
                            // The lower bound mirrors the right arrow: horizontalMove never drops
                            // below -8, and each accepted tap lowers the activity's offset by 1.
                            if (StickerOptionsFragment.horizontalMove > -8.0f) {
                                StickerOptionsFragment.horizontalMove -= 1.0f;
                                if (EditPhotoActivity.instance != null) {
                                    EditPhotoActivity.savedShadowDx -= 1.0f;
                                    EditPhotoActivity.instance.applyShadowColor(0, "type");
                                } else if (CollageImageActivity.instance != null) {
                                    CollageImageActivity.shadowDx -= 1.0f;
                                    CollageImageActivity.instance.applyColorValue(0, "type");
                                }
                            }
                            return;
                        }
                        // Unlike the other three arrows, this handler checks the collage screen
                        // before the photo edit screen when it moves the sticker.
                        if (CollageImageActivity.instance != null) {
                            CollageImageActivity.instance.stickerView.setStickerMove(1);
                        } else if (EditPhotoActivity.instance != null) {
                            EditPhotoActivity.instance.setStickerMovable(1);
                        }
                    }
                });
                ((ImageView) inflate.findViewById(R.id.iv_upMove)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StickerOptionsFragment.applyMoveDirection(StickerOptionsFragment.this, inflate, "up");
                        if (!StickerOptionsFragment.this.tabName.equalsIgnoreCase("move")) {
                            // Up adds 1 to the vertical offset, so a positive verticalMove comes
                            // from taps on up. The cap is 8.
                            if (StickerOptionsFragment.verticalMove < 8.0f) {
                                StickerOptionsFragment.verticalMove += 1.0f;
                                if (EditPhotoActivity.instance != null) {
                                    EditPhotoActivity.savedShadowDy += 1.0f;
                                    EditPhotoActivity.instance.applyShadowColor(0, "type");
                                    return;
                                } else if (CollageImageActivity.instance != null) {
                                    CollageImageActivity.shadowDy += 1.0f;
                                    CollageImageActivity.instance.applyColorValue(0, "type");
                                    return;
                                } else {
                                    return;
                                }
                            }
                            return;
                        }
                        if (EditPhotoActivity.instance != null) {
                            EditPhotoActivity.instance.setStickerMovable(3);
                        } else if (CollageImageActivity.instance != null) {
                            CollageImageActivity.instance.stickerView.setStickerMove(3);
                        }
                    }
                });
                ((ImageView) inflate.findViewById(R.id.iv_downMove)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StickerOptionsFragment.applyMoveDirection(StickerOptionsFragment.this, inflate, "down");
                        if (!StickerOptionsFragment.this.tabName.equalsIgnoreCase("move")) {
                            // Down subtracts 1 from the vertical offset, and the floor is -8.
                            if (StickerOptionsFragment.verticalMove > -8.0f) {
                                StickerOptionsFragment.verticalMove -= 1.0f;
                                if (EditPhotoActivity.instance != null) {
                                    EditPhotoActivity.savedShadowDy -= 1.0f;
                                    EditPhotoActivity.instance.applyShadowColor(0, "type");
                                    return;
                                } else if (CollageImageActivity.instance != null) {
                                    CollageImageActivity.shadowDy -= 1.0f;
                                    CollageImageActivity.instance.applyColorValue(0, "type");
                                    return;
                                } else {
                                    return;
                                }
                            }
                            return;
                        } else if (EditPhotoActivity.instance != null) {
                            EditPhotoActivity.instance.setStickerMovable(2);
                        } else if (CollageImageActivity.instance != null) {
                            CollageImageActivity.instance.stickerView.setStickerMove(2);
                        }
                    }
                });
            } else if (this.tabName.equalsIgnoreCase(getContext().getResources().getString(R.string.tab_text_border)) || this.tabName.equalsIgnoreCase(getContext().getResources().getString(R.string.tab_text_label))) {
                // Border and label share one panel. Border uses a slider from 0 to 60 and label a
                // slider from 0 to 255, both starting at 0. setProgress runs before the slider
                // listener is attached, so it does not change the sticker.
                this.borderLabelList.setLayoutManager(new NpaLinearLayoutManager(getActivity(), 0, false));
                if (this.tabName.equalsIgnoreCase(getContext().getResources().getString(R.string.tab_text_border))) {
                    this.borderLabelIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_strock_border));
                    this.borderLabelSeek.setMax(60);
                    this.borderLabelSeek.setProgress(0);
                } else if (this.tabName.equalsIgnoreCase(getContext().getResources().getString(R.string.tab_text_label))) {
                    this.borderLabelIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_opacity_label_bg));
                    this.borderLabelSeek.setMax(255);
                    this.borderLabelSeek.setProgress(0);
                }
                // Choosing Color closes any open color picker wheel and marks Color as active in
                // the two-button indicator. It then sends position 2, the key and the slider value
                // to the live screen. Finally it fills the list with a palette whose taps send
                // their position with the same key. fillType is set first, so the key already ends
                // in Color, for example LabelColor on the label tab.
                this.colorLabelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (EditPhotoActivity.instance != null) {
                            EditPhotoActivity.instance.hideColorPicker();
                        } else if (CollageImageActivity.instance != null) {
                            CollageImageActivity.instance.hidePickerOverlay();
                        }
                        StickerOptionsFragment.this.fillType = "Color";
                        StickerOptionsFragment.this.colorLabelText.setTextColor(StickerOptionsFragment.this.getResources().getColor(R.color.footer_button_color_pressed));
                        StickerOptionsFragment.this.colorIndicator.setVisibility(View.VISIBLE);
                        StickerOptionsFragment.this.gradientLabelText.setTextColor(StickerOptionsFragment.this.getResources().getColor(R.color.view_flipper_bg_color));
                        StickerOptionsFragment.this.gradientIndicator.setVisibility(View.INVISIBLE);
                        if (EditPhotoActivity.instance != null) {
                            EditPhotoActivity.instance.onColorModeSelected(2, StickerOptionsFragment.this.labelPrefix + StickerOptionsFragment.this.fillType, StickerOptionsFragment.this.borderLabelSeek.getProgress());
                        } else if (CollageImageActivity.instance != null) {
                            CollageImageActivity.instance.applyColorSelection(2, StickerOptionsFragment.this.labelPrefix + StickerOptionsFragment.this.fillType, StickerOptionsFragment.this.borderLabelSeek.getProgress());
                        }
                        StickerOptionsFragment.this.borderLabelList.setAdapter(new ColorPaletteAdapter(new OnPositionSelectedListener() {
                            @Override
                            public void onPositionSelected(int position) {
                                if (EditPhotoActivity.instance != null) {
                                    EditPhotoActivity.instance.onColorModeSelected(position, StickerOptionsFragment.this.labelPrefix + StickerOptionsFragment.this.fillType, StickerOptionsFragment.this.borderLabelSeek.getProgress());
                                } else if (CollageImageActivity.instance != null) {
                                    CollageImageActivity.instance.applyColorSelection(position, StickerOptionsFragment.this.labelPrefix + StickerOptionsFragment.this.fillType, StickerOptionsFragment.this.borderLabelSeek.getProgress());
                                }
                            }
                        }, StickerOptionsFragment.this.getActivity()));
                    }
                });
                // Choosing Grd switches the indicator and fills the list with a gradient adapter
                // that receives labelPrefix. Unlike the Color button, it makes no immediate call
                // to the activity.
                this.gradientLabelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (EditPhotoActivity.instance != null) {
                            EditPhotoActivity.instance.hideColorPicker();
                        } else if (CollageImageActivity.instance != null) {
                            CollageImageActivity.instance.hidePickerOverlay();
                        }
                        StickerOptionsFragment.this.fillType = "Grd";
                        StickerOptionsFragment.this.colorLabelText.setTextColor(StickerOptionsFragment.this.getResources().getColor(R.color.view_flipper_bg_color));
                        StickerOptionsFragment.this.colorIndicator.setVisibility(View.INVISIBLE);
                        StickerOptionsFragment.this.gradientLabelText.setTextColor(StickerOptionsFragment.this.getResources().getColor(R.color.footer_button_color_pressed));
                        StickerOptionsFragment.this.gradientIndicator.setVisibility(View.VISIBLE);
                        StickerOptionsFragment.this.borderLabelList.setAdapter(new StickerGradientAdapter(StickerOptionsFragment.this.getActivity(), StickerOptionsFragment.this.getResources().getStringArray(R.array.Gradients), "Linear", "Vertical", StickerOptionsFragment.this.labelPrefix));
                    }
                });
                this.borderLabelSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // For tabType 10 the readout shows the progress plus 60 percent of it,
                        // truncated, so 30 shows 48. For other tabs it shows the progress divided
                        // by 2.55 and truncated, so 128 on the label slider shows 50. At the
                        // slider's maximum both paths show exactly 100.
                        if (StickerOptionsFragment.this.tabType == 10) {
                            if (progress != StickerOptionsFragment.this.borderLabelSeek.getMax()) {
                                StickerOptionsFragment.this.labelValueText.setText(((int) (progress * 0.6) + progress) + "");
                            } else {
                                StickerOptionsFragment.this.labelValueText.setText("100");
                            }
                        } else {
                            StickerOptionsFragment.this.labelValueText.setText("" + progress);
                            if (progress != StickerOptionsFragment.this.borderLabelSeek.getMax()) {
                                StickerOptionsFragment.this.labelValueText.setText(((int) (progress / 2.55)) + "");
                            } else {
                                StickerOptionsFragment.this.labelValueText.setText("100");
                            }
                        }
                        // The key labelPrefix plus fillType decides what the slider writes. Label
                        // keys set labelAlpha, Border keys set borderWidth, and any other key,
                        // such as a bare Color when labelPrefix is empty, returns without a
                        // change. The photo edit branch compares ignoring case and the collage
                        // branch compares exactly. With the prefixes and fill names set in this
                        // class, both match the same keys.
                        if (EditPhotoActivity.instance != null) {
                            EditPhotoActivity editPhotoActivity = EditPhotoActivity.instance;
                            String key = StickerOptionsFragment.this.labelPrefix + StickerOptionsFragment.this.fillType;
                            try {
                                TextStickerState state;
                                Sticker sticker;
                                String message;
                                if (!key.equalsIgnoreCase("LabelColor") && !key.equalsIgnoreCase("LabelGrd")) {
                                    if (!key.equalsIgnoreCase("BorderColor") && !key.equalsIgnoreCase("BorderGrd")) {
                                        return;
                                    }
                                    // Border: apply the stroke width to the current sticker
                                    if (editPhotoActivity.mStickerView.getCurrentSticker() != null) {
                                        state = editPhotoActivity.mStickerView.getCurrentSticker().state;
                                        if (state == null) {
                                            return;
                                        }
                                        // Both offsets are reset to 0 together with the new width,
                                        // so the redrawn sticker does not keep any offset stored
                                        // in its state.
                                        state.offsetX = 0.0f;
                                        state.offsetY = 0.0f;
                                        // borderWidth takes the raw progress, 0 to 60 on the
                                        // border tab, not the number shown in the readout.
                                        state.borderWidth = progress;
                                        // Text stickers are redrawn from their state through Helpers.textStickerView
                                        // and swapped in with the sticker view's o, keeping the same
                                        // state object. Other stickers get the state applied in
                                        // place.
                                        if (state.isText) {
                                            TextView textView = Helpers.textStickerView(editPhotoActivity, state.text, state);
                                            sticker = new DrawableSticker(editPhotoActivity.createTextDrawable(textView));
                                            sticker.state = state;
                                            editPhotoActivity.mStickerView.replace(sticker, true);
                                            return;
                                        }
                                        editPhotoActivity.renderAndReplaceSticker(state);
                                        return;
                                    }
                                    // Reached only when no sticker is selected. The message is
                                    // shown by the toast after both branches.
                                    message = editPhotoActivity.getResources().getString(R.string.select_any_sticker_first);
                                } else {
                                    // Label: apply the label opacity to the current sticker
                                    if (editPhotoActivity.mStickerView.getCurrentSticker() != null) {
                                        state = editPhotoActivity.mStickerView.getCurrentSticker().state;
                                        if (state == null) {
                                            return;
                                        }
                                        state.offsetX = 0.0f;
                                        state.offsetY = 0.0f;
                                        // labelAlpha takes the raw progress, 0 to 255, not the
                                        // percent shown in the readout.
                                        state.labelAlpha = progress;
                                        if (state.isText) {
                                            TextView textView = Helpers.textStickerView(editPhotoActivity, state.text, state);
                                            sticker = new DrawableSticker(editPhotoActivity.createTextDrawable(textView));
                                            sticker.state = state;
                                            editPhotoActivity.mStickerView.replace(sticker, true);
                                            return;
                                        }
                                        editPhotoActivity.renderAndReplaceSticker(state);
                                        return;
                                    }
                                    message = editPhotoActivity.getResources().getString(R.string.select_any_sticker_first);
                                }
                                Toast.makeText(editPhotoActivity, message, Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (CollageImageActivity.instance != null) {
                            // The collage branch repeats the same steps using the collage screen's
                            // own drawable factory, createStickerFromView, and refreshSticker for
                            // non-text stickers.
                            CollageImageActivity collageImageActivity = CollageImageActivity.instance;
                            String key = StickerOptionsFragment.this.labelPrefix + StickerOptionsFragment.this.fillType;
                            try {
                                TextStickerState state;
                                Sticker sticker;
                                String message;
                                if (!key.equals("LabelColor") && !key.equals("LabelGrd")) {
                                    if (!key.equals("BorderColor") && !key.equals("BorderGrd")) {
                                        return;
                                    }
                                    if (collageImageActivity.stickerView.getCurrentSticker() != null) {
                                        state = collageImageActivity.stickerView.getCurrentSticker().state;
                                        if (state == null) {
                                            return;
                                        }
                                        state.offsetX = 0.0f;
                                        state.offsetY = 0.0f;
                                        state.borderWidth = progress;
                                        if (state.isText) {
                                            // Text stickers on the collage screen are built from
                                            // collageImageActivity.appContext rather than from the
                                            // activity itself.
                                            TextView textView = Helpers.textStickerView(collageImageActivity.appContext, state.text, state);
                                            sticker = new DrawableSticker(collageImageActivity.createStickerFromView(textView));
                                            sticker.state = state;
                                            collageImageActivity.stickerView.replace(sticker, true);
                                            return;
                                        }
                                        collageImageActivity.refreshSticker(state);
                                        return;
                                    }
                                    message = collageImageActivity.getResources().getString(R.string.select_any_sticker_first);
                                } else {
                                    if (collageImageActivity.stickerView.getCurrentSticker() != null) {
                                        state = collageImageActivity.stickerView.getCurrentSticker().state;
                                        if (state == null) {
                                            return;
                                        }
                                        state.offsetX = 0.0f;
                                        state.offsetY = 0.0f;
                                        state.labelAlpha = progress;
                                        if (state.isText) {
                                            TextView textView = Helpers.textStickerView(collageImageActivity.appContext, state.text, state);
                                            sticker = new DrawableSticker(collageImageActivity.createStickerFromView(textView));
                                            sticker.state = state;
                                            collageImageActivity.stickerView.replace(sticker, true);
                                            return;
                                        }
                                        collageImageActivity.refreshSticker(state);
                                        return;
                                    }
                                    message = collageImageActivity.getResources().getString(R.string.select_any_sticker_first);
                                }
                                Toast.makeText(collageImageActivity, message, Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                // Runs the Color button's handler once, so the panel opens with Color as the fill,
                // fillType set and a palette in the list. It must come after all the listeners
                // above, so that the slider's key is complete from the start.
                this.colorLabelButton.performClick();
            } else {
                // Every tab not matched above gets the shadow controls wired here. The blur slider
                // writes either the shadow alpha or the shadow radius, depending on shadowMode,
                // which selectShadowTab sets. The label always shows the raw progress with a
                // percent sign.
                this.blurSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (StickerOptionsFragment.this.shadowMode.equalsIgnoreCase("shadowAlpha")) {
                            if (EditPhotoActivity.instance == null) {
                                if (CollageImageActivity.instance != null) {
                                    CollageImageActivity.shadowAlphaValue = progress;
                                    CollageImageActivity.instance.applyColorValue(0, "shadowAlpha");
                                }
                            } else {
                                EditPhotoActivity.savedShadowAlpha = progress;
                                EditPhotoActivity.instance.applyShadowColor(0, "shadowAlpha");
                            }
                        } else if (EditPhotoActivity.instance == null) {
                            if (CollageImageActivity.instance != null) {
                                CollageImageActivity.shadowRadiusValue = progress;
                                CollageImageActivity.instance.applyColorValue(0, "type");
                            }
                        } else {
                            EditPhotoActivity.savedShadowRadius = progress;
                            EditPhotoActivity.instance.applyShadowColor(0, "type");
                        }
                        StickerOptionsFragment.this.shadowBlurText.setText(progress + "%");

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                // The shadow arrows use the same horizontalMove and verticalMove counters as the
                // move panel, so both panels share one range from -8 to 8. Each accepted tap
                // shifts the live screen's static shadow offset by 1 and reapplies it through the
                // type key.
                tintShadowArrows(inflate, "");
                ((ImageView) inflate.findViewById(R.id.iv_rightShadow)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StickerOptionsFragment.this.tintShadowArrows(inflate, "right");
                        if (StickerOptionsFragment.horizontalMove < 8.0f) {
                            StickerOptionsFragment.horizontalMove += 1.0f;
                            if (EditPhotoActivity.instance != null) {
                                EditPhotoActivity.savedShadowDx += 1.0f;
                                EditPhotoActivity.instance.applyShadowColor(0, "type");
                            } else if (CollageImageActivity.instance != null) {
                                CollageImageActivity.shadowDx += 1.0f;
                                CollageImageActivity.instance.applyColorValue(0, "type");
                            }
                        }
                    }
                });
                ((ImageView) inflate.findViewById(R.id.iv_leftShadow)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StickerOptionsFragment.this.tintShadowArrows(inflate, "left");
                        if (StickerOptionsFragment.horizontalMove > -8.0f) {
                            StickerOptionsFragment.horizontalMove -= 1.0f;
                            if (EditPhotoActivity.instance != null) {
                                EditPhotoActivity.savedShadowDx -= 1.0f;
                                EditPhotoActivity.instance.applyShadowColor(0, "type");
                            } else if (CollageImageActivity.instance != null) {
                                CollageImageActivity.shadowDx -= 1.0f;
                                CollageImageActivity.instance.applyColorValue(0, "type");
                            }
                        }
                    }
                });
                ((ImageView) inflate.findViewById(R.id.iv_upShadow)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StickerOptionsFragment.this.tintShadowArrows(inflate, "up");
                        if (StickerOptionsFragment.verticalMove < 8.0f) {
                            StickerOptionsFragment.verticalMove += 1.0f;
                            if (EditPhotoActivity.instance != null) {
                                EditPhotoActivity.savedShadowDy += 1.0f;
                                EditPhotoActivity.instance.applyShadowColor(0, "type");
                            } else if (CollageImageActivity.instance != null) {
                                CollageImageActivity.shadowDy += 1.0f;
                                CollageImageActivity.instance.applyColorValue(0, "type");
                            }
                        }
                    }
                });
                ((ImageView) inflate.findViewById(R.id.iv_downShadow)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This arrow goes through the static wrapper, which tints the arrows the
                        // same way the other three handlers do directly.
                        StickerOptionsFragment.applyShadowDirection(StickerOptionsFragment.this, inflate, "down");
                        if (StickerOptionsFragment.verticalMove > -8.0f) {
                            StickerOptionsFragment.verticalMove -= 1.0f;
                            if (EditPhotoActivity.instance != null) {
                                EditPhotoActivity.savedShadowDy -= 1.0f;
                                EditPhotoActivity.instance.applyShadowColor(0, "type");
                            } else if (CollageImageActivity.instance != null) {
                                CollageImageActivity.shadowDy -= 1.0f;
                                CollageImageActivity.instance.applyColorValue(0, "type");
                            }
                        }
                    }
                });
            }
            // Each case icon sends a named case to the live screen and then highlights itself. The
            // highlight indices are none 0, upper 1, lower 2 and titlecase 3, matching
            // setCapsSelected.
            this.noCapsIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (EditPhotoActivity.instance != null) {
                        EditPhotoActivity.instance.changeTextCase("none");
                    } else if (CollageImageActivity.instance != null) {
                        CollageImageActivity.instance.changeTextCase("none");
                    }
                    StickerOptionsFragment.setCapsSelected(StickerOptionsFragment.this, 0);
                }
            });
            this.capsIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (EditPhotoActivity.instance != null) {
                        EditPhotoActivity.instance.changeTextCase("upper");
                    } else if (CollageImageActivity.instance != null) {
                        CollageImageActivity.instance.changeTextCase("upper");
                    }
                    StickerOptionsFragment.setCapsSelected(StickerOptionsFragment.this, 1);
                }
            });
            this.smallCapsIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (EditPhotoActivity.instance != null) {
                        EditPhotoActivity.instance.changeTextCase("lower");
                    } else if (CollageImageActivity.instance != null) {
                        CollageImageActivity.instance.changeTextCase("lower");
                    }
                    StickerOptionsFragment.setCapsSelected(StickerOptionsFragment.this, 2);
                }
            });
            this.bothCapsIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (EditPhotoActivity.instance != null) {
                        EditPhotoActivity.instance.changeTextCase("titlecase");
                    } else if (CollageImageActivity.instance != null) {
                        CollageImageActivity.instance.changeTextCase("titlecase");
                    }
                    StickerOptionsFragment.setCapsSelected(StickerOptionsFragment.this, 3);
                }
            });
            // Switching the spacing mode tints the chosen icon with colorAccent, greys the other
            // icon and loads that mode's stored value into the shared slider. The listener is
            // attached by then, so if the progress changes it fires. The stored value then equals
            // the new progress, so direction is 2 and the sticker is only redrawn.
            this.lineSpaceIcon.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onClick(View v) {
                    StickerOptionsFragment.this.lineSpaceIcon.setImageTintList(ColorStateList.valueOf(StickerOptionsFragment.this.getContext().getResources().getColor(R.color.colorAccent)));
                    StickerOptionsFragment.this.letterSpaceIcon.setImageTintList(ColorStateList.valueOf(StickerOptionsFragment.this.getContext().getResources().getColor(R.color.cm_icon)));
                    // The mode is set before setProgress, so a listener call triggered by it reads
                    // the new mode.
                    StickerOptionsFragment.this.spacingMode = "line";
                    ((SeekBar) inflate.findViewById(R.id.sb_lineSpace)).setProgress(StickerOptionsFragment.lineSpacingValue);
                }
            });
            this.letterSpaceIcon.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onClick(View v) {
                    StickerOptionsFragment.this.lineSpaceIcon.setImageTintList(ColorStateList.valueOf(StickerOptionsFragment.this.getContext().getResources().getColor(R.color.cm_icon)));
                    StickerOptionsFragment.this.letterSpaceIcon.setImageTintList(ColorStateList.valueOf(StickerOptionsFragment.this.getContext().getResources().getColor(R.color.colorAccent)));
                    StickerOptionsFragment.this.spacingMode = "letter";
                    ((SeekBar) inflate.findViewById(R.id.sb_lineSpace)).setProgress(StickerOptionsFragment.letterSpacingValue);
                }
            });
            ((SeekBar) inflate.findViewById(R.id.sb_lineSpace)).setProgress(lineSpacingValue);
            // The starting progress comes from the stored value for the current mode and is set
            // before the listener is attached, so no sticker changes. The mode check matters when
            // the view is built again for an instance already switched to letter.
            if (this.spacingMode.equalsIgnoreCase("line")) {
                ((SeekBar) inflate.findViewById(R.id.sb_lineSpace)).setProgress(lineSpacingValue);
            } else {
                ((SeekBar) inflate.findViewById(R.id.sb_lineSpace)).setProgress(letterSpacingValue);
            }
            ((SeekBar) inflate.findViewById(R.id.sb_lineSpace)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Spacing changes in steps: direction alone decides the step, so each event
                    // moves the spacing by at most one step however far the slider jumped. Only a
                    // selected text sticker is changed. A non-text sticker or one without state is
                    // ignored, and having no selection shows a toast.
                    if (StickerOptionsFragment.this.spacingMode.equalsIgnoreCase("letter")) {
                        if (StickerOptionsFragment.letterSpacingValue < progress) {
                            StickerOptionsFragment.this.direction = 0;
                        } else if (StickerOptionsFragment.letterSpacingValue > progress) {
                            StickerOptionsFragment.this.direction = 1;
                        } else {
                            StickerOptionsFragment.this.direction = 2;
                        }
                        if (EditPhotoActivity.instance != null) {
                            int currentDirection = StickerOptionsFragment.this.direction;
                            try {
                                if (EditPhotoActivity.instance.mStickerView.getCurrentSticker() != null) {
                                    TextStickerState textStickerState = EditPhotoActivity.instance.mStickerView.getCurrentSticker().state;
                                    if (textStickerState != null && textStickerState.isText) {
                                        float spacing = textStickerState.letterSpacing;
                                        // Letter spacing rises by 0.2 on each increase. A decrease
                                        // applies only at 0.1 or above and never goes below 0, so
                                        // 0.3 becomes about 0.1, 0.1 becomes 0 and 0.05 stays.
                                        // Equal progress leaves the value unchanged, but the
                                        // sticker is still redrawn.
                                        if (currentDirection == 0) {
                                            spacing += 0.2f;
                                        } else if (currentDirection == 1 && spacing >= 0.1f) {
                                            spacing = Math.max(0f, spacing - 0.2f);
                                        }
                                        // The new value is written into the same state object that
                                        // the rebuilt sticker then carries, so later edits start
                                        // from it.
                                        textStickerState.letterSpacing = spacing;
                                        try {
                                            TextView textView = Helpers.textStickerView(EditPhotoActivity.instance, textStickerState.text, textStickerState);
                                            DrawableSticker textSticker = new DrawableSticker(EditPhotoActivity.instance.createTextDrawable(textView));
                                            textSticker.state = textStickerState;
                                            EditPhotoActivity.instance.mStickerView.replace(textSticker, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    Toast.makeText(EditPhotoActivity.instance, EditPhotoActivity.instance.getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (CollageImageActivity.instance != null) {
                            int currentDirection = StickerOptionsFragment.this.direction;
                            try {
                                if (CollageImageActivity.instance.stickerView.getCurrentSticker() != null) {
                                    TextStickerState textStickerState = CollageImageActivity.instance.stickerView.getCurrentSticker().state;
                                    if (textStickerState != null && textStickerState.isText) {
                                        float spacing = textStickerState.letterSpacing;
                                        if (currentDirection == 0) {
                                            spacing += 0.2f;
                                        } else if (currentDirection == 1 && spacing >= 0.1f) {
                                            spacing = Math.max(0f, spacing - 0.2f);
                                        }
                                        textStickerState.letterSpacing = spacing;
                                        try {
                                            TextView textView = Helpers.textStickerView(CollageImageActivity.instance.appContext, textStickerState.text, textStickerState);
                                            DrawableSticker textSticker = new DrawableSticker(CollageImageActivity.instance.createStickerFromView(textView));
                                            textSticker.state = textStickerState;
                                            CollageImageActivity.instance.stickerView.replace(textSticker, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    Toast.makeText(CollageImageActivity.instance.appContext, CollageImageActivity.instance.getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Stored after the activity work so the next event compares against this
                        // progress. The cast truncates back to the integer progress.
                        StickerOptionsFragment.letterSpacingValue = (int) (progress + 0.1);
                    } else if (StickerOptionsFragment.this.spacingMode.equalsIgnoreCase("line")) {
                        if (StickerOptionsFragment.lineSpacingValue < progress) {
                            StickerOptionsFragment.this.direction = 0;
                        } else if (StickerOptionsFragment.lineSpacingValue > progress) {
                            StickerOptionsFragment.this.direction = 1;
                        } else {
                            StickerOptionsFragment.this.direction = 2;
                        }
                        if (EditPhotoActivity.instance != null) {
                            int currentDirection = StickerOptionsFragment.this.direction;
                            try {
                                if (EditPhotoActivity.instance.mStickerView.getCurrentSticker() != null) {
                                    TextStickerState textStickerState = EditPhotoActivity.instance.mStickerView.getCurrentSticker().state;
                                    if (textStickerState != null && textStickerState.isText) {
                                        float spacing = textStickerState.lineSpacing;
                                        // Line spacing moves in whole steps of 1.0. A decrease is
                                        // skipped when the value is exactly 1.0, so 3 goes to 2
                                        // and then to 1 and stays there.
                                        if (currentDirection == 0) {
                                            spacing += 1.0f;
                                        } else if (currentDirection == 1 && spacing != 1.0f) {
                                            spacing -= 1.0f;
                                        }
                                        textStickerState.lineSpacing = spacing;
                                        try {
                                            TextView textView = Helpers.textStickerView(EditPhotoActivity.instance, textStickerState.text, textStickerState);
                                            DrawableSticker textSticker = new DrawableSticker(EditPhotoActivity.instance.createTextDrawable(textView));
                                            textSticker.state = textStickerState;
                                            EditPhotoActivity.instance.mStickerView.replace(textSticker, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    Toast.makeText(EditPhotoActivity.instance, EditPhotoActivity.instance.getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (CollageImageActivity.instance != null) {
                            int currentDirection = StickerOptionsFragment.this.direction;
                            try {
                                if (CollageImageActivity.instance.stickerView.getCurrentSticker() != null) {
                                    TextStickerState textStickerState = CollageImageActivity.instance.stickerView.getCurrentSticker().state;
                                    if (textStickerState != null && textStickerState.isText) {
                                        float spacing = textStickerState.lineSpacing;
                                        if (currentDirection == 0) {
                                            spacing += 1.0f;
                                        } else if (currentDirection == 1 && spacing != 1.0f) {
                                            spacing -= 1.0f;
                                        }
                                        textStickerState.lineSpacing = spacing;
                                        try {
                                            TextView textView = Helpers.textStickerView(CollageImageActivity.instance.appContext, textStickerState.text, textStickerState);
                                            DrawableSticker textSticker = new DrawableSticker(CollageImageActivity.instance.createStickerFromView(textView));
                                            textSticker.state = textStickerState;
                                            CollageImageActivity.instance.stickerView.replace(textSticker, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    Toast.makeText(CollageImageActivity.instance.appContext, CollageImageActivity.instance.getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Stored last for the same reason as letterSpacingValue.
                        StickerOptionsFragment.lineSpacingValue = progress;
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            // The alignment codes sent to the screens are left 0, center 1, right 2 and justify 3.
            // setAlignSelected numbers its icons left 0, right 1, center 2 and justify 3. Each
            // handler passes its own icon's number there, so the two numbers differ for right and
            // center.
            this.alignLeftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (EditPhotoActivity.instance != null) {
                        EditPhotoActivity.instance.setTextAlignment(0);
                    } else if (CollageImageActivity.instance != null) {
                        CollageImageActivity.instance.setTextAlign(0);
                    }
                    StickerOptionsFragment.setAlignSelected(StickerOptionsFragment.this, 0);
                }
            });
            this.alignRightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (EditPhotoActivity.instance != null) {
                        EditPhotoActivity.instance.setTextAlignment(2);
                    } else if (CollageImageActivity.instance != null) {
                        CollageImageActivity.instance.setTextAlign(2);
                    }
                    StickerOptionsFragment.setAlignSelected(StickerOptionsFragment.this, 1);
                }
            });
            this.alignCenterIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (EditPhotoActivity.instance != null) {
                        EditPhotoActivity.instance.setTextAlignment(1);
                    } else if (CollageImageActivity.instance != null) {
                        CollageImageActivity.instance.setTextAlign(1);
                    }
                    StickerOptionsFragment.setAlignSelected(StickerOptionsFragment.this, 2);
                }
            });
            this.justifyIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (EditPhotoActivity.instance != null) {
                        EditPhotoActivity.instance.setTextAlignment(3);
                    } else if (CollageImageActivity.instance != null) {
                        CollageImageActivity.instance.setTextAlign(3);
                    }
                    StickerOptionsFragment.setAlignSelected(StickerOptionsFragment.this, 3);
                }
            });
            // Runs last so that every panel is hidden first and only this tab's panel is shown,
            // with the picker wheel closed.
            showTabPanel();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return inflate;
    }

    /**
     * Background task that adds the absolute path of every file in fontDir to the static
     * ImageUtils.savedPaths cache, then installs a FontAdapter over that cache. A progress dialog
     * is shown before the work and dismissed after it. onPreExecute and onPostExecute run on the
     * main thread and doInBackground runs off it. The task also serves as the adapter's font
     * listener.
     */
    public class FontLoader extends AsyncTask implements FontAdapter.OnFontSelectListener {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog uses the fragment's context, so the fragment must be attached when the
            // task starts.
            AppUtils.showProgressDialog(StickerOptionsFragment.this.getContext());
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                if (!StickerOptionsFragment.this.fontDir.exists()) {
                    StickerOptionsFragment.this.fontDir.exists();
                } else {
                    File[] listFiles = StickerOptionsFragment.this.fontDir.listFiles();
                    // Paths are added only when the folder has more than one file. They are
                    // appended in the order listFiles returns, which the platform does not
                    // guarantee.
                    if (listFiles.length > 1) {
                        for (int i = 0; i < listFiles.length; i++) {
                            ImageUtils.savedPaths.add(listFiles[i].getAbsolutePath().toString());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            AppUtils.dismissDialogs();
            // The adapter is built even when no paths were added, and the list is made visible in
            // both cases.
            StickerOptionsFragment.this.fontAdapter = new FontAdapter(StickerOptionsFragment.this.getActivity(), ImageUtils.savedPaths, this);
            StickerOptionsFragment.this.colorList.setAdapter(StickerOptionsFragment.this.fontAdapter);
            StickerOptionsFragment.this.colorList.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFontSelected(Typeface typeface) {
            try {
                if (EditPhotoActivity.instance != null) {
                    EditPhotoActivity.instance.applyFont(typeface);
                } else if (CollageImageActivity.instance != null) {
                    CollageImageActivity.instance.setStickerTypeface(typeface);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets all four move arrows to cm_icon with SRC_ATOP, then tints the arrow named by arrow
     * with cm_red. Any string other than left, right, up or down, such as the empty string used
     * when the panel is built, leaves all four reset.
     */
    public final void tintMoveArrows(View view, String arrow) {
        int index;
        try {
            ((ImageView) view.findViewById(R.id.iv_rightMove)).setColorFilter(getContext().getResources().getColor(R.color.cm_icon), PorterDuff.Mode.SRC_ATOP);
            ((ImageView) view.findViewById(R.id.iv_leftmove)).setColorFilter(getContext().getResources().getColor(R.color.cm_icon), PorterDuff.Mode.SRC_ATOP);
            ((ImageView) view.findViewById(R.id.iv_upMove)).setColorFilter(getContext().getResources().getColor(R.color.cm_icon), PorterDuff.Mode.SRC_ATOP);
            ((ImageView) view.findViewById(R.id.iv_downMove)).setColorFilter(getContext().getResources().getColor(R.color.cm_icon), PorterDuff.Mode.SRC_ATOP);
            // The switch runs on the string's hash, but every case still confirms with equals, so
            // an unrelated string with a matching hash gets -1. The resulting indices are left 0,
            // right 1, up 2 and down 3.
            switch (arrow.hashCode()) {
                case 3317767:
                    if (arrow.equals("left")) {
                        index = 0;
                        break;
                    }
                    index = -1;
                    break;
                case 3739:
                    if (arrow.equals("up")) {
                        index = 2;
                        break;
                    }
                    index = -1;
                    break;
                case 3089570:
                    if (arrow.equals("down")) {
                        index = 3;
                        break;
                    }
                    index = -1;
                    break;
                case 108511772:
                    if (arrow.equals("right")) {
                        index = 1;
                        break;
                    }
                    index = -1;
                    break;
                default:
                    index = -1;
                    break;
            }
            if (index == 0) {
                ((ImageView) view.findViewById(R.id.iv_leftmove)).setColorFilter(getContext().getResources().getColor(R.color.cm_red), PorterDuff.Mode.SRC_ATOP);
            } else if (index == 1) {
                ((ImageView) view.findViewById(R.id.iv_rightMove)).setColorFilter(getContext().getResources().getColor(R.color.cm_red), PorterDuff.Mode.SRC_ATOP);
            } else if (index == 2) {
                ((ImageView) view.findViewById(R.id.iv_upMove)).setColorFilter(getContext().getResources().getColor(R.color.cm_red), PorterDuff.Mode.SRC_ATOP);
            } else if (index == 3) {
                ((ImageView) view.findViewById(R.id.iv_downMove)).setColorFilter(getContext().getResources().getColor(R.color.cm_red), PorterDuff.Mode.SRC_ATOP);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like tintMoveArrows, but on the four shadow arrows.
     */
    public final void tintShadowArrows(View view, String arrow) {
        int index;
        try {
            ((ImageView) view.findViewById(R.id.iv_rightShadow)).setColorFilter(getContext().getResources().getColor(R.color.cm_icon), PorterDuff.Mode.SRC_ATOP);
            ((ImageView) view.findViewById(R.id.iv_leftShadow)).setColorFilter(getContext().getResources().getColor(R.color.cm_icon), PorterDuff.Mode.SRC_ATOP);
            ((ImageView) view.findViewById(R.id.iv_upShadow)).setColorFilter(getContext().getResources().getColor(R.color.cm_icon), PorterDuff.Mode.SRC_ATOP);
            ((ImageView) view.findViewById(R.id.iv_downShadow)).setColorFilter(getContext().getResources().getColor(R.color.cm_icon), PorterDuff.Mode.SRC_ATOP);
            switch (arrow.hashCode()) {
                case 3317767:
                    if (arrow.equals("left")) {
                        index = 0;
                        break;
                    }
                    index = -1;
                    break;
                case 3739:
                    if (arrow.equals("up")) {
                        index = 2;
                        break;
                    }
                    index = -1;
                    break;
                case 3089570:
                    if (arrow.equals("down")) {
                        index = 3;
                        break;
                    }
                    index = -1;
                    break;
                case 108511772:
                    if (arrow.equals("right")) {
                        index = 1;
                        break;
                    }
                    index = -1;
                    break;
                default:
                    index = -1;
                    break;
            }
            if (index == 0) {
                ((ImageView) view.findViewById(R.id.iv_leftShadow)).setColorFilter(getContext().getResources().getColor(R.color.cm_red), PorterDuff.Mode.SRC_ATOP);
            } else if (index == 1) {
                ((ImageView) view.findViewById(R.id.iv_rightShadow)).setColorFilter(getContext().getResources().getColor(R.color.cm_red), PorterDuff.Mode.SRC_ATOP);
            } else if (index == 2) {
                ((ImageView) view.findViewById(R.id.iv_upShadow)).setColorFilter(getContext().getResources().getColor(R.color.cm_red), PorterDuff.Mode.SRC_ATOP);
            } else if (index == 3) {
                ((ImageView) view.findViewById(R.id.iv_downShadow)).setColorFilter(getContext().getResources().getColor(R.color.cm_red), PorterDuff.Mode.SRC_ATOP);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives a pattern file path from PatternAdapter and decodes it as an ARGB_8888 bitmap. The
     * photo edit screen gets the bitmap through applyBitmapShader and the collage screen through
     * setTextureBitmap. A null path does nothing, and a missing file is logged. The stream is
     * closed before the bitmap is handed on, since decodeStream has finished reading it by then.
     */
    @Override
    public void onColorSelected(String path) {
        Bitmap decodeStream;

        try {
            if (EditPhotoActivity.instance != null) {
                EditPhotoActivity editPhotoActivity = EditPhotoActivity.instance;
                if (path != null) {
                    try {
                        File file = new File(path);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // ARGB_8888 stores 8 bits for each channel including alpha, which is 4
                        // bytes per pixel.
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        try {
                            try (FileInputStream inputStream = new FileInputStream(file)) {
                                decodeStream = BitmapFactory.decodeStream(inputStream, null, options);
                            }
                            editPhotoActivity.applyBitmapShader(decodeStream);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (CollageImageActivity.instance != null) {
                CollageImageActivity collageImageActivity = CollageImageActivity.instance;
                if (path != null) {
                    try {
                        File file = new File(path);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        try {
                            try (FileInputStream inputStream = new FileInputStream(file)) {
                                decodeStream = BitmapFactory.decodeStream(inputStream, null, options);
                            }
                            collageImageActivity.setTextureBitmap(decodeStream);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when FontAdapter is built with the fragment as its listener, which happens in the
     * cached-paths path of onCreateView.
     */
    @Override
    public void onFontSelected(Typeface typeface) {
        try {
            if (EditPhotoActivity.instance != null) {
                EditPhotoActivity.instance.applyFont(typeface);
            } else if (CollageImageActivity.instance != null) {
                CollageImageActivity.instance.setStickerTypeface(typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets all four alignment icons to cm_icon and tints the icon at position with cm_red. A
     * position outside 0 to 3 leaves all four reset. It is static so the anonymous handlers can
     * pass the outer fragment. getContext must be non-null, so call it only while the fragment is
     * attached.
     */
    public static void setAlignSelected(StickerOptionsFragment stickerOptionsFragment, int position) {
        try {
            stickerOptionsFragment.alignLeftIcon.setImageTintList(ColorStateList.valueOf(stickerOptionsFragment.getContext().getResources().getColor(R.color.cm_icon)));
            stickerOptionsFragment.alignRightIcon.setImageTintList(ColorStateList.valueOf(stickerOptionsFragment.getContext().getResources().getColor(R.color.cm_icon)));
            stickerOptionsFragment.alignCenterIcon.setImageTintList(ColorStateList.valueOf(stickerOptionsFragment.getContext().getResources().getColor(R.color.cm_icon)));
            stickerOptionsFragment.justifyIcon.setImageTintList(ColorStateList.valueOf(stickerOptionsFragment.getContext().getResources().getColor(R.color.cm_icon)));
            if (position == 0) {
                stickerOptionsFragment.alignLeftIcon.setImageTintList(ColorStateList.valueOf(stickerOptionsFragment.getContext().getResources().getColor(R.color.cm_red)));
            } else if (position == 1) {
                stickerOptionsFragment.alignRightIcon.setImageTintList(ColorStateList.valueOf(stickerOptionsFragment.getContext().getResources().getColor(R.color.cm_red)));
            } else if (position == 2) {
                stickerOptionsFragment.alignCenterIcon.setImageTintList(ColorStateList.valueOf(stickerOptionsFragment.getContext().getResources().getColor(R.color.cm_red)));
            } else if (position == 3) {
                stickerOptionsFragment.justifyIcon.setImageTintList(ColorStateList.valueOf(stickerOptionsFragment.getContext().getResources().getColor(R.color.cm_red)));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works the same way for the four case icons: none 0, upper 1, lower 2, titlecase 3. Any other
     * position leaves them all grey.
     */
    public static void setCapsSelected(StickerOptionsFragment stickerOptionsFragment, int position) {
        try {
            stickerOptionsFragment.noCapsIcon.setImageTintList(ColorStateList.valueOf(stickerOptionsFragment.getContext().getResources().getColor(R.color.cm_icon)));
            stickerOptionsFragment.capsIcon.setImageTintList(ColorStateList.valueOf(stickerOptionsFragment.getContext().getResources().getColor(R.color.cm_icon)));
            stickerOptionsFragment.smallCapsIcon.setImageTintList(ColorStateList.valueOf(stickerOptionsFragment.getContext().getResources().getColor(R.color.cm_icon)));
            stickerOptionsFragment.bothCapsIcon.setImageTintList(ColorStateList.valueOf(stickerOptionsFragment.getContext().getResources().getColor(R.color.cm_icon)));
            if (position == 0) {
                stickerOptionsFragment.noCapsIcon.setImageTintList(ColorStateList.valueOf(stickerOptionsFragment.getContext().getResources().getColor(R.color.cm_red)));
            } else if (position == 1) {
                stickerOptionsFragment.capsIcon.setImageTintList(ColorStateList.valueOf(stickerOptionsFragment.getContext().getResources().getColor(R.color.cm_red)));
            } else if (position == 2) {
                stickerOptionsFragment.smallCapsIcon.setImageTintList(ColorStateList.valueOf(stickerOptionsFragment.getContext().getResources().getColor(R.color.cm_red)));
            } else if (position == 3) {
                stickerOptionsFragment.bothCapsIcon.setImageTintList(ColorStateList.valueOf(stickerOptionsFragment.getContext().getResources().getColor(R.color.cm_red)));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the live screen's color picker wheel and hides every top-level panel, then shows one
     * panel chosen by tabName. Opacity, size and rotation share the slider panel. Shadow, move,
     * style, and border or label each have their own panel. Color, gradient and every other name,
     * pattern and font included, show the list.
     */
    public final void showTabPanel() {
        RecyclerView recyclerView;
        try {
            if (EditPhotoActivity.instance != null) {
                EditPhotoActivity.colorPickerActive = false;
                EditPhotoActivity.colorWheel.setVisibility(View.INVISIBLE);
            } else if (CollageImageActivity.instance != null) {
                CollageImageActivity.isPickingColor = false;
                CollageImageActivity.wheelView.setVisibility(View.INVISIBLE);
            }
            this.colorList.setVisibility(View.GONE);
            this.alphaLayout.setVisibility(View.GONE);
            this.shadowLayout.setVisibility(View.GONE);
            this.shadowBlurLayout.setVisibility(View.GONE);
            this.moveLayout.setVisibility(View.GONE);
            this.spaceLayout.setVisibility(View.GONE);
            this.curveLayout.setVisibility(View.GONE);
            this.styleLayout.setVisibility(View.GONE);
            this.borderLabelLayout.setVisibility(View.GONE);
            if (!this.tabName.equalsIgnoreCase(getContext().getResources().getString(R.string.tab_text_color))) {
                if (this.tabName.equalsIgnoreCase(getContext().getResources().getString(R.string.tab_text_opacity)) || this.tabName.equalsIgnoreCase(getContext().getResources().getString(R.string.tab_text_size)) || this.tabName.equalsIgnoreCase(getContext().getResources().getString(R.string.tab_text_rotation))) {
                    this.alphaLayout.setVisibility(View.VISIBLE);
                    return;
                }
                if (this.tabName.equalsIgnoreCase(getContext().getResources().getString(R.string.tab_text_gradient))) {
                    recyclerView = this.colorList;
                } else if (this.tabName.equalsIgnoreCase(getContext().getResources().getString(R.string.tab_text_shadow))) {
                    this.shadowLayout.setVisibility(View.VISIBLE);
                    return;
                } else if (this.tabName.equalsIgnoreCase(getContext().getResources().getString(R.string.tab_text_move))) {
                    this.moveLayout.setVisibility(View.VISIBLE);
                    return;
                } else if (this.tabName.equalsIgnoreCase(getContext().getResources().getString(R.string.tab_text_style))) {
                    this.styleLayout.setVisibility(View.VISIBLE);
                    return;
                } else if (this.tabName.equalsIgnoreCase(getContext().getResources().getString(R.string.tab_text_border)) || this.tabName.equalsIgnoreCase(getContext().getResources().getString(R.string.tab_text_label))) {
                    this.borderLabelLayout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    recyclerView = this.colorList;
                }
            } else {
                recyclerView = this.colorList;
            }
            recyclerView.setVisibility(View.VISIBLE);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the shadow labels off, angle, blur, color and opacity to shadow tabs 0 through 4. Maps
     * the text style labels align, caps, spacing and curve to style tabs 0 through 3. Any other id
     * is ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_align:
                selectTextStyleTab(0);
                return;
            case R.id.txt_angle:
                selectShadowTab(1);
                return;
            case R.id.txt_blur:
                selectShadowTab(2);
                return;
            case R.id.txt_caps:
                selectTextStyleTab(1);
                return;
            case R.id.txt_color:
                selectShadowTab(3);
                return;
            case R.id.txt_curve:
                selectTextStyleTab(3);
                return;
            case R.id.txt_off:
                selectShadowTab(0);
                return;
            case R.id.txt_opacity:
                selectShadowTab(4);
                return;
            case R.id.txt_space:
                selectTextStyleTab(2);
                return;
            default:
                return;
        }
    }

    /**
     * Greys the four style labels and hides their panels, then shows the panel and highlights the
     * label for tab 0 align, 1 caps or 2 spacing.
     */
    public final void selectTextStyleTab(int tab) {
        TextView view;
        int color;
        try {
            this.alignText.setTextColor(getContext().getResources().getColor(R.color.view_flipper_bg_color));
            this.capsText.setTextColor(getContext().getResources().getColor(R.color.view_flipper_bg_color));
            this.spacingText.setTextColor(getContext().getResources().getColor(R.color.view_flipper_bg_color));
            this.curveText.setTextColor(getContext().getResources().getColor(R.color.view_flipper_bg_color));
            this.alignLayout.setVisibility(View.GONE);
            this.capsLayout.setVisibility(View.GONE);
            this.spaceLayout.setVisibility(View.GONE);
            this.curveLayout.setVisibility(View.GONE);
            if (tab == 0) {
                this.alignLayout.setVisibility(View.VISIBLE);
                view = this.alignText;
                color = getContext().getResources().getColor(R.color.footer_button_color_pressed);
            } else if (tab == 1) {
                this.capsLayout.setVisibility(View.VISIBLE);
                view = this.capsText;
                color = getContext().getResources().getColor(R.color.footer_button_color_pressed);
            } else if (tab == 2) {
                this.spaceLayout.setVisibility(View.VISIBLE);
                view = this.spacingText;
                color = getContext().getResources().getColor(R.color.footer_button_color_pressed);
            } else {
                return;
            }
            view.setTextColor(color);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Greys the five shadow labels, then applies the chosen tab. Tab 0 turns the shadow off on the
     * live screen and only highlights its label, leaving the sub-panels as they were. Tab 1 shows
     * the offset arrows, tabs 2 and 4 show the blur slider in blur or shadowAlpha mode, and tab 3
     * shows a color list. Any other value leaves every label grey.
     */
    public final void selectShadowTab(int tab) {
        TextView view;
        int color;
        try {
            this.offText.setTextColor(getContext().getResources().getColor(R.color.view_flipper_bg_color));
            this.angleText.setTextColor(getContext().getResources().getColor(R.color.view_flipper_bg_color));
            this.colorText.setTextColor(getContext().getResources().getColor(R.color.view_flipper_bg_color));
            this.blurText.setTextColor(getContext().getResources().getColor(R.color.view_flipper_bg_color));
            this.opacityText.setTextColor(getContext().getResources().getColor(R.color.view_flipper_bg_color));
            if (tab == 0) {
                this.offText.setTextColor(getContext().getResources().getColor(R.color.footer_button_color_pressed));
                if (EditPhotoActivity.instance != null) {
                    EditPhotoActivity.instance.disableShadow();
                } else if (CollageImageActivity.instance != null) {
                    CollageImageActivity.instance.clearTextShadow();
                }
            } else {
                if (tab == 1) {
                    this.shadowAlignLayout.setVisibility(View.VISIBLE);
                    this.shadowBlurLayout.setVisibility(View.GONE);
                    this.shadowColorList.setVisibility(View.GONE);
                    view = this.angleText;
                    color = getContext().getResources().getColor(R.color.footer_button_color_pressed);
                } else if (tab == 2) {
                    // The mode is set before setProgress because the slider listener is already
                    // attached, and a changed progress fires it. Example: shadowBlurValue 10.0f
                    // gives progress 10 of 20 and the label 10.0%. That label replaces the integer
                    // text the listener may have just written.
                    this.shadowMode = "blur";
                    this.shadowAlignLayout.setVisibility(View.GONE);
                    this.shadowBlurLayout.setVisibility(View.VISIBLE);
                    this.shadowColorList.setVisibility(View.GONE);
                    this.blurText.setTextColor(getContext().getResources().getColor(R.color.footer_button_color_pressed));
                    this.blurSeek.setMax(20);
                    this.blurSeek.setProgress((int) shadowBlurValue);
                    this.shadowBlurText.setText(shadowBlurValue + "%");
                    // Returns early because the blur label was highlighted directly above.
                    return;
                } else if (tab == 3) {
                    this.shadowAlignLayout.setVisibility(View.GONE);
                    this.shadowBlurLayout.setVisibility(View.GONE);
                    this.shadowColorList.setVisibility(View.VISIBLE);
                    // Shadow color taps send the tapped position to the live screen under the
                    // shadow key.
                    this.shadowColorList.setAdapter(new ColorPickerAdapter(new OnPositionSelectedListener() {
                        @Override
                        public void onPositionSelected(int position) {
                            if (EditPhotoActivity.instance != null) {
                                EditPhotoActivity.instance.onQuickColorSelected(position, "shadow");
                            } else if (CollageImageActivity.instance != null) {
                                CollageImageActivity.instance.onColorOptionChanged(position, "shadow");
                            }
                        }
                    }, getActivity()));
                    view = this.colorText;
                    color = getContext().getResources().getColor(R.color.footer_button_color_pressed);
                } else if (tab == 4) {
                    // Later blur slider moves write the shadow alpha while this mode is set.
                    // Choosing the blur tab again switches back to the radius.
                    this.shadowMode = "shadowAlpha";
                    this.shadowAlignLayout.setVisibility(View.GONE);
                    this.shadowBlurLayout.setVisibility(View.VISIBLE);
                    this.shadowColorList.setVisibility(View.GONE);
                    this.blurSeek.setMax(50);
                    this.blurSeek.setProgress((int) (50 * 5.1));
                    this.shadowBlurText.setText("50%");
                    view = this.opacityText;
                    color = getContext().getResources().getColor(R.color.footer_button_color_pressed);
                } else {
                    return;
                }
                view.setTextColor(color);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists RawData/folderName and returns the absolute path of every entry in listFiles order. A
     * missing folder, a null from listFiles, an empty folder or any exception all return null
     * rather than an empty list, so callers must handle null.
     */
    public final ArrayList<String> getRawDataFiles(String folderName) {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            File file = new File(ImageUtils.getOrCreateDir(getContext(), "RawData") + File.separator + folderName);
            if (file.exists()) {
                File[] listFiles = file.listFiles();
                if (listFiles == null || listFiles.length <= 0) {
                    return null;
                }
                for (int i = 0; i < listFiles.length; i++) {
                    arrayList.add(listFiles[i].getAbsolutePath().toString());
                    // Returning at the last index hands back the full list, so the method ends
                    // right after the final add.
                    if (i == listFiles.length - 1) {
                        return arrayList;
                    }
                }
                return null;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
