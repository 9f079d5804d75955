package com.welbeRo.data.remote

import com.welbeRo.ui.feedback.FeedBackRequest
import com.welbeRo.ui.subscriptionPlans.model.ApplyCouponRequest
import com.welbeRo.ui.subscriptionPlans.model.ApplySubscribeCouponResponse
import com.welbeRo.ui.videoDetails.model.AddToWatchListRequest
import com.welbeRo.ui.videoDetails.model.AddToWatchListResponse
import java.net.UnknownHostException

/**
 * Turns each call's HTTP response into an ApiResponse. Failures come back as ApiResponse values,
 * so a thrown Exception never reaches the caller.
 */
class ApiManager : Api {

    // ---------- Watch List ----------
    override suspend fun addToWatchList(
        headers: Map<String, String>,
        addToWatchListRequest: AddToWatchListRequest
    ): ApiResponse<AddToWatchListResponse> {
        return try {
            val response = apiService.addToWatchList(headers, addToWatchListRequest)
            when (response.code()) {
                in 200..300 -> {
                    // A success code with a null body, as a 204 has, is still reported as
                    // ServerError. The fixed text is used when handleErrorResponse gives no
                    // message.
                    response.body()?.let { ApiResponse.Success(it) }
                        ?: ApiResponse.ServerError(
                            handleErrorResponse(response)?.message ?: "Something went wrong please try after sometimes."
                        )
                }
                // Each branch prefers the server's own error message and falls back to the fixed
                // text.
                400 -> ApiResponse.ServerError(handleErrorResponse(response)?.message ?: "Invalid syntax for this request was provided.")
                // 401 is the only code that yields UnauthorizedAccess, which tells the caller the
                // user must log in again.
                401 -> ApiResponse.UnauthorizedAccess(handleErrorResponse(response)?.message ?: "You are unauthorized to access the requested resource. Please log in.")
                // These codes give ApiError rather than ServerError, so callers can tell a
                // rejected request apart from a server failure.
                403, 404, 405, 406, 422 -> ApiResponse.ApiError(handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime.")
                413 -> ApiResponse.ServerError(handleErrorResponse(response)?.message ?: "Request Body to large exist.")
                500 -> ApiResponse.ServerError(handleErrorResponse(response)?.message ?: "Unexpected internal server error.")
                else -> ApiResponse.ServerError(handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime.")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Only UnknownHostException maps to NoInternetConnection. Any other thrown Exception,
            // timeouts included, becomes a generic ServerError.
            if (e is UnknownHostException) ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }
    }

    /**
     * The review call reuses AddToWatchListResponse as its body type, with the same status mapping
     * as addToWatchList.
     */
    override suspend fun addVideoReview(
        headers: Map<String, String>,
        feedBackRequest: FeedBackRequest
    ): ApiResponse<AddToWatchListResponse> {
        return try {
            val response = apiService.addVideoReview(headers, feedBackRequest)
            when (response.code()) {
                in 200..300 -> {
                    response.body()?.let { ApiResponse.Success(it) }
                        ?: ApiResponse.ServerError(
                            handleErrorResponse(response)?.message ?: "Something went wrong please try after sometimes."
                        )
                }
                400 -> ApiResponse.ServerError(handleErrorResponse(response)?.message ?: "Invalid syntax for this request was provided.")
                401 -> ApiResponse.UnauthorizedAccess(handleErrorResponse(response)?.message ?: "You are unauthorized to access the requested resource. Please log in.")
                403, 404, 405, 406, 422 -> ApiResponse.ApiError(handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime.")
                413 -> ApiResponse.ServerError(handleErrorResponse(response)?.message ?: "Request Body to large exist.")
                500 -> ApiResponse.ServerError(handleErrorResponse(response)?.message ?: "Unexpected internal server error.")
                else -> ApiResponse.ServerError(handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime.")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is UnknownHostException) ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }
    }

    // ---------- Subscriptions & Coupons ----------
    override suspend fun applyCouponCode(
        headers: Map<String, String>,
        applyCouponRequest: ApplyCouponRequest
    ): ApiResponse<ApplySubscribeCouponResponse> {
        // Same status-to-ApiResponse mapping as addToWatchList. A change to one branch must be
        // made in all three methods to keep results consistent.
        return try {
            val response = apiService.applyCouponCode(headers, applyCouponRequest)
            when (response.code()) {
                in 200..300 -> {
                    response.body()?.let { ApiResponse.Success(it) }
                        ?: ApiResponse.ServerError(
                            handleErrorResponse(response)?.message ?: "Something went wrong please try after sometimes."
                        )
                }
                400 -> ApiResponse.ServerError(handleErrorResponse(response)?.message ?: "Invalid syntax for this request was provided.")
                401 -> ApiResponse.UnauthorizedAccess(handleErrorResponse(response)?.message ?: "You are unauthorized to access the requested resource. Please log in.")
                403, 404, 405, 406, 422 -> ApiResponse.ApiError(handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime.")
                413 -> ApiResponse.ServerError(handleErrorResponse(response)?.message ?: "Request Body to large exist.")
                500 -> ApiResponse.ServerError(handleErrorResponse(response)?.message ?: "Unexpected internal server error.")
                else -> ApiResponse.ServerError(handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime.")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is UnknownHostException) ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }
    }
}
