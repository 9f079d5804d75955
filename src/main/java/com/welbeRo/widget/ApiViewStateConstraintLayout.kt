/*
 * A ConstraintLayout that switches between its own child views, treated as content, and four
 * overlay views: circular progress, horizontal progress, error and empty. Each overlay is inflated
 * the first time a show method needs it. It is tagged with its ViewState and added full size, and
 * the addView override uses that tag to keep it out of contentViews. Each show method records
 * viewState, flips the visibility of the overlays that exist, then shows or hides content through
 * setContentVisibility, leaving skipIds untouched. The error and progress methods then restyle
 * their overlay from the XML attributes held in typedArray, treating a value of 0 as unset.
 */
package com.welbeRo.widget

import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.os.Build
import android.provider.Settings
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.welbeRo.R
import com.welbeRo.widget.ApiViewStateConstraintLayout.ViewState.*

class ApiViewStateConstraintLayout : ConstraintLayout {

    // Only the inflater is set here, so typedArray stays null and every attribute-driven styling
    // block in the show methods is skipped for layouts built in code.
    constructor(context: Context) : super(context) {
        inflater = LayoutInflater.from(context)
    }
    // Used for XML inflation; initAttribute sets both the inflater and typedArray.
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initAttribute(attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        initAttribute(attributeSet)
    }

    var swipeRefreshLayout: SwipeRefreshLayout? = null
    var recyclerView: RecyclerView? = null

    private var snackbar: Snackbar? = null
    // Styled attributes read once at construction and kept for the view's lifetime, so every show
    // call re-applies the same XML values.
    private var typedArray: TypedArray? = null
    // Overlay views stay null until their show method first runs; after that they are kept and
    // only toggled with isVisible, never inflated again.
    private var circularProgressView: View? = null
    private var horizontalProgressView: View? = null
    private var errorView: View? = null
    private var emptyView: View? = null


    // Every constructor assigns this before any show method can inflate an overlay.
    private lateinit var inflater: LayoutInflater
    // Every child passing through addView whose tag is not one of the four overlay states,
    // including children inflated from XML; these are the views setContentVisibility toggles.
    private val contentViews = arrayListOf<View>()

    /**
     * visibility state of viewst
     */
    enum class ViewState {
        /**
         * Showing Progress loading view
         */
        PROGRESS_LOADING,

        /**
         * Showing horizontal view
         */
        HORIZONTAL_LOADING,

        /**
         * Showing error view if any thing went wrong
         */
        ERROR_VIEW,

        /**
         * Showing content, like recyclerView, when everything work fine and we have data to display
         */
        SHOW_CONTENT,

        /**
         * Showing empty content view when we load data but there is no result
         */
        EMPTY_CONTENT
    }

    // Starts as SHOW_CONTENT, matching a freshly inflated layout where no overlay exists and all
    // children are visible.
    private var viewState: ViewState = ViewState.SHOW_CONTENT

    /**
     * inflate loading view
     */
    private fun inflateCircularProgressView() {
        // The null root means the layout's own root params are not applied. The tag must be set
        // before addView below, or the override would record the overlay as content.
        circularProgressView = inflater.inflate(R.layout.view_state_circular_progrss, null).apply {
            tag = PROGRESS_LOADING
        }

        // add view in center of layout
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
        }

