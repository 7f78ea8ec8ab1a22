/*
 * Runs the collage editor: chosen images fill a PuzzleView grid, and panels over a bottom toolbar
 * change the template, background, border, aspect ratio, stickers and text before saving. onCreate
 * binds views and calls setupPuzzle, which builds the layout, loads images through Picasso and
 * installs the touch, sticker and tab listeners; onClick routes each button. Panels preview a
 * choice at once; Done copies it into committed fields such as ratio, bgType and lineSize, and
 * Close restores from those fields. Text stickers are re-rendered from their TextStickerState
 * after each edit, image stickers through refreshSticker. Missing asset folders trigger a zip
 * download that onSuccess resumes.
 */
package com.lanbetec.collage.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import b.y.Helpers;

import com.lanbetec.collage.Utils.CustomHorizontalProgresNoNum;
import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;
import com.lanbetec.utils.NpaLinearLayoutManager;
import com.google.android.material.tabs.TabLayout;
import com.xiaopo.flying.puzzle.MatrixUtils;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzlePiece;
import com.xiaopo.flying.puzzle.PuzzleView;
import com.xiaopo.flying.sticker.StickerView;

import app.ads.AdConfig;
import app.ads.AdUtils;
import app.collage.adapter.BitmapListAdapter;
import app.collage.adapter.ColorAdapter;
import app.collage.adapter.PatternAdapter;
import app.collage.adapter.ColorSwatchAdapter;
import app.collage.adapter.ImageAdapter;
import app.collage.adapter.PuzzleLayoutAdapter;
import app.collage.adapter.RatioAdapter;
import app.collage.adapter.StickerAdapter;
import app.collage.adapter.StickerGroupAdapter;
import app.theme.drawable.ThemedBitmapDrawable;
import ui.sticker.StickerOptionsFragment;
import app.collage.handlers.AdapterSetupTask;
import app.collage.handlers.BitmapScaleListener;
import app.collage.handlers.BorderColorPickerTask;
import app.collage.handlers.BorderWidthListener;
import app.collage.handlers.CanvasSizeCapture;
import app.collage.handlers.ColorPickerTask;
import app.collage.handlers.PieceRadianListener;
import app.collage.handlers.SaveAndExitTask;
import app.collage.media.ImageUtils;
import app.collage.media.UnzipDownloadTask;
import app.gallery.event.ColorPalette;
import app.gallery.event.Item;
import app.util.AppUtils;

import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;
import d.w.a.b.TextStickerState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import photography.hdphotogallery.albummaker.R;

