package app.view.compat;

import android.text.TextUtils;
import android.view.View;

public final class TextPropertyAccessor extends PropertyAccessor {

    // Selects which text property this accessor reads and writes
    public final int variant;

    /**
     * i is the key, i2 the change type, i3 the minimum API and i4 the variant.
     */
    public TextPropertyAccessor(int i, Class cls, int i2, int i3, int i4) {
        this.variant = i4;
        this.key = i;
        this.valueType = cls;
        this.changeType = i2;
        this.minApi = i3;
    }

    @Override
    public final Object readValue(View view) {
        // Variant 0 uses LegacyTextAccessor; any other value uses TextAccessor.
        switch (this.variant) {
            case 0:
                return app.view.compat.LegacyTextAccessor.getText(view);
            default:
                return TextAccessor.getText(view);
        }
    }

    @Override
    public final void writeValue(View view, Object obj) {
        switch (this.variant) {
            case 0:
                // A value that is not a CharSequence throws ClassCastException here.
                app.view.compat.LegacyTextAccessor.setText(view, (CharSequence) obj);
                return;
            default:
                TextAccessor.setText(view, (CharSequence) obj);
                return;
        }
    }

    @Override
    public final boolean differs(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // Compares text content, so equal text in different CharSequence types counts as
                // unchanged. Two nulls are equal.
                return !TextUtils.equals((CharSequence) obj, (CharSequence) obj2);
            default:
                return !TextUtils.equals((CharSequence) obj, (CharSequence) obj2);
        }
    }
}
