package com.welbeRo.data.remote

import com.welbeRo.ui.rentSubscription.RentalPlansResponse
import com.welbeRo.ui.videoDetails.model.AddToWatchListResponse
import com.welbeRo.ui.videoDetails.model.RemoveDownloadRequest
import com.welbeRo.ui.videoList.model.VideoListResponse
import java.net.UnknownHostException

/**
 * Among other calls, removes downloads and playlists and loads rentals and rental plans,
 * and turns each HTTP response into an ApiResponse.
 */
class ApiManager:Api {

    /**
     * Maps every outcome of the call to an ApiResponse and never throws. A code in 200..300 with a
     * body gives Success. 401 gives UnauthorizedAccess. 403, 404, 405, 406 and 422 give ApiError.
     * Every other code gives ServerError. A message parsed from the error body, when present,
     * replaces the built-in text.
     */
    override suspend fun removeDownload(headers: Map<String, String>, removeDownloadRequest: RemoveDownloadRequest): ApiResponse<AddToWatchListResponse> {
        try {

            val response = getApiService().removeDownload(headers, removeDownloadRequest)
            when (response.code()) {
                in 200..300 -> {
                    // A success code with no body still counts as a failure. The return inside run
                    // leaves removeDownload itself, because run is inline, so Success below is
                    // reached only with a non-null body.
                    val removeDownloadResponse = response.body()
                        ?: run {
                            val errorResponse = handleErrorResponse(response)
                            var mes = "Something went wrong please try after sometimes."
                            // The default text is kept when handleErrorResponse returns null or
                            // its message is null.
                            errorResponse?.message?.let {
                                mes = it
                            }
                            return ApiResponse.ServerError(mes)
                        }

                    return ApiResponse.Success(removeDownloadResponse)

                }
                // Unlike the 403-422 group, 400 and 413 are reported as ServerError, not ApiError.
                400 -> {
                    val errorResponse = handleErrorResponse(response)
                    val mes = errorResponse?.message ?: "Invalid syntax for this request was provided."
                    return ApiResponse.ServerError(mes)
                }
                // Only this code produces UnauthorizedAccess, so a log-in prompt depends on the
                // server answering exactly 401.
                401 -> {
                    val errorResponse = handleErrorResponse(response)
                    val mes = errorResponse?.message
                        ?: "You are unauthorized to access the requested resource. Please log in."
                    return ApiResponse.UnauthorizedAccess(mes)
                }
                // These client errors are the only ones reported as ApiError. A code added here
                // moves out of the ServerError result the else branch would give.
                403, 404, 405, 406, 422 -> {
                    val errorResponse = handleErrorResponse(response)
                    var mes = "Something went wrong please try after sometime."
                    errorResponse?.message?.let {
                        mes = it
                    }
                    return ApiResponse.ApiError(mes)
                }
                413 -> {
                    val errorResponse = handleErrorResponse(response)
                    val mes = errorResponse?.message ?: "Request Body to large exist."
                    return ApiResponse.ServerError(mes)
                }
                500 -> {
                    val errorResponse = handleErrorResponse(response)
                    val mes = errorResponse?.message ?: "Unexpected internal server error."
                    return ApiResponse.ServerError(mes)
                }
                else -> {
                    val errorResponse = handleErrorResponse(response)
                    var mes = "Something went wrong please try after sometime."
                    errorResponse?.message?.let {
                        mes = it
                    }
                    return ApiResponse.ServerError(mes)
                }
            }
        } catch (e: Exception) {
            // Exceptions from the request and from reading its response all land here, so the
            // caller always gets an ApiResponse.
            e.printStackTrace()
            // Only a failed host-name lookup maps to NoInternetConnection. Timeouts, refused
            // connections and any other exception become a fixed ServerError, and no message from
            // the server is used.
            return if (e is UnknownHostException)
                ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }

    }

