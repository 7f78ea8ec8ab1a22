/*
 * Pairs a title with an item list, keeping the caller's list reference as given.
 */
package app.gallery.event;

import java.util.ArrayList;

public class ItemGroup {

    public String title;
    public ArrayList<Item> items;

    public ItemGroup(String title, ArrayList<Item> items) {
        this.title = title;
        this.items = items;
    }
}
