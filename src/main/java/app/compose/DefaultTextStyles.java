/*
 * Holds one shared WidgetIds, built once at class load from a fixed number, false, and the no-op
 * RowScopeContent lambda.
 */
package app.compose;

import app.persistent.WidgetIds;

public abstract class DefaultTextStyles {
    public static final WidgetIds defaultStyle;

    static {
        RowScopeContent rowContent = RowScopeContent.INSTANCE;
        defaultStyle = new WidgetIds(11665614, false, rowContent);
    }

}
