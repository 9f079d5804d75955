/*
 * Shows the available playback qualities in a RecyclerView, one row per PlayerManager.Quality,
 * with a marker on the selected one. Every row forwards its clicks to one listener supplied by the
 * caller, which can tell the chosen quality from the clicked view's tag.
 */
package com.welbeRo.ui.player

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.welbeRo.R
import com.welbeRo.ui.player.utils.PlayerManager
import com.welbeRo.utils.extention.inflate

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.list_item_exoplayer_quality.*

class QualityAdapter(
    private val qualityList: ArrayList<PlayerManager.Quality>,
    val onClickListener: View.OnClickListener
) : RecyclerView.Adapter<QualityAdapter.ViewHolder>() {

    var selectedQuality: String? = null

    // Replaces the contents of the list passed to the constructor in place, so the caller's list
    // changes too, then redraws every row.
    fun addAll(qualityList: List<PlayerManager.Quality>) {
        this.qualityList.clear()
        this.qualityList.addAll(qualityList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = qualityList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(qualityList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.list_item_exoplayer_quality))
    }

    inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        init {
            listQualityItemsRoot.setOnClickListener {
                onClickListener.onClick(it)
            }
        }

        fun onBind(quality: PlayerManager.Quality) {
            // The tag is how the shared click listener learns which quality was tapped; INVISIBLE
            // below keeps the marker's space so the names stay aligned.
            listQualityItemsRoot.tag = quality
            nameTextView.text = quality.name
            selectorImageView.visibility = if (quality.isSelected) View.VISIBLE else View.INVISIBLE
        }
    }
}
