package com.welbeRo.data.remote

import com.welbeRo.ui.account.OnExitRattingRequest
import com.welbeRo.ui.common.model.register.UserResponseModel
import com.welbeRo.ui.myWatchList.model.MyWatchListResponse
import com.welbeRo.ui.videoDetails.model.AddToWatchListResponse
import java.net.UnknownHostException

// Suspend request functions for the watch list, the exit-rating feedback, playlist details and
// user sign-up. Each one calls the API service and maps the HTTP response or failure to an
// ApiResponse.
object ApiManager : Api {

    /**
     * Fetches one page of the watch list. perPage and currentPage are passed to the service
     * unchanged.
     */
    override suspend fun myWatchList(
        headers: Map<String, String>,
        perPage: Int,
        currentPage: Int
    ): ApiResponse<MyWatchListResponse> {
        return try {
            val response = getApiService().myWatchList(headers, perPage, currentPage)

            // Codes 200 through 300 inclusive take this path. Any other code, including a 3xx
            // above 300, falls through to the when below.
            if (response.code() in 200..300) {
                // This return exits myWatchList itself, not just the let block, so a non-null body
                // ends the call as Success.
                response.body()?.let { return ApiResponse.Success(it) }
                // A code in the success range with a null body is still reported as ServerError.
                // It uses the parsed error message when there is one.
                return ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometimes."
                )
            }
            // Every branch prefers the message from handleErrorResponse and uses the fixed text
            // only when that is null.
            when (response.code()) {
                400 -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Invalid syntax for this request was provided."
                )
                // 401 is the only code mapped to UnauthorizedAccess, which keeps it apart from the
                // other failure types.
                401 -> ApiResponse.UnauthorizedAccess((handleErrorResponse(response)?.message)
                    ?: "You are unauthorized to access the requested resource. Please log in."
                )
                // These client errors map to ApiError. 400, 413, 500 and any unlisted code map to
                // ServerError instead.
                403, 404, 405, 406, 422 -> ApiResponse.ApiError(
                    handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                )
                413 -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Request Body to large exist."
                )
                500 -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Unexpected internal server error."
                )
                else -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                )
            }
        } catch (e: Exception) {
            // The trace is printed here because the returned ApiResponse keeps no reference to the
            // exception.
            e.printStackTrace()
            // Only an unknown host counts as no connection. Any other exception, such as a
            // timeout, becomes a generic ServerError and carries no message from the server.
            if (e is UnknownHostException) {
                ApiResponse.NoInternetConnection
            } else {
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Uses the same status and exception mapping as myWatchList. The feedback reply is read as an
     * AddToWatchListResponse.
     */
    override suspend fun onExitRattingFeedback(
        headers: Map<String, String>,
        onExitRattingRequest: OnExitRattingRequest
    ): ApiResponse<AddToWatchListResponse> {
        return try {
            val response = getApiService().onExitRattingFeedback(headers, onExitRattingRequest)

            if (response.code() in 200..300) {
                response.body()?.let { return ApiResponse.Success(it) }
                return ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometimes."
                )
            }
            when (response.code()) {
                400 -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Invalid syntax for this request was provided."
                )
                401 -> ApiResponse.UnauthorizedAccess((handleErrorResponse(response)?.message)
                    ?: "You are unauthorized to access the requested resource. Please log in."
                )
                403, 404, 405, 406, 422 -> ApiResponse.ApiError(
                    handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                )
                413 -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Request Body to large exist."
                )
                500 -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Unexpected internal server error."
                )
                else -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is UnknownHostException) {
                ApiResponse.NoInternetConnection
            } else {
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Uses the same mapping as myWatchList for one page of the given playlist, with the same
     * MyWatchListResponse shape.
     */
    override suspend fun playlistDetails(
        headers: Map<String, String>,
        perPage: Int,
        currentPage: Int,
        playlistId: Int
    ): ApiResponse<MyWatchListResponse> {
        return try {
            val response = getApiService().playlistDetails(headers, perPage, currentPage, playlistId)

            if (response.code() in 200..300) {
                response.body()?.let { return ApiResponse.Success(it) }
                return ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometimes."
                )
            }
            when (response.code()) {
                400 -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Invalid syntax for this request was provided."
                )
                401 -> ApiResponse.UnauthorizedAccess((handleErrorResponse(response)?.message)
                    ?: "You are unauthorized to access the requested resource. Please log in."
                )
                403, 404, 405, 406, 422 -> ApiResponse.ApiError(
                    handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                )
                413 -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Request Body to large exist."
                )
                500 -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Unexpected internal server error."
                )
                else -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is UnknownHostException) {
                ApiResponse.NoInternetConnection
            } else {
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * request is typed Any and handed to userSignUp unchanged. Status and exception mapping match
     * the other calls.
     */
    override suspend fun registerUser(request: Any): ApiResponse<UserResponseModel> {
        return try {
            val response = getApiService().userSignUp(request)

            if (response.code() in 200..300) {
                // As in myWatchList, this return leaves registerUser directly with Success.
                response.body()?.let { return ApiResponse.Success(it) }
                return ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometimes."
                )
            }
            when (response.code()) {
                400 -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Invalid syntax for this request was provided."
                )
                401 -> ApiResponse.UnauthorizedAccess((handleErrorResponse(response)?.message)
                    ?: "You are unauthorized to access the requested resource. Please log in."
                )
                403, 404, 405, 406, 422 -> ApiResponse.ApiError(
                    handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                )
                413 -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Request Body to large exist."
                )
                500 -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Unexpected internal server error."
                )
                else -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is UnknownHostException) {
                ApiResponse.NoInternetConnection
            } else {
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }
}
