/*
 * Filter screen that loads a picture off the main thread, shows a filtered preview with a list of
 * filters, and saves the chosen result. onCreateView inflates and wires the views.
 * onActivityCreated then reads inputUrl and outputUrl, starts the BitmapLoader to LoadObserver
 * chain and fills the list. When the picture arrives, LoadObserver stores it in the static
 * sourceBitmap, applies Filter1 and rebuilds the list. The static sourceBitmap and filteredB are
 * shared with FilterAdapter and the confirm button, and are cleared in onDestroy.
 */
package app.filter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbetec.newgallery.EditPhotoActivity;
import com.wang.avi.AVLoadingIndicatorView;

import photography.hdphotogallery.albummaker.R;
import app.filter.engine.model.FilterModels;
import app.filter.engine.render.FilterRenderer;
import app.filter.engine.render.ImageProcessor;

import os.com.editing.fillter.FilterView;

public class FilterFragment extends Fragment implements FilterAdapter.FilterSelectListener, View.OnClickListener {

    public String inputUrl;
    public String outputUrl;
    /**
     * A width:height string; LoadObserver replaces it with the picture's pixel size, for example
     * "1000:750".
     */
    public String aspectRatio = "1:1";
    public FilterCallback callback;
    /**
     * Static so FilterAdapter can read it without a reference to the fragment. It is null until
     * loading finishes, so rows bound before then have no image.
     */
    public static Bitmap sourceBitmap;
    /**
     * Last result of applyFilter; the confirm button writes this one to outputUrl.
     */
    public static Bitmap filteredB;

    public RecyclerView filterList;
    public FilterView filterView;

    public AVLoadingIndicatorView loadingView;

    public ImageView confirmButton;
    public ImageView cancelButton;
    public TextView titleView;
    public LinearLayout controllerLayout;
    public RelativeLayout rootLayout;

    public ConstraintLayout constraintLayout;
    public FrameLayout frameLayout;

    public ImageProcessor imageProcessor;
    /** The picture's load, dropped when the tool goes. */
    public io.reactivex.disposables.Disposable loading;

