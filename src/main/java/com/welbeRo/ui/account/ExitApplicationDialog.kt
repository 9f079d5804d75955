/*
 * Shows a full-screen dialog that asks for a star rating and an optional written review, then
 * passes the result to a listener supplied by the caller. onCreateView inflates the layout and
 * wires both text buttons to this fragment's onClick. It also wires the rating bar so the review
 * field is shown or hidden as the rating changes. onClick tells the buttons apart by looking them
 * up again in the root view, and reads the rating and text only at the moment Submit is tapped.
 * Neither button dismisses the dialog here; the listener gets the fragment and decides.
 */
package com.welbeRo.ui.account

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.welbeRo.R

/**
 * The listener exists only as a constructor argument, so with a null listener both buttons do
 * nothing.
 */
class ExitApplicationDialog(val onExitDialogClickListener: OnExitDialogClickListener? = null) :
        DialogFragment(), View.OnClickListener {

    /**
     * Each callback receives the dialog itself so the caller can dismiss it or keep it open.
     */
    interface OnExitDialogClickListener {
        fun onSubmitClick(
                rating: Float, review: String,
                dialogFragment: DialogFragment
        )

        fun onAskLaterClick(dialogFragment: DialogFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the dialog has lost what its caller handed it, so it closes
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_exit_application, container, false)
        initializeDialogComponents(view)
        return view
    }

    private fun initializeDialogComponents(view: View) {
        val askLater: TextView = view.findViewById<AppCompatTextView>(R.id.tvAskLater)
        val submit: TextView = view.findViewById<AppCompatTextView>(R.id.tvSubmit)
        val reviewText: AppCompatEditText = view.findViewById<AppCompatEditText>(R.id.etReview)
        val reviewBar: RatingBar = view.findViewById<AppCompatRatingBar>(R.id.rattingReview)
        askLater.setOnClickListener(this@ExitApplicationDialog)
        submit.setOnClickListener(this@ExitApplicationDialog)
        // The review field is only shown for ratings above two stars
        reviewBar.setOnRatingBarChangeListener { ratingBar, rating, fromUser
            ->
            reviewText.visibility = if (rating > RATING_TWO_STAR) View.VISIBLE
            else View.GONE
        }
    }

    override fun onClick(v: View?) {
        // Views are compared by identity, which matches because the lookups search the same view
        // that onCreateView returned.
        if (v == requireView().findViewById<AppCompatTextView?>(R.id.tvAskLater)) {
            onExitDialogClickListener?.onAskLaterClick(this@ExitApplicationDialog)
        } else if (v == requireView().findViewById<AppCompatTextView?>(R.id.tvSubmit)) {
            val reviewText = requireView().findViewById<AppCompatEditText?>(R.id.etReview)
            // Text is sent even when the field is hidden: rate four stars, type a note, drop to
            // two stars, and the note is still submitted.
            val review = reviewText!!.text.toString()
            val reviewBar = requireView().findViewById<AppCompatRatingBar?>(R.id.rattingReview)
            val rating = reviewBar!!.rating
            onExitDialogClickListener?.onSubmitClick(rating, review, this@ExitApplicationDialog)
        }
    }

    /**
     * Sizing is done here because the dialog's window exists by onStart. With no dimming, the
     * colour resource painted as the window background is the only backdrop behind the layout.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog!!.window
        window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        window.setDimAmount(0f)
        val color = ContextCompat.getColor(requireContext(), R.color.colorWhiteTransparent)
        window.setBackgroundDrawable(ColorDrawable(color))
    }

    companion object {
        private const val RATING_ONE_STAR = 1
        private const val RATING_TWO_STAR = 2
        private const val RATING_THREE_STAR = 3
        private const val RATING_FOUR_STAR = 4
        private const val RATING_FIVE_STAR = 5
    }
}