    /**
     * Uses the same status-code mapping and exception handling as removeDownload. playlistId is
     * sent as given, so an unknown id is left to the server to reject.
     */
    override suspend fun removePlaylist(headers: Map<String, String>, playlistId: Int): ApiResponse<AddToWatchListResponse>  {
        try {

            val response = getApiService().removePlaylist (headers,playlistId)
            when (response.code()) {
                in 200..300 -> {
                    // A missing body is reported as ServerError. The return inside the inline run
                    // exits removePlaylist.
                    val removePlaylistResponse = response.body()
                        ?: run {
                            val errorResponse = handleErrorResponse(response)
                            var mes = "Something went wrong please try after sometimes."
                            errorResponse?.message?.let {
                                mes = it
                            }
                            return ApiResponse.ServerError(mes)
                        }

                    return ApiResponse.Success(removePlaylistResponse)

                }
                400 -> {
                    val errorResponse = handleErrorResponse(response)
                    val mes = errorResponse?.message ?: "Invalid syntax for this request was provided."
                    return ApiResponse.ServerError(mes)
                }
                401 -> {
                    val errorResponse = handleErrorResponse(response)
                    val mes = errorResponse?.message
                        ?: "You are unauthorized to access the requested resource. Please log in."
                    return ApiResponse.UnauthorizedAccess(mes)
                }
                403, 404, 405, 406, 422 -> {
                    val errorResponse = handleErrorResponse(response)
                    var mes = "Something went wrong please try after sometime."
                    errorResponse?.message?.let {
                        mes = it
                    }
                    return ApiResponse.ApiError(mes)
                }
                413 -> {
                    val errorResponse = handleErrorResponse(response)
                    val mes = errorResponse?.message ?: "Request Body to large exist."
                    return ApiResponse.ServerError(mes)
                }
                500 -> {
                    val errorResponse = handleErrorResponse(response)
                    val mes = errorResponse?.message ?: "Unexpected internal server error."
                    return ApiResponse.ServerError(mes)
                }
                else -> {
                    val errorResponse = handleErrorResponse(response)
                    var mes = "Something went wrong please try after sometime."
                    errorResponse?.message?.let {
                        mes = it
                    }
                    return ApiResponse.ServerError(mes)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return if (e is UnknownHostException)
                ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }

    }

    /**
     * Loads one page of rentals with the same status-code mapping as removeDownload. perPage and
     * currentPage are passed on unchecked, so zero, negative or past-the-end values reach the
     * server as they are.
     */
    override suspend fun rentalList(headers: Map<String, String>, perPage: Int, currentPage: Int): ApiResponse<VideoListResponse> {
        try {
            val response = getApiService().rentalList(headers, perPage,currentPage)
            when (response.code()) {
                in 200..300 -> {
                    // An empty body on a success code becomes ServerError, not an empty Success
                    // page. Callers cannot tell it apart from a real server failure by type.
                    val rentalListResponse = response.body()
                        ?: run {
                            val errorResponse = handleErrorResponse(response)
                            var mes = "Something went wrong please try after sometimes."
                            errorResponse?.message?.let {
                                mes = it
                            }
                            return ApiResponse.ServerError(mes)
                        }

                    return ApiResponse.Success(rentalListResponse)

                }
                400 -> {
                    val errorResponse = handleErrorResponse(response)
                    val mes = errorResponse?.message ?: "Invalid syntax for this request was provided."
                    return ApiResponse.ServerError(mes)
                }
                401 -> {
                    val errorResponse = handleErrorResponse(response)
                    val mes = errorResponse?.message
                        ?: "You are unauthorized to access the requested resource. Please log in."
                    return ApiResponse.UnauthorizedAccess(mes)
                }
                403, 404, 405, 406, 422 -> {
                    val errorResponse = handleErrorResponse(response)
                    var mes = "Something went wrong please try after sometime."
                    errorResponse?.message?.let {
                        mes = it
                    }
                    return ApiResponse.ApiError(mes)
                }
                413 -> {
                    val errorResponse = handleErrorResponse(response)
                    val mes = errorResponse?.message ?: "Request Body to large exist."
                    return ApiResponse.ServerError(mes)
                }
                500 -> {
                    val errorResponse = handleErrorResponse(response)
                    val mes = errorResponse?.message ?: "Unexpected internal server error."
                    return ApiResponse.ServerError(mes)
                }
                else -> {
                    val errorResponse = handleErrorResponse(response)
                    var mes = "Something went wrong please try after sometime."
                    errorResponse?.message?.let {
                        mes = it
                    }
                    return ApiResponse.ServerError(mes)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return if (e is UnknownHostException)
                ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }
    }

    /**
     * Loads the rental plans for one contentId with the same status-code mapping and exception
     * handling as removeDownload. The id is sent unchecked.
     */
    override suspend fun rentalPlans(headers: Map<String, String>, contentId: Int): ApiResponse<RentalPlansResponse> {
        try {
            val response = getApiService().rentalPlans(headers, contentId)
            when (response.code()) {
                in 200..300 -> {
                    // A missing body exits rentalPlans with ServerError through the inline run.
                    // Success always carries a non-null RentalPlansResponse.
                    val rentalPlansResponse = response.body()
                        ?: run {
                            val errorResponse = handleErrorResponse(response)
                            var mes = "Something went wrong please try after sometimes."
                            errorResponse?.message?.let {
                                mes = it
                            }
                            return ApiResponse.ServerError(mes)
                        }

                    return ApiResponse.Success(rentalPlansResponse)

                }
                400 -> {
                    val errorResponse = handleErrorResponse(response)
                    val mes = errorResponse?.message ?: "Invalid syntax for this request was provided."
                    return ApiResponse.ServerError(mes)
                }
                401 -> {
                    val errorResponse = handleErrorResponse(response)
                    val mes = errorResponse?.message
                        ?: "You are unauthorized to access the requested resource. Please log in."
                    return ApiResponse.UnauthorizedAccess(mes)
                }
                403, 404, 405, 406, 422 -> {
                    val errorResponse = handleErrorResponse(response)
                    var mes = "Something went wrong please try after sometime."
                    errorResponse?.message?.let {
                        mes = it
                    }
                    return ApiResponse.ApiError(mes)
                }
                413 -> {
                    val errorResponse = handleErrorResponse(response)
                    val mes = errorResponse?.message ?: "Request Body to large exist."
                    return ApiResponse.ServerError(mes)
                }
                500 -> {
                    val errorResponse = handleErrorResponse(response)
                    val mes = errorResponse?.message ?: "Unexpected internal server error."
                    return ApiResponse.ServerError(mes)
                }
                else -> {
                    val errorResponse = handleErrorResponse(response)
                    var mes = "Something went wrong please try after sometime."
                    errorResponse?.message?.let {
                        mes = it
                    }
                    return ApiResponse.ServerError(mes)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return if (e is UnknownHostException)
                ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }
    }


}