public class CollageImageActivity extends AppCompatActivity implements View.OnClickListener, PuzzleLayoutAdapter.OnPuzzleSelectListener,
        ColorSwatchAdapter.OnColorSelectedListener, ColorAdapter.OnColorSelectListener,
        BitmapListAdapter.OnBitmapSelectedListener, RatioAdapter.OnRatioSelectListener,
        StickerAdapter.StickerSelectListener, PatternAdapter.OnColorSelectListener, UnzipDownloadTask.DownloadListener {
    /**
     * Eyedropper marker created in setupPuzzle and centered over stickerView. It is shown while
     * isPickingColor is true and is moved under the finger by colorPickerImage's touch listener.
     * Being static, it points at the marker from the latest setupPuzzle call, and onDestroy clears
     * it only when it belongs to the activity being destroyed.
     */
    public static ImageView wheelView;
    /**
     * While true, puzzleView's touch listener consumes every touch so pieces cannot be dragged,
     * and colorPickerImage's listener samples pixels instead. Set by the eyedropper entries (color
     * index 0 and the select-background option) and cleared by hidePickerOverlay and by the panel
     * close and done buttons.
     */
    public static boolean isPickingColor;
    /**
     * Routes a sampled color: when true, colorPickerImage's listener passes it to
     * applyColorToSticker; when false, it previews it as the puzzle background. showStickerEditor
     * sets it to true when it opens the style panel.
     */
    public static boolean isColorPickMode;
    /**
     * Selects which sticker property applyColorToSticker and applyColorToSticker2 change:
     * "LabelColor", "BorderColor", "color" for the fill, or "shadow" for the shadow color. Any
     * other value makes those methods do nothing. Written by onColorOptionChanged and
     * applyColorSelection for every mode except "alpha".
     */
    public static String pickMode = "color";
    /**
     * Names the open background sub-panel: empty for the option list, or "blurBg", "colorBg",
     * "customBg", "gradientBg", "selectBg" or "textureBg". mImgBClose and mImgBDone branch on it,
     * so a new background option needs a branch in both, or their final else returns without doing
     * anything.
     */
    public static String bgMode = "";
    /**
     * Hex color strings from ImageUtils.getColorPalette, stored on each setupPuzzle call;
     * presetColors holds the same colors parsed to ints.
     */
    public static String[] colorStrings;
    public static CollageImageActivity instance;
    /**
     * Images in the collage, kept in a static list. Each Item.label is either a file path or a URI
     * string, such as the one stored from the picker result; loadPuzzleImages and LoadImagesTask
     * test File.exists() to choose how to open it.
     */
    public static ArrayList<Item> selectedImages = new ArrayList<>();
    /**
     * Index into imageItems for the blur background. imageItems holds null at index 0, so the
     * default of 1 points at the first real image.
     */
    public static int selectedIndex = 1;
    /**
     * Layout most recently handed to puzzleView by setupPuzzle; mImgTDone copies it into
     * puzzleLayout as the committed template.
     */
    public static PuzzleLayout defaultLayout = null;
    /**
     * Background bitmap being previewed. The picker results, the blur option and onColorSelected
     * set it; mImgBDone copies it into bgBitmapCache, and only from there does applyBackground use
     * it.
     */
    public static Bitmap bgBitmap = null;
    /**
     * Opacity step of the selected sticker, loaded from state.alpha by copyStickerToSettings.
     * onColorOptionChanged and applyColorSelection multiply the step by 5 when they apply it, so a
     * step of 20 is passed on as 100.
     */
    public static int alphaValue = 100;
    public static int rotationValue = 0;
    /**
     * Loaded from state.sizeStep by copyStickerToSettings, so it holds the sticker's size step.
     */
    public static int textOpacity = 5;
    /**
     * Shadow settings in slider units. copyStickerToSettings loads them from the selected sticker,
     * and applyColorValue writes radius and offsets back to it, plus alpha for the "shadowAlpha"
     * source. The alpha step is multiplied by 5 when drawn, so the default of 50 gives 250 out of
     * 255.
     */
    public static int shadowAlphaValue = 50;
    public static float shadowDx = 1.0f;
    public static float shadowDy = 1.0f;
    public static float shadowRadiusValue = 10.0f;
    /**
     * Stroke width and letter spacing of the selected text sticker, truncated to int by
     * copyStickerToSettings, so a spacing of 1.8 is kept as 1.
     */
    public static int textStrokeWidth = 0;
    public static int textSpacing = 0;
    public static int lastColorIndex = -1;
    public static int lastBgColorIndex = -1;
    /**
     * Preset colors as ints. Color option index 2 and above map to presetColors.get(index - 2).
     * setupPuzzle appends the palette on every call, so the first copy stays at the front and
     * these indexes keep pointing at the same colors.
     */
    public static List<Integer> presetColors = new ArrayList<>();
    public TextView ratioText;
    public TextView addText;
    public TextView stickerText;
    public int collageWidth;
    public TextView textToolText;
    public int collageHeight;
    public TextView rotateText;
    /**
     * Position reported by the last piece selection in puzzleView.
     */
    public int selectedPiece;
    public TextView mirrorText;
    public Context appContext;
    public TextView flipText;
    public DisplayMetrics displayMetrics;
    public TextView toolbarTitle;
    public TextView saveText;
    public TextView removeText;
    public TextView bgHeaderText;
    public HorizontalScrollView bottomScroll;
    public RecyclerView templatesRecycler;
    public RecyclerView backgroundRecycler;
    public RecyclerView ratioRecycler;
    public RecyclerView filtersRecycler;
    public TabLayout textStyleTabs;
    public ConstraintLayout constraintLayout;
    public RelativeLayout templatesLayout;
    /**
     * Last pixel color sampled by the eyedropper; mImgBDone commits it as colorBgValue when bgMode
     * is "selectBg".
     */
    public int pickedColor;
    public RelativeLayout backgroundLayout;
    public RelativeLayout borderLayout;
    public RelativeLayout ratioLayout;
    public RelativeLayout stickerLayout;
    public RelativeLayout editingLayout;
    /**
     * File handed to the share screen. shareCollage reads its path, so it has to be set before
     * shareCollage or proceedAfterAd runs.
     */
    public File outputFile;
    public RelativeLayout filtersLayout;
    public ImageView[] pagerDots;
    public ImageView templateCloseImage;
    public ImageView bgCloseImage;
    public ImageView borderCloseImage;
    public ImageView ratioCloseImage;
    /**
     * Running LoadImagesTask, started from the blur background option; the task cancels it after
     * handling its final item.
     */
    public AsyncTask loadTask;
    public ImageView stickerCloseImage;
    public ImageView filterCloseImage;
    /**
     * Scratch slot that LoadImagesTask fills for each item before adding it to thumbnails.
     */
    public Bitmap currentBitmap;
    public ImageView textCloseImage;
    public ImageView stickerEditClose;
    public ImageView templateDoneImage;
    public ImageView ratioDoneImage;
    public ImageView borderDoneImage;
    public ImageView backImage;
    public ImageView bgDoneImage;
    public ImageView editDownImage;
    public ImageView stickerListDone;
    public PuzzleView puzzleView;
    public ImageView textDoneImage;
    public LinearLayout bottomLayout;
    public ImageView stickerEditDone;
    public LinearLayout bgOptionsLayout;
    public SeekBar borderSeekBar;
    public LinearLayout customBgLayout;
    public SeekBar radiusSeekBar;
    public LinearLayout blurBgLayout;
    public SeekBar blurSeekBar;
    public LinearLayout selectBgLayout;
    public ImageView colorPickerImage;
    public LinearLayout colorBgLayout;
    public EditText textEditText;
    public LinearLayout textBgLayout;
    public ProgressBar progressBar;
    public LinearLayout textureBgLayout;
    public StickerView stickerView;
    public LinearLayout textLayout;
    public ViewPager stickerPager;
    public LinearLayout stickerEditLayout;
    public PuzzleLayout puzzleLayout;
    public TextView templatesText;
    public TextView backgroundText;
    public TextView borderText;
    /**
     * Strong references to pending Picasso targets. Picasso holds targets only weakly, so a target
     * referenced nowhere else could be garbage collected before its image arrives. Each target
     * removes itself once it has been called back.
     */
    public List<Target> loadTargets = new ArrayList<>();
    /**
     * Sticker file paths, one list per ViewPager page, built by loadStickers. addStickerFromFile
     * looks up stickerGroups.get(row).get(position).
     */
    public ArrayList<ArrayList<String>> stickerGroups = new ArrayList<>();
    /**
     * Blur thumbnail source: a null placeholder at index 0 followed by selectedImages. onCreate
     * and refreshImageItems build it the same way, so its indexes match thumbnails.
     */
    public ArrayList<Item> imageItems = new ArrayList<>();
    /**
     * Thumbnails built by LoadImagesTask, one per imageItems entry, including a null for the
     * placeholder; cleared by refreshImageItems.
     */
    public List<Bitmap> thumbnails = new ArrayList<>();
    /**
     * Display width in pixels. loadPuzzleImages asks Picasso to resize every image to a
     * screenWidth square, e.g. 1080 x 1080.
     */
    public int screenWidth = 0;
    /**
     * Committed aspect ratio in "w:h" form. mImgRClose puts stickerView's constraint ratio back to
     * it and shareCollage passes it on; pendingRatio holds a choice until mImgRDone commits it.
     */
    public String ratio = "3:4";
    public boolean ratioChanged = false;
    public String pendingRatio = "3:4";
    /**
     * Committed background kind read by applyBackground: "bg" and "texture" use bgBitmapCache,
     * "color" uses colorBgValue, "gradiant" uses gradientBgDrawable, and anything else a fixed
     * dark color.
     */
    public String bgType = "";
    /**
     * Border width and corner radius. mImgBDDone copies defaultLineSize and defaultRadius into
     * lineSize and radius, and mImgBDClose moves the two seek bars back to lineSize and radius.
     * setupPuzzle forces defaultLineSize to 5 when it is 0.
     */
    public int defaultLineSize = 8;
    public int lineSize = 8;
    public int defaultRadius = 0;
    public int radius = 0;
    /**
     * Committed background bitmap, copied from bgBitmap by mImgBDone.
     */
    public Bitmap bgBitmapCache = null;
    /**
     * Committed gradient background; selectedGradientDrawable holds the one being previewed until
     * mImgBDone copies it here.
     */
    public PaintDrawable gradientBgDrawable = null;
    /**
     * Committed solid background color. applyBackground leaves the background unchanged when this
     * is -1.
     */
    public int colorBgValue = 0;
    /**
     * Set when a text sticker's text is opened for editing from the sticker view. iv_textdone then
     * replaces the current sticker's text instead of adding a new sticker, and clears the flag.
     */
    public boolean isEditingText = false;
    /**
     * Tool to resume after an asset download finishes: "text", "sticker" or "textureBg"; read by
     * onSuccess.
     */
    public String pendingDownloadType = "";
    public AlertDialog progressDialog = null;
    /**
     * Snapshot of the selected text sticker, taken by copyStickerToSettings when the editor opens.
     * iv_closeSticker writes it back with copySettingsToSticker to undo the edits made since.
     */
    public d.w.a.b.b_2 stickerSettings = new d.w.a.b.b_2();
    /**
     * Folder of the downloaded sticker images. loadStickers sets it and setupPagerDots reads it
     * for the page icons, so loadStickers has to set it first.
     */
    public String emojiDir = "";
    public int stickerIndex = 0;
    /**
     * Blur thumbnail adapter reused on later visits. refreshImageItems sets it back to null
     * whenever the image list changes, which makes the next visit run LoadImagesTask again.
     */
    public BitmapListAdapter cachedAdapter = null;
    /**
     * Thumbnail side in pixels; LoadImagesTask replaces the default with an eighth of the display
     * width.
     */
    public int thumbnailSize = 100;
    /**
     * Solid color being previewed in the color panel; mImgBDone commits it as colorBgValue.
     */
    public int selectedBgColor = -1;
    public PaintDrawable selectedGradientDrawable = null;
    /**
     * Stickers added while the sticker panel is open. mImgSClose removes each of them from
     * stickerView, and both mImgSClose and mImgSDone empty the list.
     */
    public ArrayList<com.xiaopo.flying.sticker.Sticker> selectedStickers = new ArrayList<>();
    /**
     * Set once a template has been chosen; the radius slider then reapplies the layout.
     */
    public boolean layoutChanged = false;
    /**
     * The blur slider's last applied progress.
     */
    public int selectedTab = 0;

    /**
     * Creates a text sticker from state and inputText and selects it for editing. The text is also
     * stored as originalText, which changeTextCase restores for "none". The TextView from
     * Helpers.textStickerView becomes a bitmap drawable through createStickerFromView, the sticker
     * starts from an identity matrix, and showStickerEditor then opens the style panel and
     * snapshots the settings. Exceptions are printed and not rethrown.
     */
    public void addTextSticker(TextStickerState state, String inputText) {
        try {
            state.text = inputText;
            state.originalText = inputText;
            state.angle = 0.0F;
            state.isText = true;
            TextView textView = Helpers.textStickerView(this, inputText, state);
            com.xiaopo.flying.sticker.Sticker sticker = new com.xiaopo.flying.sticker.DrawableSticker(createStickerFromView(textView));
            Matrix matrix = new Matrix();
            sticker.matrix.set(matrix);
            sticker.state = state;
            stickerView.addSticker(sticker, state);
            showStickerEditor(sticker);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recases the selected text sticker and re-renders it. str is "upper", "lower", "titlecase" or
     * "none", where "none" brings back state.originalText. The pattern matches each run of ASCII
     * letters, so titlecase turns "hELLO wORLD" into "Hello World", while an apostrophe or digit
     * starts a new word: "don't" becomes "Don'T". Letters outside a-z, such as accented ones, are
     * neither matched nor changed. With no sticker selected a toast asks for one.
     */
    public void changeTextCase(String str) {
        try {
            if (stickerView.getCurrentSticker() != null) {
                TextStickerState state = stickerView.getCurrentSticker().state;
                if (state != null && state.isText) {
                    String text = state.text;
                    try {
                        StringBuffer stringBuffer = new StringBuffer();
                        Matcher matcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(text);
                        if (str.equals("upper")) {
                            while (matcher.find()) {
                                matcher.appendReplacement(stringBuffer, matcher.group(1).toUpperCase() + matcher.group(2).toUpperCase());
                            }
                        } else if (str.equals("lower")) {
                            while (matcher.find()) {
                                matcher.appendReplacement(stringBuffer, matcher.group(1).toLowerCase() + matcher.group(2).toLowerCase());
                            }
                        } else if (str.equals("titlecase")) {
                            while (matcher.find()) {
                                matcher.appendReplacement(stringBuffer, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
                            }
                        }
                        // Only "none" skips the matcher. For any other unrecognized value no
                        // replacement ran, so appendTail copies the whole text unchanged and the
                        // sticker is simply redrawn.
                        String newText;
                        if (str.equals("none")) {
                            newText = state.originalText;
                        } else {
                            newText = matcher.appendTail(stringBuffer).toString();
                        }
                        state.text = newText;
                        TextView renderTextView = Helpers.textStickerView(appContext, newText, state);
                        com.xiaopo.flying.sticker.Sticker textSticker = new com.xiaopo.flying.sticker.DrawableSticker(createStickerFromView(renderTextView));
                        // The same state object is reattached to the new drawable, so later edits
                        // keep building on it.
                        textSticker.state = state;
                        stickerView.replace(textSticker, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(appContext, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Opens the style panel for a text sticker; image stickers are ignored. If the panel is
     * already showing, only the snapshot is refreshed. Otherwise it commits a
     * StickerOptionsFragment for the color tab (position 1) into fl_tabLayout, selects that tab so
     * the tab bar matches, and swaps the bottom toolbar for the panel. copyStickerToSettings runs
     * on every call, so iv_closeSticker reverts to the state at the latest selection.
     */
    public void showStickerEditor(com.xiaopo.flying.sticker.Sticker sticker) {
        try {
            if (sticker.state != null && sticker.state.isText) {
                if (stickerEditLayout.getVisibility() != View.VISIBLE) {
                    // Eyedropper colors sampled from now on go to the sticker rather than the
                    // background.
                    isColorPickMode = true;
                    StickerOptionsFragment stickerOptionsFragment = new StickerOptionsFragment(1, getTabTitle(1));
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = new BackStackRecord(supportFragmentManager);
                    transaction.replace(R.id.fl_tabLayout, stickerOptionsFragment);
                    transaction.f = 4097;
                    transaction.detach(stickerOptionsFragment);
                    transaction.b(new FragmentTransaction.Op(7, stickerOptionsFragment));
                    transaction.commit();
                    // If tab 1 was not already selected, TabLayout also calls the listener
                    // installed in setupPuzzle, which commits another fragment for position 1.
                    textStyleTabs.selectTab(textStyleTabs.getTabAt(1), true);
                    animateVisibility(stickerEditLayout, View.VISIBLE);
                    animateVisibility(bottomLayout, View.GONE);
                }
                copyStickerToSettings();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the selected images into puzzleView asynchronously. total is the smaller of the image
     * count and the layout's area count, so with 6 images and 4 areas only the first 4 load. Each
     * Picasso request decodes to a screenWidth square in RGB_565, which takes 2 bytes per pixel
     * instead of 4, and reports to its own Target; pieces are added only after every target has
     * answered.
     */
    public final void loadPuzzleImages() {
        ArrayList<Item> images = CollageImageActivity.selectedImages;
        if (images != null && !images.isEmpty()) {
            final List<Bitmap> loaded = new ArrayList<>();
            final int total;
            if (selectedImages.size() > puzzleLayout.getAreaCount()) {
                total = puzzleLayout.getAreaCount();
            } else {
                total = selectedImages.size();
            }
            // ordered keeps bitmaps by image position while loaded only counts arrivals, because
            // callbacks can come back in any order.
            final Bitmap[] ordered = new Bitmap[total];
            for (int i = 0; i < total; i++) {
                final int index = i;
                Target bitmapTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        try {
                            loaded.add(bitmap);
                            ordered[index] = bitmap;
                            // Pieces are added in the order of selectedImages once every load has
                            // arrived; a load that failed leaves its slot out.
                            if (loaded.size() == total) {
                                // With fewer images than areas, the images repeat in turn: 2
                                // images and 4 areas give areas 0 to 3 the images 0, 1, 0, 1.
                                if (selectedImages.size() < puzzleLayout.getAreaCount()) {
                                    for (int j = 0; j < puzzleLayout.getAreaCount(); j++) {
                                        if (ordered[j % total] != null) {
                                            puzzleView.addPiece(ordered[j % total]);
                                        }
                                    }
                                } else {
                                    PuzzleView view = puzzleView;
                                    for (Bitmap piece : ordered) {
                                        if (piece != null) {
                                            view.addPiece(piece);
                                        }
                                    }
                                    view.postInvalidate();
                                }
                            }
                            // The target is no longer needed once called back, so its strong
                            // reference is dropped.
                            loadTargets.remove(this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }

                    // A failed load counts as arrived with no bitmap, so the other pieces are
                    // still added.
                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        onBitmapLoaded(null, null);
                    }
                };
                try {
                    if (selectedImages.get(i) != null) {
                        // An existing file path is opened as a file URI; anything else, such as
                        // the content URI stored by onActivityResult, is parsed as a URI.
                        if (new File(selectedImages.get(i).label).exists()) {
                            Picasso loader = Picasso.get();
                            File file = new File(selectedImages.get(i).label);
                            Uri uri = Uri.fromFile(file);
                            com.squareup.picasso.RequestCreator request = new com.squareup.picasso.RequestCreator(loader, uri, 0);
                            request.b.resize(screenWidth, screenWidth);
                            request.b.e = true;
                            request.config(Bitmap.Config.RGB_565);
                            request.into(bitmapTarget);
                        } else {
                            String imagePath = selectedImages.get(i).label;
                            Picasso loader = Picasso.get();
                            Uri uri = Uri.parse(selectedImages.get(i).label);
                            com.squareup.picasso.RequestCreator request = new com.squareup.picasso.RequestCreator(loader, uri, 0);
                            request.b.resize(screenWidth, screenWidth);
                            request.b.e = true;
                            request.config(Bitmap.Config.RGB_565);
                            request.into(bitmapTarget);
                        }
                        // Added after the request is issued, so the target stays reachable until
                        // its callback.
                        loadTargets.add(bitmapTarget);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Re-renders an image sticker's original bitmap with the sticker's fill and optional drop
     * shadow. Note the argument order: height comes before width. The output is a width x height
     * ARGB bitmap. bmp is scaled to fit, centered, into a box smaller by shadowDx and shadowDy, so
     * with a 200 x 100 output and offsets of 10 the image fits inside 190 x 90 and the offset copy
     * still lands inside the bitmap.
     */
    public Bitmap createMaskedBitmap(Bitmap bmp, int height, int width, TextStickerState state) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Matrix drawMatrix = new Matrix();
        drawMatrix.setRectToRect(new RectF(0, 0, bmp.getWidth(), bmp.getHeight()), new RectF(0, 0, width - state.shadowDx, height - state.shadowDy), Matrix.ScaleToFit.CENTER);
        Matrix alignBgMatrix = new Matrix(drawMatrix);
        alignBgMatrix.postTranslate(state.shadowDx, state.shadowDy);

        // Drop shadow, drawn into an alpha mask
        Paint maskPaint;
        // The shadow mask first gets the unshifted image in the shadow color, blurred with half of
        // shadowRadius (10 gives 5) when shadowRadius is above 1, at alpha shadowAlpha * 5 (50
        // gives 250). The offset copy is then drawn with SRC_OUT, whose result is the new pixel
        // scaled by one minus the alpha already there, so it survives only where the unshifted
        // image left the mask transparent.
        if (state.shadowOn) {
            Canvas shadowCanvas = new Canvas(mask);
            maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            maskPaint.reset();
            maskPaint.setAntiAlias(true);
            maskPaint.setFilterBitmap(true);
            maskPaint.setDither(true);
            maskPaint.setColor(Color.parseColor(state.shadowColor));
            if (state.shadowRadius > 1.0F) {
                maskPaint.setMaskFilter(new BlurMaskFilter(state.shadowRadius / 2.0F, BlurMaskFilter.Blur.NORMAL));
            }
            maskPaint.setAlpha(state.shadowAlpha * 5);
            shadowCanvas.drawBitmap(bmp, drawMatrix, maskPaint);
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            shadowCanvas.drawBitmap(bmp, alignBgMatrix, maskPaint);
        } else {
            maskPaint = null;
        }

        // Fill source: a gradient replaces a pattern because both go through setShader, and
        // fillColor counts only when neither shader is set, because a shader overrides the paint's
        // color apart from its alpha. The setters elsewhere normally leave only one of the three
        // set. With none set, the Paint's default opaque black is used.
        Paint paint = new Paint();
        if (state.fillPattern != null) {
            paint.setShader(state.fillPattern);
        }
        if (state.fillGradient != null) {
            paint.setShader(state.fillGradient);
        }
        if (state.fillColor != null) {
            paint.setColor(Color.parseColor(state.fillColor));
        }

        Bitmap bitmapText = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapText);
        // The image is drawn first, then the fill rectangle with SRC_IN, which keeps the fill only
        // where the image has alpha, so the sticker's silhouette takes on the fill color, gradient
        // or pattern.
        canvas.drawBitmap(bmp, drawMatrix, null);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawRect(0, 0, width, height, paint);
        // maskPaint still carries the SRC_OUT mode, shadow color and alpha set above when it draws
        // the mask over the text.
        if (state.shadowOn) {
            canvas.drawBitmap(mask, 0, 0, maskPaint);
        }
        // The mask is local to this call and is recycled before returning; it is allocated even
        // when no shadow is drawn.
        mask.recycle();
        return bitmapText;
    }

    /**
     * Rebuilds a non-text sticker after its fill or shadow changed. The source is state.drawable,
     * the drawable the sticker was created from, rather than the bitmap now shown, so repeated
     * edits do not stack. The output size comes from the bitmap reached through the current
     * DrawableSticker, so the sticker keeps its size. A drawable that is not a BitmapDrawable
     * throws a ClassCastException, which is printed, and a null state.drawable leaves the sticker
     * as it is.
     */
    public void refreshSticker(TextStickerState state) {
        try {
            int currStickerWidth = ((BitmapDrawable) ((com.xiaopo.flying.sticker.DrawableSticker) stickerView.getCurrentSticker()).k).getBitmap().getWidth();
            int currStickerHeight = ((BitmapDrawable) ((com.xiaopo.flying.sticker.DrawableSticker) stickerView.getCurrentSticker()).k).getBitmap().getHeight();
            if (state.drawable != null) {
                Bitmap masked = createMaskedBitmap(((BitmapDrawable) state.drawable).getBitmap(), currStickerHeight, currStickerWidth, state);
                try {
                    BitmapDrawable drawable = new BitmapDrawable(appContext.getResources(), masked);
                    com.xiaopo.flying.sticker.Sticker sticker = new com.xiaopo.flying.sticker.DrawableSticker(drawable);
                    sticker.isFlippedVertically = true;
                    sticker.isFlippedHorizontally = true;
                    sticker.state = state;
                    stickerView.replace(sticker, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the system chooser for any openable image. The result arrives in onActivityResult with
     * requestCode, which is 555 for a custom background and 999 for an added image.
     * AppOpenManager.skipNextAd is raised before the activity is left for the chooser.
     */
    public final void pickImage(int requestCode) {
        AppOpenManager.skipNextAd = true;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), requestCode);
    }

    /**
     * Stores align in the selected text sticker's state and re-renders it. Image stickers and a
     * missing state are ignored, and with no selection a toast appears.
     */
    public void setTextAlign(int align) {
        try {
            if (stickerView.getCurrentSticker() != null) {
                TextStickerState state = stickerView.getCurrentSticker().state;
                if (state != null && state.isText) {
                    state.alignment = align;
                    try {
                        TextView textView = Helpers.textStickerView(appContext, state.text, state);
                        com.xiaopo.flying.sticker.Sticker sticker = new com.xiaopo.flying.sticker.DrawableSticker(createStickerFromView(textView));
                        sticker.state = state;
                        stickerView.replace(sticker, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(appContext, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the selected sticker's state into two places: the static slider fields, such as
     * alphaValue and the shadow values, and the stickerSettings snapshot that iv_closeSticker
     * restores. Label and border colors, gradients and widths and the size step are not part of
     * the snapshot, so closing the editor leaves those as edited. With no selected sticker the
     * dereference throws and the exception is printed.
     */
    public final void copyStickerToSettings() {
        try {
            TextStickerState state = stickerView.getCurrentSticker().state;
            alphaValue = state.alpha;
            textOpacity = state.sizeStep;
            // The float to int casts truncate: an angle of 45.7 is kept as 45.
            rotationValue = (int) state.angle;
            textStrokeWidth = (int) state.stroke;
            textSpacing = (int) state.letterSpacing;
            shadowRadiusValue = state.shadowRadius;
            shadowAlphaValue = state.shadowAlpha;
            shadowDx = state.shadowDx;
            shadowDy = state.shadowDy;
            stickerSettings.k = state.alignment;
            stickerSettings.b = state.alpha;
            stickerSettings.v = state.shadowOn;
            stickerSettings.l = state.letterSpacing;
            stickerSettings.m = state.lineSpacing;
            stickerSettings.a = state.isText;
            stickerSettings.q = state.offsetX;
            stickerSettings.r = state.offsetY;
            stickerSettings.d_4 = state.angle;
            stickerSettings.g = state.shadowRadius;
            stickerSettings.h = state.shadowDx;
            stickerSettings.i = state.shadowDy;
            stickerSettings.j = state.shadowColor;
            stickerSettings.f = state.text;
            stickerSettings.e = state.fillColor;
            stickerSettings.t = state.fillPattern;
            stickerSettings.s = state.fillGradient;
            stickerSettings.u = state.typeface;
            String ss = "==" + stickerSettings;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the background panel to the gradient list: the option row and blur bar fade out,
     * the recycler fades in, and a ColorAdapter is filled with 13 fixed palettes, each setting
     * pinkColor and violetColor. This activity is the adapter's listener for the chosen palette.
     */
    public final void showGradientColors() {
        try {
            bgHeaderText.setText("Gradiant");
            fadeOut(bgOptionsLayout);
            fadeOut(blurSeekBar);
            fadeIn(backgroundRecycler);

            ArrayList<ColorPalette> palletes = new ArrayList<>();
            ColorPalette pal1 = new ColorPalette();
            pal1.pinkColor = "#ffbc6b";
            pal1.violetColor = "#ff5292";
            palletes.add(pal1);

            ColorPalette pal2 = new ColorPalette();
            pal2.pinkColor = "#0076ff";
            pal2.violetColor = "#00ff80";
            palletes.add(pal2);

            ColorPalette pal3 = new ColorPalette();
            pal3.pinkColor = "#fee610";
            pal3.violetColor = "#ff1979";
            palletes.add(pal3);

            ColorPalette pal4 = new ColorPalette();
            pal4.pinkColor = "#fea7df";
            pal4.violetColor = "#9086ff";
            palletes.add(pal4);

            ColorPalette pal5 = new ColorPalette();
            pal5.pinkColor = "#44daeb";
            pal5.violetColor = "#8984ff";
            palletes.add(pal5);

            ColorPalette pal6 = new ColorPalette();
            pal6.pinkColor = "#f2ff00";
            pal6.violetColor = "#00ffcc";
            palletes.add(pal6);

            ColorPalette pal7 = new ColorPalette();
            pal7.pinkColor = "#ffd89d";
            pal7.violetColor = "#ff3c69";
            palletes.add(pal7);

            ColorPalette pal8 = new ColorPalette();
            pal8.pinkColor = "#ff3cac";
            pal8.violetColor = "#6637f4";
            palletes.add(pal8);

            ColorPalette pal9 = new ColorPalette();
            pal9.pinkColor = "#50fbdc";
            pal9.violetColor = "#5ac8fa";
            palletes.add(pal9);

            ColorPalette pal10 = new ColorPalette();
            pal10.pinkColor = "#ff5642";
            pal10.violetColor = "#ff2e6a";
            palletes.add(pal10);

            ColorPalette pal11 = new ColorPalette();
            pal11.pinkColor = "#b7fc67";
            pal11.violetColor = "#10d53d";
            palletes.add(pal11);

            ColorPalette pal12 = new ColorPalette();
            pal12.pinkColor = "#71e7ff";
            pal12.violetColor = "#06b5ff";
            palletes.add(pal12);

            ColorPalette pal13 = new ColorPalette();
            pal13.pinkColor = "#f76251";
            pal13.violetColor = "#cb04e4";
            palletes.add(pal13);

            ColorAdapter adapter = new ColorAdapter(appContext, palletes, this);
            backgroundRecycler.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes bitmap the fill of the selected sticker as a shader that repeats horizontally and
     * mirrors vertically. The fill gradient and fill color are cleared, so the pattern is the fill
     * in effect. Text stickers are re-rendered through the text path, other stickers through
     * refreshSticker.
     */
    public void setTextureBitmap(Bitmap bitmap) {
        try {
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.MIRROR);
            if (stickerView.getCurrentSticker() != null) {
                TextStickerState state = stickerView.getCurrentSticker().state;
                if (state != null) {
                    state.fillGradient = null;
                    state.fillColor = null;
                    state.fillPattern = shader;
                    if (state.isText) {
                        TextView textView = Helpers.textStickerView(appContext, state.text, state);
                        com.xiaopo.flying.sticker.Sticker sticker = new com.xiaopo.flying.sticker.DrawableSticker(createStickerFromView(textView));
                        sticker.state = state;
                        stickerView.replace(sticker, true);
                    } else {
                        refreshSticker(state);
                    }
                }
            } else {
                Toast.makeText(appContext, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns off the selected sticker's shadow and re-renders it. The other shadow values stay in
     * the state; applyColorValue turns the shadow back on and then copies radius and offsets from
     * the static shadow fields.
     */
    public void clearTextShadow() {
        try {
            if (stickerView.getCurrentSticker() != null) {
                TextStickerState state = stickerView.getCurrentSticker().state;
                if (state != null) {
                    if (state.isText) {
                        state.shadowOn = false;
                        TextView textView = Helpers.textStickerView(appContext, state.text, state);
                        com.xiaopo.flying.sticker.Sticker sticker = new com.xiaopo.flying.sticker.DrawableSticker(createStickerFromView(textView));
                        sticker.state = state;
                        stickerView.replace(sticker, true);
                    } else {
                        state.shadowOn = false;
                        refreshSticker(state);
                    }
                }
            } else {
                Toast.makeText(appContext, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns on the selected sticker's shadow and refreshes it. source decides the color: "color"
     * and "type" use colorCode, also stored in ImageUtils.counter; "shadowAlpha" re-derives it
     * from the current shadow color with alpha shadowAlphaValue * 5 (20 gives 100) through
     * ImageUtils.alphaToFloat and Helpers.withAlpha; any other source leaves the color alone. In
     * every case radius and offsets are copied from the static shadow fields.
     */
    public void applyColorValue(int colorCode, String source) {
        try {
            String colorHex;
            if (!source.equalsIgnoreCase("color") && !source.equalsIgnoreCase("type")) {
                colorHex = null;
            } else {
                ImageUtils.counter = colorCode;
                colorHex = ImageUtils.toHexColor(colorCode);
            }
            if (stickerView.getCurrentSticker() != null) {
                TextStickerState state = stickerView.getCurrentSticker().state;
                if (state != null) {
                    state.shadowOn = true;
                    if (source.equalsIgnoreCase("shadowAlpha")) {
                        state.shadowAlpha = shadowAlphaValue;
                        // Color.parseColor needs state.shadowColor to hold a color string. A null
                        // one throws, and the catch leaves the sticker with only shadowOn and
                        // shadowAlpha changed.
                        colorHex = ImageUtils.toHexColor(Helpers.withAlpha(ImageUtils.alphaToFloat(shadowAlphaValue * 5), Color.parseColor(state.shadowColor)));
                        state.shadowColor = colorHex;
                    }
                    if (source.equalsIgnoreCase("color") || source.equalsIgnoreCase("type")) {
                        state.shadowColor = colorHex;
                    }
                    state.shadowRadius = shadowRadiusValue;
                    state.shadowDx = shadowDx;
                    state.shadowDy = shadowDy;
                    if (state.isText) {
                        TextView textView = Helpers.textStickerView(appContext, state.text, state);
                        com.xiaopo.flying.sticker.Sticker sticker = new com.xiaopo.flying.sticker.DrawableSticker(createStickerFromView(textView));
                        sticker.state = state;
                        stickerView.replace(sticker, true);
                    } else {
                        state.shadowOn = true;
                        refreshSticker(state);
                    }
                }
            } else {
                Toast.makeText(appContext, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies typeface to the selected text sticker and re-renders it; non-text stickers are left
     * as they are.
     */
    public void setStickerTypeface(Typeface typeface) {
        try {
            if (stickerView.getCurrentSticker() != null) {
                TextStickerState state = stickerView.getCurrentSticker().state;
                if (state != null && state.isText) {
                    state.typeface = typeface;
                    TextView textView = Helpers.textStickerView(appContext, state.text, state);
                    com.xiaopo.flying.sticker.Sticker sticker = new com.xiaopo.flying.sticker.DrawableSticker(createStickerFromView(textView));
                    sticker.state = state;
                    stickerView.replace(sticker, true);
                }
            } else {
                Toast.makeText(appContext, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the stickerSettings snapshot back into state, the reverse of copyStickerToSettings
     * field for field, and returns the same object.
     */
    public final TextStickerState copySettingsToSticker(TextStickerState state) {
        try {
            state.alignment = stickerSettings.k;
            state.alpha = stickerSettings.b;
            state.shadowOn = stickerSettings.v;
            state.letterSpacing = stickerSettings.l;
            state.lineSpacing = stickerSettings.m;
            state.isText = stickerSettings.a;
            state.offsetX = stickerSettings.q;
            state.offsetY = stickerSettings.r;
            state.angle = stickerSettings.d_4;
            state.shadowRadius = stickerSettings.g;
            state.shadowDx = stickerSettings.h;
            state.shadowDy = stickerSettings.i;
            state.shadowColor = stickerSettings.j;
            state.text = stickerSettings.f;
            state.fillColor = stickerSettings.e;
            state.fillPattern = stickerSettings.t;
            state.fillGradient = stickerSettings.s;
            state.typeface = stickerSettings.u;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * Switches the background panel to 14 fixed solid colors shown by ColorSwatchAdapter; this
     * activity receives the chosen color.
     */
    public final void showSolidColors() {
        try {
            bgHeaderText.setText("Color");
            fadeOut(bgOptionsLayout);
            fadeOut(blurSeekBar);
            fadeIn(backgroundRecycler);

            ArrayList<ColorPalette> palletes = new ArrayList<>();
            ColorPalette pal1 = new ColorPalette();
            pal1.pinkColor = "#ff4444";
            palletes.add(pal1);

            ColorPalette pal2 = new ColorPalette();
            pal2.pinkColor = "#ffb521";
            palletes.add(pal2);

            ColorPalette pal3 = new ColorPalette();
            pal3.pinkColor = "#40c4ff";
            palletes.add(pal3);

            ColorPalette pal4 = new ColorPalette();
            pal4.pinkColor = "#5957fb";
            palletes.add(pal4);

            ColorPalette pal5 = new ColorPalette();
            pal5.pinkColor = "#000000";
            palletes.add(pal5);

            ColorPalette pal6 = new ColorPalette();
            pal6.pinkColor = "#ff8c26";
            palletes.add(pal6);

            ColorPalette pal7 = new ColorPalette();
            pal7.pinkColor = "#ffffff";
            palletes.add(pal7);

            ColorPalette pal8 = new ColorPalette();
            pal8.pinkColor = "#fd2887";
            palletes.add(pal8);

            ColorPalette pal9 = new ColorPalette();
            pal9.pinkColor = "#3c28fd";
            palletes.add(pal9);

            ColorPalette pal10 = new ColorPalette();
            pal10.pinkColor = "#8f492b";
            palletes.add(pal10);

            ColorPalette pal11 = new ColorPalette();
            pal11.pinkColor = "#78909c";
            palletes.add(pal11);

            ColorPalette pal12 = new ColorPalette();
            pal12.pinkColor = "#e91223";
            palletes.add(pal12);

            ColorPalette pal13 = new ColorPalette();
            pal13.pinkColor = "#1bdaa9";
            palletes.add(pal13);

            ColorPalette pal14 = new ColorPalette();
            pal14.pinkColor = "#afe2af";
            palletes.add(pal14);

            ColorSwatchAdapter adapter = new ColorSwatchAdapter(appContext, palletes, this);
            backgroundRecycler.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a tap in a sticker color list. For mode "alpha", colorIndex is an opacity step
     * applied as colorIndex * 5. Otherwise mode becomes pickMode and colorIndex picks the action:
     * 0 starts the eyedropper over a snapshot from captureSticker, 1 runs ColorPickerTask on the
     * UI thread, and 2 or more applies presetColors.get(colorIndex - 2), so index 2 applies the
     * first preset.
     */
    @SuppressLint("NewApi")
    public void onColorOptionChanged(int colorIndex, String mode) {
        // Any earlier eyedropper session ends first, so only index 0 leaves the wheel visible.
        isPickingColor = false;
        wheelView.setVisibility(View.INVISIBLE);
        if ("alpha".equals(mode)) {
            alphaValue = colorIndex;
            stickerView.setAlpha(colorIndex * 5);
        } else {
            pickMode = mode;
            if (colorIndex == 0) {
                captureSticker();
                isPickingColor = true;
                wheelView.setVisibility(View.VISIBLE);
                Toast.makeText(appContext, getResources().getString(R.string.touch_on_img_to_get_color), Toast.LENGTH_SHORT).show();
            } else if (colorIndex == 1) {
                runOnUiThread(new ColorPickerTask(this, 0));
            } else {
                applyColorToSticker(presetColors.get(colorIndex - 2));
            }
        }
    }

    /**
     * Shows a download prompt. OK starts UnzipDownloadTask with downloadUrl and zipPath only when
     * a network is available, and disables the button so the dialog starts one download. This
     * activity is the task's listener: onSuccess and onFailure dismiss progressDialog.
     */
    public final void showDownloadDialog(final String zipPath, String message, final String downloadUrl) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_download_progress, null);
            TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
            TextView msgTV = (TextView) view.findViewById(R.id.tv_msg);
            final TextView progressTV = (TextView) view.findViewById(R.id.tv_progress);
            final CustomHorizontalProgresNoNum progress = (CustomHorizontalProgresNoNum) view.findViewById(R.id.progress);
            final Button buttonOk = (Button) view.findViewById(R.id.btn_ok);
            // The title view is blanked and hidden, so the message is the only text in the dialog.
            titleTv.setText("");
            titleTv.setVisibility(View.GONE);
            msgTV.setText(message);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.isNetworkConnected(CollageImageActivity.this)) {
                        progressTV.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.VISIBLE);
                        buttonOk.setText(CollageImageActivity.this.getResources().getString(R.string.downloading));
                        buttonOk.setEnabled(false);
                        buttonOk.setClickable(false);
                        CollageImageActivity activity = CollageImageActivity.this;
                        new UnzipDownloadTask(progress, progressTV, activity, activity).execute(new String[]{downloadUrl, zipPath});
                    } else {
                        CollageImageActivity activity = CollageImageActivity.this;
                        AppUtils.showToast(activity, activity.getResources().getString(R.string.enable_internet_to_start));
                    }
                }
            });
            AlertController.AlertParams params = builder.a;
            params.t = view;
            params.s = 0;
            params.u = false;
            progressDialog = builder.create();
            // A transparent window background lets the inflated layout supply the dialog's visible
            // shape.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(true);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the picker results; a cancelled pick or missing data is ignored. 999 adds the picked
     * URI to selectedImages while fewer than 9 are selected, then rebuilds the puzzle and resets
     * the thumbnail cache. 555 decodes the picked image, scales it with AppUtils.scaleDownBitmap
     * and previews it as the background. 222 shrinks the picked image to 100 x 100 without
     * filtering before previewing it. In both background cases the bitmap goes to bgBitmap, which
     * mImgBDone commits.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        String aaa = "=data= " + imageReturnedIntent;
        if (requestCode != 222) {
            if (requestCode != 555) {
                if (requestCode == 999 && resultCode == RESULT_OK && imageReturnedIntent != null) {
                    try {
                        if (ImageAdapter.selectedCount < 9) {
                            Item item = new Item();
                            // The URI string becomes the item's label; loadPuzzleImages later
                            // opens it as a URI because File.exists() is false for it.
                            item.label = imageReturnedIntent.getData().toString();
                            selectedImages.add(item);
                            ImageAdapter.selectedCount++;
                            // setupPuzzle builds a fresh layout for the new count and reloads
                            // every image; refreshImageItems makes the blur thumbnails rebuild on
                            // the next visit.
                            setupPuzzle();
                            refreshImageItems();
                        } else {
                            Toast.makeText(appContext, "You can select maximum 9 images only.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            } else if (resultCode == RESULT_OK && imageReturnedIntent != null) {
                try {
                    Uri uri = imageReturnedIntent.getData();
                    String sss = " == " + uri;
                    Bitmap bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    String sds = " == " + bmp;
                    if (bmp != null) {
                        bmp = AppUtils.scaleDownBitmap(bmp);
                        bgBitmap = bmp;
                        puzzleView.setBackground(new BitmapDrawable(getResources(), bmp));
                    }
                } catch (NumberFormatException e3) {
                    e3.printStackTrace();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        } else if (resultCode == RESULT_OK && imageReturnedIntent != null) {
            try {
                Uri uri = imageReturnedIntent.getData();
                String sss = " == " + uri;
                Bitmap bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                if (bmp != null) {
                    bmp = Bitmap.createScaledBitmap(bmp, 100, 100, false);
                    puzzleView.setBackground(new BitmapDrawable(getResources(), bmp));
                    bgBitmap = bmp;
                }
            } catch (NumberFormatException e5) {
                e5.printStackTrace();
            } catch (Exception e6) {
                e6.printStackTrace();
            }
        }
    }

    /**
     * Routes every toolbar and panel button. Most cases first ask
     * AppUtils.isRapidClickWithin(1000L); when it reports a repeat within a second, the case
     * breaks out and nothing happens. Back, flip, mirror, rotate and save skip that check.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancels the sticker editor: the snapshot from copyStickerToSettings is written back,
            // the sticker is re-rendered from it with its opacity reapplied, and the panel gives
            // way to the bottom toolbar.
            case R.id.iv_closeSticker:
                if (!AppUtils.isRapidClickWithin(1000L)) {
                    isPickingColor = false;
                    wheelView.setVisibility(View.INVISIBLE);
                    try {
                        String s = "==" + stickerSettings;
                        if (stickerView.getCurrentSticker() != null) {
                            TextStickerState state = stickerView.getCurrentSticker().state;
                            if (state != null) {
                                copySettingsToSticker(state);
                                if (state.isText) {
                                    TextView textView = Helpers.textStickerView(appContext, state.text, state);
                                    com.xiaopo.flying.sticker.Sticker sticker = new com.xiaopo.flying.sticker.DrawableSticker(createStickerFromView(textView));
                                    sticker.state = state;
                                    stickerView.replace(sticker, true);
                                } else {
                                    refreshSticker(state);
                                }
                                stickerView.setAlpha(state.alpha * 5);
                            }
                        } else {
                            Toast.makeText(appContext, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    animateVisibility(stickerEditLayout, View.GONE);
                    animateVisibility(bottomLayout, View.VISIBLE);
                    return;
                }
                break;
            // Done keeps the edits already applied to the sticker and only closes the panel.
            case R.id.iv_doneSticker:
                if (!AppUtils.isRapidClickWithin(1000L)) {
                    isPickingColor = false;
                    wheelView.setVisibility(View.INVISIBLE);
                    animateVisibility(stickerEditLayout, View.GONE);
                    animateVisibility(bottomLayout, View.VISIBLE);
                    return;
                }
                break;
            // Cancels text entry. mTxtText had faded the toolbar title and save button to 0, so
            // they are restored here.
            case R.id.iv_textClose:
                if (!AppUtils.isRapidClickWithin(1000L)) {
                    AppUtils.hideSoftKeyboard(this);
                    toolbarTitle.setAlpha(1f);
                    saveText.setAlpha(1f);
                    animateVisibility(textLayout, View.INVISIBLE);
                    animateVisibility(bottomLayout, View.VISIBLE);
                    return;
                }
                break;
            // Empty text shows a toast. When isEditingText is set, the current sticker's text is
            // replaced; otherwise a new sticker is created with alpha 255 and a white fill. In the
            // add case the bottom toolbar stays hidden, because addTextSticker opens the sticker
            // editor in its place.
            case R.id.iv_textdone:
                if (!AppUtils.isRapidClickWithin(1000L)) {
                    if (!textEditText.getText().toString().equals("")) {
                        AppUtils.hideSoftKeyboard(this);
                        if (isEditingText) {
                            if (stickerView.getCurrentSticker() != null) {
                                TextStickerState state = stickerView.getCurrentSticker().getState();
                                if (state != null) {
                                    state.setText(textEditText.getText().toString().trim());
                                    TextView textView = Helpers.textStickerView(appContext, state.getText(), state);
                                    com.xiaopo.flying.sticker.Sticker sticker = new com.xiaopo.flying.sticker.DrawableSticker(createStickerFromView(textView));
                                    sticker.setState(state);
                                    stickerView.replace(sticker, true);
                                }
                            } else {
                                Toast.makeText(this, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
                            }
                            isEditingText = false;
                            animateVisibility(textLayout, View.INVISIBLE);
                            animateVisibility(bottomLayout, View.VISIBLE);
                        } else {
                            TextStickerState state = new TextStickerState();
                            state.alpha = 255;
                            state.isText = true;
                            state.fillColor = "#ffffff";
                            addTextSticker(state, textEditText.getText().toString().trim());
                            animateVisibility(textLayout, View.INVISIBLE);
                        }
                        textEditText.setText("");
                        textEditText.clearFocus();
                        AppUtils.hideSoftKeyboard(this);
                        toolbarTitle.setAlpha(1f);
                        saveText.setAlpha(1f);
                        return;
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.enter_text_), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                break;
            // Blur background: the preview is imageItems.get(selectedIndex) decoded from its path
            // and squeezed to 100 x 100, then stretched over puzzleView, so it appears soft. The
            // seek bar gets a BitmapScaleListener, and the thumbnail list is built or reused.
            case R.id.lnr_blur_bg:
                if (!AppUtils.isRapidClickWithin(1000L)) {
                    bgMode = "blurBg";
                    hidePickerOverlay();
                    try {
                        fadeOut(bgOptionsLayout);
                        fadeIn(backgroundRecycler);
                        fadeIn(blurSeekBar);
                        if (selectedImages != null && selectedImages.size() > 0) {
                            bgHeaderText.setText("Blur");
                            Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(imageItems.get(selectedIndex).label), 100, 100, false);
                            puzzleView.setBackground(new BitmapDrawable(getResources(), b));
                            // Thumbnails are built by LoadImagesTask once per set of images; later
                            // visits reuse cachedAdapter when it is set.
                            if (cachedAdapter == null) {
                                loadTask = new LoadImagesTask().execute();
                            } else {
                                backgroundRecycler.setAdapter(cachedAdapter);
                            }
                            // The preview becomes bgBitmap, so mImgBDone can commit it as a "bg"
                            // background.
                            CollageImageActivity.bgBitmap = b;
                            blurSeekBar.setOnSeekBarChangeListener(new BitmapScaleListener(this));
                        } else {
                            String ss = "== " + selectedImages;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                break;
            case R.id.lnr_color_bg:
                if (!AppUtils.isRapidClickWithin(1000L)) {
                    bgMode = "colorBg";
                    hidePickerOverlay();
                    showSolidColors();
                    return;
                }
                break;
            // Custom background opens the picker with request 555; onActivityResult then shows the
            // picture.
            case R.id.lnr_custom_bg:
                if (!AppUtils.isRapidClickWithin(1000L)) {
                    bgMode = "customBg";
                    hidePickerOverlay();
                    pickImage(555);
                    return;
                }
                break;
            case R.id.lnr_gradiant_bg:
                if (!AppUtils.isRapidClickWithin(1000L)) {
                    bgMode = "gradientBg";
                    hidePickerOverlay();
                    showGradientColors();
                    return;
                }
                break;
            // Select background starts the eyedropper over a snapshot of stickerView; the sampled
            // color goes to the background only while isColorPickMode is false.
            case R.id.lnr_select_bg:
                if (!AppUtils.isRapidClickWithin(1000L)) {
                    bgMode = "selectBg";
                    bgHeaderText.setText(getResources().getString(R.string.select));
                    captureSticker();
                    isPickingColor = true;
                    wheelView.setVisibility(View.VISIBLE);
                    Toast.makeText(this, getResources().getString(R.string.touch_on_img_to_get_color), Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.lnr_texture_bg:
                if (!AppUtils.isRapidClickWithin(1000L)) {
                    bgMode = "textureBg";
                    // When Helpers.hasFiles returns false for the patterns folder, a download dialog is shown
                    // instead. onSuccess later opens the texture list because pendingDownloadType
                    // is "textureBg".
                    String copyToPath = new StringBuilder().append(ImageUtils.getOrCreateDir(this, "RawData")).append(File.separator).append("patterns").toString();
                    File copyToPathDir = new File(copyToPath);
                    File zipFileToCopy = new File(String.valueOf(ImageUtils.getOrCreateDir(this, "RawData")), getString(R.string.zipfolder));
                    if (!Helpers.hasFiles(copyToPathDir)) {
                        String zipPath = zipFileToCopy.toString();
                        pendingDownloadType = "textureBg";
                        // The download URL is read from the "textzip" preference and kept in
                        // ImageUtils.counterText before the dialog opens.
                        SharedPreferences sharedPref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                        sharedPref.edit();
                        ImageUtils.counterText = sharedPref.getString("textzip", "");
                        showDownloadDialog(zipPath, getString(R.string.download_latest_textures), ImageUtils.counterText);
                        return;
                    }
                    hidePickerOverlay();
                    showTextureBackgrounds();
                    return;
                }
                break;
            // Cancels the open background sub-panel. Each branch restores that panel's UI and
            // resets bgMode, then applyBackground puts the committed background back over whatever
            // was previewed. With bgMode empty the panel just closes, and an unrecognized bgMode
            // returns without reapplying.
            case R.id.mImgBClose:
                if (!AppUtils.isRapidClickWithin(1000L)) {
                    if (bgMode.equalsIgnoreCase("")) {
                        hideEditPanels();
                        bgMode = "";
                        return;
                    } else if (bgMode.equalsIgnoreCase("customBg")) {
                        hideEditPanels();
                        hidePickerOverlay();
                        bgMode = "";
                        bgHeaderText.setText(getResources().getString(R.string.background));
                    } else if (bgMode.equalsIgnoreCase("blurBg")) {
                        fadeOut(blurSeekBar);
                        fadeOut(backgroundRecycler);
                        fadeIn(bgOptionsLayout);
                        hidePickerOverlay();
                        bgMode = "";
                        bgHeaderText.setText(getResources().getString(R.string.background));
                    } else if (bgMode.equalsIgnoreCase("selectBg")) {
                        isPickingColor = false;
                        wheelView.setVisibility(View.INVISIBLE);
                        colorPickerImage.setVisibility(View.GONE);
                        bgMode = "";
                        bgHeaderText.setText(getResources().getString(R.string.background));
                    } else if (bgMode.equalsIgnoreCase("colorBg")) {
                        bgMode = "";
                        bgHeaderText.setText(getResources().getString(R.string.background));
                        hidePickerOverlay();
                        fadeOut(backgroundRecycler);
                        fadeIn(bgOptionsLayout);
                    } else if (bgMode.equalsIgnoreCase("gradientBg") || bgMode.equalsIgnoreCase("textureBg")) {
                        bgMode = "";
                        bgHeaderText.setText(getResources().getString(R.string.background));
                        hidePickerOverlay();
                        fadeOut(backgroundRecycler);
                        fadeIn(bgOptionsLayout);
                    } else {
                        return;
                    }
                    applyBackground();
                    return;
                }
                break;
            // Cancels border edits. SeekBar.setProgress notifies the listeners installed by
            // mTxtBorder, so moving the bars back to lineSize and radius also reaches those
            // listeners.
            case R.id.mImgBDClose:
                if (!AppUtils.isRapidClickWithin(1000L)) {
                    hideEditPanels();
                    borderSeekBar.setProgress(lineSize);
                    radiusSeekBar.setProgress(radius);
                    return;
                }
                break;
            // Commits the border: the working values in defaultLineSize and defaultRadius become
            // lineSize and radius.
            case R.id.mImgBDDone:
                if (!AppUtils.isRapidClickWithin(1000L)) {
                    lineSize = defaultLineSize;
                    radius = defaultRadius;
                    hideEditPanels();
                    return;
                }
                break;
            // Commits the previewed background into the fields applyBackground reads: bitmaps go
            // from bgBitmap into bgBitmapCache with bgType "bg" or "texture", the sampled color or
            // selected swatch into colorBgValue with "color", and the gradient into
            // gradientBgDrawable with "gradiant". The preview is already on screen, so nothing is
            // redrawn. Custom background and the empty mode close the whole panel; the others
            // return to the option list.
            case R.id.mImgBDone:
                if (!AppUtils.isRapidClickWithin(1000L)) {
                    bgHeaderText.setText(getResources().getString(R.string.background));
                    if (bgMode.equalsIgnoreCase("")) {
                        hideEditPanels();
                        return;
                    } else if (bgMode.equalsIgnoreCase("customBg")) {
                        hideEditPanels();
                        bgMode = "";
                        bgBitmapCache = bgBitmap;
                        bgType = "bg";
                    } else if (bgMode.equalsIgnoreCase("blurBg")) {
                        fadeOut(blurSeekBar);
                        fadeOut(backgroundRecycler);
                        fadeIn(bgOptionsLayout);
                        bgMode = "";
                        bgHeaderText.setText(getResources().getString(R.string.background));
                        bgBitmapCache = bgBitmap;
                        bgType = "bg";
                    } else if (bgMode.equalsIgnoreCase("selectBg")) {
                        isPickingColor = false;
                        wheelView.setVisibility(View.INVISIBLE);
                        colorPickerImage.setVisibility(View.GONE);
                        bgMode = "";
                        bgHeaderText.setText(getResources().getString(R.string.background));
                        colorBgValue = pickedColor;
                        bgType = "color";
                    } else {
                        if (bgMode.equalsIgnoreCase("colorBg")) {
                            bgHeaderText.setText(getResources().getString(R.string.background));
                            bgMode = "";
                            bgType = "color";
                            colorBgValue = selectedBgColor;
                        } else if (bgMode.equalsIgnoreCase("gradientBg")) {
                            bgHeaderText.setText(getResources().getString(R.string.background));
                            bgMode = "";
                            bgType = "gradiant";
                            gradientBgDrawable = selectedGradientDrawable;
                        } else if (bgMode.equalsIgnoreCase("textureBg")) {
                            bgHeaderText.setText(getResources().getString(R.string.background));
                            bgMode = "";
                            bgType = "texture";
                            bgBitmapCache = bgBitmap;
                        } else {
                            return;
                        }
                        fadeOut(backgroundRecycler);
                        fadeIn(bgOptionsLayout);
                    }
                    return;
                }
                break;
            case R.id.mImgBack:
                onBackPressed();
                return;
            // Closes the piece editing bar and brings the bottom toolbar back.
            case R.id.mImgEDown:
                if (!AppUtils.isRapidClickWithin(1000L)) {
                    try {
                        puzzleView.c();
                        puzzleView.invalidate();
                        animateVisibility(editingLayout, View.INVISIBLE);
                        animateVisibility(bottomLayout, View.VISIBLE);
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                }
                break;
            case R.id.mImgFClose:
                if (!AppUtils.isRapidClickWithin(1000L)) {
                    editingLayout.setVisibility(View.VISIBLE);
                    filtersLayout.setVisibility(View.GONE);
                    return;
                }
                break;
            // Cancels a ratio change by applying the committed ratio to stickerView's dimension
            // ratio in the ConstraintLayout again.
            case R.id.mImgRClose:
                if (!AppUtils.isRapidClickWithin(1000L)) {
                    hideEditPanels();
                    try {
                        androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
                        constraintSet.clone(constraintLayout);
                        constraintSet.setDimensionRatio(stickerView.getId(), ratio);
                        constraintSet.applyTo(constraintLayout);
                        return;
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        return;
                    }
                }
                break;
            // Commits the ratio chosen in the ratio list.
            case R.id.mImgRDone:
                if (!AppUtils.isRapidClickWithin(1000L)) {
                    ratio = pendingRatio;
                    hideEditPanels();
                    return;
                }
                break;
            // Cancels the sticker panel by removing every sticker added since it opened.
            case R.id.mImgSClose:
                if (!AppUtils.isRapidClickWithin(1000L)) {
                    try {
                        for (int i = 0; i < selectedStickers.size(); i++) {
                            stickerView.remove(selectedStickers.get(i));
                        }
                        selectedStickers.clear();
                        hideEditPanels();
                        return;
                    } catch (Exception e4) {
                        e4.printStackTrace();
                        return;
                    }
                }
                break;
            case R.id.mImgSDone:
                if (!AppUtils.isRapidClickWithin(1000L)) {
                    try {
                        hideEditPanels();
                        selectedStickers.clear();
                        return;
                    } catch (Exception e5) {
                        e5.printStackTrace();
                        return;
                    }
                }
                break;
            // Cancels template browsing: puzzleLayout, the layout that was in place before, is
            // handed back to puzzleView and the images are reloaded into it.
            case R.id.mImgTClose:
                if (!AppUtils.isRapidClickWithin(1000L)) {
                    PuzzleLayout layout = puzzleLayout;
                    if (layout != null) {
                        puzzleView.setPuzzleLayout(layout);
                        loadPuzzleImages();
                    }
                    hideEditPanels();
                    return;
                }
                break;
            // Commits the template: defaultLayout becomes puzzleLayout, so a later cancel returns
            // to it.
            case R.id.mImgTDone:
                if (!AppUtils.isRapidClickWithin(1000L)) {
                    hideEditPanels();
                    puzzleLayout = defaultLayout;
                    return;
                }
                break;
            // Adds an image through the picker, request 999, while fewer than 9 are selected.
            case R.id.mTxtAdd:
                if (!AppUtils.isRapidClickWithin(1000L)) {
                    if (ImageAdapter.selectedCount < 9) {
                        pickImage(999);
                    } else {
                        Toast.makeText(appContext, getResources().getString(R.string.max_nine_img_only), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                break;
            // Opens the background panel at its option list. Alphas are reset to 1 in case a fade
            // was interrupted, and bgMode is cleared.
            case R.id.mTxtBackground:
                if (!AppUtils.isRapidClickWithin(1000L)) {
                    try {
                        bgHeaderText.setText(getResources().getString(R.string.background));
                        animateVisibility(bottomLayout, View.INVISIBLE);
                        animateVisibility(backgroundLayout, View.VISIBLE);
                        blurSeekBar.setVisibility(View.GONE);
                        backgroundRecycler.setVisibility(View.GONE);
                        bgOptionsLayout.setVisibility(View.VISIBLE);
                        blurSeekBar.setAlpha(1f);
                        backgroundRecycler.setAlpha(1f);
                        bgOptionsLayout.setAlpha(1f);
                        bgMode = "";
                        return;
                    } catch (Exception e6) {
                        e6.printStackTrace();
                        return;
                    }
                }
                break;
            // Opens the border panel; the width bar ranges from 0 to 100, and fresh listeners are
            // installed on each opening.
            case R.id.mTxtBorder:
                if (!AppUtils.isRapidClickWithin(1000L)) {
                    try {
                        animateVisibility(bottomLayout, View.INVISIBLE);
                        animateVisibility(borderLayout, View.VISIBLE);
                        borderSeekBar.setMax(100);
                        borderSeekBar.setOnSeekBarChangeListener(new BorderWidthListener(this));
                        radiusSeekBar.setOnSeekBarChangeListener(new PieceRadianListener(this));
                    } catch (Exception e6) {
                        e6.printStackTrace();
                    }
                }
                break;
            // Flips the selected piece upside down with a scale of (1, -1) about the center point
            // the piece reports. Nothing happens when no piece is selected.
            case R.id.mTxtFlip: {
                PuzzleView flipView = puzzleView;
                PuzzlePiece piece = flipView.u;
                if (piece == null) {
                    return;
                }
                piece.b.postScale(1.0F, -1.0F, piece.d_4.centerX(), piece.d_4.centerY());
                flipView.u.record();
                flipView.invalidate();
                return;
            }
            // Mirrors the selected piece left to right with a scale of (-1, 1) about the same
            // center point.
            case R.id.mTxtMirror: {
                PuzzleView mirrorView = puzzleView;
                PuzzlePiece piece = mirrorView.u;
                if (piece == null) {
                    return;
                }
                piece.b.postScale(-1.0F, 1.0F, piece.d_4.centerX(), piece.d_4.centerY());
                mirrorView.u.record();
                mirrorView.invalidate();
                return;
            }
            case R.id.mTxtRatio:
                if (!AppUtils.isRapidClickWithin(1000L)) {
                    try {
                        animateVisibility(bottomLayout, View.INVISIBLE);
                        animateVisibility(ratioLayout, View.VISIBLE);
                        ArrayList<String> ratioList = new ArrayList<>();
                        ratioList.add("1:1");
                        ratioList.add("3:4");
                        ratioList.add("4:5");
                        ratioList.add("9:16");
                        ratioList.add("16:9");
                        ratioRecycler.setLayoutManager(new NpaLinearLayoutManager(appContext, RecyclerView.HORIZONTAL, false));
                        RatioAdapter ratioAdapter = new RatioAdapter(appContext, ratioList, this);
                        ratioRecycler.setAdapter(ratioAdapter);
                        return;
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        return;
                    }
                }
                break;
            case R.id.mTxtRemove:
                if (!AppUtils.isRapidClickWithin(1000L)) {
                    removeSelectedPiece();
                    return;
                }
                break;
            // Turns the selected piece 90 degrees clockwise about the same center, then keeps it
            // covering its area: it is first scaled up to MatrixUtils.getMinMatrixScale if it
            // became smaller than that, then translated to close any gap.
            case R.id.mTxtRotate: {
                PuzzleView rotateView = puzzleView;
                PuzzlePiece piece = rotateView.u;
                if (piece == null) {
                    return;
                }
                piece.b.postRotate(90.0F, piece.d_4.centerX(), piece.d_4.centerY());
                float minScale = MatrixUtils.getMinMatrixScale(piece);
                if (piece.getMatrixScale() < minScale) {
                    PointF center = new PointF();
                    center.set(piece.getMappedCenterPoint());
                    // The factor is minScale over the current scale, applied about the mapped
                    // center; a piece at 0.8 with a minimum of 1.0 grows by 1.25.
                    piece.postScale(minScale / piece.getMatrixScale(), minScale / piece.getMatrixScale(), center);
                }
                // Pull the piece back so it still covers its area after rotating
                float rotation = piece.getMatrixAngle();
                // Both quads are rotated by minus the piece's angle, so their bounds can be
                // compared as axis-aligned rectangles; if the piece's bounds contain the area's
                // bounds, nothing moves.
                MatrixUtils.b.reset();
                MatrixUtils.b.setRotate(-rotation);
                float[] mappedBorderRect = new float[8];
                float[] mappedAreaRect = new float[8];
                Matrix tempMatrix = MatrixUtils.b;
                piece.b.mapPoints(piece.g, piece.f);
                tempMatrix.mapPoints(mappedBorderRect, piece.g);
                MatrixUtils.b.mapPoints(mappedAreaRect, MatrixUtils.getCornersFromRect(piece.d_4.getAreaRect()));
                if (!MatrixUtils.trapToRect(mappedBorderRect).contains(MatrixUtils.trapToRect(mappedAreaRect))) {
                    MatrixUtils.b.reset();
                    MatrixUtils.b.setRotate(-piece.getMatrixAngle());
                    piece.b.mapPoints(piece.g, piece.f);
                    float[] mappedPoints = piece.g;
                    float[] mappedBorderPoints = Arrays.copyOf(mappedPoints, mappedPoints.length);
                    float[] mappedAreaPoints = MatrixUtils.getCornersFromRect(piece.d_4.getAreaRect());
                    MatrixUtils.b.mapPoints(mappedBorderPoints);
                    MatrixUtils.b.mapPoints(mappedAreaPoints);
                    RectF br = MatrixUtils.trapToRect(mappedBorderPoints);
                    RectF ar = MatrixUtils.trapToRect(mappedAreaPoints);
                    // Each edge difference counts only when it leaves a gap: a positive left or
                    // top, a negative right or bottom. With the area spanning 0 to 100 across and
                    // the image 10 to 200, left is 10 and right is 100, which is ignored, so the
                    // image moves 10 to the left and spans 0 to 190.
                    float left = br.left - ar.left;
                    float top = br.top - ar.top;
                    float right = br.right - ar.right;
                    float bottom = br.bottom - ar.bottom;
                    float[] translates = {left > 0.0F ? left : 0.0F, top > 0.0F ? top : 0.0F,
                            right < 0.0F ? right : 0.0F, bottom < 0.0F ? bottom : 0.0F};
                    MatrixUtils.b.reset();
                    MatrixUtils.b.setRotate(piece.getMatrixAngle());
                    // The correction was computed in the piece's unrotated frame; rotating it by
                    // the angle again turns it into a view-space translation. The four values are
                    // mapped as two points about the origin, which for a rotation is the same as
                    // mapping vectors.
                    MatrixUtils.b.mapPoints(translates);
                    piece.b.postTranslate(-(translates[0] + translates[2]), -(translates[1] + translates[3]));
                }
                rotateView.u.record();
                rotateView.invalidate();
                return;
            }
            // Save shows the progress bar and runs SaveAndExitTask on the main thread 200 ms
            // later, which gives the frame with the progress bar a chance to be drawn first.
            case R.id.mTxtSave:
                progressBar.setVisibility(View.VISIBLE);
                try {
                    new Handler().postDelayed(new SaveAndExitTask(this), 200L);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.mTxtSticker:
                if (!AppUtils.isRapidClickWithin(1000L)) {
                    File emoji = new File(String.valueOf(ImageUtils.getOrCreateDir(this, "RawData")), "emoji");
                    File zipFileToCopy = new File(String.valueOf(ImageUtils.getOrCreateDir(this, "RawData")), getString(R.string.zipfolder));
                    // When Helpers.hasFiles returns false for the emoji folder, a download is offered using
                    // the URL from the preference "emojizip"; onSuccess later re-clicks the
                    // sticker tool. selectedStickers is emptied only when the panel actually
                    // opens.
                    if (!Helpers.hasFiles(emoji)) {
                        String zipPath = zipFileToCopy.toString();
                        pendingDownloadType = "sticker";
                        SharedPreferences sharedPref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                        sharedPref.edit();
                        ImageUtils.cachePath = sharedPref.getString("emojizip", "");
                        showDownloadDialog(zipPath, getString(R.string.download_latest_stickers), ImageUtils.cachePath);
                    } else {
                        selectedStickers.clear();
                        loadStickers();
                    }
                    return;
                }
                break;
            case R.id.mTxtTemplates:
                if (!AppUtils.isRapidClickWithin(1000L)) {
                    showTemplates();
                    return;
                }
                break;
            // Opens the text panel when the fonts folder has files, otherwise offers the fonts and
            // patterns download using the "textzip" URL. The panel fades the toolbar title and
            // save button to 0, clears the field and raises the keyboard.
            case R.id.mTxtText:
                if (!AppUtils.isRapidClickWithin(1000L)) {
                    File zipFileToCopy = new File(String.valueOf(ImageUtils.getOrCreateDir(this, "RawData")), getString(R.string.zipfolder));
                    if (!Helpers.hasFiles(new File(String.valueOf(ImageUtils.getOrCreateDir(this, "RawData")), "fonts"))) {
                        String zipPath = zipFileToCopy.toString();
                        pendingDownloadType = "text";
                        SharedPreferences sharedPref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                        sharedPref.edit();
                        ImageUtils.counterText = sharedPref.getString("textzip", "");
                        showDownloadDialog(zipPath, getString(R.string.download_fonts_patterns), ImageUtils.counterText);
                    } else {
                        toolbarTitle.setAlpha(0f);
                        saveText.setAlpha(0f);
                        animateVisibility(bottomLayout, View.INVISIBLE);
                        animateVisibility(textLayout, View.VISIBLE);
                        textEditText.setText("");
                        textEditText.setFocusable(true);
                        textEditText.requestFocus();
                        AppUtils.showSoftKeyboard(this);
                    }
                    return;
                }
                break;
            default:
                return;
        }
    }

    /**
     * Binds views and listeners, picks the banner from AdConfig.bannerNetworkType, then builds the
     * puzzle. setupPuzzle and the imageItems setup come after the try block, so they run even if
     * binding threw. screenWidth is read here because loadPuzzleImages uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_image);
        try {
            appContext = this;
            instance = this;
            displayMetrics = getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            backImage = (ImageView) findViewById(R.id.mImgBack);
            puzzleView = (PuzzleView) findViewById(R.id.mCollageView);
            bottomScroll = (HorizontalScrollView) findViewById(R.id.mHrRelBottomMain);
            bottomLayout = (LinearLayout) findViewById(R.id.lnr_bottom);
            FrameLayout mFlBanner = (FrameLayout) findViewById(R.id.mFlBanner);
            // A blank or unrecognized network type hides the banner container.
            if (!AdUtils.isBlank(AdConfig.bannerNetworkType)) {
                if (AdConfig.bannerNetworkType.equalsIgnoreCase("a")) {
                    Helpers.showAdmobBanner(AdConfig.smallNativeClickCount, this, mFlBanner);
                } else if (AdConfig.bannerNetworkType.equalsIgnoreCase("g")) {
                    Helpers.showAdmobBanner(this, mFlBanner);
                } else if (AdConfig.bannerNetworkType.equalsIgnoreCase("f")) {
                    Helpers.showFacebookBanner(this, mFlBanner);
                } else if (AdConfig.bannerNetworkType.equalsIgnoreCase("c")) {
                    Helpers.showBannerBacklink(this, mFlBanner);
                } else {
                    mFlBanner.setVisibility(View.GONE);
                }
            } else {
                mFlBanner.setVisibility(View.GONE);
            }
            bgHeaderText = (TextView) findViewById(R.id.tv_BgHeader);
            bgOptionsLayout = (LinearLayout) findViewById(R.id.lnr_bg_options);
            customBgLayout = (LinearLayout) findViewById(R.id.lnr_custom_bg);
            blurBgLayout = (LinearLayout) findViewById(R.id.lnr_blur_bg);
            selectBgLayout = (LinearLayout) findViewById(R.id.lnr_select_bg);
            colorPickerImage = (ImageView) findViewById(R.id.iv_colorPicker);
            colorBgLayout = (LinearLayout) findViewById(R.id.lnr_color_bg);
            textBgLayout = (LinearLayout) findViewById(R.id.lnr_gradiant_bg);
            textureBgLayout = (LinearLayout) findViewById(R.id.lnr_texture_bg);
            templatesText = (TextView) findViewById(R.id.mTxtTemplates);
            templatesLayout = (RelativeLayout) findViewById(R.id.mRelTemplates);
            templatesRecycler = (RecyclerView) findViewById(R.id.mRvTemplates);
            templateCloseImage = (ImageView) findViewById(R.id.mImgTClose);
            templateDoneImage = (ImageView) findViewById(R.id.mImgTDone);
            stickerView = (StickerView) findViewById(R.id.mStickerView);
            progressBar = (ProgressBar) findViewById(R.id.mPb);

            backImage.setOnClickListener(this);
            templatesText.setOnClickListener(this);
            templateCloseImage.setOnClickListener(this);
            templateDoneImage.setOnClickListener(this);
            customBgLayout.setOnClickListener(this);
            blurBgLayout.setOnClickListener(this);
            selectBgLayout.setOnClickListener(this);
            colorBgLayout.setOnClickListener(this);
            textBgLayout.setOnClickListener(this);
            textureBgLayout.setOnClickListener(this);
            // The template strip is a fifth of the screen width tall, e.g. 216 px on a 1080 px
            // wide screen.
            templatesRecycler.getLayoutParams().height = (screenWidth / 5);

            backgroundLayout = (RelativeLayout) findViewById(R.id.mRelBackground);
            bgCloseImage = (ImageView) findViewById(R.id.mImgBClose);
            bgDoneImage = (ImageView) findViewById(R.id.mImgBDone);
            backgroundRecycler = (RecyclerView) findViewById(R.id.mRvBackground);
            backgroundText = (TextView) findViewById(R.id.mTxtBackground);
            backgroundText.setOnClickListener(this);
            bgCloseImage.setOnClickListener(this);
            bgDoneImage.setOnClickListener(this);

            borderText = (TextView) findViewById(R.id.mTxtBorder);
            borderLayout = (RelativeLayout) findViewById(R.id.mRelBorder);
            borderCloseImage = (ImageView) findViewById(R.id.mImgBDClose);
            borderDoneImage = (ImageView) findViewById(R.id.mImgBDDone);
            borderSeekBar = (SeekBar) findViewById(R.id.mSeekBarBorder);
            radiusSeekBar = (SeekBar) findViewById(R.id.mSeekBarRadius);
            blurSeekBar = (SeekBar) findViewById(R.id.mSeekBarBlurBg);
            borderText.setOnClickListener(this);
            borderCloseImage.setOnClickListener(this);
            borderDoneImage.setOnClickListener(this);

            ratioLayout = (RelativeLayout) findViewById(R.id.mRelRatio);
            ratioText = (TextView) findViewById(R.id.mTxtRatio);
            ratioCloseImage = (ImageView) findViewById(R.id.mImgRClose);
            ratioDoneImage = (ImageView) findViewById(R.id.mImgRDone);
            ratioRecycler = (RecyclerView) findViewById(R.id.mRvRatio);
            constraintLayout = (ConstraintLayout) findViewById(R.id.mConstraintLayout);
            ratioText.setOnClickListener(this);
            ratioCloseImage.setOnClickListener(this);
            ratioDoneImage.setOnClickListener(this);

            addText = (TextView) findViewById(R.id.mTxtAdd);
            addText.setOnClickListener(this);

            stickerLayout = (RelativeLayout) findViewById(R.id.mRelSticker);
            stickerText = (TextView) findViewById(R.id.mTxtSticker);
            stickerText.setOnClickListener(this);

            stickerEditLayout = (LinearLayout) findViewById(R.id.lnr_stickerEdit);
            stickerEditClose = (ImageView) findViewById(R.id.iv_closeSticker);
            stickerEditDone = (ImageView) findViewById(R.id.iv_doneSticker);
            textStyleTabs = (TabLayout) findViewById(R.id.tabs_textStyles);

            textLayout = (LinearLayout) findViewById(R.id.lnr_text);
            textToolText = (TextView) findViewById(R.id.mTxtText);
            textDoneImage = (ImageView) findViewById(R.id.iv_textdone);
            textCloseImage = (ImageView) findViewById(R.id.iv_textClose);
            textEditText = (EditText) findViewById(R.id.edt_text);
            textToolText.setOnClickListener(this);
            textDoneImage.setOnClickListener(this);
            textCloseImage.setOnClickListener(this);
            stickerEditClose.setOnClickListener(this);
            stickerEditDone.setOnClickListener(this);

            try {
                // Posted to puzzleView's message queue, so CanvasSizeCapture runs after onCreate
                // returns rather than now.
                puzzleView.post(new CanvasSizeCapture(this));
            } catch (Exception e) {
                e.printStackTrace();
            }

            editingLayout = (RelativeLayout) findViewById(R.id.mRelEditingOptions);
            editDownImage = (ImageView) findViewById(R.id.mImgEDown);
            rotateText = (TextView) findViewById(R.id.mTxtRotate);
            mirrorText = (TextView) findViewById(R.id.mTxtMirror);
            flipText = (TextView) findViewById(R.id.mTxtFlip);
            removeText = (TextView) findViewById(R.id.mTxtRemove);
            filtersLayout = (RelativeLayout) findViewById(R.id.mRelFilters);
            filterCloseImage = (ImageView) findViewById(R.id.mImgFClose);
            filtersRecycler = (RecyclerView) findViewById(R.id.mRvFilters);
            rotateText.setOnClickListener(this);
            editDownImage.setOnClickListener(this);
            flipText.setOnClickListener(this);
            mirrorText.setOnClickListener(this);
            removeText.setOnClickListener(this);
            filterCloseImage.setOnClickListener(this);

            saveText = (TextView) findViewById(R.id.mTxtSave);
            toolbarTitle = (TextView) findViewById(R.id.tv_toolbarTitle);
            saveText.setOnClickListener(this);

            backgroundRecycler.setLayoutManager(new NpaLinearLayoutManager(appContext, RecyclerView.HORIZONTAL, false));
        } catch (Exception e7) {
            e7.printStackTrace();
        }
        setupPuzzle();
        // Index 0 of imageItems is a null placeholder ahead of the selected images, the same shape
        // refreshImageItems builds.
        imageItems.add(0, null);
        imageItems.addAll(selectedImages);
    }

    /**
     * Applies a gradient to the selected sticker's label when position is "Label" and to its
     * border otherwise. The label branch resets the move offsets, stores the raw colors in
     * labelGradient and clears labelColor; the border branch builds a vertical LinearGradient and
     * clears borderColor. Both clear the fill gradient and pattern, so the fill falls back to
     * fillColor.
     */
    public void applyGradientToSticker(int[] colors, String position) {
        try {
            TextStickerState state;
            TextView textView;
            com.xiaopo.flying.sticker.Sticker sticker;
            if (position.equalsIgnoreCase("Label")) {
                if (stickerView.getCurrentSticker() != null) {
                    state = stickerView.getCurrentSticker().state;
                    if (state == null) {
                        return;
                    }
                    state.offsetX = 0.0F;
                    state.offsetY = 0.0F;
                    state.labelColor = "";
                    state.labelGradient = colors;
                    state.fillGradient = null;
                    state.fillPattern = null;
                    if (state.isText) {
                        textView = Helpers.textStickerView(appContext, state.text, state);
                        sticker = new com.xiaopo.flying.sticker.DrawableSticker(createStickerFromView(textView));
                        sticker.state = state;
                        stickerView.replace(sticker, true);
                        return;
                    }
                    refreshSticker(state);
                    return;
                }
                Toast.makeText(this, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
            } else {
                if (stickerView.getCurrentSticker() != null) {
                    state = stickerView.getCurrentSticker().state;
                    if (state == null) {
                        return;
                    }
                    // Colors are spread evenly over the first 20 px from the top and MIRROR
                    // reflects them beyond that, so two colors run top to bottom, then back over
                    // the next 20 px, and so on. Fewer than two colors make LinearGradient throw,
                    // and the catch leaves the sticker unchanged.
                    LinearGradient gradient = new LinearGradient(0, 0, 0, 20, colors, null, Shader.TileMode.MIRROR);
                    state.fillGradient = null;
                    state.borderColor = "";
                    state.borderGradient = gradient;
                    state.fillPattern = null;
                    if (state.isText) {
                        textView = Helpers.textStickerView(appContext, state.text, state);
                        sticker = new com.xiaopo.flying.sticker.DrawableSticker(createStickerFromView(textView));
                        sticker.state = state;
                        stickerView.replace(sticker, true);
                        return;
                    }
                    refreshSticker(state);
                    return;
                }
                Toast.makeText(appContext, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a fill gradient on the selected sticker, the same 20 px mirrored vertical
     * LinearGradient, and clears fill color and pattern so the gradient is the fill in effect.
     */
    public void applyGradientFill(int[] colors) {
        try {
            if (stickerView.getCurrentSticker() != null) {
                TextStickerState state = stickerView.getCurrentSticker().state;
                if (state != null) {
                    state.fillGradient = new LinearGradient(0, 0, 0, 20, colors, null, Shader.TileMode.MIRROR);
                    state.fillColor = null;
                    state.fillPattern = null;
                    if (state.isText) {
                        TextView textView = Helpers.textStickerView(appContext, state.text, state);
                        com.xiaopo.flying.sticker.Sticker sticker = new com.xiaopo.flying.sticker.DrawableSticker(createStickerFromView(textView));
                        sticker.state = state;
                        stickerView.replace(sticker, true);
                    } else {
                        refreshSticker(state);
                    }
                }
            } else {
                Toast.makeText(appContext, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a color to the selected sticker according to pickMode: "LabelColor" sets the label
     * color, "BorderColor" the border color, "color" the fill, and "shadow" hands over to
     * applyColorValue as the shadow color. Other modes do nothing. Each of the first three resets
     * the move offsets and clears the fill gradient and pattern, and label and border also clear
     * their own gradient, so the solid color takes effect.
     */
    public final void applyColorToSticker(int colorValue) {
        // ImageUtils.toHexColor turns the int into the hex string form that the state's color
        // fields hold.
        String hexColor = ImageUtils.toHexColor(colorValue);
        String mode = pickMode;
        try {
            TextStickerState state;
            TextView textView;
            com.xiaopo.flying.sticker.Sticker sticker;
            if (mode.equals("LabelColor")) {
                if (stickerView.getCurrentSticker() != null) {
                    state = stickerView.getCurrentSticker().state;
                    if (state == null) {
                        return;
                    }
                    state.offsetX = 0.0F;
                    state.offsetY = 0.0F;
                    state.labelColor = hexColor;
                    state.labelGradient = null;
                    state.fillGradient = null;
                    state.fillPattern = null;
                    if (state.isText) {
                        textView = Helpers.textStickerView(appContext, state.text, state);
                        sticker = new com.xiaopo.flying.sticker.DrawableSticker(createStickerFromView(textView));
                        sticker.state = state;
                        stickerView.replace(sticker, true);
                        return;
                    }
                    refreshSticker(state);
                    return;
                }
                Toast.makeText(this, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
            } else if (CollageImageActivity.pickMode.equals("BorderColor")) {
                if (stickerView.getCurrentSticker() != null) {
                    state = stickerView.getCurrentSticker().state;
                    if (state == null) {
                        return;
                    }
                    state.offsetX = 0.0F;
                    state.offsetY = 0.0F;
                    state.borderColor = hexColor;
                    state.borderGradient = null;
                    state.fillGradient = null;
                    state.fillPattern = null;
                    if (state.isText) {
                        textView = Helpers.textStickerView(appContext, state.text, state);
                        sticker = new com.xiaopo.flying.sticker.DrawableSticker(createStickerFromView(textView));
                        sticker.state = state;
                        stickerView.replace(sticker, true);
                        return;
                    }
                    refreshSticker(state);
                    return;
                }
                Toast.makeText(this, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
            } else {
                if (!CollageImageActivity.pickMode.equals("color")) {
                    if (CollageImageActivity.pickMode.equals("shadow")) {
                        applyColorValue(colorValue, "color");
                    }
                    return;
                }
                if (stickerView.getCurrentSticker() != null) {
                    state = stickerView.getCurrentSticker().state;
                    if (state == null) {
                        return;
                    }
                    state.offsetX = 0.0F;
                    state.offsetY = 0.0F;
                    state.fillColor = hexColor;
                    state.fillGradient = null;
                    state.fillPattern = null;
                    if (state.isText) {
                        textView = Helpers.textStickerView(appContext, state.text, state);
                        sticker = new com.xiaopo.flying.sticker.DrawableSticker(createStickerFromView(textView));
                        sticker.state = state;
                        stickerView.replace(sticker, true);
                        return;
                    }
                    refreshSticker(state);
                    return;
                }
                Toast.makeText(this, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like applyColorToSticker but with a second value: for "BorderColor" size becomes
     * borderWidth, for "LabelColor" it becomes labelAlpha. Any other pickMode is ignored.
     */
    public final void applyColorToSticker2(int colorValue, int size) {
        try {
            String hexColor = ImageUtils.toHexColor(colorValue);
            TextStickerState state;
            TextView textView;
            com.xiaopo.flying.sticker.Sticker sticker;
            if (CollageImageActivity.pickMode.equals("BorderColor")) {
                if (stickerView.getCurrentSticker() != null) {
                    state = stickerView.getCurrentSticker().state;
                    if (state == null) {
                        return;
                    }
                    state.offsetX = 0.0F;
                    state.offsetY = 0.0F;
                    state.borderGradient = null;
                    state.borderColor = hexColor;
                    state.borderWidth = size;
                    state.fillGradient = null;
                    state.fillPattern = null;
                    if (state.isText) {
                        textView = Helpers.textStickerView(appContext, state.text, state);
                        sticker = new com.xiaopo.flying.sticker.DrawableSticker(createStickerFromView(textView));
                        sticker.state = state;
                        stickerView.replace(sticker, true);
                        return;
                    }
                    refreshSticker(state);
                    return;
                }
                Toast.makeText(this, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
            } else {
                if (!CollageImageActivity.pickMode.equals("LabelColor")) {
                    return;
                }
                if (stickerView.getCurrentSticker() != null) {
                    state = stickerView.getCurrentSticker().state;
                    if (state == null) {
                        return;
                    }
                    state.offsetX = 0.0F;
                    state.offsetY = 0.0F;
                    state.labelColor = hexColor;
                    state.labelGradient = null;
                    state.labelAlpha = size;
                    state.fillGradient = null;
                    state.fillPattern = null;
                    if (state.isText) {
                        textView = Helpers.textStickerView(appContext, state.text, state);
                        sticker = new com.xiaopo.flying.sticker.DrawableSticker(createStickerFromView(textView));
                        sticker.state = state;
                        stickerView.replace(sticker, true);
                        return;
                    }
                    refreshSticker(state);
                    return;
                }
                Toast.makeText(this, getResources().getString(R.string.select_any_sticker_first), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the collage for the current image count and wires up the editor. It runs from
     * onCreate and again whenever an image is added or removed; each run creates a new layout
     * through Helpers.puzzleLayout, reloads the images, appends the palette to presetColors, adds
     * a new eyedropper wheel to stickerView, resets the touch, sticker and tab listeners, and
     * rebuilds the tab bar. An exception stops the rest of the setup and is printed.
     */
    public final void setupPuzzle() {
        try {
            puzzleLayout = Helpers.puzzleLayout(1, ImageAdapter.selectedCount, ImageAdapter.selectedCount);
            String[] colrs = ImageUtils.getColorPalette();
            colorStrings = colrs;
            for (String col : colrs) {
                presetColors.add(Color.parseColor(col));
            }
            puzzleView.setNeedDrawLine(true);
            puzzleView.setPuzzleLayout(puzzleLayout);
            // defaultLayout follows the new layout, so mImgTDone commits it when no other template
            // is picked afterwards.
            defaultLayout = puzzleLayout;
            loadPuzzleImages();
            puzzleView.setNeedDrawLine(false);
            puzzleView.setTouchEnable(true);
            puzzleView.setNeedDrawOuterLine(false);
            puzzleView.setImageBorder(false);
            puzzleView.setLineSize(lineSize);
            puzzleView.setLineColor(appContext.getResources().getColor(R.color.cm_red));
            puzzleView.setSelectedLineColor(appContext.getResources().getColor(R.color.cm_bg_bottom_layer_shadow));
            puzzleView.setHandleBarColor(appContext.getResources().getColor(R.color.cm_red));
            puzzleView.setAnimateDuration(300);
            puzzleView.setPiecePadding(15.0F);
            // Selecting a piece swaps the bottom toolbar and any open panel for the piece editing
            // bar and remembers the piece position.
            puzzleView.setOnPieceSelectedListener(new PuzzleView.OnPieceSelectedListener() {
                public void a(PuzzlePiece piece, int position) {
                    selectedPiece = position;
                    try {
                        if (isVisible(bottomLayout)) {
                            animateVisibility(bottomLayout, View.INVISIBLE);
                        }
                        if (!isVisible(editingLayout)) {
                            animateVisibility(editingLayout, View.VISIBLE);
                        }
                        if (isVisible(templatesLayout)) {
                            animateVisibility(templatesLayout, View.INVISIBLE);
                        }
                        if (isVisible(backgroundLayout)) {
                            animateVisibility(backgroundLayout, View.INVISIBLE);
                        }
                        if (isVisible(borderLayout)) {
                            animateVisibility(borderLayout, View.INVISIBLE);
                        }
                        if (isVisible(ratioLayout)) {
                            animateVisibility(ratioLayout, View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            puzzleView.c();
            puzzleView.invalidate();
            // Borders start at defaultLineSize; a value of 0 turns the image border off and falls
            // back to 5, which also becomes the new default.
            puzzleView.setImageBorder(true);
            puzzleView.setLineSize(defaultLineSize);
            if (defaultLineSize == 0) {
                puzzleView.setImageBorder(false);
                puzzleView.setLineSize(5);
                defaultLineSize = 5;
            }

            // The eyedropper marker is centered in stickerView and hidden until a pick starts;
            // colorPickerImage's listener then moves it under the finger.
            wheelView = new ImageView(this);
            wheelView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.wheel));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            stickerView.addView(wheelView, lp);
            wheelView.setAlpha(1f);
            wheelView.setVisibility(View.INVISIBLE);

            // While picking, touches on puzzleView are consumed, so the pieces stay put.
            puzzleView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (isPickingColor) {
                        return true;
                    }
                    return false;
                }
            });

            // Samples a pixel from the snapshot in colorPickerImage. The wheel is shown pressed
            // for DOWN, UP and MOVE (0, 1 and 2) and not pressed for other actions such as CANCEL.
            colorPickerImage.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (isPickingColor) {
                        int action = event.getActionMasked();
                        if (action != 0 && action != 1 && action != 2) {
                            wheelView.setPressed(false);
                        } else {
                            wheelView.setPressed(true);
                        }
                        float x = event.getX();
                        float y = event.getY();
                        float[] coords = new float[]{x, y};
                        // The inverse of the view's own transform maps the touch into
                        // untransformed view coordinates, which are then used as bitmap pixel
                        // coordinates.
                        Matrix matrix = new Matrix();
                        ((ImageView) view).getMatrix().invert(matrix);
                        matrix.mapPoints(coords);
                        int pointX = (int) coords[0];
                        int pointY = (int) coords[1];
                        // The wheel is centered on the raw touch point, not the mapped one.
                        wheelView.setX(x - wheelView.getMeasuredWidth() / 2);
                        wheelView.setY(y - wheelView.getMeasuredHeight() / 2);
                        Bitmap bitmap = ((BitmapDrawable) colorPickerImage.getDrawable()).getBitmap();
                        if (bitmap != null) {
                            // Coordinates are clamped into the bitmap, so a touch at y = -5
                            // samples row 0 and one at y = 2000 on a 1500 px tall bitmap samples
                            // row 1499.
                            if (pointX < 0) {
                                pointX = 0;
                            } else if (pointX > bitmap.getWidth() - 1) {
                                pointX = bitmap.getWidth() - 1;
                            }
                            int clampedY = pointY >= 0
                                    ? pointY > bitmap.getHeight() - 1 ? bitmap.getHeight() - 1 : pointY : 0;
                            pickedColor = bitmap.getPixel(pointX, clampedY);
                            if (isColorPickMode) {
                                applyColorToSticker(pickedColor);
                            } else {
                                // The drawable is removed first so the solid color shows; this is
                                // a preview, and mImgBDone commits it through pickedColor.
                                puzzleView.setBackground(null);
                                puzzleView.setBackgroundColor(pickedColor);
                            }
                        }
                        return true;
                    }
                    return false;
                }
            });

            stickerView.F = new StickerView.OnStickerOperationListener() {
                // This override acts on text stickers only: it marks isEditingText, closes the
                // style panel, opens the text tool by clicking it, and fills the field with the
                // sticker's text.
                @Override
                public void h(com.xiaopo.flying.sticker.Sticker sticker) {
                    try {
                        if (sticker.state != null && sticker.state.isText) {
                            isEditingText = true;
                            if (stickerEditLayout.getVisibility() == View.VISIBLE) {
                                animateVisibility(stickerEditLayout, View.GONE);
                            }
                            // The click comes first because mTxtText clears the field, so setting
                            // the text afterwards keeps it. If the fonts folder is empty, the
                            // click opens the download dialog instead.
                            textToolText.performClick();
                            textEditText.setText("" + sticker.state.text);
                            textEditText.setSelection(textEditText.getText().length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void a(com.xiaopo.flying.sticker.Sticker sticker) {
                }

                @Override
                public void b(com.xiaopo.flying.sticker.Sticker sticker) {
                }

                @Override
                public void c(com.xiaopo.flying.sticker.Sticker sticker) {
                }

                @Override
                public void d(com.xiaopo.flying.sticker.Sticker sticker) {
                }

                // This override opens the style panel for the sticker through showStickerEditor.
                @Override
                public void e(com.xiaopo.flying.sticker.Sticker sticker) {
                    showStickerEditor(sticker);
                }

                @Override
                public void f(com.xiaopo.flying.sticker.Sticker sticker) {
                }

                @Override
                public void g(com.xiaopo.flying.sticker.Sticker sticker) {
                }

                @Override
                public void i(com.xiaopo.flying.sticker.Sticker sticker) {
                }
            };

            // Twelve tabs in the order getTabTitle uses, because each fragment is given the tab
            // position. The first is added selected; the later ones pass tabs.isEmpty(), which is
            // false once a tab exists, so they are not.
            textStyleTabs.removeAllTabs();
            TabLayout.Tab fontTab = textStyleTabs.newTab();
            fontTab.setText(R.string.tab_text_font);
            textStyleTabs.addTab(fontTab, true);
            TabLayout.Tab colorTab = textStyleTabs.newTab();
            colorTab.setText(R.string.tab_text_color);
            textStyleTabs.addTab(colorTab, textStyleTabs.tabs.isEmpty());
            TabLayout.Tab gradientTab = textStyleTabs.newTab();
            gradientTab.setText(R.string.tab_text_gradient);
            textStyleTabs.addTab(gradientTab, textStyleTabs.tabs.isEmpty());
            TabLayout.Tab styleTab = textStyleTabs.newTab();
            styleTab.setText(R.string.tab_text_style);
            textStyleTabs.addTab(styleTab, textStyleTabs.tabs.isEmpty());
            TabLayout.Tab borderTab = textStyleTabs.newTab();
            borderTab.setText(R.string.tab_text_border);
            textStyleTabs.addTab(borderTab, textStyleTabs.tabs.isEmpty());
            TabLayout.Tab labelTab = textStyleTabs.newTab();
            labelTab.setText(R.string.tab_text_label);
            textStyleTabs.addTab(labelTab, textStyleTabs.tabs.isEmpty());
            TabLayout.Tab opacityTab = textStyleTabs.newTab();
            opacityTab.setText(R.string.tab_text_opacity);
            textStyleTabs.addTab(opacityTab, textStyleTabs.tabs.isEmpty());
            TabLayout.Tab patternTab = textStyleTabs.newTab();
            patternTab.setText(R.string.tab_text_pattern);
            textStyleTabs.addTab(patternTab, textStyleTabs.tabs.isEmpty());
            TabLayout.Tab sizeTab = textStyleTabs.newTab();
            sizeTab.setText(R.string.tab_text_size);
            textStyleTabs.addTab(sizeTab, textStyleTabs.tabs.isEmpty());
            TabLayout.Tab shadowTab = textStyleTabs.newTab();
            shadowTab.setText(R.string.tab_text_shadow);
            textStyleTabs.addTab(shadowTab, textStyleTabs.tabs.isEmpty());
            TabLayout.Tab moveTab = textStyleTabs.newTab();
            moveTab.setText(R.string.tab_text_move);
            textStyleTabs.addTab(moveTab, textStyleTabs.tabs.isEmpty());
            TabLayout.Tab rotationTab = textStyleTabs.newTab();
            rotationTab.setText(R.string.tab_text_rotation);
            textStyleTabs.addTab(rotationTab, textStyleTabs.tabs.isEmpty());

            // The font options fragment, position 0, is shown first to match the selected first
            // tab.
            StickerOptionsFragment fontFragment = new StickerOptionsFragment(0, getTabTitle(0));
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = new BackStackRecord(fragmentManager);
            fragmentTransaction.replace(R.id.fl_tabLayout, fontFragment);
            fragmentTransaction.f = 4097;
            fragmentTransaction.commit();
            // Each selection commits a new StickerOptionsFragment for that position and its title
            // into fl_tabLayout.
            textStyleTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        StickerOptionsFragment optionsFragment = new StickerOptionsFragment(tab.position, CollageImageActivity.tabTitleOf(CollageImageActivity.this, tab.position));
                        FragmentManager manager = CollageImageActivity.this.getSupportFragmentManager();
                        FragmentTransaction transaction = new BackStackRecord(manager);
                        transaction.replace(R.id.fl_tabLayout, optionsFragment);
                        transaction.f = 4097;
                        transaction.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the image at stickerGroups.get(row).get(position) as a non-text sticker with alpha 255.
     * The decoded drawable is also kept in state.drawable, the source refreshSticker re-renders
     * from, and the sticker is tracked in selectedStickers so mImgSClose can remove it.
     * Out-of-range indexes throw and are printed.
     */
    public void addStickerFromFile(int row, int position) {
        try {
            puzzleView.c();
            puzzleView.invalidate();
            Drawable sd = Drawable.createFromPath(stickerGroups.get(row).get(position));
            com.xiaopo.flying.sticker.Sticker sticker = new com.xiaopo.flying.sticker.DrawableSticker(sd);
            TextStickerState state = new TextStickerState();
            state.alpha = 255;
            state.isText = false;
            state.drawable = sd;
            sticker.state = state;
            stickerView.addSticker(sticker, state);
            selectedStickers.add(sticker);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void applyStickerColor(CollageImageActivity activity, int colorValue, int size) {
        activity.applyColorToSticker2(colorValue, size);
    }

    public static String tabTitleOf(CollageImageActivity activity, int position) {
        return activity.getTabTitle(position);
    }

    /**
     * Static entry point that opens the share screen through shareCollage.
     */
    public static void proceedAfterAd(CollageImageActivity activity) {
        activity.shareCollage();
    }

    /**
     * Runs BorderColorPickerTask on the UI thread with size, the width or label alpha value that
     * applyColorSelection received.
     */
    public final void showPiecePicker(int size) {
        runOnUiThread(new BorderColorPickerTask(this, size));
    }

    /**
     * Renders textView to a bitmap with Helpers.viewToBitmap and wraps it, together with the
     * view's text, in a ThemedBitmapDrawable; every text sticker here is built from such a
     * drawable.
     */
    public ThemedBitmapDrawable createStickerFromView(TextView textView) {
        Bitmap bitmap = Helpers.viewToBitmap(textView);
        return new ThemedBitmapDrawable(getResources(), bitmap, textView.getText().toString());
    }

    /**
     * Maps tab positions 0 to 11 to their strings in the order of the tab bar built in
     * setupPuzzle; any other position gives an empty title.
     */
    public final String getTabTitle(int position) {
        String title = "";
        try {
            switch (position) {
                case 0:
                    title = getResources().getString(R.string.tab_text_font);
                    break;
                case 1:
                    title = getResources().getString(R.string.tab_text_color);
                    break;
                case 2:
                    title = getResources().getString(R.string.tab_text_gradient);
                    break;
                case 3:
                    title = getResources().getString(R.string.tab_text_style);
                    break;
                case 4:
                    title = getResources().getString(R.string.tab_text_border);
                    break;
                case 5:
                    title = getResources().getString(R.string.tab_text_label);
                    break;
                case 6:
                    title = getResources().getString(R.string.tab_text_opacity);
                    break;
                case 7:
                    title = getResources().getString(R.string.tab_text_pattern);
                    break;
                case 8:
                    title = getResources().getString(R.string.tab_text_size);
                    break;
                case 9:
                    title = getResources().getString(R.string.tab_text_shadow);
                    break;
                case 10:
                    title = getResources().getString(R.string.tab_text_move);
                    break;
                case 11:
                    title = getResources().getString(R.string.tab_text_rotation);
                    break;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return title;
    }

    /**
     * Snapshots stickerView through its drawing cache and shows the result in colorPickerImage,
     * the surface the eyedropper samples. It also creates the app's folder under
     * AppUtils.getPublicStorageDir if it is missing. Only Resources.NotFoundException is caught;
     * other exceptions reach the caller.
     */
    public final void captureSticker() {
        try {
            puzzleView.c();
            puzzleView.invalidate();
            File mediaStorageDir = AppUtils.getPublicStorageDir();
            File mediaDir = new File(mediaStorageDir.getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
            if (!mediaDir.exists()) {
                mediaDir.mkdirs();
            }
            String timeStamp = String.format("%d.jpg", System.currentTimeMillis());
            new File(mediaDir, timeStamp);
            stickerView.setDrawingCacheEnabled(true);
            stickerView.buildDrawingCache();
            Bitmap returnedBitmap = stickerView.getDrawingCache();
            String ss = "== " + returnedBitmap;
            colorPickerImage.setImageBitmap(returnedBitmap);
            colorPickerImage.setVisibility(View.VISIBLE);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the absolute paths of the entries in RawData/folder, in listFiles order, which the
     * platform does not sort. The result is null when the folder is missing or empty or listing
     * fails; the loop returns at its last entry, so a non-null list is complete.
     */
    public final ArrayList<String> listImageFiles(String folder) {
        ArrayList<String> imglist = new ArrayList<>();
        try {
            File imgDir = new File(ImageUtils.getOrCreateDir(this, "RawData") + File.separator + folder);
            if (imgDir.exists()) {
                File[] listFiles = imgDir.listFiles();
                if (listFiles != null && listFiles.length > 0) {
                    for (int i = 0; i < listFiles.length; i++) {
                        imglist.add(listFiles[i].getAbsolutePath().toString());
                        if (i == listFiles.length - 1) {
                            return imglist;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Opens ShareCollageActivity with the output file path and the ratio, then finishes this
     * activity; outputFile must be set first.
     */
    public final void shareCollage() {
        Intent imgDetailIntent = new Intent(appContext, ShareCollageActivity.class);
        imgDetailIntent.putExtra("tempFilepath", outputFile.getPath());
        imgDetailIntent.putExtra("ratio", ratio);
        startActivity(imgDetailIntent);
        finish();
    }

    /**
     * Fades view to transparent over 100 ms, then sets it GONE and resets alpha to 1, so a later
     * plain setVisibility(VISIBLE) shows it fully opaque.
     */
    public final void fadeOut(final View view) {
        view.animate().alpha(0f).setDuration(100L);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CollageImageActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.GONE);
                        view.setAlpha(1f);
                    }
                });
            }
        }, 100L);
    }

    public final boolean isVisible(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    /**
     * Ends any eyedropper session: sampling stops, the marker hides and the snapshot overlay is
     * removed.
     */
    public void hidePickerOverlay() {
        isPickingColor = false;
        wheelView.setVisibility(View.INVISIBLE);
        colorPickerImage.setVisibility(View.GONE);
    }

    /**
     * Variant of onColorOptionChanged for options that carry a value, such as border width or
     * label alpha. Index 1 opens BorderColorPickerTask with value, index 2 and above apply
     * presetColors.get(colorIndex - 2) through applyColorToSticker2, and "alpha" and index 0
     * behave as in onColorOptionChanged.
     */
    @SuppressLint("NewApi")
    public void applyColorSelection(int colorIndex, String mode, int value) {
        hidePickerOverlay();
        if ("alpha".equals(mode)) {
            alphaValue = colorIndex;
            stickerView.setAlpha(colorIndex * 5);
        } else {
            pickMode = mode;
            if (colorIndex == 0) {
                captureSticker();
                isPickingColor = true;
                wheelView.setVisibility(View.VISIBLE);
                Toast.makeText(appContext, getResources().getString(R.string.touch_on_img_to_get_color), Toast.LENGTH_SHORT).show();
            } else if (colorIndex == 1) {
                showPiecePicker(value);
            } else {
                applyColorToSticker2(presetColors.get(colorIndex - 2), value);
            }
        }
    }

    /**
     * Puts the committed background back on puzzleView after a background preview is cancelled.
     * "gradiant" uses gradientBgDrawable, "bg" and "texture" the bitmap in bgBitmapCache, "color"
     * colorBgValue, and any other bgType, including the initial empty one, the cm_light_black
     * color. A missing gradient or bitmap, or a color of -1, leaves the background as it is.
     */
    public final void applyBackground() {
        try {
            if (bgType.equalsIgnoreCase("gradiant")) {
                if (gradientBgDrawable == null) {
                    return;
                }
                puzzleView.setBackground(gradientBgDrawable);
            } else if (!bgType.equalsIgnoreCase("bg") && !bgType.equalsIgnoreCase("texture")) {
                if (bgType.equalsIgnoreCase("color")) {
                    if (colorBgValue == -1) {
                        return;
                    }
                    puzzleView.setBackgroundColor(colorBgValue);
                } else {
                    puzzleView.setBackgroundColor(getResources().getColor(R.color.cm_light_black));
                }
            } else {
                if (bgBitmapCache == null) {
                    return;
                }
                puzzleView.setBackground(new BitmapDrawable(getResources(), bgBitmapCache));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the downloaded pattern files; the list passed to PatternAdapter is null when the
     * patterns folder is missing or empty.
     */
    public final void showTextureBackgrounds() {
        try {
            ArrayList<String> arr = listImageFiles("patterns");
            // This activity is the adapter's listener; onColorSelected receives the path of the
            // chosen pattern.
            PatternAdapter adapter = new PatternAdapter(this, "patterns", arr, this);
            bgHeaderText.setText("Texture");
            fadeOut(bgOptionsLayout);
            fadeOut(blurSeekBar);
            fadeIn(backgroundRecycler);
            backgroundRecycler.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the image of the selected piece and rebuilds the collage. The check needs at least 3
     * selected images before removal, so 2 remain: with 3, 3 - 1 = 2 > 1 passes; with 2 it fails
     * and a toast appears. The piece position is used as the index into selectedImages, and a
     * position of -1 does nothing.
     */
    public final void removeSelectedPiece() {
        try {
            if (ImageAdapter.selectedCount - 1 > 1) {
                int handlingPiecePosition = puzzleView.getHandlingPiecePosition();
                if (handlingPiecePosition != -1) {
                    ImageAdapter.selectedCount--;
                    selectedImages.remove(handlingPiecePosition);
                    setupPuzzle();
                    refreshImageItems();
                    bottomLayout.setVisibility(View.VISIBLE);
                    editingLayout.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(appContext, "Minimum 2 images required.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds imageItems with its null head and drops the cached thumbnails and adapter, so the
     * next blur visit decodes the new list.
     */
    private void refreshImageItems() {
        imageItems.clear();
        imageItems.add(null);
        imageItems.addAll(selectedImages);
        thumbnails.clear();
        cachedAdapter = null;
    }

    /**
     * Opens the sticker panel and lists sticker files by fixed names in the emoji folder: 57
     * emoji, 31 hand, 77 animal and 68 fd images, one ViewPager page per group. The files are not
     * checked for existence here. The page dots follow the current page.
     */
    public final void loadStickers() {
        animateVisibility(bottomLayout, View.INVISIBLE);
        animateVisibility(stickerLayout, View.VISIBLE);
        stickerGroups = new ArrayList<>();
        ArrayList<String> emojiImages = new ArrayList<>();
        ArrayList<String> handsImages = new ArrayList<>();
        ArrayList<String> animalsImages = new ArrayList<>();
        ArrayList<String> fdImages = new ArrayList<>();
        try {
            // emojiDir is set here, before setupPagerDots reads it for the page icons.
            emojiDir = new File(String.valueOf(ImageUtils.getOrCreateDir(this, "RawData")), "emoji").toString();
            String s = "== " + emojiDir + "/ic_emoji1.png";
            emojiImages.add(emojiDir + "/ic_emoji1.png");
            emojiImages.add(emojiDir + "/ic_emoji2.png");
            emojiImages.add(emojiDir + "/ic_emoji3.png");
            emojiImages.add(emojiDir + "/ic_emoji4.png");
            emojiImages.add(emojiDir + "/ic_emoji5.png");
            emojiImages.add(emojiDir + "/ic_emoji6.png");
            emojiImages.add(emojiDir + "/ic_emoji7.png");
            emojiImages.add(emojiDir + "/ic_emoji8.png");
            emojiImages.add(emojiDir + "/ic_emoji9.png");
            emojiImages.add(emojiDir + "/ic_emoji10.png");
            emojiImages.add(emojiDir + "/ic_emoji11.png");
            emojiImages.add(emojiDir + "/ic_emoji12.png");
            emojiImages.add(emojiDir + "/ic_emoji13.png");
            emojiImages.add(emojiDir + "/ic_emoji14.png");
            emojiImages.add(emojiDir + "/ic_emoji15.png");
            emojiImages.add(emojiDir + "/ic_emoji16.png");
            emojiImages.add(emojiDir + "/ic_emoji17.png");
            emojiImages.add(emojiDir + "/ic_emoji18.png");
            emojiImages.add(emojiDir + "/ic_emoji19.png");
            emojiImages.add(emojiDir + "/ic_emoji20.png");
            emojiImages.add(emojiDir + "/ic_emoji21.png");
            emojiImages.add(emojiDir + "/ic_emoji22.png");
            emojiImages.add(emojiDir + "/ic_emoji23.png");
            emojiImages.add(emojiDir + "/ic_emoji24.png");
            emojiImages.add(emojiDir + "/ic_emoji25.png");
            emojiImages.add(emojiDir + "/ic_emoji26.png");
            emojiImages.add(emojiDir + "/ic_emoji27.png");
            emojiImages.add(emojiDir + "/ic_emoji28.png");
            emojiImages.add(emojiDir + "/ic_emoji29.png");
            emojiImages.add(emojiDir + "/ic_emoji30.png");
            emojiImages.add(emojiDir + "/ic_emoji31.png");
            emojiImages.add(emojiDir + "/ic_emoji32.png");
            emojiImages.add(emojiDir + "/ic_emoji33.png");
            emojiImages.add(emojiDir + "/ic_emoji34.png");
            emojiImages.add(emojiDir + "/ic_emoji35.png");
            emojiImages.add(emojiDir + "/ic_emoji36.png");
            emojiImages.add(emojiDir + "/ic_emoji37.png");
            emojiImages.add(emojiDir + "/ic_emoji38.png");
            emojiImages.add(emojiDir + "/ic_emoji39.png");
            emojiImages.add(emojiDir + "/ic_emoji40.png");
            emojiImages.add(emojiDir + "/ic_emoji41.png");
            emojiImages.add(emojiDir + "/ic_emoji42.png");
            emojiImages.add(emojiDir + "/ic_emoji43.png");
            emojiImages.add(emojiDir + "/ic_emoji44.png");
            emojiImages.add(emojiDir + "/ic_emoji45.png");
            emojiImages.add(emojiDir + "/ic_emoji46.png");
            emojiImages.add(emojiDir + "/ic_emoji47.png");
            emojiImages.add(emojiDir + "/ic_emoji48.png");
            emojiImages.add(emojiDir + "/ic_emoji49.png");
            emojiImages.add(emojiDir + "/ic_emoji50.png");
            emojiImages.add(emojiDir + "/ic_emoji51.png");
            emojiImages.add(emojiDir + "/ic_emoji52.png");
            emojiImages.add(emojiDir + "/ic_emoji53.png");
            emojiImages.add(emojiDir + "/ic_emoji54.png");
            emojiImages.add(emojiDir + "/ic_emoji55.png");
            emojiImages.add(emojiDir + "/ic_emoji56.png");
            emojiImages.add(emojiDir + "/ic_emoji57.png");

            handsImages.add(emojiDir + "/ic_emoji_hand1.png");
            handsImages.add(emojiDir + "/ic_emoji_hand2.png");
            handsImages.add(emojiDir + "/ic_emoji_hand3.png");
            handsImages.add(emojiDir + "/ic_emoji_hand4.png");
            handsImages.add(emojiDir + "/ic_emoji_hand5.png");
            handsImages.add(emojiDir + "/ic_emoji_hand6.png");
            handsImages.add(emojiDir + "/ic_emoji_hand7.png");
            handsImages.add(emojiDir + "/ic_emoji_hand8.png");
            handsImages.add(emojiDir + "/ic_emoji_hand9.png");
            handsImages.add(emojiDir + "/ic_emoji_hand10.png");
            handsImages.add(emojiDir + "/ic_emoji_hand11.png");
            handsImages.add(emojiDir + "/ic_emoji_hand12.png");
            handsImages.add(emojiDir + "/ic_emoji_hand13.png");
            handsImages.add(emojiDir + "/ic_emoji_hand14.png");
            handsImages.add(emojiDir + "/ic_emoji_hand15.png");
            handsImages.add(emojiDir + "/ic_emoji_hand16.png");
            handsImages.add(emojiDir + "/ic_emoji_hand17.png");
            handsImages.add(emojiDir + "/ic_emoji_hand18.png");
            handsImages.add(emojiDir + "/ic_emoji_hand19.png");
            handsImages.add(emojiDir + "/ic_emoji_hand20.png");
            handsImages.add(emojiDir + "/ic_emoji_hand21.png");
            handsImages.add(emojiDir + "/ic_emoji_hand22.png");
            handsImages.add(emojiDir + "/ic_emoji_hand23.png");
            handsImages.add(emojiDir + "/ic_emoji_hand24.png");
            handsImages.add(emojiDir + "/ic_emoji_hand25.png");
            handsImages.add(emojiDir + "/ic_emoji_hand26.png");
            handsImages.add(emojiDir + "/ic_emoji_hand27.png");
            handsImages.add(emojiDir + "/ic_emoji_hand28.png");
            handsImages.add(emojiDir + "/ic_emoji_hand29.png");
            handsImages.add(emojiDir + "/ic_emoji_hand30.png");
            handsImages.add(emojiDir + "/ic_emoji_hand31.png");

            animalsImages.add(emojiDir + "/ic_emoji_animal1.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal2.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal3.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal4.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal5.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal6.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal7.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal8.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal9.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal10.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal11.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal12.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal13.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal14.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal15.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal16.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal17.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal18.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal19.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal20.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal21.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal22.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal23.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal24.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal25.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal26.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal27.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal28.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal29.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal30.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal31.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal32.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal33.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal34.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal35.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal36.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal37.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal38.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal39.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal40.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal41.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal42.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal43.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal44.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal45.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal46.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal47.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal48.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal49.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal50.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal51.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal52.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal53.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal54.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal55.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal56.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal57.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal58.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal59.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal60.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal61.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal62.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal63.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal64.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal65.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal66.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal67.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal68.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal69.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal70.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal71.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal72.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal73.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal74.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal75.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal76.png");
            animalsImages.add(emojiDir + "/ic_emoji_animal77.png");

            fdImages.add(emojiDir + "/ic_emoji_fd1.png");
            fdImages.add(emojiDir + "/ic_emoji_fd2.png");
            fdImages.add(emojiDir + "/ic_emoji_fd3.png");
            fdImages.add(emojiDir + "/ic_emoji_fd4.png");
            fdImages.add(emojiDir + "/ic_emoji_fd5.png");
            fdImages.add(emojiDir + "/ic_emoji_fd6.png");
            fdImages.add(emojiDir + "/ic_emoji_fd7.png");
            fdImages.add(emojiDir + "/ic_emoji_fd8.png");
            fdImages.add(emojiDir + "/ic_emoji_fd9.png");
            fdImages.add(emojiDir + "/ic_emoji_fd10.png");
            fdImages.add(emojiDir + "/ic_emoji_fd11.png");
            fdImages.add(emojiDir + "/ic_emoji_fd12.png");
            fdImages.add(emojiDir + "/ic_emoji_fd13.png");
            fdImages.add(emojiDir + "/ic_emoji_fd14.png");
            fdImages.add(emojiDir + "/ic_emoji_fd15.png");
            fdImages.add(emojiDir + "/ic_emoji_fd16.png");
            fdImages.add(emojiDir + "/ic_emoji_fd17.png");
            fdImages.add(emojiDir + "/ic_emoji_fd18.png");
            fdImages.add(emojiDir + "/ic_emoji_fd19.png");
            fdImages.add(emojiDir + "/ic_emoji_fd20.png");
            fdImages.add(emojiDir + "/ic_emoji_fd21.png");
            fdImages.add(emojiDir + "/ic_emoji_fd22.png");
            fdImages.add(emojiDir + "/ic_emoji_fd23.png");
            fdImages.add(emojiDir + "/ic_emoji_fd24.png");
            fdImages.add(emojiDir + "/ic_emoji_fd25.png");
            fdImages.add(emojiDir + "/ic_emoji_fd26.png");
            fdImages.add(emojiDir + "/ic_emoji_fd27.png");
            fdImages.add(emojiDir + "/ic_emoji_fd28.png");
            fdImages.add(emojiDir + "/ic_emoji_fd29.png");
            fdImages.add(emojiDir + "/ic_emoji_fd30.png");
            fdImages.add(emojiDir + "/ic_emoji_fd31.png");
            fdImages.add(emojiDir + "/ic_emoji_fd32.png");
            fdImages.add(emojiDir + "/ic_emoji_fd33.png");
            fdImages.add(emojiDir + "/ic_emoji_fd34.png");
            fdImages.add(emojiDir + "/ic_emoji_fd35.png");
            fdImages.add(emojiDir + "/ic_emoji_fd36.png");
            fdImages.add(emojiDir + "/ic_emoji_fd37.png");
            fdImages.add(emojiDir + "/ic_emoji_fd38.png");
            fdImages.add(emojiDir + "/ic_emoji_fd39.png");
            fdImages.add(emojiDir + "/ic_emoji_fd40.png");
            fdImages.add(emojiDir + "/ic_emoji_fd41.png");
            fdImages.add(emojiDir + "/ic_emoji_fd42.png");
            fdImages.add(emojiDir + "/ic_emoji_fd43.png");
            fdImages.add(emojiDir + "/ic_emoji_fd44.png");
            fdImages.add(emojiDir + "/ic_emoji_fd45.png");
            fdImages.add(emojiDir + "/ic_emoji_fd46.png");
            fdImages.add(emojiDir + "/ic_emoji_fd47.png");
            fdImages.add(emojiDir + "/ic_emoji_fd48.png");
            fdImages.add(emojiDir + "/ic_emoji_fd49.png");
            fdImages.add(emojiDir + "/ic_emoji_fd50.png");
            fdImages.add(emojiDir + "/ic_emoji_fd51.png");
            fdImages.add(emojiDir + "/ic_emoji_fd52.png");
            fdImages.add(emojiDir + "/ic_emoji_fd53.png");
            fdImages.add(emojiDir + "/ic_emoji_fd54.png");
            fdImages.add(emojiDir + "/ic_emoji_fd55.png");
            fdImages.add(emojiDir + "/ic_emoji_fd56.png");
            fdImages.add(emojiDir + "/ic_emoji_fd57.png");
            fdImages.add(emojiDir + "/ic_emoji_fd58.png");
            fdImages.add(emojiDir + "/ic_emoji_fd59.png");
            fdImages.add(emojiDir + "/ic_emoji_fd60.png");
            fdImages.add(emojiDir + "/ic_emoji_fd61.png");
            fdImages.add(emojiDir + "/ic_emoji_fd62.png");
            fdImages.add(emojiDir + "/ic_emoji_fd63.png");
            fdImages.add(emojiDir + "/ic_emoji_fd64.png");
            fdImages.add(emojiDir + "/ic_emoji_fd65.png");
            fdImages.add(emojiDir + "/ic_emoji_fd66.png");
            fdImages.add(emojiDir + "/ic_emoji_fd67.png");
            fdImages.add(emojiDir + "/ic_emoji_fd68.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The order of these four groups is the page order. setupPagerDots makes exactly four
            // dots with icons in the same order, so adding a group needs a dot there too.
            stickerGroups.add(emojiImages);
            stickerGroups.add(handsImages);
            stickerGroups.add(animalsImages);
            stickerGroups.add(fdImages);
            stickerPager = (ViewPager) findViewById(R.id.mViewPager);
            LinearLayout ll = (LinearLayout) findViewById(R.id.llPagerDots);
            stickerCloseImage = (ImageView) findViewById(R.id.mImgSClose);
            ImageView doneImage = (ImageView) findViewById(R.id.mImgSDone);
            stickerListDone = doneImage;
            if (doneImage != null) {
                doneImage.setOnClickListener(this);
            }
            if (stickerCloseImage != null) {
                stickerCloseImage.setOnClickListener(this);
            }
            StickerGroupAdapter adapter = new StickerGroupAdapter(appContext, stickerGroups, this);
            stickerPager.setAdapter(adapter);
            setupPagerDots(ll, stickerPager);
            pagerDots[0].setImageResource(R.drawable.tab_indicator_selected);
            stickerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Every dot is reset, then the one for position is marked; position must be
                    // below pagerDots.length.
                    for (int i = 0; i < pagerDots.length; i++) {
                        pagerDots[i].setImageResource(R.drawable.tab_indicator_default);
                    }
                    pagerDots[position].setImageResource(R.drawable.tab_indicator_selected);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The template choices come from Helpers.puzzleLayouts for the current image count.
     */
    public final void showTemplates() {
        try {
            animateVisibility(bottomLayout, View.INVISIBLE);
            animateVisibility(templatesLayout, View.VISIBLE);
            templatesRecycler.setLayoutManager(new NpaLinearLayoutManager(appContext, RecyclerView.HORIZONTAL, false));
            PuzzleLayoutAdapter templateAdapter = new PuzzleLayoutAdapter(appContext, Helpers.puzzleLayouts(ImageAdapter.selectedCount), this);
            templatesRecycler.setAdapter(templateAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the download dialog if it is showing; pendingDownloadType is left as it was.
     */
    @Override
    public void onFailure() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses space-separated color strings, so "#ff0000 #0000ff" gives two ints, and passes them
     * with target to applyGradientToSticker. A null str is ignored. A token Color.parseColor
     * cannot read, including the empty token that two spaces in a row produce, throws
     * IllegalArgumentException and nothing is applied.
     */
    public void applyGradientWithTarget(String str, String target) {
        if (str != null) {
            try {
                String[] split = str.split(" ");
                if (split.length > 0) {
                    Shader.TileMode mode = Shader.TileMode.MIRROR;
                    int[] colors = new int[split.length];
                    for (int i = 0; i < split.length; i++) {
                        colors[i] = Color.parseColor(split[i]);
                    }
                    applyGradientToSticker(colors, target);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives a file path, not a color: the image at path is decoded as ARGB_8888 and previewed
     * as the puzzle background, and bgBitmap keeps it for mImgBDone to commit. A missing file is
     * printed and ignored, and the stream is closed in every case.
     */
    @Override
    public void onColorSelected(String path) {
        if (path != null) {
            File file = new File(path);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                Bitmap b = BitmapFactory.decodeStream(in, null, opts);
                if (b != null) {
                    puzzleView.setBackground(new BitmapDrawable(getResources(), b));
                    bgBitmap = b;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Parses space-separated colors in the same way as applyGradientWithTarget and applies them as
     * the fill gradient through applyGradientFill.
     */
    public void applyGradientFromString(String str) {
        if (str != null) {
            try {
                String[] split = str.split(" ");
                if (split.length > 0) {
                    Shader.TileMode mode = Shader.TileMode.MIRROR;
                    int[] colors = new int[split.length];
                    for (int i = 0; i < split.length; i++) {
                        colors[i] = Color.parseColor(split[i]);
                    }
                    applyGradientFill(colors);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills ll with four tab items, one per sticker group: an indicator image stored in pagerDots,
     * the first starting selected, and an icon read from emojiDir. Tapping an item moves viewPager
     * to its page.
     */
    public final void setupPagerDots(LinearLayout ll, final ViewPager viewPager) {
        try {
            pagerDots = new ImageView[4];
            ll.removeAllViews();
            LayoutInflater inflater = getLayoutInflater();
            for (int i = 0; i < pagerDots.length; i++) {
                View view = inflater.inflate(R.layout.item_sticker_indicator, null, false);
                ImageView stickerImageView = (ImageView) view.findViewById(R.id.iv_sticker);
                ImageView indicatorImageView = (ImageView) view.findViewById(R.id.iv_indicator);
                LinearLayout tabLayout = (LinearLayout) view.findViewById(R.id.lnr_main);
                pagerDots[i] = indicatorImageView;
                if (i == 0) {
                    pagerDots[i].setImageResource(R.drawable.tab_indicator_selected);
                } else {
                    pagerDots[i].setImageResource(R.drawable.tab_indicator_default);
                }
                if (i == 0) {
                    stickerImageView.setImageURI(Uri.parse(emojiDir + "/ic_emoji21.png"));
                }
                if (i == 1) {
                    stickerImageView.setImageURI(Uri.parse(emojiDir + "/ic_emoji_hand9.png"));
                }
                if (i == 2) {
                    stickerImageView.setImageURI(Uri.parse(emojiDir + "/ic_emoji_animal71.png"));
                }
                if (i == 3) {
                    stickerImageView.setImageURI(Uri.parse(emojiDir + "/ic_emoji_fd33.png"));
                }
                final int pageNum = i;
                tabLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(pageNum);
                    }
                });
                ll.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts an alpha animation to 1 over 100 ms and makes the view VISIBLE once 100 ms have
     * passed. A view that is GONE when this is called does not draw during the animation, so it
     * appears all at once after the delay.
     */
    public final void fadeIn(final View view) {
        view.animate().alpha(1f).setDuration(100L);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
            }
        }, 100L);
    }

    /**
     * Plays bottom_up when the view is not visible and bottom_down when it is, whatever the target
     * visibility, then sets the visibility at once. Calling it with VISIBLE on a view that is
     * already visible therefore plays bottom_down.
     */
    public void animateVisibility(View v, int visibility) {
        v.startAnimation(AnimationUtils.loadAnimation(this, !isVisible(v) ? R.anim.bottom_up : R.anim.bottom_down));
        v.setVisibility(visibility);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * instance is cleared, and so is wheelView when it belongs to this activity. The other static
     * fields, such as selectedImages and bgBitmap, keep their values into the next instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        if (wheelView != null && wheelView.getContext() == this) {
            wheelView = null;
        }
        stickerView.removeAllStickers();
    }

    /**
     * bannerEnabled is cleared before sharing, so the share screen opens once each time the flag
     * is set.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (AdConfig.bannerEnabled) {
            AdConfig.bannerEnabled = false;
            AppOpenManager.skipNextAd = true;
            shareCollage();
        }
    }

    /**
     * Closes the download dialog and resumes the tool that asked for the download. Text and
     * sticker click their buttons again, so the folder check runs once more and now opens the
     * panel; textureBg opens the texture list directly.
     */
    @Override
    public void onSuccess() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (pendingDownloadType != null && !pendingDownloadType.trim().isEmpty()) {
                if (pendingDownloadType.equalsIgnoreCase("text")) {
                    textToolText.performClick();
                } else if (pendingDownloadType.equalsIgnoreCase("sticker")) {
                    stickerText.performClick();
                } else if (pendingDownloadType.equalsIgnoreCase("textureBg")) {
                    bgMode = "textureBg";
                    hidePickerOverlay();
                    showTextureBackgrounds();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides whichever of the template, background, border, ratio and sticker panels are visible
     * and shows the bottom toolbar. The sticker style panel and the text panel are not touched.
     */
    public final void hideEditPanels() {
        try {
            if (isVisible(templatesLayout)) {
                animateVisibility(templatesLayout, View.INVISIBLE);
            }
            if (isVisible(backgroundLayout)) {
                animateVisibility(backgroundLayout, View.INVISIBLE);
            }
            if (isVisible(borderLayout)) {
                animateVisibility(borderLayout, View.INVISIBLE);
            }
            if (isVisible(ratioLayout)) {
                animateVisibility(ratioLayout, View.INVISIBLE);
            }
            if (isVisible(stickerLayout)) {
                animateVisibility(stickerLayout, View.INVISIBLE);
            }
            animateVisibility(bottomLayout, View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds blur thumbnails for imageItems off the main thread. onPreExecute shows a progress
     * dialog and sets thumbnailSize; each item is decoded from its file path or, when no such file
     * exists, through MediaStore by URI, then squeezed to a thumbnailSize square without keeping
     * its aspect ratio. After the last item the dialogs are dismissed and AdapterSetupTask runs on
     * the UI thread.
     */
    public class LoadImagesTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            if (imageItems != null && imageItems.size() > 0) {
                for (int i = 0; i < imageItems.size(); i++) {
                    try {
                        // The null placeholder adds a null thumbnail, which keeps thumbnails
                        // aligned with imageItems.
                        if (imageItems.get(i) == null) {
                            currentBitmap = null;
                        } else {
                            Bitmap bitmap;
                            if (new File(imageItems.get(i).label).exists()) {
                                bitmap = d.l.b.c.c0.BitmapHelpers.decodeFile(imageItems.get(i).label);
                                String ss = "==bitmap>> " + bitmap;
                                if (bitmap != null) {
                                    bitmap.getWidth();
                                    bitmap.getHeight();
                                    bitmap = Bitmap.createScaledBitmap(bitmap, thumbnailSize, thumbnailSize, true);
                                }
                            } else {
                                bitmap = Bitmap.createScaledBitmap(MediaStore.Images.Media.getBitmap(appContext.getContentResolver(), Uri.parse(imageItems.get(i).label)), thumbnailSize, thumbnailSize, false);
                            }
                            currentBitmap = bitmap;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        currentBitmap = null;
                    }
                    thumbnails.add(currentBitmap);
                    thumbnails.size();
                    imageItems.size();
                    if (i == imageItems.size() - 1) {
                        if (loadTask != null) {
                            loadTask.cancel(true);
                        }
                        AppUtils.dismissDialogs();
                        CollageImageActivity.this.runOnUiThread(new AdapterSetupTask(CollageImageActivity.this));
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppUtils.showProgressDialog(appContext);
            // Runs on the main thread before doInBackground, so the size is fixed for the whole
            // run: a 1080 px wide display gives 135 px thumbnails.
            thumbnailSize = displayMetrics.widthPixels / 8;
        }
    }
}
