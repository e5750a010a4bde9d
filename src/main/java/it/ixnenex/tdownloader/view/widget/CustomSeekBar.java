package it.ixnenex.tdownloader.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Seek bar that keeps every listener set on it instead of only the last one, so the player and
 * the screen can both follow the same bar. Listeners are called in the order they were set; a
 * listener set twice is called once.
 */
public class CustomSeekBar extends AppCompatSeekBar {

    private final List<OnSeekBarChangeListener> listeners = new ArrayList<>();

    public CustomSeekBar(Context context) {
        super(context);
        init();
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setOnSeekBarChangeListener(new Dispatcher());
    }

    /**
     * Adds listener to the ones already set; null removes them all.
     */
    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        if (listener == null) {
            listeners.clear();
        } else if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        listeners.remove(listener);
    }

    private final class Dispatcher implements OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            for (OnSeekBarChangeListener listener : new ArrayList<>(listeners)) {
                listener.onProgressChanged(seekBar, progress, fromUser);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            for (OnSeekBarChangeListener listener : new ArrayList<>(listeners)) {
                listener.onStartTrackingTouch(seekBar);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            for (OnSeekBarChangeListener listener : new ArrayList<>(listeners)) {
                listener.onStopTrackingTouch(seekBar);
            }
        }
    }
}
