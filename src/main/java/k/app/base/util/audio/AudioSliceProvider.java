package k.app.base.util.audio;

import android.view.View;

import com.fenveto.common.entity.AudioSlice;

/**
 * Source of the slices of an audio list: the row view and the audio piece at a position.
 */
public interface AudioSliceProvider {
    View getSliceView(int pos);

    AudioSlice getAudioSlice(int pos);
}
