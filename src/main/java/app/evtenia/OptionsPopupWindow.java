/*
 * Popup window that holds a context, an anchor view, a list and a folder-selection listener as
 * public fields, with no behavior of its own.
 */
package app.evtenia;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.ui.selector.FolderSelectListener;

public class OptionsPopupWindow extends PopupWindow {
    public Context context;
    public View anchorView;
    public RecyclerView recyclerView;
    public FolderSelectListener selectionCallback = null;
}
