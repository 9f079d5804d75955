package com.welbeRo.data.remote

import com.welbeRo.ui.common.model.register.UserResponseModel
import com.welbeRo.ui.login.SocialLoginRequest
import com.welbeRo.ui.singers.model.SingerListResponse
import com.welbeRo.ui.starCastDetails.model.StarCastDetailsResponse
import com.welbeRo.ui.starcast.model.StarCastListResponse
import java.net.UnknownHostException

// This file is one part of the ApiManager class. It holds the suspend calls that
// fetch singers, social login, star cast details and star cast lists, and map
// each HTTP result to an ApiResponse.
// Members used here, declared in other parts:
//   private fun getApiService(): ApiService
class ApiManager : Api {

    /**
     * Fetches one page of singers and turns the HTTP result or any thrown exception into an
     * ApiResponse, so callers never see an exception from here.
     */
    override suspend fun singersList(headers: Map<String, String>, perPage: Int, currentPage: Int): ApiResponse<SingerListResponse> {

        try {
            val response = getApiService().singersList(headers, perPage, currentPage)
            // Each branch returns on its own, so the when value is never used. The first range
            // also covers 300, so a 300 reply is treated as success.
            return when (response.code()) {
                in 200..300 -> {
                    // A success status with a null body, such as 204, gives the generic
                    // ServerError below instead of Success.
                    response.body()?.let { body ->
                        return ApiResponse.Success(data = body)
                    }
                    return ApiResponse.ServerError(errorMessage = "Something went wrong please try after sometimes.")
                }

                400 -> {
                    // The fixed text is used only when handleErrorResponse yields null or a null
                    // message.
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Invalid syntax for this request was provided.")
                }

                401 -> {
                    return ApiResponse.UnauthorizedAccess(errorMessage = handleErrorResponse(response)?.message ?: "You are unauthorized to access the requested resource. Please log in.")
                }

                // Client errors other than 400, 401 and 413 become ApiError, so callers can tell
                // them apart from ServerError.
                403, 404, 405, 406, 422 -> {
                    return ApiResponse.ApiError(errorMessage = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime.")
                }

                413 -> {
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Request Body to large exist.")
                }

                500 -> {
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Unexpected internal server error.")
                }

                else -> {
                    // Every other status, such as 301 to 399, 402, 409 or 501 and above, ends here
                    // as ServerError.
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime.")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // UnknownHostException is raised when the host name cannot be resolved, usually
            // because the device is offline. Other failures, such as timeouts or a refused
            // connection, become ServerError.
            return if (e is UnknownHostException) {
                ApiResponse.NoInternetConnection
            } else {
                ApiResponse.ServerError(errorMessage = "Unexpected internal server error.")
            }
        }
    }


    /**
     * Uses the same status mapping as singersList. This call takes no headers, and only the
     * request body goes to the service.
     */
    override suspend fun socialLogin(socialLoginRequest: SocialLoginRequest): ApiResponse<UserResponseModel> {

        try {
            val response = getApiService().socialLogin(socialLoginRequest)
            return when (response.code()) {
                in 200..300 -> {
                    response.body()?.let { body ->
                        return ApiResponse.Success(data = body)
                    }
                    // With a status of 200 to 300 but no parsed body, no user model exists, so
                    // this counts as a failure.
                    return ApiResponse.ServerError(errorMessage = "Something went wrong please try after sometimes.")
                }

                400 -> {
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Invalid syntax for this request was provided.")
                }

                401 -> {
                    return ApiResponse.UnauthorizedAccess(errorMessage = handleErrorResponse(response)?.message ?: "You are unauthorized to access the requested resource. Please log in.")
                }

                403, 404, 405, 406, 422 -> {
                    return ApiResponse.ApiError(errorMessage = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime.")
                }

                413 -> {
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Request Body to large exist.")
                }

                500 -> {
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Unexpected internal server error.")
                }

                else -> {
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime.")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return if (e is UnknownHostException) {
                ApiResponse.NoInternetConnection
            } else {
                ApiResponse.ServerError(errorMessage = "Unexpected internal server error.")
            }
        }
    }


    /**
     * Uses the same status mapping as singersList. The starCastId selects the person, and perPage
     * and currentPage are passed through unchanged for paging.
     */
    override suspend fun starCastDetails(headers: Map<String, String>, perPage: Int, currentPage: Int, starCastId: Int): ApiResponse<StarCastDetailsResponse> {

        try {
            val response = getApiService().starCastDetails(headers, perPage, currentPage, starCastId)
            return when (response.code()) {
                in 200..300 -> {
                    response.body()?.let { body ->
                        return ApiResponse.Success(data = body)
                    }
                    return ApiResponse.ServerError(errorMessage = "Something went wrong please try after sometimes.")
                }

                400 -> {
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Invalid syntax for this request was provided.")
                }

                401 -> {
                    return ApiResponse.UnauthorizedAccess(errorMessage = handleErrorResponse(response)?.message ?: "You are unauthorized to access the requested resource. Please log in.")
                }

                403, 404, 405, 406, 422 -> {
                    return ApiResponse.ApiError(errorMessage = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime.")
                }

                413 -> {
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Request Body to large exist.")
                }

                500 -> {
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Unexpected internal server error.")
                }

                else -> {
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime.")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return if (e is UnknownHostException) {
                ApiResponse.NoInternetConnection
            } else {
                ApiResponse.ServerError(errorMessage = "Unexpected internal server error.")
            }
        }
    }


    /**
     * Uses the same status mapping as singersList, with perPage and currentPage passed through
     * unchanged. Any rule on their range is left to the service.
     */
    override suspend fun starCastList(headers: Map<String, String>, perPage: Int, currentPage: Int): ApiResponse<StarCastListResponse> {

        try {
            val response = getApiService().starCastList(headers, perPage, currentPage)
            return when (response.code()) {
                in 200..300 -> {
                    response.body()?.let { body ->
                        return ApiResponse.Success(data = body)
                    }
                    return ApiResponse.ServerError(errorMessage = "Something went wrong please try after sometimes.")
                }

                400 -> {
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Invalid syntax for this request was provided.")
                }

                401 -> {
                    return ApiResponse.UnauthorizedAccess(errorMessage = handleErrorResponse(response)?.message ?: "You are unauthorized to access the requested resource. Please log in.")
                }

                403, 404, 405, 406, 422 -> {
                    return ApiResponse.ApiError(errorMessage = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime.")
                }

                413 -> {
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Request Body to large exist.")
                }

                500 -> {
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Unexpected internal server error.")
                }

                else -> {
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime.")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return if (e is UnknownHostException) {
                ApiResponse.NoInternetConnection
            } else {
                ApiResponse.ServerError(errorMessage = "Unexpected internal server error.")
            }
        }
    }
}
