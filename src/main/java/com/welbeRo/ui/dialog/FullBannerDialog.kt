/*
 * Shows one banner image full screen in a dialog and reports a tap on it to a listener.
 * newInstance stores only the listener. The caller must set fullBanner before the view is created,
 * because its photo is read once when the image loads. A tap on the close icon just dismisses. A
 * tap on the image dismisses and then passes fullBanner, possibly null, to onBannerItemClick.
 * onStart makes the window fill the screen with no dim.
 */
package com.welbeRo.ui.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.welbeRo.R
import com.welbeRo.ui.common.model.Banners
import com.welbeRo.utils.glide.loadRoundCorner
import com.welbeRo.utils.listener.OnSingleClickListener
import timber.log.Timber

class FullBannerDialog : DialogFragment() {
    var bannerDialogListener: BannerDialogListener? = null
    /**
     * Read when the view is built and again on an image tap. A later change does not reload the
     * image, but it is what the listener receives.
     */
    var fullBanner: Banners? = null
    var ivClose: AppCompatImageView? = null
    var ivFullBanner: AppCompatImageView? = null

    companion object {
        fun newInstance(
            bannerDialogListener: BannerDialogListener,
        ): FullBannerDialog {
            val dialog = FullBannerDialog()
            dialog.bannerDialogListener = bannerDialogListener
            return dialog
        }
    }

    private fun initializeDialogComponents(view: View) {
        ivClose = view.findViewById(R.id.ivClose)
        ivFullBanner = view.findViewById<AppCompatImageView>(R.id.ivFullBanner)
        Timber.d("Fullbanner ${fullBanner?.photo}")
        ivFullBanner?.loadRoundCorner(
            fullBanner?.photo.orEmpty(),
            R.dimen.dimen_6dp,
            R.drawable.ic_top_rated_place_holder_sv
        )
        // Listeners are attached only after both views are looked up, because setListener works
        // through the ivClose and ivFullBanner fields.
        setListener()
    }


    private fun setListener() {
        ivClose?.setOnClickListener(onSingleClickListener)
        ivFullBanner?.setOnClickListener(onSingleClickListener)
    }


    val onSingleClickListener: OnSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            when (v.id) {
                R.id.ivClose -> dismiss()
                R.id.ivFullBanner -> {
                    // The dialog is dismissed first, so the listener runs while the dialog is
                    // already closing.
                    dismiss()
                    bannerDialogListener?.onBannerItemClick(fullBanner)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the dialog has lost what its caller handed it, so it closes
        if (savedInstanceState != null) dismiss()
        setStyle(STYLE_NORMAL, R.style.StyleAlertDialogCommon)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_full_banner, container, false)
        initializeDialogComponents(view)
        return view
    }

    override fun onStart() {
        super.onStart()
        val window: Window = dialog!!.window!!
        // Sizing is done in onStart, once the dialog window exists, so the banner dialog covers
        // the whole screen with zero dim.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window.setDimAmount(0f)
        window.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    context!!,
                    R.color.colorWhiteTransparent
                )
            )
        )
    }

    /**
     * The caller implements this. It receives whatever fullBanner holds at tap time, which may be
     * null.
     */
    interface BannerDialogListener {
        fun onBannerItemClick(banners: Banners?)
    }


}
