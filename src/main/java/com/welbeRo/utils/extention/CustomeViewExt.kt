/*
 * Turns an ApiResponse state into what an ApiViewStateConstraintLayout shows: a progress view,
 * content, an empty or error panel, or a snackbar. handleApiView serves single-result screens.
 * When an unauthorized response arrives with displayError on, it also unsubscribes Firebase
 * topics, clears stored preferences and opens LoginActivity. handleListApiViewCustom serves list
 * screens. It checks the swipe-refresh state and the adapter's item count to choose between a
 * snackbar that keeps the list and a full-screen error panel. Each call reacts only to the
 * response passed in, and a null receiver falls into the empty else branch and changes nothing.
 */
package com.welbeRo.utils.extention

import android.content.Context
import android.content.Intent
import android.view.View
import com.welbeRo.R
import com.welbeRo.data.local.pref.Preference
import com.welbeRo.data.local.pref.PreferenceManager
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.account.MyAccountFragment
import com.welbeRo.ui.common.base.BaseAdapter
import com.welbeRo.ui.login.LoginActivity
import com.welbeRo.widget.ApiViewStateConstraintLayout

/**
 * Each branch first sets the layout's state and then, if displayError is on, shows a snackbar
 * anchored on the layout. With a null progressLayout, the only step that still runs is isSuccess
 * on Success.
 */
fun <T> ApiResponse<T>?.handleApiView(
    progressLayout: ApiViewStateConstraintLayout?,
    onClickListener: View.OnClickListener? = null,
    skipIds: List<Int> = listOf(),
    displayError: Boolean = true,
    displayProgressBar: Boolean = true,
    preference: Preference? = null,
    isSuccess: (data: T) -> Unit = {}
) {

    when (this) {

        is ApiResponse.Loading -> {

            // With displayProgressBar off, Loading leaves whatever the layout was already showing.
            if (displayProgressBar)
                progressLayout?.showProgress()
        }

        is ApiResponse.Success -> {

            // The callback runs before showContent, so the data is bound before the content
            // becomes visible.
            isSuccess.invoke(data)
            progressLayout?.showContent(skipIds)
        }

        is ApiResponse.ApiError -> {

            // ApiError puts the content back rather than showing a panel, so the only error
            // feedback is the snackbar.
            progressLayout?.showContent(skipIds)

            if (displayError) {

                progressLayout?.context?.let {

                    it.showSnackBar(
                        view = progressLayout,
                        snackBarMessage = errorMessage,
                        isErrorMessage = true
                    )
                }
            }
        }

        is ApiResponse.ValidationError -> {

            // Unlike the other error states, ValidationError switches to the empty-content view
            // carrying the error message.
            progressLayout?.showEmptyContent(
                skipIds = skipIds,
                errorMessage = errorMessage
            )

            if (displayError) {

                progressLayout?.context?.let {

                    it.showSnackBar(
                        view = progressLayout,
                        snackBarMessage = errorMessage,
                        isErrorMessage = true
                    )
                }
            }
        }

        is ApiResponse.UnauthorizedAccess -> {

            var context: Context? = null
            progressLayout?.showContent(skipIds)

            // Logout and the jump to login happen only inside this block. With displayError off,
            // an unauthorized response just restores the content.
            if (displayError) {

                progressLayout?.context?.let {

                    it.showSnackBar(
                        view = progressLayout,
                        snackBarMessage = errorMessage,
                        isErrorMessage = true
                    )
                }

                context = progressLayout?.context

                // Session is no longer valid: clear local data and return to login
                unSubscribeAllFirebaseTopic()
                PreferenceManager.instance.apply {

                    clear()
                    setLogout()
                    referralCode = ""
                }

                val intent = Intent(context, LoginActivity::class.java)
                intent.putExtra("OpenFromFragment", MyAccountFragment::class.java.simpleName)
                context?.startActivity(intent)
            }
        }

        is ApiResponse.ServerError -> {

            progressLayout?.showContent(skipIds)

            if (displayError) {

                progressLayout?.context?.let {

                    it.showSnackBar(
                        view = progressLayout,
                        snackBarMessage = errorMessage,
                        isErrorMessage = true
                    )
                }
            }
        }

        is ApiResponse.NoInternetConnection -> {

            progressLayout?.showContent(skipIds)

            if (displayError) {

                progressLayout?.context?.let {

                    // The message comes from a string resource, not from the response.
                    it.showSnackBar(
                        view = progressLayout,
                        snackBarMessage = progressLayout.getString(
                            R.string.no_internet_message
                        ),
                        isErrorMessage = true
                    )
                }
            }
        }

        else -> {}
    }
}


/**
 * The receiver-first form of handleApiView above.
 */
fun <T> handleApiView(
    response: ApiResponse<T>?,
    progressLayout: ApiViewStateConstraintLayout?,
    isSuccess: (data: T) -> Unit = {}
) = response.handleApiView(progressLayout, isSuccess = isSuccess)


/**
 * Success only invokes isSuccess. Ending the refresh spinner and restoring content are left to
 * that callback. ValidationError and UnauthorizedAccess reach the empty else branch here.
 */