    /**
     * Both buttons return early while this is false.
     */
    public Boolean canConfirm = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter, container, false);


        // Used for the full-size preview, apart from the processor each FilterAdapter creates for
        // thumbnails.
        this.imageProcessor = new ImageProcessor(this.getContext(), FilterModels.FilterType.Normal);


        filterView = view.findViewById(R.id.filterView);


        loadingView = view.findViewById(R.id.ivLoading);

        filterList = view.findViewById(R.id.list);

        cancelButton = view.findViewById(R.id.tvCancel);
        titleView = view.findViewById(R.id.tvTitle);
        confirmButton = view.findViewById(R.id.tvCheck);

        controllerLayout = view.findViewById(R.id.controller);
        rootLayout = view.findViewById(R.id.rootFilter);

        constraintLayout = view.findViewById(R.id.mConstraintLayout);

        frameLayout = view.findViewById(R.id.mFrameLayout);

        /* Events */
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // The root's clicks also come to onClick but match neither button id, so they only pass
        // the loading check.
        rootLayout.setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            try {
                inputUrl = getArguments().getString("inputUrl");
                outputUrl = getArguments().getString("outputUrl");
                if (inputUrl != null) {
                    // BitmapLoader runs on the io scheduler and LoadObserver gets the bitmap on
                    // the main thread; LoadObserver stores the Disposable in loading so onDestroy
                    // can stop delivery.
                    io.reactivex.Observable.just(inputUrl).map(new BitmapLoader(this)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LoadObserver(this));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Fills the list at once, before the picture has loaded; LoadObserver calls this again
        // once it has, so the rows rebind with a source.
        populateFilters();
    }


    /**
     * Needs filterList from onCreateView. Each call builds a new adapter, so the selection returns
     * to the first row, and then adds Filter1 through Filter28 in order, 28 rows in all.
     */
    public final void populateFilters() {
        FilterAdapter adapter = new FilterAdapter(getActivity(), inputUrl, getContext(), aspectRatio);
        try{

            // The adapter casts this listener back to FilterFragment to call applyFilter.
            adapter.selectListener = this;
            FilterSnapHelper snapHelper = new FilterSnapHelper();
            filterList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            filterList.setAdapter(adapter);
            snapHelper.attachToRecyclerView(filterList);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }


        adapter.addItem(new FilterItem(FilterModels.FilterType.Filter1));
        adapter.addItem(new FilterItem(FilterModels.FilterType.Filter2));
        adapter.addItem(new FilterItem(FilterModels.FilterType.Filter3));
        adapter.addItem(new FilterItem(FilterModels.FilterType.Filter4));
        adapter.addItem(new FilterItem(FilterModels.FilterType.Filter5));
        adapter.addItem(new FilterItem(FilterModels.FilterType.Filter6));
        adapter.addItem(new FilterItem(FilterModels.FilterType.Filter7));
        adapter.addItem(new FilterItem(FilterModels.FilterType.Filter8));
        adapter.addItem(new FilterItem(FilterModels.FilterType.Filter9));

        adapter.addItem(new FilterItem(FilterModels.FilterType.Filter10));
        adapter.addItem(new FilterItem(FilterModels.FilterType.Filter11));
        adapter.addItem(new FilterItem(FilterModels.FilterType.Filter12));
        adapter.addItem(new FilterItem(FilterModels.FilterType.Filter13));
        adapter.addItem(new FilterItem(FilterModels.FilterType.Filter14));
        adapter.addItem(new FilterItem(FilterModels.FilterType.Filter15));
        adapter.addItem(new FilterItem(FilterModels.FilterType.Filter16));
        adapter.addItem(new FilterItem(FilterModels.FilterType.Filter17));
        adapter.addItem(new FilterItem(FilterModels.FilterType.Filter18));
        adapter.addItem(new FilterItem(FilterModels.FilterType.Filter19));
        adapter.addItem(new FilterItem(FilterModels.FilterType.Filter20));
        adapter.addItem(new FilterItem(FilterModels.FilterType.Filter21));
        adapter.addItem(new FilterItem(FilterModels.FilterType.Filter22));
        adapter.addItem(new FilterItem(FilterModels.FilterType.Filter23));
        adapter.addItem(new FilterItem(FilterModels.FilterType.Filter24));
        adapter.addItem(new FilterItem(FilterModels.FilterType.Filter25));
        adapter.addItem(new FilterItem(FilterModels.FilterType.Filter26));
        adapter.addItem(new FilterItem(FilterModels.FilterType.Filter27));
        adapter.addItem(new FilterItem(FilterModels.FilterType.Filter28));
    }

    @Override
    public void onClick(View v) {

        // While the loading indicator is shown, every click is ignored.
        if(loadingView.isShown()) return;

        if (v.getId() == R.id.tvCancel) {
            try {
                if(!(canConfirm))
                {
                    return;
                }

                // Leaves without saving anything.
                getActivity().onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (v.getId() == R.id.tvCheck) {
            try {

                if(!(canConfirm))
                {
                    return;
                }

                // The file is written before the callback is told. If saving throws, the outer
                // catch prints it and the fragment stays open, because the back press is skipped.
                d.l.b.c.c0.BitmapHelpers.save(outputUrl, filteredB);
                try {
                    if (callback != null) {
                        // A callback that is not an EditPhotoActivity throws here, is caught below
                        // and returns, so the screen stays open even though the file was saved.
                        EditPhotoActivity activity = (EditPhotoActivity) callback;
                        try {
                            activity.filterApplied = true;
                            activity.onFilterApplied(outputUrl);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    canConfirm = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                getActivity().onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the caller's thread: shows the indicator, renders a BitmapHelpers.mutableCopy of
     * sourceBitmap at full size through the fragment's processor, then stores and shows the
     * result. With no source, both filteredB and the preview become null. If rendering throws
     * after the copy, the unfiltered copy is what gets shown and later saved.
     */
    public final void applyFilter(FilterModels.FilterType type) {
        try {
            if (loadingView != null)
                loadingView.show();
        } catch (Exception ex) {
            try{ex.printStackTrace();}catch(Exception ex2){ex2.printStackTrace();}
        }

        Bitmap __bitmap___ = null;
        try {
            if (sourceBitmap == null) {
                __bitmap___ = null;
            } else {

                Bitmap bitmap = d.l.b.c.c0.BitmapHelpers.mutableCopy(sourceBitmap);
                __bitmap___ = bitmap;

                // Same order as the adapter's thumbnails: renderer sized to the bitmap, attach,
                // set type, set image, render, read, destroy, release.
                FilterRenderer fr = new FilterRenderer(bitmap.getWidth(), bitmap.getHeight());
                fr.attach(imageProcessor);
                imageProcessor.filterType = type;

                imageProcessor.setImage(bitmap);

                fr.render();
                __bitmap___ = fr.getBitmap();
                fr.destroy();

                imageProcessor.release();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        filteredB = __bitmap___;

        filterView.setImageBitmap(__bitmap___);
        try {
            if (loadingView != null)
                loadingView.hide();

        } catch (Exception ex) {
            try{ex.printStackTrace();}catch(Exception ex2){ex2.printStackTrace();}
        }
    }


    @Override
    public void onDestroy() {
        // Disposing the load keeps LoadObserver from touching views of a destroyed fragment.
        // Clearing the statics keeps the bitmaps from outliving this screen, so the next
        // FilterFragment starts without them.
        super.onDestroy();
        if (loading != null) {
            loading.dispose();
        }

        sourceBitmap = null;
        filteredB = null;
    }
}
