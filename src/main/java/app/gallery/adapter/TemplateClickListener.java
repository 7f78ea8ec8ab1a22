package app.gallery.adapter;

import android.view.View;

import com.lanbetec.videostatusmaker.model.TemplateModel;

import app.ui.listeners.MainActivityStatusListener;

public class TemplateClickListener implements View.OnClickListener {
    public final TemplateModel template;
    public final TemplateAdapter adapter;
    public final int position;

    public TemplateClickListener(TemplateAdapter adapter, int position, TemplateModel template) {
        this.adapter = adapter;
        this.position = position;
        this.template = template;
    }

    @Override
    public void onClick(View v) {
        // The assignment runs first, so showPreview sees the new selectedIndex; the template is
        // recorded after the preview opens.
        TemplateAdapter.showPreview(adapter, adapter.selectedIndex = position);
        ((MainActivityStatusListener) adapter.listener).activity.selectedTemplate = template;
    }
}
