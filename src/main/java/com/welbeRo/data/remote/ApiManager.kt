package com.welbeRo.data.remote

import com.welbeRo.ui.videoDetails.model.AddToDownloadRequest
import com.welbeRo.ui.videoDetails.model.AddToPlaylistRequest
import com.welbeRo.ui.videoDetails.model.AddToWatchListResponse
import com.welbeRo.ui.videoDetails.model.DownloadedVideoResponse
import java.net.UnknownHostException

// Remote calls that map each HTTP response code to an ApiResponse value.
class ApiManager : Api {

    /**
     * Built on the first call that needs it, not when ApiManager is constructed; later calls reuse
     * the same instance.
     */
    private val apiService: ApiService by lazy(apiServiceInit)

    /**
     * Sends the download request and never throws: every outcome, including exceptions, is
     * returned as an ApiResponse.
     */
    override suspend fun addToDownload(headers: Map<String, String>, addToDownloadRequest: AddToDownloadRequest): ApiResponse<DownloadedVideoResponse> {
        return try {
            val response = apiService.addToDownload(headers, addToDownloadRequest)
            val statusCode = response.code()
            when {
                // Codes 200 through 300 inclusive count as success, but only when a body was
                // parsed.
                statusCode in 200..300 -> {
                    val body = response.body()
                    // A success code with no parsed body, such as 204, becomes ServerError, never
                    // Success.
                    if (body != null) {
                        ApiResponse.Success(body)
                    } else {
                        // The error body is still consulted here; the fixed text is used when
                        // handleErrorResponse gives null or a null message.
                        ApiResponse.ServerError(handleErrorResponse(response)?.message
                                ?: "Something went wrong please try after sometimes.")
                    }
                }

                // 400 maps to ServerError, not ApiError, so callers matching on ApiError will not
                // see it.
                statusCode == 400 -> {
                    ApiResponse.ServerError(handleErrorResponse(response)?.message
                            ?: "Invalid syntax for this request was provided.")
                }

                // Only 401 produces UnauthorizedAccess.
                statusCode == 401 -> {
                    ApiResponse.UnauthorizedAccess(handleErrorResponse(response)?.message
                            ?: "You are unauthorized to access the requested resource. Please log in.")
                }

                // Only these five client codes produce ApiError.
                statusCode == 403 ||
                        statusCode == 404 ||
                        statusCode == 405 ||
                        statusCode == 406 ||
                        statusCode == 422 -> {
                    ApiResponse.ApiError(handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometime.")
                }

                statusCode == 413 -> {
                    ApiResponse.ServerError(handleErrorResponse(response)?.message
                            ?: "Request Body to large exist.")
                }

                statusCode == 500 -> {
                    ApiResponse.ServerError(handleErrorResponse(response)?.message
                            ?: "Unexpected internal server error.")
                }

                else -> {
                    // Any code not listed above, e.g. 301, 402, 409 or 502, lands here as
                    // ServerError with generic text.
                    ApiResponse.ServerError(handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometime.")
                }
            }

        } catch (e: Exception) {
            // The trace is printed, but the exception itself is not passed on to the caller.
            e.printStackTrace()
            // Only a failed host lookup maps to NoInternetConnection; timeouts, refused
            // connections and body parse failures all become ServerError.
            if (e is UnknownHostException) {
                ApiResponse.NoInternetConnection
            } else {
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Same status and exception mapping as addToDownload, applied to the playlist call.
     */
    override suspend fun addToPlaylist(headers: Map<String, String>, addToPlaylistRequest: AddToPlaylistRequest): ApiResponse<AddToWatchListResponse> {
        return try {
            val response = apiService.addToPlaylist(headers, addToPlaylistRequest)
            val statusCode = response.code()
            when {
                statusCode in 200..300 -> {
                    val body = response.body()
                    if (body != null) {
                        ApiResponse.Success(body)
                    } else {
                        ApiResponse.ServerError(handleErrorResponse(response)?.message
                                ?: "Something went wrong please try after sometimes.")
                    }
                }

                statusCode == 400 -> {
                    ApiResponse.ServerError(handleErrorResponse(response)?.message
                            ?: "Invalid syntax for this request was provided.")
                }

                statusCode == 401 -> {
                    ApiResponse.UnauthorizedAccess(handleErrorResponse(response)?.message
                            ?: "You are unauthorized to access the requested resource. Please log in.")
                }

                statusCode == 403 ||
                        statusCode == 404 ||
                        statusCode == 405 ||
                        statusCode == 406 ||
                        statusCode == 422 -> {
                    ApiResponse.ApiError(handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometime.")
                }

                statusCode == 413 -> {
                    ApiResponse.ServerError(handleErrorResponse(response)?.message
                            ?: "Request Body to large exist.")
                }

                statusCode == 500 -> {
                    ApiResponse.ServerError(handleErrorResponse(response)?.message
                            ?: "Unexpected internal server error.")
                }

                else -> {
                    ApiResponse.ServerError(handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometime.")
                }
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
     * Same status and exception mapping as addToDownload; request is forwarded unchanged, null
     * included.
     */
    override suspend fun addLanguage(headers: Map<String, String>, request: Any?): ApiResponse<AddToWatchListResponse> {
        return try {
            val response = apiService.addLanguage(headers, request)
            val statusCode = response.code()
            when {
                statusCode in 200..300 -> {
                    val body = response.body()
                    if (body != null) {
                        ApiResponse.Success(body)
                    } else {
                        ApiResponse.ServerError(handleErrorResponse(response)?.message
                                ?: "Something went wrong please try after sometimes.")
                    }
                }

                statusCode == 400 -> {
                    ApiResponse.ServerError(handleErrorResponse(response)?.message
                            ?: "Invalid syntax for this request was provided.")
                }

                statusCode == 401 -> {
                    ApiResponse.UnauthorizedAccess(handleErrorResponse(response)?.message
                            ?: "You are unauthorized to access the requested resource. Please log in.")
                }

                statusCode == 403 ||
                        statusCode == 404 ||
                        statusCode == 405 ||
                        statusCode == 406 ||
                        statusCode == 422 -> {
                    ApiResponse.ApiError(handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometime.")
                }

                statusCode == 413 -> {
                    ApiResponse.ServerError(handleErrorResponse(response)?.message
                            ?: "Request Body to large exist.")
                }

                statusCode == 500 -> {
                    ApiResponse.ServerError(handleErrorResponse(response)?.message
                            ?: "Unexpected internal server error.")
                }

                else -> {
                    ApiResponse.ServerError(handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometime.")
                }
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
