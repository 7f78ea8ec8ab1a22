// Stand-in for the tab strip library's fragment pager adapter, renamed into the app's packages: one
// page per TabItem, its fragment made from the item's class, its title the item's title.
package app.gallery.tabs.utils.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TabPagerAdapter extends FragmentPagerAdapter {
    public final TabItems pages;

    public TabPagerAdapter(FragmentManager fm, TabItems pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position).instantiate();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }
}
