/*
 * Adapter that shows each JcAudio title as one RecyclerView row and passes row taps, as positions,
 * to one optional listener. Each holder registers itself as the click listener of its row view.
 * onBindViewHolder casts the row view to TextView, so the root of audio_item must be a TextView.
 * The list is kept by reference, so changes to it need the usual adapter notify calls before they
 * show.
 */
package com.pelmerio.lagumeggyzmp3;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmerio.betaplayer.JcAudio;

import java.util.List;

/**
 * One row per playlist entry, showing its title, in list order.
 */
public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.AudioViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<JcAudio> jcAudioList;
    /**
     * At most one listener; setting another replaces it, and null turns taps off.
     */
    private OnItemClickListener listener;

    public AudioAdapter(List<JcAudio> jcAudioList) {
        this.jcAudioList = jcAudioList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_item, parent, false);
        return new AudioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AudioViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(jcAudioList.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return jcAudioList.size();
    }

    class AudioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AudioViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps made before a listener is set are dropped.
            if (listener != null) {
                // getAdapterPosition is the row's current position, or NO_POSITION (-1) while the
                // row is being removed.
                listener.onItemClick(getAdapterPosition());
            }
        }
    }
}
