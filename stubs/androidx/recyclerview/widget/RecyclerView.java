// Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX RecyclerView library), written from
// the app's calls. Obfuscated names the code used: RecyclerView.e_2 = Adapter, a0 = ViewHolder,
// m = LayoutManager. Every item is created, bound and laid out as a real child view, in adapter order;
// the content follows a drag; there is no recycling, prefetch, animation or fling.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    Adapter adapter;
    LayoutManager layoutManager;
    /** Holders by adapter position. */
    final ArrayList<ViewHolder> holders = new ArrayList<>();
    final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    final State state = new State(this);
    final Recycler recycler = new Recycler(this);
    private final int touchSlop;
    private float lastX, lastY, downX, downY;
    private boolean dragging;
    private boolean syncing;
    private boolean syncAgain;
    private int pendingScrollPosition = NO_POSITION;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- adapter and layout manager ----

    public void setAdapter(Adapter adapter) {
        Adapter old = this.adapter;
        if (old != null) {
            old.attached.remove(this);
        }
        for (ViewHolder holder : holders) {
            holder.owner = null;
        }
        holders.clear();
        removeAllViews();
        this.adapter = adapter;
        if (layoutManager != null) {
            layoutManager.onAdapterChanged(old, adapter);
        }
        if (adapter != null) {
            adapter.attached.add(this);
            adapter.onAttachedToRecyclerView(this);
        }
        sync();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        if (this.layoutManager != null) {
            this.layoutManager.recyclerView = null;
        }
        this.layoutManager = layoutManager;
        // A manager already held by another list is taken over silently here; the library throws
        // IllegalArgumentException for a manager already attached to a RecyclerView.
        if (layoutManager != null) {
            layoutManager.recyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * Does nothing here; the library stores the flag and reads it when adapter changes come in.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /**
     * Does nothing here; the library keeps up to this many off-screen views for reuse.
     */
    public void setItemViewCacheSize(int size) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        markInsetsDirty();
        requestLayout();
        invalidate();
    }

    /** The older form: replaces the listeners added before. */
    public void setOnScrollListener(OnScrollListener listener) {
        // The library keeps the listener set this way apart from those added with
        // addOnScrollListener and calls both; here the whole list is cleared.
        scrollListeners.clear();
        if (listener != null) {
            scrollListeners.add(listener);
        }
    }

    // ---- holders and positions ----

    ViewHolder getChildViewHolder(View child) {
        // A view with another parent gives whatever holder its params carry, or null; the library
        // throws IllegalArgumentException for a view that is not its direct child.
        ViewGroup.LayoutParams lp = child == null ? null : child.getLayoutParams();
        return lp instanceof LayoutParams ? ((LayoutParams) lp).a : null;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder == null || holder.owner != this ? NO_POSITION : holder.position;
    }

    public int getChildLayoutPosition(View child) {
        return getChildAdapterPosition(child);
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    public ViewHolder findViewHolderForLayoutPosition(int position) {
        return findViewHolderForAdapterPosition(position);
    }

    // ---- scrolling (moves the content so the item is at the start; no fling) ----

    public void scrollToPosition(int position) {
        if (layoutManager != null) {
            layoutManager.scrollToPosition(position);
        }
    }

    public void smoothScrollToPosition(int position) {
        if (layoutManager != null) {
            layoutManager.smoothScrollToPosition(this, state, position);
        }
    }

    void scrollToItem(int position) {
        if (position < 0 || position >= holders.size()) {
            return;
        }
        if (isLayoutRequested() || getWidth() == 0) {
            pendingScrollPosition = position;
            return;
        }
        View child = holders.get(position).itemView;
        if (layoutManager != null && layoutManager.canScrollHorizontally()) {
            scrollContent(child.getLeft() - getPaddingLeft() - getScrollX(), 0);
        } else {
            scrollContent(0, child.getTop() - getPaddingTop() - getScrollY());
        }
    }

    // ---- dragging (the content follows the finger; no fling) ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = e.getX();
            downY = lastY = e.getY();
            dragging = false;
            return false;
        }
        return handleDrag(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = e.getX();
            downY = lastY = e.getY();
            return layoutManager != null;
        }
        handleDrag(e);
        return true;
    }

    private boolean handleDrag(MotionEvent e) {
        if (layoutManager == null) {
            return false;
        }
        boolean horizontal = layoutManager.canScrollHorizontally();
        boolean vertical = layoutManager.canScrollVertically();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float mx = Math.abs(e.getX() - downX);
                    float my = Math.abs(e.getY() - downY);
                    if ((horizontal && mx > touchSlop && mx > my) || (vertical && my > touchSlop && my > mx)) {
                        dragging = true;
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        setScrollState(SCROLL_STATE_DRAGGING);
                    }
                }
                if (dragging) {
                    scrollContent(horizontal ? (int) (lastX - e.getX()) : 0, vertical ? (int) (lastY - e.getY()) : 0);
                    lastX = e.getX();
                    lastY = e.getY();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean was = dragging;
                if (dragging) {
                    dragging = false;
                    setScrollState(SCROLL_STATE_IDLE);
                }
                return was;
            default:
                return dragging;
        }
    }

    private void setScrollState(int newState) {
        layoutManager.onScrollStateChanged(newState);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollStateChanged(this, newState);
        }
    }

    /** Moves the content by up to dx, dy within its bounds and reports what moved. */
    void scrollContent(int dx, int dy) {
        int maxX = Math.max(0, contentRight() + getPaddingRight() - getWidth());
        int maxY = Math.max(0, contentBottom() + getPaddingBottom() - getHeight());
        int x = Math.max(0, Math.min(getScrollX() + dx, maxX));
        int y = Math.max(0, Math.min(getScrollY() + dy, maxY));
        int movedX = x - getScrollX();
        int movedY = y - getScrollY();
        if (movedX != 0 || movedY != 0) {
            // Moves this view's own scroll offsets; the library's RecyclerView keeps them at zero,
            // since its scrollTo only logs a warning, and shifts the children instead.
            scrollTo(x, y);
            for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                listener.onScrolled(this, movedX, movedY);
            }
        }
    }

    private int contentRight() {
        int right = 0;
        for (int i = 0; i < getChildCount(); i++) {
            right = Math.max(right, getChildAt(i).getRight());
        }
        return right;
    }

    private int contentBottom() {
        int bottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            bottom = Math.max(bottom, getChildAt(i).getBottom());
        }
        return bottom;
    }

    // ---- keeping the children in step with the adapter ----

    /** Creates the missing holders, binds every item and puts the item views in adapter order. */
    void sync() {
        if (syncing) {
            syncAgain = true;
            return;
        }
        syncing = true;
        try {
            do {
                syncAgain = false;
                syncOnce();
            } while (syncAgain);
        } finally {
            syncing = false;
        }
        requestLayout();
        invalidate();
    }

    private void syncOnce() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        while (holders.size() > count) {
            holders.remove(holders.size() - 1);
        }
        for (int pos = 0; pos < count; pos++) {
            int type = adapter.getItemViewType(pos);
            ViewHolder holder = pos < holders.size() ? holders.get(pos) : null;
            if (holder == null || holder.itemViewType != type) {
                holder = create(type);
                if (pos < holders.size()) {
                    holders.set(pos, holder);
                } else {
                    holders.add(holder);
                }
            }
            holder.position = pos;
            if (holder.needsBind) {
                holder.needsBind = false;
                adapter.onBindViewHolder(holder, pos);
            }
        }
        for (int pos = 0; pos < holders.size(); pos++) {
            View view = holders.get(pos).itemView;
            if (pos < getChildCount() && getChildAt(pos) == view) {
                continue;
            }
            if (view.getParent() == this) {
                removeViewInLayout(view);
            } else if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addViewInLayout(view, pos, view.getLayoutParams(), true);
        }
        while (getChildCount() > holders.size()) {
            removeViewInLayout(getChildAt(getChildCount() - 1));
        }
        markInsetsDirty();
    }

    private ViewHolder create(int type) {
        ViewHolder holder = adapter.onCreateViewHolder(this, type);
        holder.itemViewType = type;
        holder.owner = this;
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        LayoutParams rlp;
        if (lp instanceof LayoutParams) {
            rlp = (LayoutParams) lp;
        } else if (lp != null) {
            rlp = generateLayoutParams(lp);
        } else {
            rlp = generateDefaultLayoutParams();
        }
        rlp.a = holder;
        holder.itemView.setLayoutParams(rlp);
        return holder;
    }

    void markAll() {
        for (ViewHolder holder : holders) {
            if (holder != null) {
                holder.needsBind = true;
            }
        }
    }

    void onItemsChanged(int start, int count) {
        for (int i = start; i < start + count && i < holders.size(); i++) {
            if (i >= 0) {
                holders.get(i).needsBind = true;
            }
        }
        sync();
    }

    void onItemInserted(int position) {
        holders.add(Math.min(Math.max(position, 0), holders.size()), null);
        markAll();
        sync();
    }

    // ---- measuring and layout ----

    /** The decorations' offsets of a child, asked once per measure pass and kept until the next. */
    Rect decorInsets(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        LayoutParams lp = p instanceof LayoutParams ? (LayoutParams) p : null;
        if (lp != null && !lp.insetsDirty) {
            return lp.insets;
        }
        Rect insets = lp != null ? lp.insets : new Rect();
        insets.setEmpty();
        Rect out = new Rect();
        for (ItemDecoration decoration : decorations) {
            out.setEmpty();
            decoration.getItemOffsets(out, child, this, state);
            insets.left += out.left;
            insets.top += out.top;
            insets.right += out.right;
            insets.bottom += out.bottom;
        }
        if (lp != null) {
            lp.insetsDirty = false;
        }
        return insets;
    }

    private void markInsetsDirty() {
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup.LayoutParams lp = getChildAt(i).getLayoutParams();
            if (lp instanceof LayoutParams) {
                ((LayoutParams) lp).insetsDirty = true;
            }
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        markInsetsDirty();
        if (layoutManager == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        layoutManager.onMeasure(recycler, state, widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layoutManager != null) {
            layoutManager.onLayoutChildren(recycler, state);
        }
        if (getScrollX() != 0 || getScrollY() != 0) {
            scrollContent(0, 0);
        }
        if (pendingScrollPosition != NO_POSITION) {
            int position = pendingScrollPosition;
            pendingScrollPosition = NO_POSITION;
            post(() -> scrollToItem(position));
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // With no layout manager this falls back to wrap-content params; the library throws
        // IllegalStateException then.
        return layoutManager != null ? layoutManager.generateDefaultLayoutParams()
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof LayoutParams) {
            return new LayoutParams((LayoutParams) p);
        } else if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    // ---- nested types ----

    /** Item source. */
    public abstract static class Adapter<VH extends ViewHolder> {
        /** The lists showing this adapter. */
        final AdapterDataObservable mObservable = new AdapterDataObservable();
        final ArrayList<RecyclerView> attached = mObservable.recyclerViews;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_POSITION;
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public final void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }

        public final void notifyItemChanged(int position) {
            for (RecyclerView rv : new ArrayList<>(attached)) {
                rv.onItemsChanged(position, 1);
            }
        }

        public final void notifyItemInserted(int position) {
            for (RecyclerView rv : new ArrayList<>(attached)) {
                // Each list rebinds every item here, where the library binds only the new item and
                // shifts the positions of the others.
                rv.onItemInserted(position);
            }
        }
    }

    /** The lists an adapter tells of its changes. */
    public static class AdapterDataObservable {
        final ArrayList<RecyclerView> recyclerViews = new ArrayList<>();

        /** Every list binds all its items again. */
        public void notifyChanged() {
            for (RecyclerView rv : new ArrayList<>(recyclerViews)) {
                rv.markAll();
                rv.sync();
            }
        }
    }

    /** One item's views. */
    public abstract static class ViewHolder {
        public final View itemView;
        RecyclerView owner;
        int position = NO_POSITION;
        int itemViewType;
        boolean needsBind = true;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return owner == null ? NO_POSITION : position;
        }

        public final int getLayoutPosition() {
            return getAdapterPosition();
        }
    }

    /** Child layout params; {@code a} is the holder of the child. */
    public static class LayoutParams extends MarginLayoutParams {
        public ViewHolder a;
        final Rect insets = new Rect();
        boolean insetsDirty = true;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(LayoutParams source) {
            super((MarginLayoutParams) source);
        }
    }

    /** Hands the layout manager the view of a position. */
    public static class Recycler {
        final RecyclerView rv;

        Recycler(RecyclerView rv) {
            this.rv = rv;
        }

        public View getViewForPosition(int position) {
            if (position < 0 || position >= rv.holders.size()) {
                throw new IndexOutOfBoundsException("Invalid item position " + position);
            }
            return rv.holders.get(position).itemView;
        }
    }

    /** Layout state; there is never a pre-layout pass here. */
    public static class State {
        final RecyclerView rv;

        State(RecyclerView rv) {
            this.rv = rv;
        }

        public boolean isPreLayout() {
            return false;
        }

        public int getItemCount() {
            return rv.holders.size();
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /**
     * Places the children. The base measures like a plain view group and places nothing; the
     * Linear, Grid and StaggeredGrid managers lay every item out in order (see {@link #layoutLanes}).
     */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;
        /** Item prefetch switch; this stand-in prefetches nothing. */
        public boolean j = true;

        public LayoutParams generateDefaultLayoutParams() {
            return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        public void onAdapterChanged(Adapter oldAdapter, Adapter newAdapter) {
        }

        public void onLayoutChildren(Recycler recycler, State state) {
        }

        void onMeasure(Recycler recycler, State state, int widthSpec, int heightSpec) {
            recyclerView.setMeasuredDimension(
                    getDefaultSize(recyclerView.getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(recyclerView.getSuggestedMinimumHeight(), heightSpec));
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        public boolean supportsPredictiveItemAnimations() {
            return false;
        }

        public int scrollHorizontallyBy(int dx, Recycler recycler, State state) {
            return 0;
        }

        public int scrollVerticallyBy(int dy, Recycler recycler, State state) {
            return 0;
        }

        public void scrollToPosition(int position) {
            if (recyclerView != null) {
                recyclerView.scrollToItem(position);
            }
        }

        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            // Jumps at once, as scrollToPosition does; the library animates the scroll with a
            // smooth scroller.
            scrollToPosition(position);
        }

        public void onScrollStateChanged(int state) {
        }

        public int getItemCount() {
            return recyclerView == null ? 0 : recyclerView.holders.size();
        }

        public View findViewByPosition(int position) {
            if (recyclerView == null || position < 0 || position >= recyclerView.holders.size()) {
                return null;
            }
            View view = recyclerView.holders.get(position).itemView;
            return view.getParent() == recyclerView ? view : null;
        }

        public int getChildCount() {
            return recyclerView == null ? 0 : recyclerView.getChildCount();
        }

        public View getChildAt(int index) {
            return recyclerView == null ? null : recyclerView.getChildAt(index);
        }

        public void addView(View child) {
            if (child.getParent() != recyclerView) {
                recyclerView.addViewInLayout(child, -1, child.getLayoutParams(), true);
            }
        }

        public void removeView(View child) {
            recyclerView.removeViewInLayout(child);
        }

        public void removeAllViews() {
            if (recyclerView != null) {
                recyclerView.removeAllViewsInLayout();
            }
        }

        /** Takes every child off; the recycler hands the same views out again. */
        public void detachAndScrapAttachedViews(Recycler recycler) {
            removeAllViews();
        }

        public int getWidth() {
            return recyclerView == null ? 0 : recyclerView.getWidth();
        }

        public int getHeight() {
            return recyclerView == null ? 0 : recyclerView.getHeight();
        }

        public int getPaddingLeft() {
            return recyclerView == null ? 0 : recyclerView.getPaddingLeft();
        }

        public int getPaddingTop() {
            return recyclerView == null ? 0 : recyclerView.getPaddingTop();
        }

        public int getPaddingRight() {
            return recyclerView == null ? 0 : recyclerView.getPaddingRight();
        }

        public int getPaddingBottom() {
            return recyclerView == null ? 0 : recyclerView.getPaddingBottom();
        }

        public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            Rect insets = recyclerView.decorInsets(child);
            int w = MeasureSpec.makeMeasureSpec(getWidth(), canScrollHorizontally()
                    ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY);
            int h = MeasureSpec.makeMeasureSpec(getHeight(), canScrollVertically()
                    ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY);
            child.measure(
                    ViewGroup.getChildMeasureSpec(w, getPaddingLeft() + getPaddingRight() + lp.leftMargin
                            + lp.rightMargin + insets.left + insets.right + widthUsed, lp.width),
                    ViewGroup.getChildMeasureSpec(h, getPaddingTop() + getPaddingBottom() + lp.topMargin
                            + lp.bottomMargin + insets.top + insets.bottom + heightUsed, lp.height));
        }

        public int getDecoratedMeasuredWidth(View child) {
            Rect insets = recyclerView.decorInsets(child);
            return child.getMeasuredWidth() + insets.left + insets.right;
        }

        public int getDecoratedMeasuredHeight(View child) {
            Rect insets = recyclerView.decorInsets(child);
            return child.getMeasuredHeight() + insets.top + insets.bottom;
        }

        public void layoutDecoratedWithMargins(View child, int left, int top, int right, int bottom) {
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            Rect insets = recyclerView.decorInsets(child);
            child.layout(left + insets.left + lp.leftMargin, top + insets.top + lp.topMargin,
                    right - insets.right - lp.rightMargin, bottom - insets.bottom - lp.bottomMargin);
        }

        /**
         * Lays every item out in order in {@code spanCount} lanes along {@code orientation}. A grid
         * fills rows one cell after another; a staggered grid puts each item in its shortest lane. With {@code layout} false only the
         * size is worked out: returns {main extent, largest cross extent}, both without padding.
         */
        int[] layoutLanes(int orientation, int spanCount, boolean staggered,
                          int widthSpec, int heightSpec, boolean layout) {
            RecyclerView rv = recyclerView;
            boolean vertical = orientation == VERTICAL;
            int crossSpec = vertical ? widthSpec : heightSpec;
            int mainSpec = vertical ? heightSpec : widthSpec;
            int crossPad = vertical ? rv.getPaddingLeft() + rv.getPaddingRight()
                    : rv.getPaddingTop() + rv.getPaddingBottom();
            int crossAvail = MeasureSpec.getMode(crossSpec) == MeasureSpec.UNSPECIFIED
                    ? -1 : Math.max(0, MeasureSpec.getSize(crossSpec) - crossPad);
            int mainAvail = MeasureSpec.getMode(mainSpec) == MeasureSpec.EXACTLY
                    ? Math.max(0, MeasureSpec.getSize(mainSpec)
                    - (vertical ? rv.getPaddingTop() + rv.getPaddingBottom()
                    : rv.getPaddingLeft() + rv.getPaddingRight())) : -1;
            int lanes = Math.max(1, spanCount);
            int[] laneEnd = new int[lanes];
            int rowStart = 0, rowExtent = 0, col = 0, maxCross = 0;
            int count = rv.holders.size();
            for (int pos = 0; pos < count; pos++) {
                View child = rv.holders.get(pos).itemView;
                if (child.getParent() != rv || child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                Rect in = rv.decorInsets(child);
                int lane;
                if (staggered) {
                    lane = 0;
                    for (int k = 1; k < lanes; k++) {
                        if (laneEnd[k] < laneEnd[lane]) {
                            lane = k;
                        }
                    }
                } else {
                    if (col + 1 > lanes) {
                        rowStart += rowExtent;
                        rowExtent = 0;
                        col = 0;
                    }
                    lane = col;
                    col++;
                }
                int crossInsets = vertical ? in.left + in.right + lp.leftMargin + lp.rightMargin
                        : in.top + in.bottom + lp.topMargin + lp.bottomMargin;
                int mainInsets = vertical ? in.top + in.bottom + lp.topMargin + lp.bottomMargin
                        : in.left + in.right + lp.leftMargin + lp.rightMargin;
                int crossLp = vertical ? lp.width : lp.height;
                int mainLp = vertical ? lp.height : lp.width;
                int laneSize = crossAvail < 0 ? -1 : crossAvail / lanes;
                int childCross;
                if (crossAvail < 0) {
                    childCross = crossLp >= 0 ? MeasureSpec.makeMeasureSpec(crossLp, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                } else if (lanes > 1) {
                    childCross = MeasureSpec.makeMeasureSpec(Math.max(0, laneSize - crossInsets),
                            MeasureSpec.EXACTLY);
                } else {
                    childCross = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(crossAvail, MeasureSpec.EXACTLY),
                            crossInsets, crossLp);
                }
                int childMain;
                if (mainLp >= 0) {
                    childMain = MeasureSpec.makeMeasureSpec(mainLp, MeasureSpec.EXACTLY);
                } else if (mainLp == LayoutParams.MATCH_PARENT && mainAvail >= 0) {
                    childMain = MeasureSpec.makeMeasureSpec(Math.max(0, mainAvail - mainInsets), MeasureSpec.EXACTLY);
                } else {
                    childMain = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                }
                if (vertical) {
                    child.measure(childCross, childMain);
                } else {
                    child.measure(childMain, childCross);
                }
                int mainSize = (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth()) + mainInsets;
                int crossSize = (vertical ? child.getMeasuredWidth() : child.getMeasuredHeight()) + crossInsets;
                int mainPos = staggered ? laneEnd[lane] : rowStart;
                int crossPos = laneSize < 0 ? 0 : lane * laneSize;
                maxCross = Math.max(maxCross, laneSize < 0 ? crossSize : crossPos + crossSize);
                if (staggered) {
                    laneEnd[lane] += mainSize;
                } else {
                    rowExtent = Math.max(rowExtent, mainSize);
                }
                if (layout) {
                    int left = rv.getPaddingLeft() + (vertical ? crossPos : mainPos);
                    int top = rv.getPaddingTop() + (vertical ? mainPos : crossPos);
                    int right = left + (vertical ? crossSize : mainSize);
                    int bottom = top + (vertical ? mainSize : crossSize);
                    layoutDecoratedWithMargins(child, left, top, right, bottom);
                }
            }
            int main = rowStart + rowExtent;
            for (int end : laneEnd) {
                main = Math.max(main, end);
            }
            return new int[]{main, maxCross};
        }

        /** Measures the RecyclerView from the lanes: an exact spec is kept, otherwise the content size. */
        void measureLanes(int orientation, int spanCount, boolean staggered, int widthSpec, int heightSpec) {
            RecyclerView rv = recyclerView;
            int[] size = layoutLanes(orientation, spanCount, staggered, widthSpec, heightSpec, false);
            boolean vertical = orientation == VERTICAL;
            int w = (vertical ? size[1] : size[0]) + rv.getPaddingLeft() + rv.getPaddingRight();
            int h = (vertical ? size[0] : size[1]) + rv.getPaddingTop() + rv.getPaddingBottom();
            rv.setMeasuredDimension(resolve(w, widthSpec), resolve(h, heightSpec));
        }

        private static int resolve(int size, int spec) {
            switch (MeasureSpec.getMode(spec)) {
                case MeasureSpec.EXACTLY:
                    return MeasureSpec.getSize(spec);
                case MeasureSpec.AT_MOST:
                    return Math.min(size, MeasureSpec.getSize(spec));
                default:
                    return size;
            }
        }

        /** The exact spec of the RecyclerView's current size, for laying out after measure. */
        int exact(int size) {
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
    }
}
