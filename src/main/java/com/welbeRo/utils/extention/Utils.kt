/*
 * Extension helpers for views and app services: RecyclerView dividers and near-end paging checks,
 * clipboard and keyboard access, a ViewPager2 page effect, fragment arguments, Timber logging, and
 * Firebase Messaging topic subscription. Both needLoadMore extensions read the item count and last
 * visible position from their layout manager and pass them to one private check, so they share its
 * 80% threshold. The Firebase calls start asynchronous tasks whose completion listeners only read
 * the success flag.
 */
package com.welbeRo.utils.extention

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

import timber.log.Timber

fun RecyclerView.addItemDecorationWithoutLastDivider() {
    // Managers that are not a LinearLayoutManager or a subclass such as GridLayoutManager have no
    // orientation to give, so no decoration is added.
    if (this.layoutManager !is LinearLayoutManager) {
        return
    }
    val dividerItemDecoration =
            object : DividerItemDecoration(
                    this.context, (this.layoutManager as LinearLayoutManager).orientation
            ) {
                override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // hide the divider for the last child
                    if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                        outRect.setEmpty()
                    } else {
                        super.getItemOffsets(outRect, view, parent, state)
                    }
                }
            }
    this.addItemDecoration(dividerItemDecoration)
}

fun Context.copyToClipboard(text: CharSequence) {
    val clipboard = ContextCompat.getSystemService(this, ClipboardManager::class.java)
    val clip = ClipData.newPlainText("label", text)
    clipboard?.setPrimaryClip(clip)
}

fun Context?.getColor(@ColorRes colorRes: Int) = this?.let { ContextCompat.getColor(it, colorRes) }


fun Activity.hideKeyboard(view: View?) {
    val inputMethodManager = this.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // With a null view, the token of the currently focused view is used instead, if there is one.
    inputMethodManager.hideSoftInputFromWindow(
            if (view != null) view.windowToken else this.currentFocus?.windowToken,
            0
    )
}

/**
 * The default argument is the fragment's root view.
 */
fun Fragment.hideKeyboard(v : View? = view) {
    val inputMethodManager = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(v?.windowToken, 0)
}

private fun needLoadMore(
        lastVisibleItemPosition: Int,
        totalViewItem: Int
): Boolean {
    // With 50 items the threshold is 40, so positions 40 to 49 return true. The second test
    // rejects -1, which findLastVisibleItemPosition returns when nothing is visible, so an empty
    // list with threshold 0 returns false.
    return lastVisibleItemPosition >= (totalViewItem * 0.8).toInt()
            && lastVisibleItemPosition >= 0
}

fun GridLayoutManager.needLoadMore(): Boolean {
    val totalViewItem: Int = this.itemCount
    val lastVisibleItemPosition: Int = this.findLastVisibleItemPosition()
    return needLoadMore(lastVisibleItemPosition, totalViewItem)
}

fun LinearLayoutManager.needLoadMore(): Boolean {
    val totalViewItem: Int = this.itemCount
    val lastVisibleItemPosition: Int = this.findLastVisibleItemPosition()
    return needLoadMore(lastVisibleItemPosition, totalViewItem)
}

fun ViewPager2.setPagerTransformer(spacing: Int) {
    // spacing is a dimension resource id; its pixel value serves as both margin and offset, so
    // each page moves by position times three times that value.
    val pageMarginPx =
            resources.getDimensionPixelOffset(spacing).toFloat()
    val offsetPx =
            resources.getDimensionPixelOffset(spacing).toFloat()
    this.setPageTransformer { page, position ->
        val offset = position * -(2 * offsetPx + pageMarginPx)
        // Pages past the left edge move the opposite way to the in-range formula; pages past the
        // right edge are hidden with alpha 0.
        if (position < -1) {
            page.translationX =
                    -offset
        } else if (position <= 1) {
            // Scale and alpha peak at 1 when position is 0.14 and never drop below 0.7; the
            // centred page at position 0 gets 0.86.
            val scaleFactor =
                    0.7f.coerceAtLeast(1 - kotlin.math.abs(position - 0.14f))
            page.translationX =
                    offset
            page.scaleY = scaleFactor
            page.alpha = scaleFactor
        } else {
            page.alpha =
                    0f
            page.translationX =
                    offset
        }
    }
}

/**
 * Replaces any existing arguments with a new Bundle filled by argsBuilder and returns the same
 * fragment, so calls can be chained.
 */
inline fun <reified T : Fragment> T.withArgs(argsBuilder: Bundle.() -> Unit): T =
        this.apply {
            arguments = Bundle().apply(argsBuilder)
        }
fun Context.showKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)

}


fun subscribeToFirebaseTopic(topic: String) {
    FirebaseMessaging.getInstance().subscribeToTopic(topic)
            .addOnCompleteListener { task ->
                task.isSuccessful
            }
}

fun Any?.timber() {
    // Logs at error level; a null receiver logs the text "null".
    Timber.e(this.toString())
}

fun unSubscribeAllFirebaseTopic() {
    // Removes the four fixed topics; each removal runs as its own task, and nothing sets the order
    // in which they finish.
    unSubscribeToFirebaseTopic("all_user")
    unSubscribeToFirebaseTopic("all_subscribed_user")
    unSubscribeToFirebaseTopic("all_non_subscribed_user")
    unSubscribeToFirebaseTopic("not_update_app_users")
}


fun unSubscribeToFirebaseTopic(topic: String) {
    FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
            .addOnCompleteListener(object : OnCompleteListener<Void?> {
                override fun onComplete(task: Task<Void?>) {
                    task.isSuccessful
                }
            })
}
