/*
 * Base RecyclerView adapter that keeps its rows in a public list, with an inflater taken from the
 * host activity for subclasses to build item views; addItem appends and reports the insert.
 */
package app.filter;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<T> items;

    public Activity activity;

    public LayoutInflater inflater;

    public BaseListAdapter(Activity activity)
    {
        this.activity = activity;
        items = new ArrayList<>();
        inflater = activity.getLayoutInflater();
    }

    public void addItem(T item)
    {
        // The append and its notice run under the adapter's lock, so a concurrent addItem cannot
        // change the list between adding and looking up the position.
        synchronized (this){
            items.add(item);

            this.notifyItemInserted(items.indexOf(item));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