        // This two-argument addView goes through ViewGroup's three-argument overload, where the
        // override reads the tag set above.
        addView(circularProgressView, params)
    }

    /**
     * inflate empty view
     */
    private fun inflateEmptyContentView() {
        // Same pattern as the circular progress view: tag before adding, full-size params
        // constrained to all four parent edges.
        emptyView = inflater.inflate(R.layout.layout_empty_singlers_list, null).apply {
            tag = EMPTY_CONTENT
        }

        // add view in center of layout
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
        }

        addView(emptyView, params)
    }

    /**
     * inflate error view
     */
    private fun inflateErrorView() {
        // Tagged ERROR_VIEW before adding, so showError's content hiding never hides the error
        // view itself.
        errorView = inflater.inflate(R.layout.view_state_error_view, null).apply {
            tag = ERROR_VIEW
        }

        // add view in center of layout
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
        }

        addView(errorView, params)
    }

    /**
     * inflate loading view
     */
    private fun inflateHorizontalProgressView() {
        // Tagged HORIZONTAL_LOADING before adding, for the same reason as the other overlays.
        horizontalProgressView =
            inflater.inflate(R.layout.view_state_horizontal_loading, null).apply {
                tag = HORIZONTAL_LOADING
            }

        // add view in center of layout
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
        }

        addView(horizontalProgressView, params)
    }

    /**
     * initialize attribute and inflater and the other
     */
    private fun initAttribute(attributeSet: AttributeSet?) {
        // Called from both attribute-taking constructors, so inflater and typedArray are ready
        // before any show method runs.
        inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Only the attribute set is passed, with no default style attribute or resource.
        typedArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.ApiViewStateConstraintLayout)
    }

    /**
     * set visibility of content view based on @param visible and @param skipIds
     */
    private fun setContentVisibility(visible: Boolean, skipIds: List<Int> = emptyList()) {
        // Matching is by view id: skipIds = [R.id.toolbar] leaves the toolbar's visibility exactly
        // as it was, whether the call shows or hides content.
        contentViews.filter {
            !skipIds.contains(it.id)
        }.forEach {
            // GONE rather than INVISIBLE, so hidden content takes no space in the constraint
            // layout.
            it.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    // ViewGroup sends its other addView overloads here, so this is the single point where children
    // are sorted into content or overlay.
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)

        // add all view as content view except ViewEmpty, loading view and error view
        if (child?.tag != ERROR_VIEW && child?.tag != HORIZONTAL_LOADING && child?.tag != PROGRESS_LOADING && child?.tag != EMPTY_CONTENT) {
            // A null child passes the tag checks (null differs from every tag) but is filtered out
            // here.
            child?.let {
                contentViews.add(it)
            }
        }
    }

    /**
     * show content view based on @param skipIds don't set them to visible
     */
    fun showContent(
        skipIds: List<Int> = emptyList(),
    ) {
        // Inflates nothing; overlays that were never created are still null, and the safe calls
        // skip them.
        viewState = ViewState.SHOW_CONTENT
        circularProgressView?.isVisible = false
        horizontalProgressView?.isVisible = false
        errorView?.isVisible = false
        emptyView?.isVisible = false
        setContentVisibility(true, skipIds = skipIds)
    }

    /**
     * show empty view based on @param skipIds don't set them to visible
     */
    fun showEmptyContent(
        skipIds: List<Int> = emptyList(),
        errorMessage: String
    ) {
        viewState = ViewState.EMPTY_CONTENT
        // The empty view is inflated only on the first call; later calls reuse it and only change
        // its text and listener.
        if(emptyView == null) {
            inflateEmptyContentView()
        }
        circularProgressView?.isVisible = false
        horizontalProgressView?.isVisible = false
        errorView?.isVisible = false
        emptyView?.isVisible = true
        setContentVisibility(false, skipIds = skipIds)

        // findViewById searches this layout's whole tree, so the first view with this id anywhere,
        // overlay or content, gets the message; if none exists nothing happens.
        findViewById<AppCompatTextView>(R.id.tvErrorMessage)?.let {
            it.text = errorMessage
        }

        findViewById<AppCompatButton>(R.id.btnBack)?.let {
            // The listener is replaced on each call and returns to content with the same skipIds
            // this call used.
            it.setOnClickListener {
                showContent(skipIds)
            }
        }
    }

    /**
     * show error view
     */
    fun showError(
        @DrawableRes drawableResId: Int,
        @StringRes titleResId: Int,
        @StringRes messageResId: Int? = null,
        message: String? = null,
        @StringRes buttonTextResId: Int? = null,
        onClickListener: OnClickListener? = null,
        isDisplayInternetSettingPanel: Boolean = false,
        skipIds: List<Int> = emptyList(),
    ) {
        viewState = ViewState.ERROR_VIEW

        // Inflating here adds the error view to the tree before the findViewById lookups below
        // run.
        if (errorView == null) {
            inflateErrorView()
        }

        errorView?.isVisible = true
        horizontalProgressView?.isVisible = false
        circularProgressView?.isVisible = false
        emptyView?.isVisible = false
        setContentVisibility(visible = false, skipIds = skipIds)

        findViewById<ImageView>(R.id.errorImageView).setImageResource(drawableResId)
        findViewById<TextView>(R.id.titleTextView).setText(titleResId)

        // The message is cleared first so text from an earlier showError call does not remain.
        // Then messageResId is applied and message last, so message wins: passing both a resource
        // and "Timeout" shows "Timeout".
        findViewById<TextView>(R.id.messageTextView).text = null

        // If messageResId is provided
        if (messageResId != null) {
            findViewById<TextView>(R.id.messageTextView).setText(messageResId)
        }

        // If message is provided
        if (message != null) {
            findViewById<TextView>(R.id.messageTextView).text = message
        }

        // If buttonTextResId is provided
        if (buttonTextResId != null) {
            // With no buttonTextResId the button keeps whatever text it already had, from the
            // layout or an earlier call.
            findViewById<Button>(R.id.errorButton).setText(buttonTextResId)
        }

        // If onClickListener is provided
        if (onClickListener != null) {
            findViewById<Button>(R.id.errorButton).setOnClickListener(onClickListener)
        }

        // The button shows only when a listener is passed. A listener attached by an earlier call
        // stays set, but the button is hidden when this call passes none.
        findViewById<Button>(R.id.errorButton).visibility =
            if (onClickListener == null) View.GONE else View.VISIBLE

        /**
         * Show internet setting panel button
         *
         * This button shows only in below scenario:
         * 1. isDisplayInternetSettingPanel = true
         * 2. OS Version >= Android 10
         */
        findViewById<Button>(R.id.internetSettingPanelButton).visibility =
            if (!isDisplayInternetSettingPanel || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) View.GONE else View.VISIBLE
        // The listener is attached on every call; the button that carries it is only visible on
        // Android 10 (Q) and above with the flag set, per the condition above.
        findViewById<Button>(R.id.internetSettingPanelButton).setOnClickListener {
            context?.startActivity(Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY))
        }

        // Handle auto customization from XML attributes

        typedArray?.getDimensionPixelSize(R.styleable.ApiViewStateConstraintLayout_imageWidth, 0)
            .takeIf { it != 0 }?.let { imageWidth ->
                findViewById<ImageView>(R.id.errorImageView)?.layoutParams?.width = imageWidth
            }

        // Each attribute is read with default 0 and applied only when non-zero and when typedArray
        // exists. A dimension explicitly set to 0dp is therefore ignored, and so is the fully
        // transparent color #00000000, which equals 0. The image width block above follows the
        // same rule.
        typedArray?.getDimensionPixelSize(R.styleable.ApiViewStateConstraintLayout_imageHeight, 0)
            .takeIf { it != 0 }?.let { imageHeight ->
                findViewById<ImageView>(R.id.errorImageView)?.layoutParams?.height = imageHeight
            }

        // The dimension arrives in pixels, so setTextSize uses COMPLEX_UNIT_PX to avoid scaling it
        // a second time as sp.
        typedArray?.getDimensionPixelSize(
            R.styleable.ApiViewStateConstraintLayout_titleTextSize,
            0
        )
            .takeIf { it != 0 }?.let { titleTextSize ->
                findViewById<TextView>(R.id.titleTextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize.toFloat())
            }

        typedArray?.getDimensionPixelSize(
            R.styleable.ApiViewStateConstraintLayout_messageTextSize,
            0
        )
            .takeIf { it != 0 }?.let { messageTextSize ->
                findViewById<TextView>(R.id.messageTextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextSize.toFloat())
            }

        // Colors follow the same rule: 0 means unset, and the layout's own color stays.
        typedArray?.getColor(R.styleable.ApiViewStateConstraintLayout_titleTextColor, 0)
            .takeIf { it != 0 }?.let { color ->
                findViewById<TextView>(R.id.titleTextView)?.setTextColor(color)
            }

        typedArray?.getColor(R.styleable.ApiViewStateConstraintLayout_messageTextColor, 0)
            .takeIf { it != 0 }?.let { color ->
                findViewById<TextView>(R.id.messageTextView)?.setTextColor(color)
            }

        typedArray?.getColor(R.styleable.ApiViewStateConstraintLayout_buttonTextColor, 0)
            .takeIf { it != 0 }?.let { color ->
                findViewById<Button>(R.id.errorButton).setTextColor(color)
            }

        // setBackgroundColor replaces the button's background drawable with a plain color.
        typedArray?.getColor(R.styleable.ApiViewStateConstraintLayout_buttonBackgroundColor, 0)
            .takeIf { it != 0 }?.let { color ->
                findViewById<Button>(R.id.errorButton).setBackgroundColor(color)
            }

        // The width and height above were changed on the existing layoutParams objects without
        // calling setLayoutParams, so these requests make the new sizes take effect.
        findViewById<ImageView>(R.id.errorImageView)?.requestLayout()
        findViewById<TextView>(R.id.titleTextView)?.requestLayout()
        findViewById<TextView>(R.id.messageTextView)?.requestLayout()
        findViewById<Button>(R.id.errorButton)?.requestLayout()
    }

    // Unlike showProgress, this keeps content visible (true), so the horizontal bar appears
    // alongside the content rather than replacing it.
    fun showHorizontalProgress(skipIds: List<Int> = emptyList()) {
        viewState = HORIZONTAL_LOADING
        if (horizontalProgressView == null) {
            inflateHorizontalProgressView()
        }

        horizontalProgressView?.isVisible = true
        circularProgressView?.isVisible = false
        errorView?.isVisible = false
        emptyView?.isVisible = false
        // skipIds is passed by position here; skipped views keep their current visibility.
        setContentVisibility(true, skipIds)


        // Same 0-means-unset rule as in showError, applied on every call, not only the first
        // inflation.
        typedArray?.getDimensionPixelSize(
            R.styleable.ApiViewStateConstraintLayout_horizontalProgressWidth,
            0
        )
            .takeIf { it != 0 }?.let { width ->
                findViewById<ProgressBar>(R.id.horizontalProgressBar)?.layoutParams?.width = width
            }

        typedArray?.getDimensionPixelSize(
            R.styleable.ApiViewStateConstraintLayout_horizontalProgressHeight,
            0
        )
            .takeIf { it != 0 }?.let { height ->
                findViewById<ProgressBar>(R.id.horizontalProgressBar)?.layoutParams?.height = height
            }

        // SRC_IN tints the indeterminate drawable with the given color while keeping the
        // drawable's shape.
        typedArray?.getColor(
            R.styleable.ApiViewStateConstraintLayout_horizontalProgressBarColor,
            0
        )?.takeIf { it != 0 }
            ?.let { color ->
                findViewById<ProgressBar>(R.id.horizontalProgressBar)?.indeterminateDrawable?.setColorFilter(
                    color,
                    PorterDuff.Mode.SRC_IN
                )
            }

        // The size changes are made on the existing layoutParams in place, so a layout pass is
        // requested explicitly.
        findViewById<ProgressBar>(R.id.horizontalProgressBar).requestLayout()
    }

    // Circular progress hides content (false), so the spinner stands alone over the emptied
    // layout, apart from any skipIds.
    fun showProgress(skipIds: List<Int> = emptyList()) {
        viewState = ViewState.PROGRESS_LOADING
        if (circularProgressView == null) {
            inflateCircularProgressView()
        }

        circularProgressView?.isVisible = true
        horizontalProgressView?.isVisible = false
        emptyView?.isVisible = false
        errorView?.isVisible = false
        setContentVisibility(false, skipIds = skipIds)

        // The width and height are set directly on the progress bar's existing layoutParams, and
        // only when the attribute is non-zero.
        typedArray?.getDimensionPixelSize(
            R.styleable.ApiViewStateConstraintLayout_circularProgressWidth,
            0
        )
            .takeIf { it != 0 }
            ?.let { width ->
                findViewById<ProgressBar>(R.id.circularProgressBar)?.layoutParams?.width = width
            }

        typedArray?.getDimensionPixelSize(
            R.styleable.ApiViewStateConstraintLayout_circularProgressHeight,
            0
        )
            .takeIf { it != 0 }
            ?.let { height ->
                findViewById<ProgressBar>(R.id.circularProgressBar)?.layoutParams?.height = height
            }

        // Same tinting as the horizontal bar; a color of 0 leaves the layout's own tint.
        typedArray?.getColor(
            R.styleable.ApiViewStateConstraintLayout_circularProgressBarColor,
            0
        )?.takeIf { it != 0 }
            ?.let { color ->
                findViewById<ProgressBar>(R.id.circularProgressBar)?.indeterminateDrawable?.setColorFilter(
                    color,
                    PorterDuff.Mode.SRC_IN
                )
            }

        // Applies the in-place size changes made above.
        findViewById<ProgressBar>(R.id.circularProgressBar).requestLayout()
    }
}
