// Stand-in for androidx.viewpager.widget.PagerAdapter (AndroidX ViewPager library), also reached as
// b.b0.a.a_2. Obfuscated names the app overrides: c = getCount, g = instantiateItem,
// a = destroyItem, h = isViewFromObject, d = getItemPosition, j = saveState, i = restoreState.
// ViewPager calls the readable names; where the library has no default, the two forms call each
// other, so a subclass overrides one.
package androidx.viewpager.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;

    private final DataSetObservable observable = new DataSetObservable();

    public int getCount() {
        return c();
    }

    public int c() {
        return getCount();
    }

    public Object instantiateItem(ViewGroup container, int position) {
        return g(container, position);
    }

    public Object g(ViewGroup container, int position) {
        return instantiateItem(container, position);
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        a(container, position, object);
    }

    public void a(ViewGroup container, int position, Object object) {
        destroyItem(container, position, object);
    }

    public boolean isViewFromObject(View view, Object object) {
        return h(view, object);
    }

    public boolean h(View view, Object object) {
        return isViewFromObject(view, object);
    }

    public int getItemPosition(Object object) {
        return d(object);
    }

    public int d(Object object) {
        return POSITION_UNCHANGED;
    }

    public void startUpdate(ViewGroup container) {
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    public void finishUpdate(ViewGroup container) {
    }

    /** Obfuscated name of saveState. */
    public Parcelable j() {
        return null;
    }

    /** Obfuscated name of restoreState. */
    public void i(Parcelable state, ClassLoader loader) {
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
