/*
 * Hosts a uCrop crop screen. onCreateView binds the layout and routes all button clicks to
 * onClick; onActivityCreated then fills a horizontal ratio list and starts loading the image named
 * by the fragment arguments. Clicks are ignored while the loading indicator is visible, and the
 * load callbacks hide it again. Rotate, mirror and flip change the views directly, while confirm
 * saves the crop as PNG through CropResultCallback, which reports to the host and closes the
 * fragment.
 */
package app.crop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import photography.hdphotogallery.albummaker.R;

import com.wang.avi.AVLoadingIndicatorView;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;

public class CropFragment extends Fragment implements TransformImageView.TransformImageListener, CropRatioAdapter.CropRatioListener, View.OnClickListener {

  public UCropView cropView;
  public RecyclerView ratioList;
  public ImageView confirmButton;
  public ImageView cancelButton;
  /**
   * Set from outside this class; CropResultCallback casts it to EditPhotoActivity and skips
   * delivering the result when it is null.
   */
  public CropHost host;
  public GestureCropImageView cropImageView;
  public OverlayView overlayView;
  public ImageView rotateLeftButton;
  public ImageView rotateRightButton;
  public ImageView mirrorButton;
  public ImageView flipButton;
  public LinearLayout controllerLayout;
  public RelativeLayout rootLayout;
  public AVLoadingIndicatorView loadingIndicator;

  /**
   * Cleared when confirm starts a save and set back only by CropResultCallback on success; while
   * it is false, confirm and cancel clicks return early.
   */
  public Boolean confirmEnabled = Boolean.TRUE;

