package com.welbeRo.video

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.welbeRo.AppTest
import com.welbeRo.R
import com.welbeRo.signIn
import com.welbeRo.visibleFragment
import com.welbeRo.visibleTexts
import com.welbeRo.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoJobsTest : AppTest() {

    @Test
    fun explore() {
        val main = signIn() as FragmentActivity
        println("Activity: ${main.javaClass.simpleName} ${main.supportFragmentManager.fragments}")
        waitFor { main.findViewById<LinearLayout>(R.id.llHomeCategory)?.childCount ?: 0 > 0 }
        val rows = main.findViewById<LinearLayout>(R.id.llHomeCategory)
        for (i in 0 until rows.childCount) {
            val row = rows.getChildAt(i)
            println("Row $i: ${row.javaClass.simpleName} ${row.findViewById<View>(R.id.rvHomeCategory) != null} ${visibleTexts(row).take(8)}")
        }
        val rv = rows.getChildAt(1).findViewById<RecyclerView>(R.id.rvHomeCategory)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 600)
        println("items ${rv.adapter!!.itemCount}")
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { main.visibleFragment()?.javaClass?.simpleName == "VideoDetailFragment" }
        waitFor { main.findViewById<AppCompatTextView>(R.id.tvVideoName).text.isNotEmpty() }
        println("Texts: ${visibleTexts(main.visibleFragment()!!.requireView())}")
    }
}
