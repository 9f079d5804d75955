/*
 * Shows the fragment_video_more_details layout; both setup hooks are left empty, so it binds no
 * views and sets no listeners.
 */
package com.welbeRo.ui.videoDetails

import android.view.View

import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseFragment

class VideoMoreDetailsFragment : BaseFragment() {
    override fun defineLayoutResource(): Int {
        return (R.layout.fragment_video_more_details)
    }

    override fun initializeComponent(view: View) {}
    override fun setListener() {}
}
