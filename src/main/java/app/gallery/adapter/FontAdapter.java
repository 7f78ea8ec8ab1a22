/*
 * Lists font files, drawing each entry in its own typeface and the selected one in the accent
 * color. Each row gets a FontClickListener that sets selectedPosition here and applies the font in
 * the editor; binding then reads selectedPosition to color the rows.
 */
package app.gallery.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import photography.hdphotogallery.albummaker.R;

public class FontAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    public FontListener listener;

    public List<File> fontFiles = new ArrayList<>();

    /**
     * Starts at 0, so the first font is colored as selected until a tap.
     */
    public int selectedPosition;

    public FontAdapter(Context context, List<File> fontFileList,
            FontListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.fontFiles = fontFileList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = inflater.inflate(R.layout.cell_font, viewGroup, false);
        return new FontViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        FontViewHolder fontViewHolder = (FontViewHolder) viewHolder;
        try {
            final File file = fontFiles.get(i);
            // createFromFile throws on a missing or unreadable file; the error is logged and the
            // text keeps the typeface the view already had, which on a recycled row may be another
            // font's.
            fontViewHolder.nameText.setTypeface(Typeface.createFromFile(file));
        } catch (Exception e) {
            e.printStackTrace();
        }

        fontViewHolder.rowView.setOnClickListener(new FontClickListener(this, i));

        // Both colors are set on every bind so that recycled rows drop an old highlight.
        fontViewHolder.nameText.setTextColor(this.selectedPosition == i ? context.getResources().getColor(R.color.colorAccent) : context.getResources().getColor(R.color.cm_light_text));

    }

    @Override
    public int getItemCount() {
        return fontFiles.size();
    }

    /**
     * No methods; FontClickListener casts the stored listener to
     * VideoEditorActivity.FontSelectionListener to reach the editor.
     */
    public interface FontListener {

    }

    public static class FontViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public View rowView;

        public FontViewHolder(View view) {
            super(view);
            rowView = view;
            nameText = view.findViewById(R.id.mTxtFont);
        }
    }
}
