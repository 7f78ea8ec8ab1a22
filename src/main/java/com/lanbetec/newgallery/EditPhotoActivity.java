/*
 * Edits one photo. The image named by the intent is decoded off the main thread into a background
 * ImageView, and stickers sit on top of it in a StickerView. Crop, adjust and filter fragments
 * write to one output file, and their result path comes back to be loaded again. Each style
 * control reads the selected sticker's TextStickerState, changes some fields, rebuilds a drawable
 * and replaces the sticker, keeping the same state object. Static fields carry the color mode, the
 * eyedropper wheel and recent shadow settings between calls. Saving flattens the sticker view into
 * the output file; Back pops a tool, runs the post-save ad sequence, asks to save, or deletes the
 * unsaved file.
 */
package com.lanbetec.newgallery;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads3.AppOpenLoader;
import app.ads3.InterstitialLoader;
import com.lanbetec.base.BaseActivity;
import app.listeners.ColorChooserCallback;
import app.listeners.ColorSelectListener;
import app.listeners.EditDialogClickListener;
import app.theme.drawable.ThemedBitmapDrawable;
import ui.sticker.StickerOptionsFragment;
import app.collage.media.ImageUtils;
import app.collage.media.UnzipDownloadTask;
import app.util.AppUtils;
import b.y.Helpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbetec.collage.Utils.CustomHorizontalProgresNoNum;
import com.lanbetec.fragment.PhotosFragment;
import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.xiaopo.flying.sticker.StickerView;

import com.xiaopo.flying.sticker.Sticker;
import d.w.a.b.TextStickerState;

