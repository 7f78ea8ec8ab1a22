/*
 * Receives the Retrofit result for the main template request and updates VideoStatusMainActivity's
 * views and fields directly. A successful response with a body is stored on the activity and shown
 * as a horizontal category list whose selections go to TemplateSelectionHandler, and its first
 * category's templates are opened. An unsuccessful response, a null body or a transport failure
 * shows the error state instead.
 */
package app.ui.listeners;

import android.view.View;

import com.lanbetec.utils.NpaLinearLayoutManager;
import com.lanbetec.videostatusmaker.activity.VideoStatusMainActivity;
import com.lanbetec.videostatusmaker.model.MainTemplateResponseModel;

import app.gallery.adapter.CategoryAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainTemplateCallback implements Callback<MainTemplateResponseModel> {
    public final VideoStatusMainActivity activity;

    public MainTemplateCallback(VideoStatusMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<MainTemplateResponseModel> call, Response<MainTemplateResponseModel> response) {
        VideoStatusMainActivity m = activity;
        // Visibility changes come before the success check, so the spinner hides and the list area
        // shows on every response.
        m.mRvCategory.setVisibility(View.VISIBLE);
        m.mConstraint.setVisibility(View.VISIBLE);
        m.mPb.setVisibility(View.GONE);

        if (!response.isSuccessful() || response.body() == null) {
            m.showErrorState(View.VISIBLE, View.GONE);
            return;
        }

        m.mainTemplateResponse = response.body();

        try {
            // 0 = horizontal orientation
            NpaLinearLayoutManager layoutManager = new NpaLinearLayoutManager(m.context, 0, false);
            m.mRvCategory.setLayoutManager(layoutManager);

            m.categoryAdapter = new CategoryAdapter(
                    m,
                    m.mainTemplateResponse.getVideoStatus(),
                    new TemplateSelectionHandler(m)
            );
            m.mRvCategory.setAdapter(m.categoryAdapter);

        } catch (Exception e) {
            // A failure while setting up the list is only logged, and the method goes on.
            e.printStackTrace();
        }

        // This is outside the try; the first category is shown only when getVideoStatus() has entries.
        if (!m.mainTemplateResponse.getVideoStatus().isEmpty()) {
            VideoStatusMainActivity.showTemplates(m, m.mainTemplateResponse.getVideoStatus().get(0));
        }
    }

    @Override
    public void onFailure(Call<MainTemplateResponseModel> call, Throwable t) {
        VideoStatusMainActivity m = activity;
        m.mPb.setVisibility(View.GONE);
        m.mRvCategory.setVisibility(View.VISIBLE);
        m.mConstraint.setVisibility(View.VISIBLE);
        m.mPb.setVisibility(View.GONE);
        // Errors are shown with the same showErrorState arguments as an unsuccessful response.
        m.showErrorState(View.VISIBLE, View.GONE);
        t.printStackTrace();
    }
}
