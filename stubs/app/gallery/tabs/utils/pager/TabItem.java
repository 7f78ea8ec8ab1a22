// Stand-in for the tab strip library's page item (a title and the fragment class of one page),
// renamed into the app's packages.
package app.gallery.tabs.utils.pager;

import androidx.fragment.app.Fragment;

public class TabItem {
    public final CharSequence title;
    public final Class<? extends Fragment> fragmentClass;

    public TabItem(CharSequence title, Class<? extends Fragment> fragmentClass) {
        this.title = title;
        this.fragmentClass = fragmentClass;
    }

    public static TabItem of(CharSequence title, Class<? extends Fragment> fragmentClass) {
        return new TabItem(title, fragmentClass);
    }

    /** A new fragment of the page's class. */
    public Fragment instantiate() {
        try {
            return fragmentClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + fragmentClass.getName(), e);
        }
    }
}
