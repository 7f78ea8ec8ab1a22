package app.gallery.selection;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.lanbetec.astickyheader.ui.PinnedSectionGridView;
import com.lanbetec.newgallery.MainActivity;

import java.util.ArrayList;

/**
 * Wraps a grid's item adapter and puts a full-width header row before each date section. Each
 * header starts a new row and takes the whole row; the cells after it and after the last item of
 * a section are empty fillers, so every section starts on a row of its own. The header's checkbox
 * shows in selection mode and reports a tap to MainActivity.onItemChecked.
 */
public class SelectionAdapter extends BaseAdapter {

    /**
     * One date section: inclusive start and end indexes into the wrapped adapter, its title and
     * whether its header checkbox is checked.
     */
    public static class OnItemCheckedListener {
        public int start;
        public int end;
        public String title;
        public boolean checked;

        public OnItemCheckedListener(int start, int end, String title, boolean checked) {
            this.start = start;
            this.end = end;
            this.title = title;
            this.checked = checked;
        }
    }

    private static final int HEADER = -1;
    private static final int FILLER = -2;

    public final Context context;
    public final BaseAdapter baseAdapter;
    public final int headerLayoutRes;
    public final int headerLayoutId;
    public final int headerTextId;
    public final int checkAreaId;
    public final int checkBoxId;
    public boolean selectionMode;

    public OnItemCheckedListener[] sections = new OnItemCheckedListener[0];
    /** The sections by their index in sections. */
    public SparseArray<OnItemCheckedListener> headers = new SparseArray<>();
    public GridView gridView;

    /** Per grid position: an index into the wrapped adapter, or HEADER / FILLER. */
    private final ArrayList<Integer> cells = new ArrayList<>();
    /** Per grid position: the section index of a header cell. */
    private final SparseArray<Integer> headerSections = new SparseArray<>();

    public SelectionAdapter(Context context, BaseAdapter baseAdapter, int headerLayoutRes, int headerLayoutId,
                            int headerTextId, int checkAreaId, int checkBoxId, boolean selectionMode) {
        this.context = context;
        this.baseAdapter = baseAdapter;
        this.headerLayoutRes = headerLayoutRes;
        this.headerLayoutId = headerLayoutId;
        this.headerTextId = headerTextId;
        this.checkAreaId = checkAreaId;
        this.checkBoxId = checkBoxId;
        this.selectionMode = selectionMode;
        baseAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /** The grid whose column count lays out the rows. */
    public void attachTo(GridView gridView) {
        this.gridView = gridView;
    }

    private int columns() {
        int columns = gridView == null ? 1 : gridView.getNumColumns();
        if (gridView instanceof PinnedSectionGridView && columns < 1) {
            columns = ((PinnedSectionGridView) gridView).requestedColumns;
        }
        return Math.max(columns, 1);
    }

    /** Lays the sections out again; call after assigning sections. */
    public void updateSections() {
        cells.clear();
        headerSections.clear();
        headers.clear();
        int columns = columns();
        for (int i = 0; i < sections.length; i++) {
            OnItemCheckedListener section = sections[i];
            headers.put(i, section);
            headerSections.put(cells.size(), i);
            cells.add(HEADER);
            for (int k = 1; k < columns; k++) {
                cells.add(FILLER);
            }
            for (int p = section.start; p <= section.end; p++) {
                cells.add(p);
            }
            int rest = (section.end - section.start + 1) % columns;
            for (int k = 0; rest != 0 && k < columns - rest; k++) {
                cells.add(FILLER);
            }
        }
        notifyDataSetChanged();
    }

    /** Checks or unchecks the header of the section at sectionIndex. */
    public void setItemChecked(int sectionIndex, boolean checked) {
        OnItemCheckedListener section = headers.get(sectionIndex);
        if (section != null) {
            section.checked = checked;
            notifyDataSetChanged();
        }
    }

    /** The wrapped adapter's index for a grid position, or -1 for a header or filler cell. */
    public int getSectionPosition(int position) {
        if (position < 0 || position >= cells.size()) {
            return -1;
        }
        return Math.max(cells.get(position), -1);
    }

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        int index = getSectionPosition(position);
        return index >= 0 ? baseAdapter.getItem(index) : headers.get(headerSections.get(position, -1));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getSectionPosition(position) >= 0;
    }

    @Override
    public int getViewTypeCount() {
        return baseAdapter.getViewTypeCount() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        int cell = cells.get(position);
        if (cell == HEADER) {
            return baseAdapter.getViewTypeCount();
        } else if (cell == FILLER) {
            return baseAdapter.getViewTypeCount() + 1;
        }
        return baseAdapter.getItemViewType(cell);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int cell = cells.get(position);
        if (cell >= 0) {
            return baseAdapter.getView(cell, convertView, parent);
        }
        if (cell == FILLER) {
            return new FillerCell(context);
        }
        HeaderCell header = convertView instanceof HeaderCell ? (HeaderCell) convertView : new HeaderCell(context);
        final int sectionIndex = headerSections.get(position, -1);
        final OnItemCheckedListener section = headers.get(sectionIndex);
        TextView title = header.findViewById(headerTextId);
        if (title != null) {
            title.setText(section.title);
        }
        View checkArea = header.findViewById(checkAreaId);
        final CheckBox checkBox = header.findViewById(checkBoxId);
        if (checkArea != null) {
            checkArea.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        }
        if (checkBox != null) {
            checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
            checkBox.setChecked(section.checked);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    section.checked = checkBox.isChecked();
                    if (MainActivity.instance != null) {
                        MainActivity.instance.onItemChecked(sectionIndex, section, section.checked);
                    }
                }
            });
        }
        return header;
    }

    /**
     * An empty cell that is as tall as the cell before it in its row: a grid row is as tall as its
     * last cell, so a filler of no height would fold the header or photos before it.
     */
    public static class FillerCell extends View {
        public FillerCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            ViewGroup parent = getParent() instanceof ViewGroup ? (ViewGroup) getParent() : null;
            int index = parent == null ? -1 : parent.indexOfChild(this);
            int height = index > 0 ? parent.getChildAt(index - 1).getMeasuredHeight() : 0;
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), height);
        }
    }

    /** A header cell that measures as wide as the grid, so it covers its whole row. */
    public class HeaderCell extends FrameLayout {
        public HeaderCell(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(headerLayoutRes, this, true);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (gridView != null && gridView.getWidth() > 0) {
                int width = gridView.getWidth() - gridView.getPaddingLeft() - gridView.getPaddingRight();
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
