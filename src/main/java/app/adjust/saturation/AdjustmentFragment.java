/*
 * Previews a brightness, contrast or saturation change on an image and saves the adjusted image to
 * a second path. onCreateView binds the views. onActivityCreated then sets up the seek bar and
 * decodes inputUrl on an io thread through BitmapDecodeFunc, handing the bitmap to
 * BitmapPreviewObserver on the main thread. The seek callbacks d, c and f push slider values into
 * adjustView live. A check tap runs FilterApplyFunc in the background, with SaveResultObserver
 * handling the result. mode, canApply and the views are public so those helper classes can read
 * and write them.
 */
package app.adjust.saturation;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import photography.hdphotogallery.albummaker.R;

import com.hoanganhtuan95ptit.library.TwoLineSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

import os.com.editing.adjustment.AdjustmentView;

public class AdjustmentFragment extends Fragment implements
        View.OnClickListener,
        TwoLineSeekBar.OnSeekChangeListener,
        TwoLineSeekBar.OnSeekDownListener {

    /**
     * Nothing in this class sets it. When it is non-null, SaveResultObserver casts it to
     * EditPhotoActivity, so any other type fails there and is only logged.
     */
    public AdjustmentListener activity;

    public AdjustmentView adjustView;
    public TextView processText, titleText, brightnessText, contrastText, saturationText, actionText;
    public AVLoadingIndicatorView loadingIndicator;
    public ImageView cancelButton, checkButton;
    public TwoLineSeekBar seekBar;
    public LinearLayout processLayout, controllerLayout;
    public RelativeLayout brightnessRoot;
    /**
     * Read from the arguments bundle under the keys "inputUrl" and "outputUrl"; both stay null
     * when no arguments were given.
     */
    public String inputUrl, outputUrl;
    /**
     * SaveResultObserver sets this to false when a save is subscribed and back to true on
     * completion or error; while it is false, cancel and check taps return at once.
     */
    public Boolean canApply = true;
    /**
     * Holds "B", "C" or "S", matched case-insensitively in c, updateControls and FilterApplyFunc.
     * Any other value matches no branch, so the slider changes nothing and the save writes the
     * decoded image unchanged.
     */
    public String mode = "B";
    /**
     * c ignores changes unless this is true; d sets it and f clears it.
     */
    public boolean seeking = false;
    public Bitmap previewBitmap;

    /**
     * Both observers call this from onSubscribe, which RxJava runs on the thread that calls
     * subscribe, here the main thread. A null indicator is skipped, and any failure is only
     * logged.
     */
    public static void showProgress(AdjustmentFragment fragment) {
        try {
            if (fragment.loadingIndicator != null) {
                fragment.loadingIndicator.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // Zeroes the bar's public fields and stops w's animation. O, M, A and B are
            // overwritten just below, so only x, z, y, t, C and N keep the values set here.
            seekBar.x = 0;
            seekBar.z = 0;
            seekBar.y = 0;
            seekBar.t = 0;

            seekBar.C = 0.0f;
            seekBar.M = 0;
            seekBar.N = Integer.MAX_VALUE;
            seekBar.O = 0;
            seekBar.A = 0;
            seekBar.B = 0;
            seekBar.w.abortAnimation();

            // configure the seek bar's range
            seekBar.O = Math.round(1000 / 1.0f);
            seekBar.M = Math.round(2000 / 1.0f);
            seekBar.A = Math.round(-1000 / 1.0f);
            seekBar.B = 1.0f;

            // The listener is attached before setValue(0.0f). If setValue reports through it, c
            // returns early because seeking is still false, so the start value never reaches
            // adjustView.
            seekBar.setOnSeekChangeListener(this);
            seekBar.setValue(0.0f);

            seekBar.setOnSeekDownListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without arguments both URLs stay null and no decode runs. A later check tap then fails
        // in Observable.just, which rejects null in RxJava 2, and the catch in onClick only logs
        // it.
        if (getArguments() != null) {
            try {
                inputUrl = getArguments().getString("inputUrl");
                outputUrl = getArguments().getString("outputUrl");

                try {
                    io.reactivex.Observable.just(inputUrl)
                            .map(new BitmapDecodeFunc(this))
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(
                                    new BitmapPreviewObserver(this)
                            );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs even without arguments, highlighting the default mode "B".
        updateControls();
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the indicator is showing, which covers both the first decode and
        // a running save.
        if (loadingIndicator.isShown()) {
            return;
        }
        if (v.getId() == R.id.tv_brightness) {
            // Each mode switch puts the slider back to 0 and re-highlights; FilterApplyFunc saves
            // only the mode that is current when check is tapped.
            mode = "B";
            seekBar.setValue(0.0f);

            updateControls();
        } else if (v.getId() == R.id.tv_contrast) {
            mode = "C";
            seekBar.setValue(0.0f);

            updateControls();
        } else if (v.getId() == R.id.tv_saturation) {
            mode = "S";
            seekBar.setValue(0.0f);

            updateControls();
        } else if (v.getId() == R.id.tvCancel) {
            try {
                if (!canApply) {
                    return;
                }
                getActivity().onBackPressed();
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ex) {
                    e.printStackTrace();
                }
            }
        } else if (v.getId() == R.id.tvCheck) {
            try {
                if (!canApply) {
                    return;
                }
                // SaveResultObserver.onSubscribe runs during this subscribe call and sets canApply
                // to false, so a second check tap is rejected until the first save ends.
                io.reactivex.Observable.just(inputUrl)
                        .map(new FilterApplyFunc(this))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                new SaveResultObserver(this)
                        );
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ex) {
                    e.printStackTrace();
                }
            }
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_adjustment, container, false);

        // Each cast assumes the layout gives that id the matching view type; a different type
        // throws ClassCastException here.
        adjustView = (AdjustmentView) v.findViewById(R.id.adjustView);
        loadingIndicator = (AVLoadingIndicatorView) v.findViewById(R.id.ivLoading);
        processText = (TextView) v.findViewById(R.id.tvProcess);
        processLayout = (LinearLayout) v.findViewById(R.id.llProcess);
        seekBar = (TwoLineSeekBar) v.findViewById(R.id.seekBar);
        cancelButton = (ImageView) v.findViewById(R.id.tvCancel);
        titleText = (TextView) v.findViewById(R.id.tvTitle);
        actionText = (TextView) v.findViewById(R.id.tv_action);
        checkButton = (ImageView) v.findViewById(R.id.tvCheck);
        controllerLayout = (LinearLayout) v.findViewById(R.id.controller);

        brightnessRoot = (RelativeLayout) v.findViewById(R.id.rootBrightness);

        brightnessText = (TextView) v.findViewById(R.id.tv_brightness);
        contrastText = (TextView) v.findViewById(R.id.tv_contrast);
        saturationText = (TextView) v.findViewById(R.id.tv_saturation);

        cancelButton.setOnClickListener(this);
        checkButton.setOnClickListener(this);

        // brightnessRoot has no branch in onClick, so a tap on it does nothing.
        brightnessRoot.setOnClickListener(this);
        brightnessText.setOnClickListener(this);
        contrastText.setOnClickListener(this);
        saturationText.setOnClickListener(this);

        return v;
    }

    /**
     * Change callback: scales curValue by one tenth, shows the result in processText and applies
     * it to adjustView for the current mode; deltaValue is not read.
     */
    @SuppressLint("SetTextI18n")
    public void c(float curValue, float deltaValue) {
        try {
            if (!seeking) {
                return;
            }
            // The very first change after creation skips showing processLayout because firstChange
            // is still true. From then on, the first change of each seek shows it again, since f
            // hides it at the end of a seek.
            if (processLayout.getVisibility() != View.VISIBLE && !firstChange) {
                try {
                    processLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            firstChange = false;

            // curValue 250 gives 25.0, shown as "25.0"; -1000 gives -100.0, shown as "-100.0".
            float value = curValue / 10.0f;
            processText.setText(Float.toString(value));

            if (mode.equalsIgnoreCase("B")) {
                actionText.setText("Brightness");
                adjustView.setBright(value);
            } else if (mode.equalsIgnoreCase("C")) {
                actionText.setText("Contrast");
                adjustView.setContrast(value);
            } else if (mode.equalsIgnoreCase("S")) {
                actionText.setText("Saturation");
                adjustView.setSaturation(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Start of a seek. It lets c apply the values that follow.
     */
    public void d(float curValue, float deltaValue) {
        this.seeking = true;
    }

    /**
     * Closes the gate that d opens, so c ignores changes until the next d, and hides
     * processLayout.
     */
    public void f(float curValue, float deltaValue) {
        try {
            this.seeking = false;
            if (this.processLayout.getVisibility() != View.GONE) {
                this.processLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets all three labels and their top icons to the plain colors, then redraws the one for
     * mode in red; a mode outside B, C and S leaves all three plain. It needs the views from
     * onCreateView, and getResources needs the fragment attached.
     */
    public final void updateControls() {
        adjustView.setVisibility(View.VISIBLE);

        brightnessText.setTextColor(getResources().getColor(R.color.cm_light_text));
        contrastText.setTextColor(getResources().getColor(R.color.cm_light_text));
        saturationText.setTextColor(getResources().getColor(R.color.cm_light_text));

        // SRC_ATOP tints only the icon's drawn pixels and keeps its transparent areas.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_brightness);
        drawable.setColorFilter(getResources().getColor(R.color.cm_icon), PorterDuff.Mode.SRC_ATOP);
        brightnessText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

        Drawable drawable1 = getResources().getDrawable(R.drawable.ic_contrast);
        drawable1.setColorFilter(getResources().getColor(R.color.cm_icon), PorterDuff.Mode.SRC_ATOP);
        contrastText.setCompoundDrawablesWithIntrinsicBounds(null, drawable1, null, null);

        Drawable drawable2 = getResources().getDrawable(R.drawable.ic_saturation);
        drawable2.setColorFilter(getResources().getColor(R.color.cm_icon), PorterDuff.Mode.SRC_ATOP);
        saturationText.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);

        if (mode.equalsIgnoreCase("B")) {
            brightnessText.setTextColor(getResources().getColor(R.color.cm_red));
            Drawable drawable3 = getResources().getDrawable(R.drawable.ic_brightness);
            drawable3.setColorFilter(getResources().getColor(R.color.cm_red), PorterDuff.Mode.SRC_ATOP);
            brightnessText.setCompoundDrawablesWithIntrinsicBounds(null, drawable3, null, null);

        } else if (mode.equalsIgnoreCase("C")) {
            contrastText.setTextColor(getResources().getColor(R.color.cm_red));
            Drawable drawable4 = getResources().getDrawable(R.drawable.ic_contrast);
            drawable4.setColorFilter(getResources().getColor(R.color.cm_red), PorterDuff.Mode.SRC_ATOP);

            contrastText.setCompoundDrawablesWithIntrinsicBounds(null, drawable4, null, null);
        } else if (mode.equalsIgnoreCase("S")) {

            saturationText.setTextColor(getResources().getColor(R.color.cm_red));

            Drawable drawable5 = getResources().getDrawable(R.drawable.ic_saturation);
            drawable5.setColorFilter(getResources().getColor(R.color.cm_red), PorterDuff.Mode.SRC_ATOP);

            saturationText.setCompoundDrawablesWithIntrinsicBounds(null, drawable5, null, null);
        }
    }

    /**
     * The framework re-creates fragments through a public no-argument constructor; the URLs
     * survive because they travel in the arguments bundle.
     */
    @SuppressLint("ValidFragment")
    public AdjustmentFragment() {
    }

    /**
     * Cleared by the first c call that gets past the seeking check, and never set again.
     */
    public boolean firstChange = true;
}