fun <T> ApiResponse<T>?.handleListApiViewCustom(
    progressLayout: ApiViewStateConstraintLayout?,
    onClickListener: View.OnClickListener? = null,
    isSuccess: (data: T) -> Unit = {}
) {

    // The safe cast yields null for any adapter that isn't a BaseAdapter. The load-more calls are
    // then skipped, and itemCount counts as 0 in the checks below.
    val baseAdapter = progressLayout?.recyclerView?.adapter as? BaseAdapter<*>?

    when (this) {

        is ApiResponse.Loading -> {

            // isLoadMore and isRefresh are read from the Loading response itself. Paging adds the
            // footer through post, which runs the change on a later pass of the view's queue.
            // Swipe is disabled so a pull can't start while a page is loading.
            if (isLoadMore) {

                progressLayout?.recyclerView?.post {

                    baseAdapter?.addLoadMore()
                }

                progressLayout?.swipeRefreshLayout?.isEnabled = false

            } else {

                // For a pull-to-refresh, the spinner stays on and the early return keeps the
                // current list visible instead of the progress view.
                progressLayout?.swipeRefreshLayout?.isRefreshing = isRefresh

                if (isRefresh)
                    return

                progressLayout?.showProgress()
                progressLayout?.swipeRefreshLayout?.isEnabled = false
            }
        }

        is ApiResponse.Success -> {

            isSuccess.invoke(data)
        }

        is ApiResponse.ApiError -> {

            // This decides whether existing data is kept. With 20 items, or while refreshing, the
            // code ends the refresh, drops the footer and shows a snackbar. With 0 items and no
            // refresh, it falls through to the full-screen panel.
            if (progressLayout?.swipeRefreshLayout?.isRefreshing == true || baseAdapter?.itemCount ?: 0 > 0) {

                progressLayout?.swipeRefreshLayout?.isRefreshing = false
                progressLayout?.swipeRefreshLayout?.isEnabled = true

                progressLayout?.recyclerView?.post {

                    baseAdapter?.removeLoadMore(isRetry = true)
                }

                // The snackbar is anchored on rootView. Only the ApiError branch uses the warning
                // background colour.
                progressLayout?.rootView?.let {
                    progressLayout.context?.let { context ->
                        context.showSnackBar(
                            view = it,
                            snackBarMessage = errorMessage,
                            bgColorResId = R.color.colorSnackBarWarningBg,
                            isErrorMessage = true
                        )
                    }
                }

                // Returning here skips the full-screen panel, so the loaded items stay on screen.
                return
            }

            // The caller's onClickListener becomes the try-again button's handler, which is
            // typically used to re-request the data.
            progressLayout?.showError(
                drawableResId = R.drawable.ic_cloud_off_black_24dp,
                titleResId = R.string.server_error_title,
                message = errorMessage,
                buttonTextResId = R.string.button_try_again,
                onClickListener = onClickListener
            )
        }

        is ApiResponse.ServerError -> {

            // Uses the same keep-the-list check as ApiError, but its snackbar has the default
            // background.
            if (progressLayout?.swipeRefreshLayout?.isRefreshing == true || baseAdapter?.itemCount ?: 0 > 0) {

                progressLayout?.swipeRefreshLayout?.isRefreshing = false
                progressLayout?.swipeRefreshLayout?.isEnabled = true

                progressLayout?.recyclerView?.post {

                    baseAdapter?.removeLoadMore(isRetry = true)
                }

                progressLayout?.rootView?.let {
                    progressLayout.context?.let { context ->
                        context.showSnackBar(
                            view = it,
                            snackBarMessage = errorMessage,
                            isErrorMessage = true
                        )
                    }
                }

                return
            }

            progressLayout?.showError(
                drawableResId = R.drawable.ic_cloud_off_black_24dp,
                titleResId = R.string.server_error_title,
                message = errorMessage,
                buttonTextResId = R.string.button_try_again,
                onClickListener = onClickListener
            )
        }

        is ApiResponse.NoInternetConnection -> {

            // Uses the same check again. This snackbar takes its text from a string resource
            // instead of errorMessage.
            if (progressLayout?.swipeRefreshLayout?.isRefreshing == true || baseAdapter?.itemCount ?: 0 > 0) {

                progressLayout?.swipeRefreshLayout?.isRefreshing = false
                progressLayout?.swipeRefreshLayout?.isEnabled = true

                progressLayout?.recyclerView?.post {

                    baseAdapter?.removeLoadMore(isRetry = true)
                }

                progressLayout?.rootView?.let {
                    progressLayout.context?.let { context ->
                        context.showSnackBar(
                            view = it,
                            snackBarResId = R.string.no_internet_message,
                            isErrorMessage = true
                        )
                    }
                }

                return
            }

            // This panel alone passes isDisplayInternetSettingPanel = true, along with the
            // no-internet icon and title.
            progressLayout?.showError(
                drawableResId = R.drawable.ic_no_internet_24dp,
                titleResId = R.string.no_internet_title,
                messageResId = R.string.no_internet_message,
                buttonTextResId = R.string.button_try_again,
                isDisplayInternetSettingPanel = true,
                onClickListener = onClickListener
            )
        }

        else -> {}
    }
}
