/*
 * Abstract list adapter that is also an AudioSliceProvider, answering per position with a slice
 * view and an AudioSlice.
 */
package app.classroom.adapter;

import android.view.View;
import android.widget.BaseAdapter;

import com.fenveto.common.entity.AudioSlice;

import k.app.base.util.audio.AudioSliceProvider;

public abstract class AudioSliceAdapter extends BaseAdapter implements AudioSliceProvider {

    public View getSliceView(int pos) {
        throw null;
    }

    public AudioSlice getAudioSlice(int pos) {
        throw null;
    }
}
