/*
 * Shows a full-screen dialog with a coupon message. The message is built from string resources
 * around a fixed movie title and rendered as HTML. onCreateView inflates the layout, connects the
 * close and go-to-movie views to this listener, and gives the window a transparent, undimmed
 * background. onStart then stretches the window to fill the screen and replaces that background
 * with a translucent colour.
 */
package com.welbeRo.ui.videoDetails

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.welbeRo.R

class MovieCouponDialog : DialogFragment(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_movie_coupon, container, false)
        initializeDialogComponents(view)
        // This needs the fragment to be shown as a dialog, because the !! throws if the dialog or
        // its window is null.
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return view
    }

    override fun onStart() {
        super.onStart()
        val newDialog = dialog!!
        val window = newDialog.window!!
        // Matching the parent in both directions overrides the default dialog size, so the dialog
        // covers the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setDimAmount(0.0f)
        // This replaces the transparent background set in onCreateView.
        window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context!!, R.color.colorWhiteTransparent)))
    }

    private fun initializeDialogComponents(view: View) {
        // The layout must use a TextView for ivClose, or this cast throws ClassCastException.
        val iCLose = view.findViewById<View>(R.id.ivClose) as TextView
        val tvGoToMovie = view.findViewById<View>(R.id.tvGoToMovie) as TextView
        val tvUseBelowCoupon = view.findViewById<View>(R.id.tvUseBelowCoupon) as TextView

        // The parts are joined with spaces and passed through Html.fromHtml, so any HTML tags in
        // the string resources are rendered as styling.
        val title: String = resources.getString(R.string.use_below_movie_coupon) + " " + "'Om Shanti Om'" + " " + resources.getString(R.string.lbl_movie)
        tvUseBelowCoupon.text = Html.fromHtml(title)

        iCLose.setOnClickListener(this)
        tvGoToMovie.setOnClickListener(this)
    }

    override fun onClick(v: View?) {

    }
}
