package com.welbeRo.data.remote

import com.welbeRo.ui.common.model.language.LanguageResponseModel
import com.welbeRo.ui.home.homeCategoryModel.HomeCategoryResponse
import com.welbeRo.ui.home.homeCategoryModel.HomeMasterResponse
import com.welbeRo.ui.videoDetails.model.AddToWatchListResponse
import com.welbeRo.ui.videoDetails.model.VideoViewsRequest
import java.net.UnknownHostException

/**
 * Turns each Retrofit call into an ApiResponse, so callers branch on the variant instead of
 * catching exceptions or reading status codes. The four methods share the same status-to-variant
 * mapping, so a change to one should be mirrored in the others.
 */
class ApiManager : Api {
    /**
     * Returns Success only when the status is in range and the body parsed to a non-null value.
     * Every other outcome is an error variant.
     */
    override suspend fun homeCategoryList(headers: Map<String, String?>): ApiResponse<HomeCategoryResponse> {
        try {
            val response = getApiService().homeCategoryList(headers)
            // Any error branch prefers the message from handleErrorResponse and uses the fixed
            // text only when that message is null.
            when (response.code()) {
                in 200..300 -> {
                    val data = response.body()
                    return data?.let { ApiResponse.Success(data = data) } ?: run {
                        ApiResponse.ServerError(
                            handleErrorResponse(response)?.message
                                ?: "Something went wrong please try after sometimes."
                        )
                    }
                }
                // A 400 is reported as ServerError, the same variant as 413, 500 and unlisted
                // codes. Only the default message tells them apart.
                400 -> {
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Invalid syntax for this request was provided."
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }
                // 401 is the only status that yields UnauthorizedAccess, so callers can tell a
                // rejected session apart from other failures.
                401 -> {
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "You are unauthorized to access the requested resource. Please log in."
                    return ApiResponse.UnauthorizedAccess(errorMessage = errorMessage)
                }

                // These client-side codes map to ApiError rather than ServerError, and all of them
                // share one default message.
                403, 404, 405, 406, 422 -> {
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    return ApiResponse.ApiError(errorMessage = errorMessage)
                }

                413 -> {
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Request Body to large exist."
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }

                500 -> {
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Unexpected internal server error."
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }

                else -> {
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // UnknownHostException is thrown when the host name cannot be resolved, which is the
            // usual symptom of having no network. Every other exception collapses into one generic
            // ServerError, and its details reach only the stack trace.
            return if (e is UnknownHostException)
                ApiResponse.NoInternetConnection
            else
                ApiResponse.ServerError(errorMessage = "Unexpected internal server error.")
        }

    }

    /**
     * Uses the same status mapping as homeCategoryList. The only difference is the endpoint and
     * the response type.
     */
    override suspend fun homeMaster(headers: Map<String, String?>): ApiResponse<HomeMasterResponse> {
        try {

            val response = getApiService().homeMaster(headers)
            when (response.code()) {
                in 200..300 -> {
                    val data = response.body()
                    return data?.let { ApiResponse.Success(data = data) } ?: run {
                        ApiResponse.ServerError(
                            handleErrorResponse(response)?.message
                                ?: "Something went wrong please try after sometimes."
                        )
                    }

                }
                400 -> {
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Invalid syntax for this request was provided."
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }
                401 -> {
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "You are unauthorized to access the requested resource. Please log in."

                    return ApiResponse.UnauthorizedAccess(errorMessage = errorMessage)
                }
                403, 404, 405, 406, 422 -> {
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    return ApiResponse.ApiError(errorMessage = errorMessage)
                }
                413 -> {
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Request Body to large exist."
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }

                500 -> {
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Unexpected internal server error."
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }

                else -> {
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return if (e is UnknownHostException)
                ApiResponse.NoInternetConnection
            else
                ApiResponse.ServerError(errorMessage = "Unexpected internal server error.")
        }
    }

    /**
     * Sends videoViewsRequest as the request body. The reply is parsed as AddToWatchListResponse,
     * and a 413 here is the branch tied to an oversized request body.
     */
    override suspend fun increaseVideoViews(
        headers: Map<String, String?>,
        videoViewsRequest: VideoViewsRequest
    ): ApiResponse<AddToWatchListResponse> {
        try {
            val response = getApiService().increaseVideoViews(headers, videoViewsRequest)
            when (response.code()) {
                in 200..300 -> {
                    val data = response.body()
                    return data?.let { ApiResponse.Success(data = data) } ?: run {
                        ApiResponse.ServerError(
                            handleErrorResponse(response)?.message
                                ?: "Something went wrong please try after sometimes."
                        )
                    }
                }
                400 -> {
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Invalid syntax for this request was provided."
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }
                401 -> {
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "You are unauthorized to access the requested resource. Please log in."
                    return ApiResponse.UnauthorizedAccess(errorMessage = errorMessage)
                }
                403, 404, 405, 406, 422 -> {
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    return ApiResponse.ApiError(errorMessage = errorMessage)
                }
                413 -> {
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Request Body to large exist."
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }
                500 -> {
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Unexpected internal server error."
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }
                else -> {
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return if (e is UnknownHostException)
                ApiResponse.NoInternetConnection
            else
                ApiResponse.ServerError(errorMessage = "Unexpected internal server error.")
        }
    }

    /**
     * Uses the same status mapping as homeCategoryList. A null body on an in-range status becomes
     * ServerError.
     */
    override suspend fun languageList(headers: Map<String, String?>): ApiResponse<LanguageResponseModel> {
        try {
            val response = getApiService().languageList(headers)
            when (response.code()) {
                in 200..300 -> {
                    val data = response.body()
                    return data?.let { ApiResponse.Success(data = data) } ?: run {
                        ApiResponse.ServerError(
                            handleErrorResponse(response)?.message
                                ?: "Something went wrong please try after sometimes."
                        )
                    }
                }
                400 -> {
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Invalid syntax for this request was provided."
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }
                401 -> {
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "You are unauthorized to access the requested resource. Please log in."
                    return ApiResponse.UnauthorizedAccess(errorMessage = errorMessage)
                }
                403, 404, 405, 406, 422 -> {
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    return ApiResponse.ApiError(errorMessage = errorMessage)
                }
                413 -> {
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Request Body to large exist."
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }
                500 -> {
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Unexpected internal server error."
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }
                else -> {
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return if (e is UnknownHostException)
                ApiResponse.NoInternetConnection
            else
                ApiResponse.ServerError(errorMessage = "Unexpected internal server error.")
        }
    }




}
