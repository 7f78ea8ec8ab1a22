// Stand-in for androidx.cardview.widget.CardView: a frame with a rounded background of the card
// colour (app:cardBackgroundColor, app:cardCornerRadius, app:cardElevation) that clips its content
// to the rounded outline.
package androidx.cardview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import photography.hdphotogallery.albummaker.R;

public class CardView extends FrameLayout {

    protected final GradientDrawable card = new GradientDrawable();

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CardView);
        card.setColor(a.getColor(R.styleable.CardView_cardBackgroundColor, 0xFFFFFFFF));
        card.setCornerRadius(a.getDimension(R.styleable.CardView_cardCornerRadius, 0f));
        setElevation(a.getDimension(R.styleable.CardView_cardElevation, 0f));
        a.recycle();
        setBackground(card);
        setClipToOutline(true);
    }
}
