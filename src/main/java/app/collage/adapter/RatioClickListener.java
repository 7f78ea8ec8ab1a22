package app.collage.adapter;

import android.view.View;

import com.lanbetec.collage.activity.CollageImageActivity;

public class RatioClickListener implements View.OnClickListener {
    public final RatioAdapter adapter;
    public final int position;

    public RatioClickListener(RatioAdapter ratioAdapter, int position) {
        this.adapter = ratioAdapter;
        this.position = position;
    }

    /**
     * Stores the chosen ratio on the collage screen, then applies it to the sticker view's
     * constraints in constraintLayout.
     */
    @Override
    public void onClick(View view) {
        RatioAdapter ratioAdapter = this.adapter;
        ratioAdapter.selectedPosition = this.position;
        String ratio = ratioAdapter.ratios.get(ratioAdapter.selectedPosition);
        // the listener is the hosting collage screen
        CollageImageActivity collageImageActivity = (CollageImageActivity) ratioAdapter.listener;
        collageImageActivity.pendingRatio = ratio;
        // If applying the constraints fails, pendingRatio is already updated and the list still
        // refreshes.
        try {
            androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
            constraintSet.clone(collageImageActivity.constraintLayout);
            constraintSet.setDimensionRatio(collageImageActivity.stickerView.getId(), ratio);
            constraintSet.applyTo(collageImageActivity.constraintLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.adapter.notifyDataSetChanged();
    }
}
