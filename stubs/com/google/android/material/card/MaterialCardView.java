// Stand-in for com.google.android.material.card.MaterialCardView: a CardView with an optional
// outline stroke (app:strokeColor, app:strokeWidth).
package com.google.android.material.card;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import photography.hdphotogallery.albummaker.R;

/**
 * Reads only the stroke attributes, whereas MaterialCardView also handles checking, ripple and
 * shape.
 */
public class MaterialCardView extends CardView {

    public MaterialCardView(Context context) {
        this(context, null);
    }

    public MaterialCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialCardView);
        card.setStroke(a.getDimensionPixelSize(R.styleable.MaterialCardView_strokeWidth, 0),
                a.getColor(R.styleable.MaterialCardView_strokeColor, 0));
        a.recycle();
    }
}
