// Stand-in for the tab strip library's page list (the pages of a pager, in order), renamed into the
// app's packages.
package app.gallery.tabs.utils.pager;

import android.content.Context;

import java.util.ArrayList;

public class TabItems extends ArrayList<TabItem> {
    public final Context context;

    public TabItems(Context context) {
        this.context = context;
    }
}
