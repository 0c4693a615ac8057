/*
 * One filter-list row: title, selection flag, and the int that the adapter binds as its icon
 * resource.
 */
package app.menu.filter;

public final class FilterItem {
    public boolean selected;
    public final String title;
    public final int position;

    public FilterItem(String title, int position) {
        this.title = title;
        this.position = position;
    }
}
