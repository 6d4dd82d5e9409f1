/*
 * Lists profiles on a settings screen as avatar cards, with the pen overlay always hidden. Each
 * bind sets the name, then loads the avatar through the vector loader when the path contains "svg"
 * and through Glide otherwise. The shared OnProfileClickListener is passed to both the focus
 * listener and the click listener of every card, so all card events reach one receiver.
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
 * items is a var, but reassigning it does not notify RecyclerView; the caller must request a
 * refresh. The editable argument is not stored as a property.
 */
class ProfileSettingsAdapter(
    val context: Context,
    var items: List<Profile>,
    editable: Boolean,
    val onProfileClickListener: OnProfileClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder: ProfileSettingsHolder = viewHolder as ProfileSettingsHolder
        val item: Profile = items[position]
        // The title is set before the image request starts, so the name appears even while the
        // avatar is still loading.
        holder.itemView.findViewById<TextView>(R.id.profile_title).setText(item.name)
        // Any path that contains "svg" goes to the vector loader; every other path goes to plain
        // Glide with centerCrop.
        if (item.avatarPicturePath.contains("svg")) {
            GlideToVectorYou.init().with(holder.itemView.context).requestBuilder.load(Uri.parse(item.avatarPicturePath)).apply(RequestOptions().centerCrop()).into(holder.itemView.findViewById<ImageView>(R.id.iv_profile))
        } else {
            Glide.with(holder.itemView.context).load(item.avatarPicturePath).centerCrop().into(holder.itemView.findViewById<ImageView>(R.id.iv_profile))
        }
        holder.itemView.setOnFocusChangeListener(ProfileFocusListener(onProfileClickListener, holder))
        // The pen is hidden on every bind, so a recycled card never shows it.
        holder.itemView.findViewById<RelativeLayout>(R.id.pen_layout).setVisibility(View.GONE)
        // The switch listener gets the holder, the profile and the shared callback.
        holder.itemView.setOnClickListener(ProfileSwitchClickListener(holder, item, onProfileClickListener))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate: View = LayoutInflater.from(context).inflate(R.layout.item_profile_settings, parent, false)
        return ProfileSettingsHolder(inflate)
    }

    class ProfileSettingsHolder(view: View) : RecyclerView.ViewHolder(view)
}
