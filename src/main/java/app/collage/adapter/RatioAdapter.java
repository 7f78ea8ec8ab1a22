/*
 * Lists aspect-ratio strings such as "1:1" or "9:16" as square icons with a title and tints the
 * icon at selectedPosition with the accent color. RatioClickListener, created per row at bind
 * time, updates selectedPosition, applies the ratio to the collage screen and refreshes this list,
 * which repaints the tint. The icon size is recomputed from the screen width on every bind.
 */
package app.collage.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import photography.hdphotogallery.albummaker.R;

public class RatioAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    public List<String> ratios;
    /**
     * RatioClickListener casts this to CollageImageActivity, so the listener passed in must be
     * that screen.
     */
    public OnRatioSelectListener listener;
    /**
     * -1 means no row is tinted as selected until a ratio is tapped.
     */
    public int selectedPosition = -1;
    public String selectedRatio;

    @Override
    public int getItemCount() {
        // One row per ratio string, in list order.
        return this.ratios.size();
    }


    public RatioAdapter(Context context, ArrayList<String> list,
                        OnRatioSelectListener onRatioSelectListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.ratios = list;
        this.listener = onRatioSelectListener;
        this.selectedRatio = this.selectedRatio;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RatioViewHolder(this.inflater.inflate(R.layout.cell_ratio, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        RatioViewHolder ratioViewHolder = (RatioViewHolder) viewHolder;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Icon side is the screen width divided by 4.5: on a 1080 px wide display that gives
            // 240, so the icon is 240 by 240 px. The context must be an Activity; if the cast
            // fails, the exception is caught and the layout's own size stays.
            int size = (int) (((float) displayMetrics.widthPixels) / 4.5f);
            ratioViewHolder.iconView.getLayoutParams().width = size;
            ratioViewHolder.iconView.getLayoutParams().height = size;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String ratio = this.ratios.get(i);
            int ratioIndex = -1;
            // Maps the string to a branch index; 9:16 takes 3 and 16:9 takes 4, so the index
            // follows the branches below rather than list order. Any other string leaves -1,
            // setting neither icon nor title, so a recycled row keeps its previous content.
            switch (ratio) {
                case "1:1":
                    ratioIndex = 0;
                    break;
                case "3:4":
                    ratioIndex = 1;
                    break;
                case "4:5":
                    ratioIndex = 2;
                    break;
                case "16:9":
                    ratioIndex = 4;
                    break;
                case "9:16":
                    ratioIndex = 3;
                    break;
                default:
                    break;
            }
            if (ratioIndex == 0) {
                ratioViewHolder.iconView.setImageResource(R.drawable.ic_cm_1_1);
                ratioViewHolder.titleView.setText("1:1");
            } else if (ratioIndex == 1) {
                ratioViewHolder.iconView.setImageResource(R.drawable.ic_cm_3_4);
                ratioViewHolder.titleView.setText("3:4");
            } else if (ratioIndex == 2) {
                ratioViewHolder.iconView.setImageResource(R.drawable.ic_cm_4_5);
                ratioViewHolder.titleView.setText("4:5");
            } else if (ratioIndex == 3) {
                // The 9:16 row shows the localized story label instead of the ratio text.
                ratioViewHolder.titleView.setText(this.context.getResources().getString(R.string.story));
                ratioViewHolder.iconView.setImageResource(R.drawable.ic_cm_9_16);
            } else if (ratioIndex == 4) {
                ratioViewHolder.titleView.setText("16:9");
                ratioViewHolder.iconView.setImageResource(R.drawable.ic_cm_16_9);
            }
            // SRC_ATOP tints only the icon's drawn pixels: accent for the selected row, gray for
            // every other row.
            if (this.selectedPosition == i) {
                ratioViewHolder.iconView.setColorFilter(this.context.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
            } else {
                ratioViewHolder.iconView.setColorFilter(this.context.getResources().getColor(R.color.text_color_gray), PorterDuff.Mode.SRC_ATOP);
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getLocalizedMessage();
        }
        try {
            // The listener carries this row's position so a tap selects exactly this ratio.
            ratioViewHolder.mainLayout.setOnClickListener(new RatioClickListener(this, i));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnRatioSelectListener {
    }

    /**
     * Holds the icon, title and clickable container of one cell_ratio row, looked up once by id.
     */
    public class RatioViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public LinearLayout mainLayout;
        public View rootView;
        public TextView titleView;

        public RatioViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.iconView = (ImageView) view.findViewById(R.id.mImgRatio);
            this.titleView = (TextView) this.rootView.findViewById(R.id.tv_title);
            this.mainLayout = (LinearLayout) this.rootView.findViewById(R.id.mLLMain);
        }
    }
}
