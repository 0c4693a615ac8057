/*
 * Reads, writes and compares a view's text through one of two helpers chosen by variant: 0 selects
 * LegacyTextAccessor, any other value TextAccessor.
 */
package app.view.compat;

import android.text.TextUtils;
import android.view.View;

public final class TextPropertyAccessor extends PropertyAccessor {

    // Selects which text property this accessor reads and writes
    public final int variant;

    /**
     * Takes the key, value type, change type, minimum API and variant, in that order.
     */
    public TextPropertyAccessor(int key, Class valueType, int changeType, int minApi, int variant) {
        // key, valueType, changeType and minApi are inherited from PropertyAccessor; this
        // constructor sets them directly.
        this.variant = variant;
        this.key = key;
        this.valueType = valueType;
        this.changeType = changeType;
        this.minApi = minApi;
    }

    @Override
    public final Object readValue(View view) {
        switch (this.variant) {
            case 0:
                return app.view.compat.LegacyTextAccessor.getText(view);
            default:
                return TextAccessor.getText(view);
        }
    }

    @Override
    public final void writeValue(View view, Object value) {
        switch (this.variant) {
            case 0:
                // value is cast to CharSequence; any other type throws ClassCastException, while
                // null passes the cast.
                app.view.compat.LegacyTextAccessor.setText(view, (CharSequence) value);
                return;
            default:
                TextAccessor.setText(view, (CharSequence) value);
                return;
        }
    }

    @Override
    public final boolean differs(Object oldValue, Object newValue) {
        switch (this.variant) {
            case 0:
                return !TextUtils.equals((CharSequence) oldValue, (CharSequence) newValue);
            default:
                return !TextUtils.equals((CharSequence) oldValue, (CharSequence) newValue);
        }
    }
}
