package app.menu.filter;

import android.content.Context;

import java.util.ArrayList;

import app.log.LogUtil;
import app.log.Logger;

import recycler.Adapter;

/**
 * Adapter for the filter list. listener receives the row clicks.
 */
public final class FilterListAdapter extends Adapter {
    public Context context;
    public ArrayList items;
    public int selectedIndex;
    public StateListener listener;
    public boolean enabled;

    static {
        // The tag is checked against the length limit when the class loads, and a name over 23
        // characters is logged.
        String simpleName = FilterContent.class.getSimpleName();
        // Android log tags are limited to 23 characters.
        if (simpleName.length() > 23) {
            Logger logger = LogUtil.defaultLogger;
            LogUtil.log(LogUtil.defaultLogger, "Tag(" + simpleName + ")'s length " + simpleName.length() + " is longer than limit(23).");
            simpleName.subSequence(0, 23).toString();
        }
    }
}
