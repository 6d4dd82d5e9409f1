/*
 * Shows user profiles as avatar cards with a name, loading vector avatars through GlideToVectorYou
 * and raster ones through Glide. One flag, isEditable, fixed for the adapter's lifetime, decides
 * for all rows whether the edit pen shows and which click listener is attached. Every card gets
 * the same StyledFocusListener, given the constant 0.
 */
package app.ui.listeners

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.Profile
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou
import calraro.dini.apptv.R

/**
 * Because isEditable never changes, every card takes the same branch, so recycled cards stay
 * consistent even though the pen is never hidden again.
 */
class ProfileAdapter(
    val context: Context,
    val items: List<Profile>,
    val isEditable: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder: ProfileHolder = viewHolder as ProfileHolder
        val item: Profile = items[position]
        // The check matches "svg" anywhere in the path, not only as the extension, so "x.svg" and
        // "/svg/x.png" both take the vector path.
        if (item.avatarPicturePath.contains("svg")) {
            // The path is parsed as a Uri for the vector request builder, while the raster branch
            // passes the string directly.
            GlideToVectorYou.init().with(holder.itemView.context).requestBuilder.load(Uri.parse(item.avatarPicturePath)).apply(RequestOptions().centerCrop()).into(holder.itemView.findViewById<ImageView>(R.id.iv_profile))
        } else {
            Glide.with(holder.itemView.context).load(item.avatarPicturePath).centerCrop().into(holder.itemView.findViewById<ImageView>(R.id.iv_profile))
        }
        holder.itemView.findViewById<TextView>(R.id.profile_title).setText(item.name)
        // The focus listener is set before the click branch and does not depend on editability.
        holder.itemView.setOnFocusChangeListener(StyledFocusListener(holder, 0))
        if (isEditable) {
            holder.itemView.findViewById<RelativeLayout>(R.id.pen_layout).setVisibility(View.VISIBLE)
            // In edit mode a click does nothing, and the pen overlay is the only cue shown.
            holder.itemView.setOnClickListener(NoOpClickListener.INSTANCE)
        } else {
            // The holder, item and constant 0 go to the listener, so it has the row's view and
            // profile.
            holder.itemView.setOnClickListener(ProfileOrEpisodesClickListener(holder, item, 0))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate: View = LayoutInflater.from(context).inflate(R.layout.item_profile, parent, false)
        return ProfileHolder(inflate)
    }

    class ProfileHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val VIEW_TYPE: Int = 0
        }
    }
}