  /**
   * Each step catches its own exception, so a failure hiding the indicator still lets the back
   * press run, and a detached fragment whose getActivity() is null only prints the error.
   */
  public final void goBack() {

    try {
      if (loadingIndicator != null) {
        loadingIndicator.hide();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      getActivity().onBackPressed();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // Runs after onCreateView, so ratioList and cropView are already bound here.
    super.onActivityCreated(savedInstanceState);

    Activity activity = getActivity();

    CropRatioAdapter adapter = new CropRatioAdapter(activity);
    adapter.listener = this;

    // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the ratios scroll sideways without
    // reversing.
    ratioList.setLayoutManager(new LinearLayoutManager(activity, 0, false));
    ratioList.setAdapter(adapter);
    // attach the snap helper to the ratio list
    new RatioSnapHelper().attachToRecyclerView(ratioList);

    // Insertion order matters: the adapter's default selectedPosition 0 and the ratio 1 applied in
    // onLoadComplete both assume 1:1 comes first.
    adapter.add(new CropRatio(R.drawable.pg_sdk_edit_crop_crop11_selected, "1:1", CropRatio.RatioType.TYPE11));
    adapter.add(new CropRatio(R.drawable.pg_sdk_edit_crop_crop23_selected, "2:3", CropRatio.RatioType.TYPE23));
    adapter.add(new CropRatio(R.drawable.pg_sdk_edit_crop_crop32_selected, "3:2", CropRatio.RatioType.TYPE32));
    adapter.add(new CropRatio(R.drawable.pg_sdk_edit_crop_crop43_selected, "4:3", CropRatio.RatioType.TYPE43));
    adapter.add(new CropRatio(R.drawable.pg_sdk_edit_crop_crop34_selected, "3:4", CropRatio.RatioType.TYPE34));
    adapter.add(new CropRatio(R.drawable.pg_sdk_edit_crop_crop169_selected, "16:9", CropRatio.RatioType.TYPE169));
    adapter.add(new CropRatio(R.drawable.pg_sdk_edit_crop_crop916_selected, "9:16", CropRatio.RatioType.TYPE916));

    cropImageView = cropView.getCropImageView();
    overlayView = cropView.getOverlayView();

    // Wrapping keeps the image covering the crop frame after gestures, and registering this
    // fragment as listener makes it receive onLoadComplete and onLoadFailure.
    cropImageView.setScaleEnabled(true);
    cropImageView.setRotateEnabled(true);
    cropImageView.setImageToWrapCropBounds(true);
    cropImageView.setTransformImageListener(this);

    try {
      // Without arguments, no image is requested and the indicator is never shown.
      if (getArguments() == null) return;
      try {
        if (loadingIndicator != null) {
          loadingIndicator.show();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      String inputUrl = getArguments().getString("inputUrl");
      String outputUrl = getArguments().getString("outputUrl");
      // The arguments hold file paths, not URI strings; a missing key gives null, and new
      // File(null) throws NullPointerException, which is handled as a load failure.
      cropImageView.setImageUri(Uri.fromFile(new File(inputUrl)), Uri.fromFile(new File(outputUrl)));
    } catch (Exception e) {
      // Any exception in this block, including one thrown by setImageUri, takes the same path as
      // uCrop's own failure callback.
      onLoadFailure(e);
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_crop, container, false);

    cropView = (UCropView) view.findViewById(R.id.ivCrop);
    loadingIndicator = (AVLoadingIndicatorView) view.findViewById(R.id.ivLoading);

    ratioList = view.findViewById(R.id.list);

    rotateLeftButton = view.findViewById(R.id.iv_rotateLeft);
    rotateRightButton = view.findViewById(R.id.iv_rotateRight);
    mirrorButton = view.findViewById(R.id.iv_mirror);
    flipButton = view.findViewById(R.id.iv_flip);

    cancelButton = view.findViewById(R.id.tvCancel);
    confirmButton = view.findViewById(R.id.tvCheck);

    controllerLayout = view.findViewById(R.id.controller);
    rootLayout = view.findViewById(R.id.rootCrop);

    cancelButton.setOnClickListener(this);
    confirmButton.setOnClickListener(this);
    // The root layout shares this listener, but its id matches no branch in onClick, so clicks on
    // it do nothing further.
    rootLayout.setOnClickListener(this);

    rotateLeftButton.setOnClickListener(this);
    rotateRightButton.setOnClickListener(this);
    mirrorButton.setOnClickListener(this);
    flipButton.setOnClickListener(this);

    return view;
  }

  @Override
  public void onClick(View v) {
    // This covers every button during an image load or a save started by confirm.
    if (loadingIndicator.isShown()) return;
    int viewId = v.getId();

    if (viewId == R.id.iv_rotateLeft) {
      try {
        float currentRotate = cropImageView.getRotation();
        // postRotate adds its argument to the image's current angle; while the view's own rotation
        // property is 0, this turns the image by -90 degrees.
        cropImageView.postRotate(currentRotate - 90);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (viewId == R.id.iv_rotateRight) {
      try {
        float currentRotate = cropImageView.getRotation();
        // With the view's rotation property at 0, this turns the image by +90 degrees.
        cropImageView.postRotate(currentRotate + 90);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (viewId == R.id.iv_mirror) {
      try {
        GestureCropImageView rotationView = null;
        // the mirror is applied to the whole crop view, so its state is read from there
        if (cropView.getRotationY() == 0) {
          // Toggles around the Y axis: 0 becomes 180, and any other value resets to 0.
          cropView.setRotationY(180f);
          rotationView = cropView.getCropImageView();
        } else {
          cropView.setRotationY(0);
          rotationView = cropView.getCropImageView();
        }
        cropImageView = rotationView;
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (viewId == R.id.iv_flip) {
      try {
        if (cropImageView.getRotationX() == 0) {
          // Uses the same toggle on the image view around the X axis, with -180 as the flipped
          // state.
          cropImageView.setRotationX(-180f);
        } else {
          cropImageView.setRotationX(0);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (viewId == R.id.tvCheck) {
      try {
        String message = "mBtnFlag ==" + confirmEnabled;
        // A second tap before the callback fires returns here, so only one save runs at a time.
        if (!confirmEnabled) return;
        confirmEnabled = false;

        try {
          if (loadingIndicator != null) {
            loadingIndicator.show();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        // PNG is lossless, so the quality argument has no effect; the result is written to the
        // output Uri set in onActivityCreated.
        cropImageView.cropAndSaveImage(Bitmap.CompressFormat.PNG, 100, new CropResultCallback(this));
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (viewId == R.id.tvCancel) {
      try {
        // Cancel is refused while a save is running, so the fragment is not closed under it.
        if (!confirmEnabled) return;
        try {
          goBack();
        } catch (Exception e) {
          e.printStackTrace();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Static entry used by CropResultCallback on failure; it only delegates to goBack.
   */
  public static void dismissCrop(CropFragment fragment) {

    fragment.goBack();
  }

  @Override
  public void onLoadComplete() {
    try {
      if (loadingIndicator != null) {
        loadingIndicator.hide();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      // Resets the frame to 1:1 after every load, which matches the adapter's default first
      // selection.
      setAspectRatio(1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onLoadFailure(Exception e) {
    // Only hides the indicator; the fragment stays open.
    e.printStackTrace();
    try {
      if (loadingIndicator != null) {
        loadingIndicator.hide();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * This and the following transform callbacks are required by the listener interface and do
   * nothing here.
   */
  @Override
  public void onRotate(float currentAngle) {

  }

  @Override
  public void onScale(float currentScale) {

  }

  @Override
  public void onBrightness(float brightness) {

  }

  @Override
  public void onContrast(float contrast) {

  }

  @Override
  public void onSaturation(float saturation) {

  }

  @Override
  public void onSharpness(float sharpness) {

  }

  /**
   * The overlay draws the frame and the image view fits its crop bounds to the same
   * width-to-height ratio, for example 16/9, about 1.78; if the first call fails, the second is
   * skipped.
   */
  public final void setAspectRatio(float x) {
    try {
      overlayView.setTargetAspectRatio(x);
      cropImageView.setTargetAspectRatio(x);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
