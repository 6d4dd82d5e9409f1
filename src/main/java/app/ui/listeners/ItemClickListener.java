/*
 * Starts the speaker detail screen when a speaker card is clicked, passing the card's id as the
 * "idSpeaker" extra. The holder's item view supplies the context for both the intent and
 * startActivity. Any kind but 1 makes the click do nothing.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import app.model.SpeakerSummary;
import calraro.dini.apptv.ui.detail.SpeakerDetailActivity;

/**
 * Click handler for a home card. Kind 1 (speaker card): opens the speaker's page with its id.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Object item;
    public final int kind;

    public ItemClickListener(RecyclerView.ViewHolder holder, Object item, int kind) {
        this.holder = holder;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 1) {
            Intent intent = new Intent(this.holder.itemView.getContext(), SpeakerDetailActivity.class);
            // With kind 1 the item must be a SpeakerSummary, or this cast throws.
            intent.putExtra("idSpeaker", ((SpeakerSummary) this.item).getId());
            this.holder.itemView.getContext().startActivity(intent);
        }
    }
}
