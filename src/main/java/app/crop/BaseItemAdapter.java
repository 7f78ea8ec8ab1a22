/*
 * Base RecyclerView adapter that owns its item list and takes an inflater from the activity for
 * subclasses; add appends one item under a lock and reports only that insertion, so only one row
 * is laid out.
 */
package app.crop;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public List<T> items;
    public LayoutInflater inflater;
    public Activity activity;

    public BaseItemAdapter(Activity activity)
    {
        this.activity = activity;
        this.items = new ArrayList<>();

        inflater = activity.getLayoutInflater();
    }

    public void add(T item)
    {
        synchronized (this)
        {
            items.add(item);

            synchronized (this)
            {
            }

            // For an item not yet in the list, this is its new last index, size minus 1; for
            // example, it is 6 after the seventh add.
            int insertIndex = items.indexOf(item);

            // notify the adapter about the item added at insertIndex
            notifyItemInserted(insertIndex);
        }
    }

    // Number of items held by the adapter.
    @Override
    public int getItemCount()
    {
        return items.size();
    }
}