import app.adjust.saturation.AdjustmentFragment;
import app.adjust.saturation.AdjustmentListener;
import app.crop.CropFragment;
import app.crop.CropHost;
import app.filter.FilterCallback;
import app.filter.FilterFragment;
import photography.hdphotogallery.albummaker.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditPhotoActivity extends BaseActivity implements CropHost, FilterCallback, AdjustmentListener, UnzipDownloadTask.DownloadListener {
    /**
     * Shared by every instance. saveCurrentStickerState copies the selected sticker's size step,
     * angle and shadow settings here when the style panel opens. applyShadowColor copies the
     * shadow radius, offsets and alpha back into a state. Until a sticker has been opened the
     * defaults apply: shadow alpha 50, offsets 1 and 1, and radius 10.
     */
    public static int savedBorderWidth = 5;
    public static int savedStickerAngle;
    public static int savedShadowAlpha = 50;
    public static float savedShadowDx = 1.0f;
    public static float savedShadowDy = 1.0f;
    public static float savedShadowRadius = 10.0f;
    /**
     * Hex strings from ImageUtils.getColorPalette, filled in init. colorPalette below holds the
     * same colors parsed to ints.
     */
    public static String[] presetColors;
    /**
     * Set to the newest instance in init and set to null in onDestroy.
     */
    public static EditPhotoActivity instance;
    /**
     * True only while the eyedropper is on. It is set when a color mode is picked with position 0
     * and cleared by the sticker close, sticker done and hide paths. The touch listener on
     * iv_colorPicker consumes touches only while it is true.
     */
    public static boolean colorPickerActive;
    /**
     * Built in init and added as a child of mStickerView. The eyedropper moves it so it sits
     * centered under the finger. Because it is static, onDestroy clears it only when it belongs to
     * the activity being destroyed.
     */
    public static ImageView colorWheel;
    /**
     * Color callbacks reserve positions 0 and 1 for the eyedropper and the custom dialog, so a
     * palette position p reads colorPalette.get(p - 2). Position 2 gives the first preset and
     * position 5 the fourth.
     */
    public static List<Integer> colorPalette = new ArrayList<>();
    /**
     * Written by the custom color dialog's OK button in "color" mode when the dialog was opened
     * with a non-zero preset index.
     */
    public static int selectedColor = -1;
    /**
     * Chooses which part a picked color changes. Values are compared case-insensitively: "color"
     * for the fill, "BorderColor", "LabelColor" and "shadow". Any other value makes
     * applyPickedColor do nothing. Set by onColorModeSelected and onQuickColorSelected, except
     * when their mode is "alpha".
     */
    public static String editMode = "color";
    @BindView(R.id.edt_text)
    public EditText edt_text;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_brush)
    public ImageView ivBrush;
    @BindView(R.id.iv_crop)
    public ImageView ivCrop;
    @BindView(R.id.iv_edit)
    public ImageView ivEdit;
    @BindView(R.id.iv_filter)
    public ImageView ivFilter;
    @BindView(R.id.iv_save)
    public ImageView ivSave;
    @BindView(R.id.iv_text)
    public ImageView ivText;
    @BindView(R.id.iv_closeSticker)
    public ImageView iv_closeSticker;
    @BindView(R.id.iv_colorPicker)
    public ImageView iv_colorPicker;
    @BindView(R.id.iv_doneSticker)
    public ImageView iv_doneSticker;
    @BindView(R.id.iv_textClose)
    public ImageView iv_textClose;
    @BindView(R.id.iv_textdone)
    public ImageView iv_textdone;
    @BindView(R.id.lnr_bottom)
    public LinearLayout lnrBottom;
    @BindView(R.id.lnr_top)
    public LinearLayout lnrTop;
    @BindView(R.id.lnr_stickerEdit)
    public LinearLayout lnr_stickerEdit;
    @BindView(R.id.lnr_text)
    public LinearLayout lnr_text;
    @BindView(R.id.mStickerView)
    public StickerView mStickerView;
    @BindView(R.id.main_content)
    public LinearLayout mainContent;
    /**
     * Folder that holds outputFile, set by createOutputFile. The save path asks the media scanner
     * to scan both the folder and the file.
     */
    public File outputFolder;
    @BindView(R.id.rootMain)
    public RelativeLayout rl_fragment;
    @BindView(R.id.iv_image)
    public ImageView iv_image;
    @BindView(R.id.mConstraintLayout)
    public ConstraintLayout mConstraintLayout;

    /**
     * Pixel color last read under the finger by the eyedropper, kept after the touch ends.
     */
    public int pickedColor;
    /**
     * imagePath comes from the "imgPath" extra, and init loads it. inputPath first takes the
     * "tempPath" extra, but loadBackgroundImage replaces it. After each tool result it holds that
     * result's path, which the next tool reads.
     */
    public String imagePath = "";
    public String inputPath = "";
    /**
     * Value of the "isFrom" extra, or empty when the intent has none.
     */
    public String fromSource = "";
    /**
     * True after a double tap on a text sticker. iv_textdone then rewrites that sticker's text
     * instead of adding a new sticker, and clears the flag.
     */
    public boolean editingExistingText = false;
    /**
     * One of the flags Back checks before it offers save or discard. iv_textdone clears it after
     * text is placed.
     */
    public boolean hasUnsavedText = false;
    /**
     * Font download dialog from showFontDownloadDialog. The download task's onSuccess or onFailure
     * callback dismisses it.
     */
    public androidx.appcompat.app.AlertDialog dialogDownloadProgress = null;
    @BindView(R.id.tabs_textStyles)
    public TabLayout tabs_textStyles;
    /**
     * Every tool writes its result to this file, and Save overwrites it with the final picture.
     * createOutputFile creates it empty at start. discardAndFinish deletes it unless saved is
     * true.
     */
    public File outputFile;
    /**
     * Width and height of the loaded background as "w:h", for example "1080:720". It is applied to
     * mStickerView as a ConstraintLayout dimension ratio, so the sticker area keeps the photo's
     * shape.
     */
    public String aspectRatio = "1:1";
    /**
     * Set only after the JPEG has been written. From then on Back runs the ad sequence instead of
     * the save prompt, and discardAndFinish keeps the file.
     */
    public boolean saved = false;
    // Set by the crop, filter and adjust tools before they hand their result back; Back then asks
    // to save or discard, as for unsaved text.
    public boolean cropApplied = false;
    public boolean filterApplied = false;
    public boolean imageEdited = false;
    /**
     * Copy of the selected sticker's style, taken by saveCurrentStickerState when the style panel
     * opens. copyStyleTo writes it back when the panel is closed with its close button, which
     * undoes the changes made in between.
     */
    public d.w.a.b.b_2 styleSnapshot = new d.w.a.b.b_2();

    /**
     * Runs on the io scheduler from loadBackgroundImage. Returns a mutable copy of the decoded
     * bitmap, or null when decodeFile yields null, so callers must handle null.
     */
    public static Bitmap loadBitmapForPath(EditPhotoActivity editPhotoActivity, String inputPath) {
        Bitmap bitmap = d.l.b.c.c0.BitmapHelpers.decodeFile(inputPath);
        String str = "==bitmap>> " + bitmap;
        return bitmap != null ? d.l.b.c.c0.BitmapHelpers.mutableCopy(bitmap) : bitmap;
    }

    /**
     * Used for palette taps from onColorModeSelected, which passes its own color argument as
     * index. Only "BorderColor" and "LabelColor" modes act, and index becomes the border width or
     * the label alpha. Example: position 3 with color argument 5 in border mode applies the second
     * palette color with width 5. Every other mode, including "color", leaves the sticker
     * unchanged.
     */
    public final void applyPresetColor(int color, int index) {
        try {
            String hexColor = ImageUtils.toHexColor(color);
            TextStickerState textState;
            Sticker textSticker;
            // Border mode: a solid border color replaces any border gradient. The fill gradient
            // and pattern are cleared and the offsets reset to zero, but the fill color is kept.
            if (editMode.equalsIgnoreCase("BorderColor")) {
                // With no selected sticker only a toast is shown. A selected sticker without a
                // state is skipped silently.
                if (mStickerView.getCurrentSticker() != null) {
                    textState = mStickerView.getCurrentSticker().state;
                    if (textState != null) {
                        textState.offsetX = 0.0f;
                        textState.offsetY = 0.0f;
                        textState.borderGradient = null;
                        textState.borderColor = hexColor;
                        textState.borderWidth = index;
                        textState.fillGradient = null;
                        textState.fillPattern = null;
                        // Text stickers are rebuilt from their text through
                        // Helpers.textStickerView. Other stickers are repainted by
                        // renderAndReplaceSticker. The new sticker takes the same state object, so
                        // later edits continue from these values.
                        if (textState.isText) {
                            textSticker = new com.xiaopo.flying.sticker.DrawableSticker(createTextDrawable(Helpers.textStickerView(this, textState.text, textState)));
                            textSticker.state = textState;
                            mStickerView.replace(textSticker, true);
                        } else {
                            renderAndReplaceSticker(textState);
                        }
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
                }
            } else if (editMode.equalsIgnoreCase("LabelColor")) {
                if (mStickerView.getCurrentSticker() != null) {
                    textState = mStickerView.getCurrentSticker().state;
                    if (textState != null) {
                        textState.offsetX = 0.0f;
                        textState.offsetY = 0.0f;
                        textState.labelColor = hexColor;
                        textState.labelGradient = null;
                        textState.labelAlpha = index;
                        textState.fillGradient = null;
                        textState.fillPattern = null;
                        if (textState.isText) {
                            textSticker = new com.xiaopo.flying.sticker.DrawableSticker(createTextDrawable(Helpers.textStickerView(this, textState.text, textState)));
                            textSticker.state = textState;
                            mStickerView.replace(textSticker, true);
                        } else {
                            renderAndReplaceSticker(textState);
                        }
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Custom color dialog used by onQuickColorSelected, which passes 0. The color reaches the
     * sticker only through the OK button, because the observer added below has an empty body.
     */
    public final void showColorChooser(final int presetIndex) {
        try {
            com.flask.colorpicker.builder.ColorPickerDialogBuilder addColorObserver = com.flask.colorpicker.builder.ColorPickerDialogBuilder.with(this);
            addColorObserver.setTitle(getString(R.string.choose_color));
            addColorObserver.initialColor(-1);
            addColorObserver.wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER);
            addColorObserver.c.setDensity(12);
            com.flask.colorpicker.OnColorSelectedListener colorSelectCallback = new com.flask.colorpicker.OnColorSelectedListener() {
                @Override
                public void a(int i) {
                }
            };
            addColorObserver.c.C.add(colorSelectCallback);
            addColorObserver.setPositiveButton(getResources().getString(R.string.ok), new com.flask.colorpicker.builder.ColorPickerClickListener() {
                @Override
                public void a(DialogInterface dialog, int chosenColor, Integer[] allColors) {
                    // Only "color" and "shadow" modes are handled; other modes close the dialog
                    // with no change. With presetIndex 0 the chosen color goes straight to
                    // applyPickedColor. With a non-zero presetIndex it is first stored in
                    // selectedColor. When StickerView.J is null, only the text box's color
                    // changes.
                    if (EditPhotoActivity.editMode.equalsIgnoreCase("color")) {
                        if (presetIndex != 0) {
                            selectedColor = chosenColor;
                            if (StickerView.J == null) {
                                edt_text.setTextColor(selectedColor);
                                return;
                            }
                            chosenColor = selectedColor;
                        }
                        EditPhotoActivity.this.applyPickedColor(chosenColor);
                    } else if (EditPhotoActivity.editMode.equalsIgnoreCase("shadow")) {
                        // Shadow mode uses the "color" type, so the shadow color is replaced and
                        // the shadow is switched on.
                        EditPhotoActivity.this.applyShadowColor(chosenColor, "color");
                    }
                }
            });
            // The cancel button's listener has an empty body.
            DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            };
            AlertController.AlertParams alertParams = addColorObserver.a.a;
            alertParams.k = "cancel";
            alertParams.l = dismissListener;
            addColorObserver.build().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flower dialog as showColorChooser. Its color observer, OK handling and cancel handling
     * live in the ColorSelectListener, ColorChooserCallback and EditDialogClickListener classes.
     * startColor is handed to the OK callback.
     */
    public final void showColorPicker(int startColor) {
        try {
            com.flask.colorpicker.builder.ColorPickerDialogBuilder addColorObserver = com.flask.colorpicker.builder.ColorPickerDialogBuilder.with(this);
            addColorObserver.setTitle(getString(R.string.choose_color));
            addColorObserver.initialColor(-1);
            addColorObserver.wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER);
            addColorObserver.c.setDensity(12);
            ColorSelectListener colorSelectCallback = new ColorSelectListener(this);
            addColorObserver.c.C.add(colorSelectCallback);
            addColorObserver.setPositiveButton(getResources().getString(R.string.ok), new ColorChooserCallback(this, startColor));
            EditDialogClickListener dismissListener = new EditDialogClickListener(this);
            AlertController.AlertParams alertParams = addColorObserver.a.a;
            alertParams.k = "cancel";
            alertParams.l = dismissListener;
            addColorObserver.build().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a crop, adjust or filter fragment in the rootMain container and makes that container
     * visible. commitAllowingStateLoss lets the commit run even after the activity has saved its
     * state. onBackPressed pops the fragment while rl_fragment is visible and the back stack is
     * not empty.
     */
    public void showFragment(Fragment fragment) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = new BackStackRecord(fragmentManager);
            fragmentTransaction.replace(R.id.rootMain, fragment);
            // If the transaction's h flag is false this throws. The catch below prints it, and
            // neither the commit nor the visibility change happens.
            if (!fragmentTransaction.h) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            fragmentTransaction.g = true;
            fragmentTransaction.i = null;
            fragmentTransaction.commitAllowingStateLoss();
            // Made visible only after the commit call, so a failed transaction leaves the
            // container as it was.
            this.rl_fragment.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares a fresh state for new text. originalText keeps the typed text for the "none" case
     * of changeTextCase, and the angle starts at 0.
     */
    public void addTextSticker(TextStickerState textState, String text) {
        try {
            textState.text = text;
            textState.originalText = text;
            textState.angle = 0.0f;
            textState.isText = true;
            TextView textView = Helpers.textStickerView(this, text, textState);
            Sticker textSticker = new com.xiaopo.flying.sticker.DrawableSticker(createTextDrawable(textView));
            // The sticker gets an identity matrix before it is added. Opening the style panel
            // right after also snapshots its starting style.
            Matrix matrix = new Matrix();
            textSticker.matrix.set(matrix);
            textSticker.state = textState;
            this.mStickerView.addSticker(textSticker, textState);
            openStickerEditor(textSticker);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the words of the selected text sticker. The pattern matches each run of ASCII
     * letters case-insensitively, without Unicode folding, so digits, spaces and other characters
     * are copied through unchanged. Example: "hello wORLD 2x" becomes "Hello World 2X" in
     * titlecase. An unknown caseType rewrites no matches, so appendTail returns the text as it
     * was.
     */
    public void changeTextCase(String caseType) {
        try {
            if (mStickerView.getCurrentSticker() != null) {
                TextStickerState textState = mStickerView.getCurrentSticker().state;
                if (textState != null && textState.isText) {
                    String resultString = textState.text;
                    try {
                        StringBuffer resultStringBuilder = new StringBuffer();
                        Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
                        Matcher m = p.matcher(resultString);
                        if (caseType.equalsIgnoreCase("upper")) {
                            while (m.find()) {
                                // appendReplacement gives "$" and backslash a special meaning in
                                // the replacement, but these replacements contain only matched
                                // letters, so nothing in them is interpreted.
                                m.appendReplacement(resultStringBuilder, m.group(1).toUpperCase() + m.group(2).toUpperCase());
                            }
                        } else if (caseType.equalsIgnoreCase("lower")) {
                            while (m.find()) {
                                m.appendReplacement(resultStringBuilder, m.group(1).toLowerCase() + m.group(2).toLowerCase());
                            }
                        } else if (caseType.equalsIgnoreCase("titlecase")) {
                            while (m.find()) {
                                m.appendReplacement(resultStringBuilder, m.group(1).toUpperCase() + m.group(2).toLowerCase());
                            }
                        }
                        // "none" ignores the matcher and restores originalText as typed. Only text
                        // is replaced below, so originalText survives for a later "none".
                        if (caseType.equalsIgnoreCase("none")) {
                            resultString = textState.originalText;
                        } else {
                            resultString = m.appendTail(resultStringBuilder).toString();
                        }
                        textState.text = resultString;
                        Sticker textSticker = new com.xiaopo.flying.sticker.DrawableSticker(createTextDrawable(Helpers.textStickerView(this, resultString, textState)));
                        textSticker.state = textState;
                        this.mStickerView.replace(textSticker, true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the style panel for a text sticker; other stickers are ignored. It loads the options
     * fragment for position 1 into fl_tabLayout and then selects tab 1, so the tab listener may
     * load a fresh fragment for that position again.
     */
    public void openStickerEditor(Sticker selectedSticker) {
        try {
            if (selectedSticker.state != null && selectedSticker.state.isText) {
                StickerOptionsFragment optionsFragment = new StickerOptionsFragment(1, getTabTitle(1));
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = new BackStackRecord(fragmentManager);
                fragmentTransaction.replace(R.id.fl_tabLayout, optionsFragment);
                fragmentTransaction.f = 4097;
                fragmentTransaction.detach(optionsFragment);
                fragmentTransaction.b(new FragmentTransaction.Op(7, optionsFragment));
                fragmentTransaction.commit();
                this.tabs_textStyles.selectTab(this.tabs_textStyles.getTabAt(1), true);
                // The panel slides in only if it is hidden, so tapping a second sticker while it
                // is open does not replay the animation.
                if (this.lnr_stickerEdit.getVisibility() != View.VISIBLE) {
                    animateViewVisibility(this.lnr_stickerEdit, View.VISIBLE);
                }
                // The snapshot is taken last, after the sticker is selected. Closing the panel
                // later restores the look the sticker had at this moment.
                saveCurrentStickerState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repaints a non-text sticker's source bitmap with the state's fill and shadow. The caller
     * passes height before width, and every bitmap here is created as (height, width), so the
     * result is stickerWidth by stickerHeight. The source is fitted, centered, into that size
     * minus the shadow offsets. For a 200 by 100 sticker with offsets 1 and 1, the fit box is 199
     * by 99.
     */
    public Bitmap renderStickerBitmap(Bitmap bitmap, int width, int height, TextStickerState textStickerState) {
        Bitmap shadowLayer = Bitmap.createBitmap(height, width, Bitmap.Config.ALPHA_8);
        Matrix matrix = new Matrix();
        RectF fillOriginalRect = new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());
        matrix.setRectToRect(fillOriginalRect, new RectF(0.0f, 0.0f, ((float) height) - textStickerState.shadowDx, ((float) width) - textStickerState.shadowDy), Matrix.ScaleToFit.CENTER);
        // The shadow uses the same fit, moved by the shadow offsets.
        Matrix shadowMatrix = new Matrix(matrix);
        shadowMatrix.postTranslate(textStickerState.shadowDx, textStickerState.shadowDy);
        Paint shadowPaint;
        // The ALPHA_8 shadow layer keeps only coverage. The artwork is drawn once in place, then
        // again at the offset with SRC_OUT. SRC_OUT keeps the offset copy only where the first
        // draw left nothing, so the layer ends with the part of the shadow that sticks out from
        // under the artwork.
        if (textStickerState.shadowOn) {
            Canvas textAreaCanvas = new Canvas(shadowLayer);
            shadowPaint = new Paint(1);
            shadowPaint.reset();

            shadowPaint.setAntiAlias(true);
            shadowPaint.setFilterBitmap(true);
            shadowPaint.setDither(true);

            // Color.parseColor throws on a null or malformed shadowColor. The exception propagates
            // to the caller's catch, and the sticker stays as it was.
            shadowPaint.setColor(Color.parseColor(textStickerState.shadowColor));
            // A radius of 1 or below means no blur. Larger radii blur by half the radius, so the
            // default 10 gives a blur of 5.
            if (textStickerState.shadowRadius > 1.0f) {
                shadowPaint.setMaskFilter(new BlurMaskFilter(textStickerState.shadowRadius / 2.0f, BlurMaskFilter.Blur.NORMAL));
            }

            // Paint alpha is shadowAlpha times five, so the default 50 gives 250.
            shadowPaint.setAlpha(textStickerState.shadowAlpha * 5);
            textAreaCanvas.drawBitmap(bitmap, matrix, shadowPaint);
            shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            textAreaCanvas.drawBitmap(bitmap, shadowMatrix, shadowPaint);
        } else {
            shadowPaint = null;
        }
        Paint backgroundPaint = new Paint();

        // Fill choice: a pattern shader is set first, and a gradient shader replaces it when both
        // exist. fillColor then sets the paint color. When all three are null the paint keeps its
        // default opaque black.
        BitmapShader bitmapShader = textStickerState.fillPattern;
        if (bitmapShader != null) {
            backgroundPaint.setShader(bitmapShader);
        }

        Shader gradientShader = textStickerState.fillGradient;
        if (gradientShader != null) {
            backgroundPaint.setShader(gradientShader);
        }
        String textColor = textStickerState.fillColor;
        if (textColor != null) {
            backgroundPaint.setColor(Color.parseColor(textColor));
        }

        // The artwork is drawn first. Then a rectangle covering the whole bitmap is drawn with
        // SRC_IN, which keeps the artwork's coverage but takes the fill's colors, so the shape is
        // tinted.
        Bitmap textLayer = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
        Canvas textCanvas = new Canvas(textLayer);
        textCanvas.drawBitmap(bitmap, matrix, null);
        backgroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        textCanvas.drawRect(0.0f, 0.0f, (float) height, (float) width, backgroundPaint);
        // shadowPaint still carries its SRC_OUT mode when the shadow layer is composited here.
        if (textStickerState.shadowOn) {
            textCanvas.drawBitmap(shadowLayer, 0.0f, 0.0f, shadowPaint);
        }

        // The shadow layer is recycled once it has been composited. The returned bitmap belongs to
        // the caller, which wraps it in a BitmapDrawable.
        shadowLayer.recycle();
        return textLayer;
    }

    /**
     * Redraws the selected non-text sticker from the bitmap in state.drawable rather than from the
     * sticker's current bitmap, so repeated edits start from the same source.
     */
    public void renderAndReplaceSticker(TextStickerState textStickerState) {
        try {
            // The current sticker and its k value are cast to DrawableSticker and BitmapDrawable
            // only to read the size. A failed cast or a null is caught below, and nothing changes.
            int stickerWidth = ((BitmapDrawable) ((com.xiaopo.flying.sticker.DrawableSticker) mStickerView.getCurrentSticker()).k).getBitmap().getWidth();
            int stickerHeight = ((BitmapDrawable) ((com.xiaopo.flying.sticker.DrawableSticker) mStickerView.getCurrentSticker()).k).getBitmap().getHeight();
            // With no bitmap in state.drawable, nothing is rendered and the sticker stays as it
            // is.
            if (textStickerState.drawable != null) {
                Bitmap bitmap = renderStickerBitmap(((BitmapDrawable) textStickerState.drawable).getBitmap(), stickerHeight, stickerWidth, textStickerState);
                try {
                    BitmapDrawable bitmapToShow = new BitmapDrawable(getResources(), bitmap);
                    Sticker textSticker = new com.xiaopo.flying.sticker.DrawableSticker(bitmapToShow);
                    // Both flip flags are set on every replacement before it is swapped in with
                    // the same state.
                    textSticker.isFlippedVertically = true;
                    textSticker.isFlippedHorizontally = true;
                    textSticker.state = textStickerState;
                    this.mStickerView.replace(textSticker, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Text stickers only. A non-text sticker keeps its alignment, and no toast is shown.
     */
    public void setTextAlignment(int align) {
        try {
            if (this.mStickerView.getCurrentSticker() != null) {
                TextStickerState textState = this.mStickerView.getCurrentSticker().state;
                if (textState != null && textState.isText) {
                    textState.alignment = align;

                    try {
                        Sticker textSticker = new com.xiaopo.flying.sticker.DrawableSticker(createTextDrawable(Helpers.textStickerView(this, textState.text, textState)));
                        textSticker.state = textState;
                        this.mStickerView.replace(textSticker, true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the selected sticker's style into the shared statics and styleSnapshot.
     * savedBorderWidth takes sizeStep, and the angle is cut to an int, so 37.8 degrees becomes 37.
     * With no selection the null sticker throws, and the exception is only printed.
     */
    public final void saveCurrentStickerState() {
        try {
            TextStickerState ts = mStickerView.getCurrentSticker().state;
            int stickerOpacity = ts.alpha;

            savedBorderWidth = ts.sizeStep;
            savedStickerAngle = (int) ts.angle;
            savedShadowRadius = ts.shadowRadius;
            savedShadowAlpha = ts.shadowAlpha;
            savedShadowDx = ts.shadowDx;
            savedShadowDy = ts.shadowDy;

            // Border, label and size fields are not part of the snapshot, so a later restore
            // leaves them as edited.
            styleSnapshot.k = ts.alignment;
            styleSnapshot.b = ts.alpha;
            styleSnapshot.v = ts.shadowOn;
            styleSnapshot.l = ts.letterSpacing;
            styleSnapshot.m = ts.lineSpacing;
            styleSnapshot.a = ts.isText;
            styleSnapshot.q = ts.offsetX;
            styleSnapshot.r = ts.offsetY;
            styleSnapshot.d_4 = ts.angle;
            styleSnapshot.g = ts.shadowRadius;
            styleSnapshot.h = ts.shadowDx;
            styleSnapshot.i = ts.shadowDy;
            styleSnapshot.j = ts.shadowColor;
            styleSnapshot.f = ts.text;
            styleSnapshot.e = ts.fillColor;
            styleSnapshot.t = ts.fillPattern;
            styleSnapshot.s = ts.fillGradient;
            styleSnapshot.u = ts.typeface;

            String s = "==" + styleSnapshot;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the panel is closed with its close button. It writes the snapshot back onto
     * whichever sticker is current and redraws it. The snapshot also restores text and isText, so
     * the rendering branch follows the restored flag.
     */
    public final void reapplyStickerStyle() {
        try {
            String str = "==" + styleSnapshot;
            if (mStickerView.getCurrentSticker() != null) {

                TextStickerState ts = mStickerView.getCurrentSticker().state;
                if (ts != null) {
                    copyStyleTo(ts);
                    if (ts.isText) {
                        Sticker sticker = new com.xiaopo.flying.sticker.DrawableSticker(createTextDrawable(Helpers.textStickerView(this, ts.text, ts)));
                        sticker.state = ts;
                        mStickerView.replace(sticker, true);
                    } else {
                        renderAndReplaceSticker(ts);
                    }
                    // Sets the whole sticker view's alpha, not only this sticker's, from the
                    // restored alpha times five.
                    mStickerView.setAlpha(ts.alpha * 5);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pattern fill from a bitmap, repeated across and mirrored down. Clearing the gradient and the
     * color leaves the pattern as the only fill that renderStickerBitmap sees.
     */
    public void applyBitmapShader(Bitmap bitmap) {
        try {
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.MIRROR);
            if (mStickerView.getCurrentSticker() != null) {
                TextStickerState ts = mStickerView.getCurrentSticker().state;
                if (ts != null) {
                    ts.fillGradient = null;
                    ts.fillColor = null;
                    ts.fillPattern = shader;
                    if (ts.isText) {
                        Sticker textSticker = new com.xiaopo.flying.sticker.DrawableSticker(createTextDrawable(Helpers.textStickerView(this, ts.text, ts)));
                        textSticker.state = ts;
                        mStickerView.replace(textSticker, true);
                    } else {
                        renderAndReplaceSticker(ts);
                    }
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the shadow off but keeps its color, radius and offsets in the state. The next
     * applyShadowColor call switches it back on and replaces the radius and offsets from the
     * statics.
     */
    public void disableShadow() {
        try {
            if (mStickerView.getCurrentSticker() != null) {
                TextStickerState ts = mStickerView.getCurrentSticker().state;
                if (ts != null) {
                    if (ts.isText) {
                        ts.shadowOn = false;
                        Sticker sticker = new com.xiaopo.flying.sticker.DrawableSticker(createTextDrawable(Helpers.textStickerView(this, ts.text, ts)));
                        sticker.state = ts;
                        mStickerView.replace(sticker, true);
                    } else {
                        ts.shadowOn = false;
                        renderAndReplaceSticker(ts);
                    }
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the shadow and always switches it on. Type "color" stores the new color. Type "type"
     * records the color in ImageUtils.selectedColor but leaves shadowColor alone. Type
     * "shadowAlpha" rebuilds shadowColor from the current one, using savedShadowAlpha times five
     * as alpha, so 50 gives 250.
     */
    public void applyShadowColor(int color, String type) {
        try {
            String hexColor = null;
            if (type.equalsIgnoreCase("color") || type.equalsIgnoreCase("type")) {
                ImageUtils.selectedColor = color;
                hexColor = ImageUtils.toHexColor(color);
            }
            if (mStickerView.getCurrentSticker() != null) {
                TextStickerState ts = mStickerView.getCurrentSticker().state;
                if (ts != null) {
                    ts.shadowOn = true;
                    if (type.equalsIgnoreCase("shadowAlpha")) {
                        ts.shadowAlpha = savedShadowAlpha;
                        // This needs an existing shadowColor. parseColor on a null or malformed
                        // value throws after shadowOn is already true, and the catch skips the
                        // redraw.
                        hexColor = ImageUtils.toHexColor(Helpers.withAlpha(ImageUtils.alphaToFloat(savedShadowAlpha * 5), Color.parseColor(ts.shadowColor)));
                        ts.shadowColor = hexColor;
                    }
                    if (type.equalsIgnoreCase("color")) {
                        ts.shadowColor = hexColor;
                    }
                    // Every type, unknown ones included, copies radius and offsets from the
                    // statics, whose defaults are 10, 1 and 1.
                    ts.shadowRadius = savedShadowRadius;
                    ts.shadowDx = savedShadowDx;
                    ts.shadowDy = savedShadowDy;

                    if (ts.isText) {
                        Sticker shadowSticker = new com.xiaopo.flying.sticker.DrawableSticker(createTextDrawable(Helpers.textStickerView(this, ts.text, ts)));
                        shadowSticker.state = ts;
                        mStickerView.replace(shadowSticker, true);
                    } else {
                        ts.shadowOn = true;
                        renderAndReplaceSticker(ts);
                    }
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Text stickers only. A non-text selection ignores the typeface without a toast.
     */
    public void applyFont(Typeface typeface) {
        try {
            if (mStickerView.getCurrentSticker() != null) {
                TextStickerState ts = mStickerView.getCurrentSticker().state;
                if (ts != null && ts.isText) {
                    ts.typeface = typeface;
                    Sticker sticker = new com.xiaopo.flying.sticker.DrawableSticker(createTextDrawable(Helpers.textStickerView(this, ts.text, ts)));
                    sticker.state = ts;
                    mStickerView.replace(sticker, true);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inverse of saveCurrentStickerState for the snapshot fields. It returns the same object it
     * changed, and an exception midway leaves the earlier fields already copied.
     */
    public final TextStickerState copyStyleTo(TextStickerState textState) {
        try {
            textState.alignment = styleSnapshot.k;
            textState.alpha = styleSnapshot.b;
            textState.shadowOn = styleSnapshot.v;
            textState.letterSpacing = styleSnapshot.l;
            textState.lineSpacing = styleSnapshot.m;
            textState.isText = styleSnapshot.a;
            textState.offsetX = styleSnapshot.q;
            textState.offsetY = styleSnapshot.r;
            textState.angle = styleSnapshot.d_4;
            textState.shadowRadius = styleSnapshot.g;
            textState.shadowDx = styleSnapshot.h;
            textState.shadowDy = styleSnapshot.i;
            textState.shadowColor = styleSnapshot.j;
            textState.text = styleSnapshot.f;
            textState.fillColor = styleSnapshot.e;
            textState.fillPattern = styleSnapshot.t;
            textState.fillGradient = styleSnapshot.s;
            textState.typeface = styleSnapshot.u;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return textState;
    }

    /**
     * Loads filePath as the background. A null or empty path only updates inputPath. Decoding runs
     * on the io scheduler and the view update on the main thread. If decoding yields null, the
     * map's null result makes RxJava signal onError, which only prints, and the previous image
     * stays.
     */
    public final void loadBackgroundImage(String filePath) {
        // inputPath is replaced here, before crop, adjust or filter read it. Those tools therefore
        // work on this path, not the "tempPath" extra read earlier in init.
        this.inputPath = filePath;
        try {
            if (!AppUtils.isNullOrEmptyString(filePath)) {
                io.reactivex.Observable.just(filePath)
                        .map(new io.reactivex.functions.Function() {
                            @Override
                            public Object apply(Object obj) {
                                return EditPhotoActivity.loadBitmapForPath(EditPhotoActivity.this, (String) obj);
                            }
                        })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.Observer() {
                            @Override
                            public void onNext(Object obj) {
                                String currentFilePath = EditPhotoActivity.this.inputPath;
                                // The bitmap is scaled by BitmapHelpers.screenSized, and the ratio
                                // below uses this scaled size. A 1080 by 720 result sets
                                // "1080:720" on mStickerView through a cloned ConstraintSet, so
                                // the sticker area matches the photo.
                                Bitmap sample = d.l.b.c.c0.BitmapHelpers.screenSized((Bitmap) obj);

                                EditPhotoActivity.this.iv_image.setImageBitmap(sample);
                                EditPhotoActivity.this.aspectRatio = sample.getWidth() + ":" + sample.getHeight();
                                androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
                                constraintSet.clone(EditPhotoActivity.this.mConstraintLayout);
                                constraintSet.setDimensionRatio(EditPhotoActivity.this.mStickerView.getId(), EditPhotoActivity.this.aspectRatio);
                                constraintSet.applyTo(EditPhotoActivity.this.mConstraintLayout);
                            }

                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                            }

                            @Override
                            public void onError(Throwable th) {
                                th.printStackTrace();
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tool results (crop, filter, adjust) are loaded as the new background image.
     */
    public void loadPhoto(String filePath) {
        loadBackgroundImage(filePath);
    }

    public void onFilterApplied(String filePath) {
        loadBackgroundImage(filePath);
    }

    public void loadNewImage(String filePath) {
        loadBackgroundImage(filePath);
    }

    /**
     * Shows a non-cancelable dialog offering the font and pattern download. Its button starts
     * UnzipDownloadTask with two values: the zip path saved under shared-preferences key "textzip"
     * and fontZipPath. This activity is passed as the listener, so onSuccess or onFailure
     * dismisses the dialog.
     */
    public final void showFontDownloadDialog(final String fontZipPath) {
        try {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            View customView = getLayoutInflater().inflate(R.layout.dialog_download_progress, null);
            final TextView textProgressTitle = (TextView) customView.findViewById(R.id.tv_title);
            final TextView textProgressMessage = (TextView) customView.findViewById(R.id.tv_msg);
            final TextView textProgress = (TextView) customView.findViewById(R.id.tv_progress);
            final CustomHorizontalProgresNoNum progressBar = (CustomHorizontalProgresNoNum) customView.findViewById(R.id.progress);
            final Button buttonOk = (Button) customView.findViewById(R.id.btn_ok);
            textProgressTitle.setText("");
            textProgressTitle.setVisibility(View.GONE);
            textProgressMessage.setText(getResources().getString(R.string.download_fonts_patterns));
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Without a network a toast is shown and the dialog stays open, so the
                        // user can retry.
                        if (AppUtils.isNetworkConnected(EditPhotoActivity.this)) {
                            textProgress.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.VISIBLE);
                            // The button is disabled while downloading, so a second tap cannot
                            // start another task.
                            buttonOk.setText(EditPhotoActivity.this.getResources().getString(R.string.downloading));
                            buttonOk.setEnabled(false);
                            buttonOk.setClickable(false);
                            Context context = EditPhotoActivity.this;
                            SharedPreferences share = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                            share.edit();

                            // The saved path is also stored in the static ImageUtils.savePath
                            // before the task starts.
                            ImageUtils.savePath = share.getString("textzip", "");
                            new UnzipDownloadTask(progressBar, textProgress, EditPhotoActivity.this, EditPhotoActivity.this).execute(new String[]{ImageUtils.savePath, fontZipPath});
                            return;
                        }
                        AppUtils.showToast(EditPhotoActivity.this, EditPhotoActivity.this.getResources().getString(R.string.enable_internet_to_start));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            AlertController.AlertParams alertParams = builder.a;
            alertParams.t = customView;
            alertParams.s = 0;
            alertParams.u = false;
            dialogDownloadProgress = builder.create();
            Window window = dialogDownloadProgress.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            // Back cannot close the dialog; only the download callbacks dismiss it.
            dialogDownloadProgress.setCancelable(false);
            dialogDownloadProgress.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The animation depends on the view's current visibility, not on the target. A hidden view
     * plays bottom_up, and a visible one plays bottom_down. Visibility changes at once while the
     * animation plays, so calling this with VISIBLE on a visible view still plays bottom_down.
     */
    public void animateViewVisibility(View view, int visibility) {
        try {
            boolean isVisible = view.getVisibility() == View.VISIBLE;
            Animation slideAnim = AnimationUtils.loadAnimation(this, !isVisible ? R.anim.bottom_up : R.anim.bottom_down);
            view.startAnimation(slideAnim);
            view.setVisibility(visibility);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Back runs in this order: pop a tool fragment that is showing; if the photo was saved, run
     * the ad sequence; if changes are pending, ask to save or discard; otherwise delete the output
     * file and finish. A saved-path branch that neither returns nor starts an ad falls through to
     * the final discardAndFinish.
     */
    @Override
    public void onBackPressed() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // A tool fragment is on screen, so an action is enqueued on the fragment manager and
            // the editor stays open.
            if (rl_fragment.getVisibility() == View.VISIBLE && fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.getBackStackEntryCount();
                fragmentManager.enqueueAction(fragmentManager.new n(null, -1, 0), false);
            } else {
                if (this.saved) {
                    // Without a network, or with an empty network type, the saved path falls
                    // through to discardAndFinish at the end.
                    if (AppUtils.isNetworkConnected(this) && !AdUtils.isEmptyId(AdConfig.interstitialNetworkType)) {
                        if (AdConfig.interstitialNetworkType.equalsIgnoreCase("a")) {
                            // Type "a" with all three interstitial ids rotates bannerClickCount. A
                            // value of 1 loads an interstitial, 2 opens the custom link or
                            // finishes, and any other value shows an app-open ad. The counter is
                            // static, so successive saves go 0, 1, 2, 0 across editor instances.
                            if (!AdUtils.isEmptyId(AdConfig.admobInterstitialId) && !AdUtils.isEmptyId(AdConfig.fbInterstitialId) && !AdUtils.isEmptyId(AdConfig.customInterstitialId)) {
                                int clickCount = AdConfig.bannerClickCount;
                                if (clickCount != 1) {
                                    if (clickCount != 2) {
                                        // After an app-open ad is shown or dismissed, the editor
                                        // finishes. If the ad fails, interstitialFailBacklink
                                        // decides between opening the custom link and finishing.
                                        AppOpenLoader.getInstance().show(this, new AppOpenLoader.AppOpenListener() {
                                            @Override
                                            public void onFailure() {
                                                if (AdConfig.interstitialFailBacklink) {
                                                    AdConfig.bannerEnabled = true;
                                                    // Builds a Custom Tabs view intent by hand: a null
                                                    // session binder, instant apps on, share state 0 and
                                                    // the primary color as toolbar color. OR-ing with
                                                    // 0xff000000 forces full opacity, so a resource
                                                    // color 0x00336699 becomes 0xff336699.
                                                    Intent customTabsIntent = new Intent("android.intent.action.VIEW");
                                                    androidx.browser.customtabs.CustomTabColorSchemeParams build = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                    build.toolbarColor = androidx.core.content.ContextCompat.getColor(EditPhotoActivity.this, R.color.colorPrimary) | 0xff000000;
                                                    EditPhotoActivity context = EditPhotoActivity.this;
                                                    if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                        d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customTabsIntent);
                                                    }
                                                    customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                    Integer num = build.toolbarColor;
                                                    Bundle extras = new Bundle();
                                                    if (num != null) {
                                                        extras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", num);
                                                    }
                                                    customTabsIntent.putExtras(extras);
                                                    customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                    AdUtils.openCustomTab(context, new androidx.browser.customtabs.CustomTabsIntent(customTabsIntent, null), Uri.parse(AdConfig.customLink));
                                                } else {
                                                    EditPhotoActivity.this.discardAndFinish();
                                                }
                                            }

                                            @Override
                                            public void onShown() {
                                                EditPhotoActivity.this.discardAndFinish();
                                            }

                                            @Override
                                            public void onDismissed() {
                                                EditPhotoActivity.this.discardAndFinish();
                                            }
                                        });
                                    } else if (AdConfig.customLinkInterstitialEnabled) {
                                        // bannerEnabled is set before the tab opens, so onRestart
                                        // finishes the editor when the user comes back from the
                                        // link.
                                        AdConfig.bannerEnabled = true;
                                        Intent customTabsIntent = new Intent("android.intent.action.VIEW");
                                        androidx.browser.customtabs.CustomTabColorSchemeParams build = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                        build.toolbarColor = 0xff000000 | androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary);
                                        if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                            Bundle sessionExtras = new Bundle();
                                            sessionExtras.putBinder("android.support.customtabs.extra.SESSION", null);
                                            customTabsIntent.putExtras(sessionExtras);
                                        }

                                        customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                        Integer toolbarColor = build.toolbarColor;
                                        Bundle menuItemsBundle = new Bundle();
                                        if (toolbarColor != null) {
                                            menuItemsBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                        }

                                        customTabsIntent.putExtras(menuItemsBundle);
                                        customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                        AdUtils.openCustomTab(this, new androidx.browser.customtabs.CustomTabsIntent(customTabsIntent, null), Uri.parse(AdConfig.customLink));
                                    } else {
                                        discardAndFinish();
                                    }
                                } else {
                                    // The interstitial callback finishes on failure. On success it
                                    // opens the custom link when interstitialFailBacklink is set,
                                    // and finishes otherwise.
                                    InterstitialLoader.getInstance().load(this, new InterstitialLoader.InterstitialCallback() {
                                        @Override
                                        public void onSuccess() {
                                            if (AdConfig.interstitialFailBacklink) {
                                                AdConfig.bannerEnabled = true;
                                                Intent customTabsIntent = new Intent("android.intent.action.VIEW");
                                                androidx.browser.customtabs.CustomTabColorSchemeParams build = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                build.toolbarColor = androidx.core.content.ContextCompat.getColor(EditPhotoActivity.this, R.color.colorPrimary) | 0xff000000;
                                                EditPhotoActivity context = EditPhotoActivity.this;
                                                if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customTabsIntent);
                                                }
                                                customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer num = build.toolbarColor;
                                                Bundle extras = new Bundle();
                                                if (num != null) {
                                                    extras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", num);
                                                }
                                                customTabsIntent.putExtras(extras);
                                                customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(context, new androidx.browser.customtabs.CustomTabsIntent(customTabsIntent, null), Uri.parse(AdConfig.customLink));
                                            } else {
                                                EditPhotoActivity.this.discardAndFinish();
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            EditPhotoActivity.this.discardAndFinish();
                                        }
                                    });
                                }
                                // Advances the rotation for the next save, wrapping from 2 to 0.
                                if (AdConfig.bannerClickCount == 2) {
                                    AdConfig.bannerClickCount = 0;
                                    return;
                                }
                                AdConfig.bannerClickCount = AdConfig.bannerClickCount + 1;
                                return;
                            }
                            // With only two of the three ids, nativeShow alternates the ad kind
                            // between saves. When it is true the first kind runs and the flag
                            // becomes false; when it is false the second kind runs, and the
                            // assignment after these branches sets it back to true.
                            if (!AdUtils.isEmptyId(AdConfig.admobInterstitialId) && !AdUtils.isEmptyId(AdConfig.fbInterstitialId)) {
                                if (AdConfig.nativeShow) {
                                    AppOpenLoader.getInstance().show(this, new AppOpenLoader.AppOpenListener() {
                                        @Override
                                        public void onFailure() {
                                            if (AdConfig.interstitialFailBacklink) {
                                                AdConfig.bannerEnabled = true;
                                                Intent customTabsIntent = new Intent("android.intent.action.VIEW");
                                                androidx.browser.customtabs.CustomTabColorSchemeParams build = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                build.toolbarColor = androidx.core.content.ContextCompat.getColor(EditPhotoActivity.this, R.color.colorPrimary) | 0xff000000;
                                                EditPhotoActivity context = EditPhotoActivity.this;
                                                if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customTabsIntent);
                                                }
                                                customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer num = build.toolbarColor;
                                                Bundle extras = new Bundle();
                                                if (num != null) {
                                                    extras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", num);
                                                }
                                                customTabsIntent.putExtras(extras);
                                                customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(context, new androidx.browser.customtabs.CustomTabsIntent(customTabsIntent, null), Uri.parse(AdConfig.customLink));
                                            } else {
                                                EditPhotoActivity.this.discardAndFinish();
                                            }
                                        }

                                        @Override
                                        public void onShown() {
                                            EditPhotoActivity.this.discardAndFinish();
                                        }

                                        @Override
                                        public void onDismissed() {
                                            EditPhotoActivity.this.discardAndFinish();
                                        }
                                    });
                                    // Cleared so the next save in this pair takes the other kind.
                                    AdConfig.nativeShow = false;
                                    return;
                                }
                                InterstitialLoader.getInstance().load(this, new InterstitialLoader.InterstitialCallback() {
                                    @Override
                                    public void onSuccess() {
                                        if (AdConfig.interstitialFailBacklink) {
                                            AdConfig.bannerEnabled = true;
                                            Intent customTabsIntent = new Intent("android.intent.action.VIEW");
                                            androidx.browser.customtabs.CustomTabColorSchemeParams build = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                            build.toolbarColor = androidx.core.content.ContextCompat.getColor(EditPhotoActivity.this, R.color.colorPrimary) | 0xff000000;
                                            EditPhotoActivity context = EditPhotoActivity.this;
                                            if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customTabsIntent);
                                            }
                                            customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                            Integer num = build.toolbarColor;
                                            Bundle extras = new Bundle();
                                            if (num != null) {
                                                extras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", num);
                                            }
                                            customTabsIntent.putExtras(extras);
                                            customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                            AdUtils.openCustomTab(context, new androidx.browser.customtabs.CustomTabsIntent(customTabsIntent, null), Uri.parse(AdConfig.customLink));
                                        } else {
                                            EditPhotoActivity.this.discardAndFinish();
                                        }
                                    }

                                    @Override
                                    public void onFailure() {
                                        EditPhotoActivity.this.discardAndFinish();
                                    }
                                });
                            } else if (!AdUtils.isEmptyId(AdConfig.admobInterstitialId) && !AdUtils.isEmptyId(AdConfig.customInterstitialId)) {
                                if (AdConfig.nativeShow) {
                                    AppOpenLoader.getInstance().show(this, new AppOpenLoader.AppOpenListener() {
                                        @Override
                                        public void onFailure() {
                                            if (AdConfig.interstitialFailBacklink) {
                                                AdConfig.bannerEnabled = true;
                                                Intent customTabsIntent = new Intent("android.intent.action.VIEW");
                                                androidx.browser.customtabs.CustomTabColorSchemeParams build = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                build.toolbarColor = androidx.core.content.ContextCompat.getColor(EditPhotoActivity.this, R.color.colorPrimary) | 0xff000000;
                                                EditPhotoActivity context = EditPhotoActivity.this;
                                                if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customTabsIntent);
                                                }
                                                customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer num = build.toolbarColor;
                                                Bundle extras = new Bundle();
                                                if (num != null) {
                                                    extras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", num);
                                                }
                                                customTabsIntent.putExtras(extras);
                                                customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(context, new androidx.browser.customtabs.CustomTabsIntent(customTabsIntent, null), Uri.parse(AdConfig.customLink));
                                            } else {
                                                EditPhotoActivity.this.discardAndFinish();
                                            }
                                        }

                                        @Override
                                        public void onShown() {
                                            EditPhotoActivity.this.discardAndFinish();
                                        }

                                        @Override
                                        public void onDismissed() {
                                            EditPhotoActivity.this.discardAndFinish();
                                        }
                                    });
                                    AdConfig.nativeShow = false;
                                    return;
                                }
                                if (AdConfig.customLinkInterstitialEnabled) {
                                    AdConfig.bannerEnabled = true;
                                    Intent customTabsIntent = new Intent("android.intent.action.VIEW");
                                    androidx.browser.customtabs.CustomTabColorSchemeParams build = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                    build.toolbarColor = 0xff000000 | androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary);
                                    if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                        Bundle sessionExtras = new Bundle();
                                        sessionExtras.putBinder("android.support.customtabs.extra.SESSION", null);
                                        customTabsIntent.putExtras(sessionExtras);
                                    }

                                    customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                    Integer menuColor = build.toolbarColor;
                                    Bundle menuItemsBundle = new Bundle();
                                    if (menuColor != null) {
                                        menuItemsBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", menuColor);
                                    }

                                    customTabsIntent.putExtras(menuItemsBundle);
                                    customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                    AdUtils.openCustomTab(this, new androidx.browser.customtabs.CustomTabsIntent(customTabsIntent, null), Uri.parse(AdConfig.customLink));
                                } else {
                                    discardAndFinish();
                                }
                            } else {
                                // The third pair needs both remaining ids. If either is empty,
                                // Back returns without showing anything or finishing.
                                if (AdUtils.isEmptyId(AdConfig.fbInterstitialId) || AdUtils.isEmptyId(AdConfig.customInterstitialId)) {
                                    return;
                                }
                                // In this pair nativeShow picks an interstitial first and then the
                                // custom link.
                                if (AdConfig.nativeShow) {
                                    InterstitialLoader.getInstance().load(this, new InterstitialLoader.InterstitialCallback() {
                                        @Override
                                        public void onSuccess() {
                                            if (AdConfig.interstitialFailBacklink) {
                                                AdConfig.bannerEnabled = true;
                                                Intent customTabsIntent = new Intent("android.intent.action.VIEW");
                                                androidx.browser.customtabs.CustomTabColorSchemeParams build = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                build.toolbarColor = androidx.core.content.ContextCompat.getColor(EditPhotoActivity.this, R.color.colorPrimary) | 0xff000000;
                                                EditPhotoActivity context = EditPhotoActivity.this;
                                                if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customTabsIntent);
                                                }
                                                customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer num = build.toolbarColor;
                                                Bundle extras = new Bundle();
                                                if (num != null) {
                                                    extras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", num);
                                                }
                                                customTabsIntent.putExtras(extras);
                                                customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(context, new androidx.browser.customtabs.CustomTabsIntent(customTabsIntent, null), Uri.parse(AdConfig.customLink));
                                            } else {
                                                EditPhotoActivity.this.discardAndFinish();
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            EditPhotoActivity.this.discardAndFinish();
                                        }
                                    });
                                    AdConfig.nativeShow = false;
                                    return;
                                }
                                if (AdConfig.customLinkInterstitialEnabled) {
                                    AdConfig.bannerEnabled = true;
                                    Intent customTabsIntent = new Intent("android.intent.action.VIEW");
                                    androidx.browser.customtabs.CustomTabColorSchemeParams build = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                    build.toolbarColor = 0xff000000 | androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary);
                                    if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                        Bundle sessionExtras = new Bundle();
                                        sessionExtras.putBinder("android.support.customtabs.extra.SESSION", null);
                                        customTabsIntent.putExtras(sessionExtras);
                                    }

                                    customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                    Integer toolbarColor = build.toolbarColor;
                                    Bundle menuItemsBundle = new Bundle();
                                    if (toolbarColor != null) {
                                        menuItemsBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                    }

                                    customTabsIntent.putExtras(menuItemsBundle);
                                    customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                    AdUtils.openCustomTab(this, new androidx.browser.customtabs.CustomTabsIntent(customTabsIntent, null), Uri.parse(AdConfig.customLink));
                                } else {
                                    discardAndFinish();
                                }
                            }
                            // Reached after the second kind in each pair, so the next save shows
                            // the first kind again.
                            AdConfig.nativeShow = true;
                            return;
                        }
                        // Single-network types: "g" shows an app-open ad, "f" loads an
                        // interstitial, and "c" opens the custom link when
                        // customLinkInterstitialEnabled is set. Other types, and "c" with the link
                        // turned off, fall through to discardAndFinish.
                        if (AdConfig.interstitialNetworkType.equalsIgnoreCase("g")) {
                            AppOpenLoader.getInstance().show(this, new AppOpenLoader.AppOpenListener() {
                                @Override
                                public void onFailure() {
                                    if (AdConfig.interstitialFailBacklink) {
                                        AdConfig.bannerEnabled = true;
                                        Intent customTabsIntent = new Intent("android.intent.action.VIEW");
                                        androidx.browser.customtabs.CustomTabColorSchemeParams build = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                        build.toolbarColor = androidx.core.content.ContextCompat.getColor(EditPhotoActivity.this, R.color.colorPrimary) | 0xff000000;
                                        EditPhotoActivity context = EditPhotoActivity.this;
                                        if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                            d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customTabsIntent);
                                        }
                                        customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                        Integer num = build.toolbarColor;
                                        Bundle extras = new Bundle();
                                        if (num != null) {
                                            extras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", num);
                                        }
                                        customTabsIntent.putExtras(extras);
                                        customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                        AdUtils.openCustomTab(context, new androidx.browser.customtabs.CustomTabsIntent(customTabsIntent, null), Uri.parse(AdConfig.customLink));
                                    } else {
                                        EditPhotoActivity.this.discardAndFinish();
                                    }
                                }

                                @Override
                                public void onShown() {
                                    EditPhotoActivity.this.discardAndFinish();
                                }

                                @Override
                                public void onDismissed() {
                                    EditPhotoActivity.this.discardAndFinish();
                                }
                            });
                            return;
                        }
                        if (AdConfig.interstitialNetworkType.equalsIgnoreCase("f")) {
                            InterstitialLoader.getInstance().load(this, new InterstitialLoader.InterstitialCallback() {
                                @Override
                                public void onSuccess() {
                                    if (AdConfig.interstitialFailBacklink) {
                                        AdConfig.bannerEnabled = true;
                                        Intent customTabsIntent = new Intent("android.intent.action.VIEW");
                                        androidx.browser.customtabs.CustomTabColorSchemeParams build = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                        build.toolbarColor = androidx.core.content.ContextCompat.getColor(EditPhotoActivity.this, R.color.colorPrimary) | 0xff000000;
                                        EditPhotoActivity context = EditPhotoActivity.this;
                                        if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                            d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customTabsIntent);
                                        }
                                        customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                        Integer num = build.toolbarColor;
                                        Bundle extras = new Bundle();
                                        if (num != null) {
                                            extras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", num);
                                        }
                                        customTabsIntent.putExtras(extras);
                                        customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                        AdUtils.openCustomTab(context, new androidx.browser.customtabs.CustomTabsIntent(customTabsIntent, null), Uri.parse(AdConfig.customLink));
                                    } else {
                                        EditPhotoActivity.this.discardAndFinish();
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    EditPhotoActivity.this.discardAndFinish();
                                }
                            });
                            return;
                        }
                        if (AdConfig.interstitialNetworkType.equalsIgnoreCase("c") && AdConfig.customLinkInterstitialEnabled) {
                            AdConfig.bannerEnabled = true;
                            Intent customTabsIntent = new Intent("android.intent.action.VIEW");
                            androidx.browser.customtabs.CustomTabColorSchemeParams build = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                            build.toolbarColor = 0xff000000 | androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary);

                            if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                Bundle sessionExtras = new Bundle();
                                sessionExtras.putBinder("android.support.customtabs.extra.SESSION", null);
                                customTabsIntent.putExtras(sessionExtras);
                            }
                            customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                            Integer toolbarColor = build.toolbarColor;
                            Bundle menuItemsBundle = new Bundle();
                            if (toolbarColor != null) {
                                menuItemsBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                            }

                            customTabsIntent.putExtras(menuItemsBundle);
                            customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                            AdUtils.openCustomTab(this, new androidx.browser.customtabs.CustomTabsIntent(customTabsIntent, null), Uri.parse(AdConfig.customLink));
                            return;
                        }
                    }
                } else if (this.hasUnsavedText || this.cropApplied || this.filterApplied || this.imageEdited) {
                    // Pending edits. Save clicks ivSave, whose handler writes the file and calls
                    // onBackPressed again with saved set. Discard deletes the output file and
                    // finishes. The button labels are colored with HTML font tags.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.app_name);
                    builder.setMessage(getString(R.string.save_or_discard))
                            .setCancelable(true)
                            .setPositiveButton(Html.fromHtml("<font color='#00c294'>" + getResources().getString(R.string.vs_save) + "</font>"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    EditPhotoActivity.this.ivSave.performClick();
                                }
                            })
                            .setNegativeButton(Html.fromHtml("<font color='#fa4251'>" + getResources().getString(R.string.discard) + "</font>"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    EditPhotoActivity.this.discardAndFinish();
                                }
                            });
                    builder.create().show();
                    return;
                }
                discardAndFinish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles every bound button. Crop, adjust and filter have no try block, so their exceptions
     * reach the caller. The other cases send caught exceptions to the shared printStackTrace after
     * the switch.
     */
    @OnClick
    public void onViewClicked(View view) {
        Fragment fragment;
        Exception exception;
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                return;
            // Close turns the eyedropper off, undoes the panel's changes through
            // reapplyStickerStyle and slides the panel away. Done, below, keeps the changes.
            case R.id.iv_closeSticker:
                try {
                    colorPickerActive = false;
                    colorWheel.setVisibility(View.INVISIBLE);
                    reapplyStickerStyle();
                    animateViewVisibility(lnr_stickerEdit, View.GONE);
                    return;
                } catch (Exception e) {
                    exception = e;
                    break;
                }
            // Each tool reads inputPath and writes to outputFile's path, passed as "inputUrl" and
            // "outputUrl". Its host, activity or callback field is set to this activity directly,
            // so the fragment can hand its result back.
            case R.id.iv_crop: {
                String cropInputPath = this.inputPath;
                // A null outputFile throws here, before any fragment is shown.
                String cropOutputPath = this.outputFile.getPath();
                CropFragment cropFragment = new CropFragment();
                fragment = cropFragment;
                cropFragment.host = this;
                Bundle cropArguments = new Bundle();
                cropArguments.putString("inputUrl", cropInputPath);
                cropArguments.putString("outputUrl", cropOutputPath);
                fragment.setArguments(cropArguments);
                showFragment(fragment);
                return;
            }
            case R.id.iv_doneSticker:
                try {
                    colorPickerActive = false;
                    colorWheel.setVisibility(View.INVISIBLE);
                    animateViewVisibility(lnr_stickerEdit, View.GONE);
                    return;
                } catch (Exception e) {
                    exception = e;
                    break;
                }
            case R.id.iv_edit:
                String inputPath = this.inputPath;
                String outputPath = this.outputFile.getPath();
                AdjustmentFragment adjustmentFragment = new AdjustmentFragment();
                fragment = adjustmentFragment;
                adjustmentFragment.activity = this;
                Bundle mArguments = new Bundle();
                mArguments.putString("inputUrl", inputPath);
                mArguments.putString("outputUrl", outputPath);

                fragment.setArguments(mArguments);

                showFragment(fragment);
                return;
            case R.id.iv_filter:
                inputPath = this.inputPath;
                outputPath = this.outputFile.getPath();
                FilterFragment filterFragment = new FilterFragment();
                fragment = filterFragment;
                filterFragment.callback = this;
                Bundle mArguments1 = new Bundle();
                mArguments1.putString("inputUrl", inputPath);
                mArguments1.putString("outputUrl", outputPath);
                fragment.setArguments(mArguments1);
                showFragment(fragment);
                return;
            // Flattens mStickerView into a bitmap and writes it as JPEG at quality 100 over
            // outputFile. flush and close each have their own catch, so close still runs after a
            // failed flush. If the file cannot be opened, the method returns before saved is set,
            // so Back still offers to save.
            case R.id.iv_save:
                try {
                    if (outputFile != null) {
                        FileOutputStream out;
                        Bitmap whatIsSaveBitmap = this.mStickerView.createBitmap();
                        try {
                            out = new FileOutputStream(this.outputFile);
                            whatIsSaveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            try {
                                out.flush();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                            try {
                                out.close();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                            // Three scans follow. The first is a scan broadcast for the folder.
                            // The second scans the new file and reloads PhotosFragment when an
                            // instance exists. The third scans the folder and deletes the Uri it
                            // yields, if any, through the content resolver.
                            Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                            Uri direct = Uri.fromFile(this.outputFolder);
                            mediaScanIntent.setData(direct);
                            sendBroadcast(mediaScanIntent);
                            MediaScannerConnection.scanFile(this, new String[]{this.outputFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri1) {
                                    if (PhotosFragment.instance != null) {
                                        PhotosFragment.mediaDeleted = true;
                                        PhotosFragment.instance.loadMedia();
                                    }
                                }
                            });
                            MediaScannerConnection.scanFile(this, new String[]{this.outputFolder.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri1) {
                                    if (uri1 != null) {
                                        try {
                                            EditPhotoActivity.this.getContentResolver().delete(uri1, null, null);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        } catch (FileNotFoundException e3) {
                            e3.printStackTrace();
                            return;
                        }

                        // On success saved is set before the analytics event and the onBackPressed
                        // call, so Back takes the post-save path.
                        AppUtils.showToast(this, "Saved at " + outputFile.getAbsolutePath());
                        this.saved = true;

                        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
                        Bundle bundle = new Bundle();
                        bundle.putString("item_id", "EditPhotoActivity");
                        analytics.logEvent("EditPhotoActivity", bundle);
                        onBackPressed();
                    }
                    String str = " === " + this.outputFile;
                    return;
                } catch (Exception e4) {
                    exception = e4;
                    break;
                }
            case R.id.iv_text:
                try {
                    // Text entry needs the fonts folder under RawData. If the Helpers.hasFiles
                    // check on it fails, the download dialog is shown instead, and a successful download
                    // clicks ivText again.
                    File mZipPath = new File(String.valueOf(ImageUtils.getOrCreateDir(this, "RawData")), getString(R.string.zipfolder));

                    File mFontFolder = new File(String.valueOf(ImageUtils.getOrCreateDir(this, "RawData")), "fonts");
                    if (!Helpers.hasFiles(mFontFolder)) {
                        showFontDownloadDialog(mZipPath.toString());
                        return;
                    }
                    // Typing mode hides Back and Save until Done or Close shows them again.
                    ivBack.setVisibility(View.GONE);
                    ivSave.setVisibility(View.GONE);
                    animateViewVisibility(lnr_text, View.VISIBLE);
                    // Clears the box for new text. A double tap fills it again after this click
                    // returns.
                    edt_text.setText("");
                    edt_text.setFocusable(true);
                    edt_text.requestFocus();
                    AppUtils.showSoftKeyboard(this);
                    return;
                } catch (Exception e5) {
                    exception = e5;
                    break;
                }
            // Close leaves the typed text in the box and changes no sticker.
            case R.id.iv_textClose:
                try {
                    AppUtils.hideSoftKeyboard(this);
                    ivBack.setVisibility(View.VISIBLE);
                    ivSave.setVisibility(View.VISIBLE);
                    animateViewVisibility(lnr_text, View.INVISIBLE);
                    return;
                } catch (Exception e6) {
                    exception = e6;
                    break;
                }
            // Done with text. The emptiness check uses the untrimmed text while the stored text is
            // trimmed, so input of only spaces passes the check and yields a sticker with empty
            // text.
            case R.id.iv_textdone:
                try {
                    if (!edt_text.getText().toString().equals("")) {
                        AppUtils.hideSoftKeyboard(this);
                        Sticker sticker;
                        TextStickerState ts;
                        // Editing rewrites the current sticker's text and redraws it. The flag is
                        // cleared even when no sticker is selected.
                        if (this.editingExistingText) {
                            if (this.mStickerView.getCurrentSticker() != null) {
                                ts = this.mStickerView.getCurrentSticker().state;
                                if (ts != null) {
                                    ts.text = edt_text.getText().toString().trim();
                                    sticker = new com.xiaopo.flying.sticker.DrawableSticker(createTextDrawable(Helpers.textStickerView(this, ts.text, ts)));
                                    sticker.state = ts;
                                    this.mStickerView.replace(sticker, true);
                                }
                            } else {
                                Toast.makeText(this, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
                            }
                            this.editingExistingText = false;
                        } else {
                            // New text starts fully opaque with a white fill. addTextSticker then
                            // adds it and opens the style panel.
                            ts = new TextStickerState();
                            ts.alpha = 255;
                            ts.isText = true;
                            ts.fillColor = "#ffffff";
                            addTextSticker(ts, edt_text.getText().toString().trim());
                        }
                        edt_text.setText("");
                        edt_text.clearFocus();
                        AppUtils.hideSoftKeyboard(this);
                        ivBack.setVisibility(View.VISIBLE);
                        ivSave.setVisibility(View.VISIBLE);
                        animateViewVisibility(lnr_text, View.INVISIBLE);
                        // Only this path clears hasUnsavedText. An empty entry keeps the panel
                        // open with a toast.
                        this.hasUnsavedText = false;
                        return;
                    }
                    Toast.makeText(this, getResources().getString(R.string.enter_text_), Toast.LENGTH_SHORT).show();
                    return;
                } catch (Exception e7) {
                    exception = e7;
                    break;
                }
            default:
                return;
        }
        exception.printStackTrace();
    }

    /**
     * Setup: shows the banner for AdConfig.bannerNetworkType or hides its frame, reads the intent
     * extras and creates the output file. It then loads the photo, fills the palette, builds the
     * eyedropper, wires the sticker and tab listeners and shows the first style tab.
     */
    @Override
    public void init(Bundle savedInstanceState) {

        instance = this;

        FrameLayout mFlGoogleBanner = findViewById(R.id.mFlBanner);

        if (!AdUtils.isEmptyId(AdConfig.bannerNetworkType)) {
            if (AdConfig.bannerNetworkType.equalsIgnoreCase("a")) {
                Helpers.showAdmobBanner(AdConfig.smallNativeClickCount, this, mFlGoogleBanner);
            } else if (AdConfig.bannerNetworkType.equalsIgnoreCase("g")) {
                Helpers.showAdmobBanner(this, mFlGoogleBanner);
            } else if (AdConfig.bannerNetworkType.equalsIgnoreCase("f")) {
                Helpers.showFacebookBanner(this, mFlGoogleBanner);
            } else if (AdConfig.bannerNetworkType.equalsIgnoreCase("c")) {
                Helpers.showBannerBacklink(this, mFlGoogleBanner);
            } else {
                mFlGoogleBanner.setVisibility(View.GONE);
            }
        } else {
            mFlGoogleBanner.setVisibility(View.GONE);
        }

        try {
            // tempPath is read only when imgPath is present.
            if (getIntent() != null && getIntent().hasExtra("imgPath")) {
                this.imagePath = getIntent().getStringExtra("imgPath");
                this.inputPath = getIntent().getStringExtra("tempPath");
            }
            if (getIntent() != null && getIntent().hasExtra("isFrom")) {
                this.fromSource = getIntent().getStringExtra("isFrom");
            }
            // The output file must exist before any tool opens, since crop, adjust and filter pass
            // its path.
            this.outputFile = createOutputFile();
            loadBackgroundImage(this.imagePath);
            presetColors = ImageUtils.getColorPalette();
            // A preset that parseColor rejects throws here. The catch then skips the rest of
            // setup, including the listeners and tabs.
            for (String hex : presetColors) {
                colorPalette.add(Color.parseColor(hex));
            }

            // The wheel is added to mStickerView, centered, and stays hidden until the eyedropper
            // is turned on.
            colorWheel = new ImageView(this);
            colorWheel.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.wheel));
            FrameLayout.LayoutParams colorWheelParams = new FrameLayout.LayoutParams(-2, -2);
            colorWheelParams.gravity = 17;
            this.mStickerView.addView(colorWheel, colorWheelParams);
            colorWheel.setAlpha(1.0f);
            colorWheel.setVisibility(View.INVISIBLE);

            // While the eyedropper is active, every touch is consumed, the wheel follows the
            // finger, and the pixel under it is applied at once through applyPickedColor, so
            // dragging recolors continuously. When it is inactive the listener returns false and
            // the view handles touches itself.
            iv_colorPicker.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (EditPhotoActivity.colorPickerActive) {
                        try {
                            int eventAction = event.getActionMasked();
                            if (eventAction == 0 || eventAction == 1 || eventAction == 2) {
                                EditPhotoActivity.colorWheel.setPressed(true);
                            } else {
                                EditPhotoActivity.colorWheel.setPressed(false);
                            }
                            float rawX = event.getX();
                            float rawY = event.getY();
                            float[] eventXY = new float[]{rawX, rawY};
                            // The touch is mapped through the inverse of the view's transformation
                            // matrix into the view's own coordinates, which are then used directly
                            // as bitmap pixel coordinates.
                            Matrix invertMatrix = new Matrix();
                            ((ImageView) v).getMatrix().invert(invertMatrix);
                            invertMatrix.mapPoints(eventXY);
                            int x = Integer.valueOf((int) eventXY[0]);
                            int y = Integer.valueOf((int) eventXY[1]);
                            // Subtracting half the wheel's measured size centers it on the
                            // unmapped touch point.
                            EditPhotoActivity.colorWheel.setX(rawX - ((float) (EditPhotoActivity.colorWheel.getMeasuredWidth() / 2)));
                            EditPhotoActivity.colorWheel.setY(rawY - ((float) (EditPhotoActivity.colorWheel.getMeasuredHeight() / 2)));
                            // The bitmap is the drawing-cache capture set by
                            // captureStickerPreview, so colors come from that frozen image, not
                            // from the live view.
                            Bitmap viewBitmap = ((BitmapDrawable) EditPhotoActivity.this.iv_colorPicker.getDrawable()).getBitmap();
                            if (viewBitmap != null) {
                                // Coordinates are clamped to the bitmap. On a 720 pixel wide
                                // capture, x of -5 reads column 0 and x of 900 reads column 719.
                                if (x < 0) {
                                    x = 0;
                                } else if (x > viewBitmap.getWidth() - 1) {
                                    x = viewBitmap.getWidth() - 1;
                                }
                                if (y < 0) {
                                    y = 0;
                                } else if (y > viewBitmap.getHeight() - 1) {
                                    y = viewBitmap.getHeight() - 1;
                                }
                                EditPhotoActivity.this.pickedColor = viewBitmap.getPixel(x, y);
                                EditPhotoActivity.this.applyPickedColor(EditPhotoActivity.this.pickedColor);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    return false;
                }
            });

            // Sticker listener: only e and h have bodies, and e opens the style panel for the
            // sticker it receives.
            this.mStickerView.F = new StickerView.OnStickerOperationListener() {
                @Override
                public void f(Sticker sticker) {
                }

                @Override
                public void d(Sticker sticker) {
                }

                @Override
                public void i(Sticker sticker) {
                }

                @Override
                public void a(Sticker sticker) {
                }

                @Override
                public void c(Sticker sticker) {
                }

                @Override
                public void b(Sticker sticker) {
                }

                @Override
                public void e(Sticker sticker) {
                    EditPhotoActivity.this.openStickerEditor(sticker);
                }

                @Override
                public void g(Sticker sticker) {
                }

                // Double tap on a text sticker opens it for editing
                @Override
                public void h(Sticker sticker) {
                    try {
                        // Only text stickers can be opened for editing. The panel is hidden first
                        // so it does not stay over the text box.
                        if (sticker.state != null && sticker.state.isText) {
                            EditPhotoActivity.this.editingExistingText = true;
                            if (EditPhotoActivity.this.lnr_stickerEdit.getVisibility() == View.VISIBLE) {
                                EditPhotoActivity.this.animateViewVisibility(EditPhotoActivity.this.lnr_stickerEdit, View.GONE);
                            }
                            EditPhotoActivity.this.ivText.performClick();
                            // setText must follow the click, because the text handler clears the
                            // box. The cursor is then moved to the end.
                            EditPhotoActivity.this.edt_text.setText("" + sticker.state.text);
                            EditPhotoActivity.this.edt_text.setSelection(EditPhotoActivity.this.edt_text.getText().length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // Twelve tabs are added in the order getTabTitle expects. Only the first is added as
            // selected; for the rest the flag is tabs.isEmpty(), which is false once the first tab
            // exists.
            this.tabs_textStyles.removeAllTabs();
            TabLayout tabLayout = this.tabs_textStyles;
            TabLayout.Tab tab = this.tabs_textStyles.newTab();
            tab.setText(R.string.tab_text_font);
            tabLayout.addTab(tab, true);
            tabLayout = this.tabs_textStyles;
            tab = this.tabs_textStyles.newTab();
            tab.setText(R.string.tab_text_color);
            tabLayout.addTab(tab, tabLayout.tabs.isEmpty());
            tabLayout = this.tabs_textStyles;
            tab = this.tabs_textStyles.newTab();
            tab.setText(R.string.tab_text_gradient);
            tabLayout.addTab(tab, tabLayout.tabs.isEmpty());
            tabLayout = this.tabs_textStyles;
            tab = this.tabs_textStyles.newTab();
            tab.setText(R.string.tab_text_style);
            tabLayout.addTab(tab, tabLayout.tabs.isEmpty());
            tabLayout = this.tabs_textStyles;
            tab = this.tabs_textStyles.newTab();
            tab.setText(R.string.tab_text_border);
            tabLayout.addTab(tab, tabLayout.tabs.isEmpty());
            tabLayout = this.tabs_textStyles;
            tab = this.tabs_textStyles.newTab();
            tab.setText(R.string.tab_text_label);
            tabLayout.addTab(tab, tabLayout.tabs.isEmpty());
            tabLayout = this.tabs_textStyles;
            tab = this.tabs_textStyles.newTab();
            tab.setText(R.string.tab_text_opacity);
            tabLayout.addTab(tab, tabLayout.tabs.isEmpty());
            tabLayout = this.tabs_textStyles;
            tab = this.tabs_textStyles.newTab();
            tab.setText(R.string.tab_text_pattern);
            tabLayout.addTab(tab, tabLayout.tabs.isEmpty());
            tabLayout = this.tabs_textStyles;
            tab = this.tabs_textStyles.newTab();
            tab.setText(R.string.tab_text_size);
            tabLayout.addTab(tab, tabLayout.tabs.isEmpty());
            tabLayout = this.tabs_textStyles;
            tab = this.tabs_textStyles.newTab();
            tab.setText(R.string.tab_text_shadow);
            tabLayout.addTab(tab, tabLayout.tabs.isEmpty());
            tabLayout = this.tabs_textStyles;
            tab = this.tabs_textStyles.newTab();
            tab.setText(R.string.tab_text_move);
            tabLayout.addTab(tab, tabLayout.tabs.isEmpty());
            tabLayout = this.tabs_textStyles;
            tab = this.tabs_textStyles.newTab();
            tab.setText(R.string.tab_text_rotation);
            tabLayout.addTab(tab, tabLayout.tabs.isEmpty());

            // The tab listener is attached only after the tabs are added, so the fragment for
            // position 0 is loaded here directly.
            StickerOptionsFragment optionsFragment = new StickerOptionsFragment(0, getTabTitle(0));
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = new BackStackRecord(fragmentManager);
            fragmentTransaction.replace(R.id.fl_tabLayout, optionsFragment);
            fragmentTransaction.f = 4097;
            fragmentTransaction.commit();

            this.tabs_textStyles.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabReselected(TabLayout.Tab selectedTab) {
                }

                @Override
                public void onTabUnselected(TabLayout.Tab selectedTab) {
                }

                @Override
                public void onTabSelected(TabLayout.Tab selectedTab) {
                    try {
                        // Each selection builds a new StickerOptionsFragment for its position and
                        // replaces the old one.
                        StickerOptionsFragment optionsFragment = new StickerOptionsFragment(selectedTab.position, EditPhotoActivity.this.getTabTitle(selectedTab.position));
                        FragmentManager fragmentManager = EditPhotoActivity.this.getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = new BackStackRecord(fragmentManager);
                        fragmentTransaction.replace(R.id.fl_tabLayout, optionsFragment);
                        fragmentTransaction.f = 4097;
                        fragmentTransaction.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a gradient to the label or the border. "Label", in any case, stores the raw colors
     * as labelGradient, clears labelColor and resets the offsets. Any other mode builds a border
     * gradient and leaves the offsets alone. Both clear the fill gradient and the pattern.
     */
    public void applyGradientStyle(int[] gradientColors, String textMode) {
        try {
            TextStickerState ts;
            Sticker textSticker;
            if (textMode.equalsIgnoreCase("Label")) {
                if (this.mStickerView.getCurrentSticker() != null) {
                    ts = this.mStickerView.getCurrentSticker().state;
                    if (ts != null) {
                        ts.offsetX = 0.0f;
                        ts.offsetY = 0.0f;
                        ts.labelColor = "";
                        ts.labelGradient = gradientColors;
                        ts.fillGradient = null;
                        ts.fillPattern = null;
                        if (ts.isText) {
                            textSticker = new com.xiaopo.flying.sticker.DrawableSticker(createTextDrawable(Helpers.textStickerView(this, ts.text, ts)));
                            textSticker.state = ts;
                            this.mStickerView.replace(textSticker, true);
                        } else {
                            renderAndReplaceSticker(ts);
                        }
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
                }
            } else if (this.mStickerView.getCurrentSticker() != null) {
                ts = this.mStickerView.getCurrentSticker().state;
                if (ts != null) {
                    // A vertical gradient over 20 pixels with the colors spaced evenly. With
                    // MIRROR tiling, the two colors red and blue go from red to blue and back to
                    // red every 40 pixels down.
                    LinearGradient lg = new LinearGradient(0.0f, 0.0f, 0.0f, 20.0f, gradientColors, null, Shader.TileMode.MIRROR);
                    ts.fillGradient = null;
                    ts.borderColor = "";
                    ts.borderGradient = lg;
                    ts.fillPattern = null;
                    if (ts.isText) {
                        textSticker = new com.xiaopo.flying.sticker.DrawableSticker(createTextDrawable(Helpers.textStickerView(this, ts.text, ts)));
                        textSticker.state = ts;
                        this.mStickerView.replace(textSticker, true);
                    } else {
                        renderAndReplaceSticker(ts);
                    }
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fill gradient with the same 20 pixel mirrored geometry. Clearing the color and the pattern
     * makes it the only fill.
     */
    public void applyGradientShader(int[] gradientColors) {
        try {
            if (this.mStickerView.getCurrentSticker() != null) {
                TextStickerState ts = this.mStickerView.getCurrentSticker().state;
                if (ts != null) {
                    ts.fillGradient = new LinearGradient(0.0f, 0.0f, 0.0f, 20.0f, gradientColors, null, Shader.TileMode.MIRROR);
                    ts.fillColor = null;
                    ts.fillPattern = null;
                    if (ts.isText) {
                        Sticker gradientSticker = new com.xiaopo.flying.sticker.DrawableSticker(createTextDrawable(Helpers.textStickerView(this, ts.text, ts)));
                        gradientSticker.state = ts;
                        this.mStickerView.replace(gradientSticker, true);
                    } else {
                        renderAndReplaceSticker(ts);
                    }
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Applies a color picked from the image or a palette to the part chosen by editMode
    public final void applyPickedColor(int color) {
        // Unlike applyPresetColor, this also handles the fill mode "color" and leaves border width
        // and label alpha unchanged. Each solid color clears the matching gradient plus the fill
        // gradient and pattern, and resets the offsets. "shadow" hands off to applyShadowColor,
        // and any other mode does nothing.
        try {
            String hexColor = ImageUtils.toHexColor(color);
            TextStickerState mTextState;
            Sticker s;
            if (editMode.equalsIgnoreCase("LabelColor")) {
                if (this.mStickerView.getCurrentSticker() != null) {
                    mTextState = this.mStickerView.getCurrentSticker().state;
                    if (mTextState != null) {
                        mTextState.offsetX = 0.0f;
                        mTextState.offsetY = 0.0f;
                        mTextState.labelColor = hexColor;
                        mTextState.labelGradient = null;
                        mTextState.fillGradient = null;
                        mTextState.fillPattern = null;
                        if (mTextState.isText) {
                            s = new com.xiaopo.flying.sticker.DrawableSticker(createTextDrawable(Helpers.textStickerView(this, mTextState.text, mTextState)));
                            s.state = mTextState;
                            this.mStickerView.replace(s, true);
                            return;
                        }
                        renderAndReplaceSticker(mTextState);
                        return;
                    }
                    return;
                }
                Toast.makeText(this, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
            } else if (editMode.equalsIgnoreCase("BorderColor")) {
                if (this.mStickerView.getCurrentSticker() != null) {
                    mTextState = this.mStickerView.getCurrentSticker().state;
                    if (mTextState != null) {
                        mTextState.offsetX = 0.0f;
                        mTextState.offsetY = 0.0f;
                        mTextState.borderColor = hexColor;
                        mTextState.borderGradient = null;
                        mTextState.fillGradient = null;
                        mTextState.fillPattern = null;
                        if (mTextState.isText) {
                            s = new com.xiaopo.flying.sticker.DrawableSticker(createTextDrawable(Helpers.textStickerView(this, mTextState.text, mTextState)));
                            s.state = mTextState;
                            this.mStickerView.replace(s, true);
                            return;
                        }
                        renderAndReplaceSticker(mTextState);
                        return;
                    }
                    return;
                }
                Toast.makeText(this, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
            } else if (editMode.equalsIgnoreCase("color")) {
                if (this.mStickerView.getCurrentSticker() != null) {
                    mTextState = this.mStickerView.getCurrentSticker().state;
                    if (mTextState != null) {
                        mTextState.offsetX = 0.0f;
                        mTextState.offsetY = 0.0f;
                        mTextState.fillColor = hexColor;
                        mTextState.fillGradient = null;
                        mTextState.fillPattern = null;
                        if (mTextState.isText) {
                            s = new com.xiaopo.flying.sticker.DrawableSticker(createTextDrawable(Helpers.textStickerView(this, mTextState.text, mTextState)));
                            s.state = mTextState;
                            this.mStickerView.replace(s, true);
                            return;
                        }
                        renderAndReplaceSticker(mTextState);
                        return;
                    }
                    return;
                }
                Toast.makeText(this, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
            } else if (editMode.equalsIgnoreCase("shadow")) {
                applyShadowColor(color, "color");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static forwarders that let other classes reach these instance methods by passing the
     * activity explicitly.
     */
    public static String getTabTitleFor(EditPhotoActivity activity, int pos) {
        return activity.getTabTitle(pos);
    }

    public static void applyPresetColorTo(EditPhotoActivity activity, int color, int index) {
        activity.applyPresetColor(color, index);
    }

    public static void discardAndFinishFor(EditPhotoActivity activity) {
        activity.discardAndFinish();
    }

    /**
     * Renders the styled TextView to a bitmap with Helpers.viewToBitmap and wraps it together with
     * the view's text.
     */
    public ThemedBitmapDrawable createTextDrawable(TextView textView) {
        Bitmap b = Helpers.viewToBitmap(textView);
        return new ThemedBitmapDrawable(getResources(), b, textView.getText().toString());
    }

    /**
     * Positions 0–11 match the tab order in init. Any other position gives an empty title.
     */
    public final String getTabTitle(int pos) {
        // An exception from a resource lookup drops to the shared print after the switch, and the
        // empty string is returned.
        String text = "";
        Exception e;
        switch (pos) {
            case 0:
                try {
                    return getResources().getString(R.string.tab_text_font);
                } catch (Exception e2) {
                    e = e2;
                    break;
                }
            case 1:
                try {
                    return getResources().getString(R.string.tab_text_color);
                } catch (Exception e3) {
                    e = e3;
                    break;
                }
            case 2:
                try {
                    return getResources().getString(R.string.tab_text_gradient);
                } catch (Exception e4) {
                    e = e4;
                    break;
                }
            case 3:
                try {
                    return getResources().getString(R.string.tab_text_style);
                } catch (Exception e5) {
                    e = e5;
                    break;
                }
            case 4:
                try {
                    return getResources().getString(R.string.tab_text_border);
                } catch (Exception e6) {
                    e = e6;
                    break;
                }
            case 5:
                try {
                    return getResources().getString(R.string.tab_text_label);
                } catch (Exception e7) {
                    e = e7;
                    break;
                }
            case 6:
                try {
                    return getResources().getString(R.string.tab_text_opacity);
                } catch (Exception e8) {
                    e = e8;
                    break;
                }
            case 7:
                try {
                    return getResources().getString(R.string.tab_text_pattern);
                } catch (Exception e9) {
                    e = e9;
                    break;
                }
            case 8:
                try {
                    return getResources().getString(R.string.tab_text_size);
                } catch (Exception e10) {
                    e = e10;
                    break;
                }
            case 9:
                try {
                    return getResources().getString(R.string.tab_text_shadow);
                } catch (Exception e11) {
                    e = e11;
                    break;
                }
            case 10:
                try {
                    return getResources().getString(R.string.tab_text_move);
                } catch (Exception e12) {
                    e = e12;
                    break;
                }
            case 11:
                try {
                    return getResources().getString(R.string.tab_text_rotation);
                } catch (Exception e13) {
                    e = e13;
                    break;
                }
            default:
                return text;
        }
        e.printStackTrace();
        return text;
    }

    /**
     * Creates the output folder, named after the app, under the public storage directory. Inside
     * it creates an empty file named after the current time in milliseconds, such as
     * 123456789.jpg, so the tools have a real target at once. If anything throws before the
     * assignment, the earlier outputFile, possibly null, is returned.
     */
    public final File createOutputFile() {
        try {
            this.outputFolder = new File(AppUtils.getPublicStorageDir().getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
            this.outputFolder.mkdirs();
            this.outputFile = new File(this.outputFolder, String.format("%d.jpg", Long.valueOf(System.currentTimeMillis())));
            String str = " == " + this.outputFile;
            if (!this.outputFile.exists()) {
                try {
                    this.outputFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return this.outputFile;
    }

    /**
     * Captures mStickerView through its drawing cache and shows the capture in iv_colorPicker over
     * the photo. The eyedropper samples this image.
     */
    public final void captureStickerPreview() {
        try {
            this.mStickerView.setDrawingCacheEnabled(true);
            this.mStickerView.buildDrawingCache();
            Bitmap stickerCapture = this.mStickerView.getDrawingCache();
            String str = "== " + stickerCapture;
            this.iv_colorPicker.setImageBitmap(stickerCapture);
            this.iv_colorPicker.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the output file unless a save wrote it, then finishes even if the delete threw.
     */
    public final void discardAndFinish() {
        try {
            if (!(this.saved || this.outputFile == null)) {
                this.outputFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
        overridePendingTransition(17432576, 17432577);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_photo;
    }

    /**
     * Turns the eyedropper off and hides both the wheel and the captured image.
     */
    public void hideColorPicker() {
        try {
            colorPickerActive = false;
            colorWheel.setVisibility(View.INVISIBLE);
            this.iv_colorPicker.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    public void onColorModeSelected(int index, String mode, int color) {
        try {
            // Hides any earlier eyedropper capture first; onQuickColorSelected does not.
            hideColorPicker();
            if ("alpha".equalsIgnoreCase(mode)) {
                this.mStickerView.setAlpha((float) (index * 5));
                return;
            }
            editMode = mode;
            if (index == 0) {
                captureStickerPreview();
                colorPickerActive = true;
                colorWheel.setVisibility(View.VISIBLE);
                Toast.makeText(this, getResources().getString(R.string.touch_on_img_to_get_color), Toast.LENGTH_SHORT).show();
            } else if (index == 1) {
                showColorPicker(color);
            } else {
                // A position past the end of the palette throws, and the exception is only
                // printed.
                applyPresetColor(((Integer) colorPalette.get(index - 2)).intValue(), color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStickerMovable(int enable) {
        try {
            this.mStickerView.setStickerMove(enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses space-separated color strings such as "#ff0000 #0000ff" into ints for
     * applyGradientStyle; type chooses label or border. A token that parseColor rejects aborts the
     * call before any state changes.
     */
    public void applyGradientForMode(String mode, String type) {
        if (mode != null) {
            try {
                String[] m = mode.split(" ");
                int[] g;
                if (m.length > 0) {
                    Shader.TileMode tileMode = Shader.TileMode.MIRROR;
                    g = new int[m.length];
                    for (int i = 0; i < m.length; i++) {
                        g[i] = Color.parseColor(m[i]);
                    }
                    applyGradientStyle(g, type);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same parsing for the fill gradient, through applyGradientShader.
     */
    public void applyGradientColors(String colors) {
        if (colors != null) {
            try {
                String[] m = colors.split(" ");
                int[] g;
                if (m.length > 0) {
                    Shader.TileMode tileMode = Shader.TileMode.MIRROR;
                    g = new int[m.length];
                    for (int i = 0; i < m.length; i++) {
                        g[i] = Color.parseColor(m[i]);
                    }
                    applyGradientShader(g);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Download failed: only the dialog closes. Tapping the text button shows the dialog again
     * while the fonts folder has no files.
     */
    @Override
    public void onFailure() {
        try {
            if (this.dialogDownloadProgress != null && this.dialogDownloadProgress.isShowing()) {
                this.dialogDownloadProgress.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Quick color callback, like onColorModeSelected, but position 1 opens showColorChooser(0) and
     * palette positions go through applyPickedColor, which also handles the fill mode. It leaves
     * an earlier capture in iv_colorPicker as it is.
     */
    @SuppressLint("NewApi")
    public void onQuickColorSelected(int index, String mode) {
        try {
            colorPickerActive = false;
            colorWheel.setVisibility(View.INVISIBLE);
            if ("alpha".equalsIgnoreCase(mode)) {
                this.mStickerView.setAlpha((float) (index * 5));
                return;
            }
            editMode = mode;
            if (index == 0) {
                captureStickerPreview();
                colorPickerActive = true;
                colorWheel.setVisibility(View.VISIBLE);
                Toast.makeText(this, getResources().getString(R.string.touch_on_img_to_get_color), Toast.LENGTH_SHORT).show();
            } else if (index == 1) {
                showColorChooser(0);
            } else {
                applyPickedColor(((Integer) colorPalette.get(index - 2)).intValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        // The wheel is static, so it is dropped only if this activity created it; a newer editor's
        // wheel stays.
        if (colorWheel != null && colorWheel.getContext() == this) {
            colorWheel = null;
        }
        this.mStickerView.removeAllStickers();
    }

    /**
     * bannerEnabled is set just before a custom link tab opens, so coming back from the tab
     * restarts this activity. Here the flag is reset, AppOpenManager.skipNextAd is set and the
     * editor finishes.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (AdConfig.bannerEnabled) {
            AdConfig.bannerEnabled = false;
            AppOpenManager.skipNextAd = true;
            discardAndFinish();
        }
    }

    /**
     * Download finished: the dialog is dismissed and the text button is clicked again. That click
     * opens text entry if the fonts folder now has files, and otherwise shows the dialog again.
     */
    @Override
    public void onSuccess() {
        try {
            if (this.dialogDownloadProgress != null && this.dialogDownloadProgress.isShowing()) {
                this.dialogDownloadProgress.dismiss();
            }
            this.ivText.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
