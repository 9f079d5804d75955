/*
 * Shows each PlayerManager.Speed entry as a row with its name and a marker that is visible only
 * when the entry is selected. A click on a row changes the selection flags on the shared list
 * entries and redraws every row. It then passes the clicked root view to onClickListener; that
 * view's tag holds the bound Speed.
 */
package com.welbeRo.ui.player

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.welbeRo.R
import com.welbeRo.ui.player.utils.PlayerManager
import com.welbeRo.utils.extention.inflate
import java.util.ArrayList

class SpeedAdapter(
    private val speedList: ArrayList<PlayerManager.Speed>,
    val onClickListener: View.OnClickListener
) :
    RecyclerView.Adapter<SpeedAdapter.ViewHolder>() {

    val type = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.list_item_exoplayer_speed))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = speedList[position]
        holder.onBind(data)
    }

    override fun getItemCount(): Int {
        return speedList.size
    }


    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        private val speedItemRoot: ConstraintLayout = itemView.findViewById(R.id.listSpeedItemsRoot)
        private val nameTextView: AppCompatTextView = itemView.findViewById(R.id.ItemName)
        private val selectorImageView: AppCompatImageView = itemView.findViewById(R.id.imgViewSelected)

        init {
            // Sets isSelected to true only for the entry at this holder's current position and
            // false for all the others, changing the list entries in place.
            speedItemRoot.setOnClickListener {
                for ((index, item) in speedList.withIndex()) {
                    item.isSelected = index == adapterPosition
                }

                // Redraws all rows so the previously selected row hides its marker before the
                // outer listener runs.
                this@SpeedAdapter.notifyDataSetChanged()
                onClickListener.onClick(it)
            }
        }

        fun onBind(speed: PlayerManager.Speed) {
            // The tag lets the outer onClickListener, which receives this root view, read which
            // Speed was chosen.
            speedItemRoot.tag = speed
            nameTextView.text = speed.name
            // INVISIBLE keeps the marker's space in the layout, so names stay aligned whether or
            // not a row is selected.
            selectorImageView.visibility = if (speed.isSelected) View.VISIBLE else View.INVISIBLE
        }

    }

}
