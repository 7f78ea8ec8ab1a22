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
     * constraints in mainConstraint.
     */
    @Override
    public void onClick(View view) {
        RatioAdapter ratioAdapter = this.adapter;
        ratioAdapter.selectedPosition = this.position;
        String ratio = ratioAdapter.ratios.get(ratioAdapter.selectedPosition);
        // the listener is the hosting collage screen
        CollageImageActivity collageImageActivity = (CollageImageActivity) ratioAdapter.listener;
        collageImageActivity.currentRatio = ratio;
        // If applying the constraints fails, currentRatio is already updated and the list still
        // refreshes.
        try {
            b.g.c.d_2 constraintSet = new b.g.c.d_2();
            constraintSet.d(collageImageActivity.mainConstraint);
            constraintSet.i(collageImageActivity.stickerView.getId(), ratio);
            constraintSet.b(collageImageActivity.mainConstraint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.adapter.a.b();
    }
}
