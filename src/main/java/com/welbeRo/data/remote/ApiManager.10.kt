package com.welbeRo.data.remote

import com.welbeRo.ui.subCategoryFilter.model.SubCategoryFilterResponse
import com.welbeRo.ui.trendingSearch.model.TrendingSearchResponse
import com.welbeRo.ui.videoDetails.model.videoDetails.VideoDetailsResponse
import com.welbeRo.ui.videoList.model.VideoListResponse
import java.net.UnknownHostException

/**
 * Remote calls for sub-category content, sub-category filters, trending search and video details.
 * Each call maps HTTP status codes and bodies onto an ApiResponse.
 */
class ApiManager : Api {

    /**
     * Fetches one page of content for a sub-category type. perPage and currentPage are passed
     * through unchanged, so paging rules are whatever the server applies. The outcome is always an
     * ApiResponse, and nothing is thrown to the caller.
     */
    override suspend fun getSubCategoryContent(
        headers: Map<String, String>,
        perPage: Int,
        currentPage: Int,
        typeId: Int
    ): ApiResponse<VideoListResponse> {

        try {
            val response =
                getApiService().getSubCategoryContent(headers, perPage, currentPage, typeId)
            // This status mapping is repeated in all four methods. A change to one branch has to
            // be made in each method, or the same status will be reported differently per
            // endpoint.
            return when (response.code()) {
                in 200..300 -> {
                    val body = response.body()
                    // A success code can still carry no body, for example 204 No Content. That
                    // case is reported as ServerError rather than Success, so callers never get a
                    // Success holding null.
                    if (body != null) {
                        ApiResponse.Success(body)
                    } else {
                        // On an empty success the message is still read from the error body. If
                        // the error body gives no message, the fixed text is used instead.
                        val errorMsg = handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometimes."
                        ApiResponse.ServerError(errorMsg)
                    }
                }
                // A 400 is reported as ServerError, not ApiError, even though it is a client-side
                // status.
                400 -> {
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Invalid syntax for this request was provided."
                    ApiResponse.ServerError(errorMsg)
                }
                // Only 401 produces UnauthorizedAccess. A 403 falls into the ApiError branch
                // instead.
                401 -> {
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "You are unauthorized to access the requested resource. Please log in."
                    ApiResponse.UnauthorizedAccess(errorMsg)
                }
                // These client codes are the only ones mapped to ApiError. The other codes become
                // ServerError.
                403, 404, 405, 406, 422 -> {
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    ApiResponse.ApiError(errorMsg)
                }
                413 -> {
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Request Body to large exist."
                    ApiResponse.ServerError(errorMsg)
                }
                500 -> {
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Unexpected internal server error."
                    ApiResponse.ServerError(errorMsg)
                }
                else -> {
                    // Any status not listed above, including other 4xx and 5xx codes, is reported
                    // as ServerError.
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    ApiResponse.ServerError(errorMsg)
                }
            }
        } catch (e: Exception) {
            // The stack trace is printed, but the exception itself is not passed on. Callers only
            // see the mapped ApiResponse.
            e.printStackTrace()

            // Only UnknownHostException, a failed host lookup, counts as being offline. Timeouts,
            // refused connections and body parsing failures all arrive here as a ServerError with
            // a fixed message.
            return if (e is UnknownHostException) ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }
    }

    /**
     * Fetches the filter options for sub-categories. It uses the same status-to-ApiResponse
     * mapping as getSubCategoryContent.
     */
    override suspend fun getSubCategoryFilter(headers: Map<String, String>): ApiResponse<SubCategoryFilterResponse> {

        try {
            val response =
                getApiService().getSubCategoryFilter(headers)
            return when (response.code()) {
                in 200..300 -> {
                    val body = response.body()
                    if (body != null) {
                        ApiResponse.Success(body)
                    } else {
                        val errorMsg = handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometimes."
                        ApiResponse.ServerError(errorMsg)
                    }
                }
                400 -> {
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Invalid syntax for this request was provided."
                    ApiResponse.ServerError(errorMsg)
                }
                401 -> {
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "You are unauthorized to access the requested resource. Please log in."
                    ApiResponse.UnauthorizedAccess(errorMsg)
                }
                403, 404, 405, 406, 422 -> {
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    ApiResponse.ApiError(errorMsg)
                }
                413 -> {
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Request Body to large exist."
                    ApiResponse.ServerError(errorMsg)
                }
                500 -> {
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Unexpected internal server error."
                    ApiResponse.ServerError(errorMsg)
                }
                else -> {
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    ApiResponse.ServerError(errorMsg)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

            return if (e is UnknownHostException) ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }
    }

    /**
     * Fetches one page of trending search results. It uses the same status mapping and the same
     * offline and exception handling as the other calls.
     */
    override suspend fun getTrendingSearch(
        headers: Map<String, String>,
        perPage: Int,
        currentPage: Int
    ): ApiResponse<TrendingSearchResponse> {
        try {
            val response = getApiService().getTrendingSearch(headers, perPage, currentPage)
            return when (response.code()) {
                in 200..300 -> {
                    val body = response.body()
                    if (body != null) {
                        ApiResponse.Success(body)
                    } else {
                        val errorMsg = handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometimes."
                        ApiResponse.ServerError(errorMsg)
                    }
                }
                400 -> {
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Invalid syntax for this request was provided."
                    ApiResponse.ServerError(errorMsg)
                }
                401 -> {
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "You are unauthorized to access the requested resource. Please log in."
                    ApiResponse.UnauthorizedAccess(errorMsg)
                }
                403, 404, 405, 406, 422 -> {
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    ApiResponse.ApiError(errorMsg)
                }
                413 -> {
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Request Body to large exist."
                    ApiResponse.ServerError(errorMsg)
                }
                500 -> {
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Unexpected internal server error."
                    ApiResponse.ServerError(errorMsg)
                }
                else -> {
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    ApiResponse.ServerError(errorMsg)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

            return if (e is UnknownHostException) ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }
    }

    /**
     * Fetches details for the video with the given id. An unknown id surfaces as ApiError if the
     * server answers 404, and otherwise through the generic branches.
     */
    override suspend fun getVideoDetails(
        headers: Map<String, String>,
        videoDetailsId: Int
    ): ApiResponse<VideoDetailsResponse> {
        try {
            val response = getApiService().getVideoDetails(headers, videoDetailsId)
            return when (response.code()) {
                in 200..300 -> {
                    val body = response.body()
                    if (body != null) {
                        ApiResponse.Success(body)
                    } else {
                        val errorMsg = handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometimes."
                        ApiResponse.ServerError(errorMsg)
                    }
                }
                400 -> {
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Invalid syntax for this request was provided."
                    ApiResponse.ServerError(errorMsg)
                }
                401 -> {
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "You are unauthorized to access the requested resource. Please log in."
                    ApiResponse.UnauthorizedAccess(errorMsg)
                }
                403, 404, 405, 406, 422 -> {
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    ApiResponse.ApiError(errorMsg)
                }
                413 -> {
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Request Body to large exist."
                    ApiResponse.ServerError(errorMsg)
                }
                500 -> {
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Unexpected internal server error."
                    ApiResponse.ServerError(errorMsg)
                }
                else -> {
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    ApiResponse.ServerError(errorMsg)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

            return if (e is UnknownHostException) ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }
    }
}
