/*
 * Shows a dialog with one TrackSelectionView for each video, audio or text renderer in a
 * DefaultTrackSelector's current mapping, and writes the choices back to the selector as
 * parameters when OK is pressed. createForTrackSelector sets the selector and dismiss listener on
 * a new instance before it is shown. willHaveContent lets a caller check first whether any section
 * would appear. The dialog and that check both rely on getTitle to decide which renderers get a
 * section.
 */
package com.welbeRo.ui.player.utils

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo
import com.google.android.exoplayer2.ui.TrackSelectionView
import com.welbeRo.R

/**
 * Lists the video, audio and text tracks of the player's current media, one section per renderer
 * that has tracks, and applies the chosen tracks to the track selector on OK.
 */
class TrackSelectionDialog : AppCompatDialogFragment() {

    /**
     * Set only by createForTrackSelector. While it is null the dialog has no sections and OK
     * changes nothing.
     */
    private var trackSelector: DefaultTrackSelector? = null
    private var onDismissListener: DialogInterface.OnDismissListener? = null
    /**
     * Keyed by renderer index so that OK can write each view's state back to its renderer;
     * insertion order follows the renderer order.
     */
    private val trackSelectionViews = LinkedHashMap<Int, TrackSelectionView>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // The local copy can be smart-cast and is captured by the OK lambda below.
        val trackSelector = trackSelector
        // Null before any media is mapped; the dialog then shows only its buttons.
        val mappedTrackInfo = trackSelector?.currentMappedTrackInfo
        if (mappedTrackInfo != null) {
            val parameters = trackSelector.parameters
            for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
                // A renderer with no title gets neither a header nor a view, and is absent from
                // trackSelectionViews.
                val title = getTitle(mappedTrackInfo, rendererIndex) ?: continue
                layout.addView(TextView(context).apply {
                    setText(title)
                    // These paddings are raw pixels, not dp.
                    setPadding(48, 32, 48, 0)
                })
                val trackSelectionView = TrackSelectionView(context)
                // The current override for this renderer's track groups, or null; listOfNotNull
                // turns it into a list with zero or one entry.
                val override = parameters.getSelectionOverride(rendererIndex, mappedTrackInfo.getTrackGroups(rendererIndex))
                trackSelectionView.init(
                        mappedTrackInfo, rendererIndex, parameters.getRendererDisabled(rendererIndex),
                        listOfNotNull(override), null, null)
                layout.addView(trackSelectionView)
                trackSelectionViews[rendererIndex] = trackSelectionView
            }
        }
        return AlertDialog.Builder(context)
                .setView(ScrollView(context).apply { addView(layout) })
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    if (trackSelector != null && mappedTrackInfo != null) {
                        // Starting from the current parameters keeps every setting this dialog
                        // does not touch.
                        val builder = trackSelector.buildUponParameters()
                        for ((rendererIndex, trackSelectionView) in trackSelectionViews) {
                            // The override is cleared first, so a renderer set back to its default
                            // selection loses its old override.
                            builder.clearSelectionOverrides(rendererIndex)
                                    .setRendererDisabled(rendererIndex, trackSelectionView.isDisabled)
                            // Only the first override is applied; with none, the renderer goes
                            // back to its default selection.
                            trackSelectionView.overrides.firstOrNull()?.let {
                                builder.setSelectionOverride(rendererIndex, mappedTrackInfo.getTrackGroups(rendererIndex), it)
                            }
                        }
                        // Setting new parameters makes the selector select tracks again for the
                        // playing media.
                        trackSelector.setParameters(builder)
                    }
                }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Forwarded on every dismissal (OK, Cancel, back or a touch outside), after the fragment's
        // own handling.
        onDismissListener?.onDismiss(dialog)
    }

    companion object {

        fun willHaveContent(trackSelector: DefaultTrackSelector?): Boolean {
            // False when there is no selector or no mapped media yet.
            val mappedTrackInfo = trackSelector?.currentMappedTrackInfo ?: return false
            return (0 until mappedTrackInfo.rendererCount).any { getTitle(mappedTrackInfo, it) != null }
        }

        fun createForTrackSelector(
                trackSelector: DefaultTrackSelector,
                onDismissListener: DialogInterface.OnDismissListener
        ): TrackSelectionDialog {
            // The instance has no arguments; its state lives only in these two fields.
            return TrackSelectionDialog().apply {
                this.trackSelector = trackSelector
                this.onDismissListener = onDismissListener
            }
        }

        /** The section title of a video, audio or text renderer that has tracks, else null. */
        private fun getTitle(mappedTrackInfo: MappedTrackInfo, rendererIndex: Int): Int? {
            // A renderer with no track groups gets no section, whatever its type.
            if (mappedTrackInfo.getTrackGroups(rendererIndex).length == 0) return null
            return when (mappedTrackInfo.getRendererType(rendererIndex)) {
                C.TRACK_TYPE_VIDEO -> R.string.exo_track_selection_title_video
                C.TRACK_TYPE_AUDIO -> R.string.exo_track_selection_title_audio
                C.TRACK_TYPE_TEXT -> R.string.exo_track_selection_title_text
                else -> null
            }
        }
    }
}
