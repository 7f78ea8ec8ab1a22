/*
 * Mutable item record: label, index, count, and a selection flag starting false.
 */
package app.gallery.event;

public class Item {

    public String label;
    public int index;
    public int count;
    public boolean selected;

    public Item() {
        selected = false;
    }
}
