// Stand-in for the vendor appcompat fork's SeslSeekBar (not served by any registry): a plain
// SeekBar with the constructors the layouts and bindings need and the vendor listener type.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** The slider widget of BaseSlider's binding; behaves as a stock SeekBar. */
public class SeslSeekBar extends SeekBar {

    /** The vendor listener: the stock callbacks, with the seek bar typed as SeslSeekBar. */
    public interface OnSeekBarChangeListener {
        void onProgressChanged(SeslSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeslSeekBar seekBar);

        void onStopTrackingTouch(SeslSeekBar seekBar);
    }

    public SeslSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adapts the vendor listener to the stock one. */
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged((SeslSeekBar) seekBar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch((SeslSeekBar) seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch((SeslSeekBar) seekBar);
            }
        });
    }
}
