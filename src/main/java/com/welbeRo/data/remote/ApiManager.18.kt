package com.welbeRo.data.remote

import com.welbeRo.ui.subscriptionPlans.model.SubscriptionPlanResponse
import com.welbeRo.ui.trailer.model.TrailerCategoryResponse
import com.welbeRo.ui.videoDetails.model.AddToWatchListResponse
import java.net.UnknownHostException

// Remote calls for subscription plans, trailer categories, TV show categories and email
// verification, each of which maps the HTTP response to an ApiResponse.
class ApiManager : Api {

    /**
     * Fetches subscription plans with the given headers. Any Exception is turned into an
     * ApiResponse instead of being thrown, so callers only branch on the result type.
     */
    override suspend fun subscriptionPlans(headers: Map<String, String>): ApiResponse<SubscriptionPlanResponse> {
        try {
            val response = apiService.subscriptionPlans(headers)
            // Every branch returns, so this when alone decides the result. Only 401 yields
            // UnauthorizedAccess. The codes 403, 404, 405, 406 and 422 yield ApiError. Every other
            // code yields ServerError, including 400, 413, 500 and anything unlisted.
            when (response.code()) {
                in 200..300 -> {
                    lateinit var list: SubscriptionPlanResponse
                    // The return inside run exits the whole function, so list is always assigned
                    // before Success is built. A 2xx reply whose body is null becomes ServerError
                    // rather than Success.
                    response.body()?.let {
                        list = it
                    } ?: run {
                        val errorResponse = handleErrorResponse(response)
                        return ApiResponse.ServerError(
                            errorResponse?.message ?: "Something went wrong please try after sometimes."
                        )
                    }
                    return ApiResponse.Success(list)
                }
                400 -> {
                    // The server's own message wins when handleErrorResponse returns an object
                    // with a message. If the result or its message is null, the fixed text is used
                    // instead.
                    val errorResponse = handleErrorResponse(response)
                    return ApiResponse.ServerError(
                        errorResponse?.message
                            ?: "Invalid syntax for this request was provided."
                    )
                }
                401 -> {
                    val errorResponse = handleErrorResponse(response)
                    return ApiResponse.UnauthorizedAccess(
                        errorResponse?.message ?: "You are unauthorized to access the requested resource. Please log in."
                    )
                }
                // These codes map to ApiError rather than ServerError, so a caller can tell them
                // apart from 400, 413 and 500.
                403, 404, 405, 406, 422 -> {
                    val errorResponse = handleErrorResponse(response)
                    return ApiResponse.ApiError(
                        errorResponse?.message ?: "Something went wrong please try after sometime."
                    )
                }
                413 -> {
                    val errorResponse = handleErrorResponse(response)
                    return ApiResponse.ServerError(
                        errorResponse?.message ?: "Request Body to large exist."
                    )
                }
                500 -> {
                    val errorResponse = handleErrorResponse(response)
                    return ApiResponse.ServerError(
                        errorResponse?.message ?: "Unexpected internal server error."
                    )
                }
                else -> {
                    val errorResponse = handleErrorResponse(response)
                    return ApiResponse.ServerError(
                        errorResponse?.message ?: "Something went wrong please try after sometime."
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Only an UnknownHostException becomes NoInternetConnection, which is raised when the
            // host name cannot be resolved. Any other exception from the call or from
            // handleErrorResponse becomes ServerError with a fixed message.
            return when (e) {
                is UnknownHostException -> ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Same status mapping and exception handling as subscriptionPlans, applied to the trailer
     * category list.
     */
    override suspend fun trailerCategoryList(
        headers: Map<String, String>
    ): ApiResponse<TrailerCategoryResponse> {
        try {
            val response = apiService.trailerCategoryList(headers)
            when (response.code()) {
                in 200..300 -> {
                    lateinit var trailerCategoryResponse: TrailerCategoryResponse
                    // As in subscriptionPlans, the early return in run guarantees
                    // trailerCategoryResponse is set before Success is returned.
                    response.body()?.let {
                        trailerCategoryResponse = it
                    } ?: run {
                        val errorResponse = handleErrorResponse(response)
                        return ApiResponse.ServerError(
                            errorResponse?.message ?: "Something went wrong please try after sometimes."
                        )
                    }
                    return ApiResponse.Success(trailerCategoryResponse)
                }
                400 -> {
                    val errorResponse = handleErrorResponse(response)
                    return ApiResponse.ServerError(
                        errorResponse?.message
                            ?: "Invalid syntax for this request was provided."
                    )
                }
                401 -> {
                    val errorResponse = handleErrorResponse(response)
                    return ApiResponse.UnauthorizedAccess(
                        errorResponse?.message
                            ?: "You are unauthorized to access the requested resource. Please log in."
                    )
                }
                403, 404, 405, 406, 422 -> {
                    val errorResponse = handleErrorResponse(response)
                    return ApiResponse.ApiError(
                        errorResponse?.message
                            ?: "Something went wrong please try after sometime."
                    )
                }
                413 -> {
                    val errorResponse = handleErrorResponse(response)
                    return ApiResponse.ServerError(
                        errorResponse?.message ?: "Request Body to large exist."
                    )
                }
                500 -> {
                    val errorResponse = handleErrorResponse(response)
                    return ApiResponse.ServerError(
                        errorResponse?.message ?: "Unexpected internal server error."
                    )
                }
                else -> {
                    val errorResponse = handleErrorResponse(response)
                    return ApiResponse.ServerError(
                        errorResponse?.message ?: "Something went wrong please try after sometime."
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed host lookup gives NoInternetConnection. Every other exception collapses
            // into the same ServerError text.
            return when (e) {
                is UnknownHostException -> ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * The result is typed as TrailerCategoryResponse, so TV show categories must deserialize into
     * the same model as trailer categories.
     */
    override suspend fun tvShowsCategoryList(
        headers: Map<String, String>
    ): ApiResponse<TrailerCategoryResponse> {
        try {
            val response = apiService.tvShowsCategoryList(headers)
            when (response.code()) {
                in 200..300 -> {
                    lateinit var trailerCategoryResponse: TrailerCategoryResponse
                    // A null body on a 2xx code is reported as ServerError. The lateinit value is
                    // only read once it has been assigned.
                    response.body()?.let {
                        trailerCategoryResponse = it
                    } ?: run {
                        val errorResponse = handleErrorResponse(response)
                        return ApiResponse.ServerError(
                            errorResponse?.message ?: "Something went wrong please try after sometimes."
                        )
                    }
                    return ApiResponse.Success(trailerCategoryResponse)
                }
                400 -> {
                    val errorResponse = handleErrorResponse(response)
                    return ApiResponse.ServerError(
                        errorResponse?.message
                            ?: "Invalid syntax for this request was provided."
                    )
                }
                401 -> {
                    val errorResponse = handleErrorResponse(response)
                    return ApiResponse.UnauthorizedAccess(
                        errorResponse?.message
                            ?: "You are unauthorized to access the requested resource. Please log in."
                    )
                }
                403, 404, 405, 406, 422 -> {
                    val errorResponse = handleErrorResponse(response)
                    return ApiResponse.ApiError(
                        errorResponse?.message
                            ?: "Something went wrong please try after sometime."
                    )
                }
                413 -> {
                    val errorResponse = handleErrorResponse(response)
                    return ApiResponse.ServerError(
                        errorResponse?.message ?: "Request Body to large exist."
                    )
                }
                500 -> {
                    val errorResponse = handleErrorResponse(response)
                    return ApiResponse.ServerError(
                        errorResponse?.message ?: "Unexpected internal server error."
                    )
                }
                else -> {
                    val errorResponse = handleErrorResponse(response)
                    return ApiResponse.ServerError(
                        errorResponse?.message ?: "Something went wrong please try after sometime."
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return when (e) {
                is UnknownHostException -> ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Email verification replies are read as AddToWatchListResponse. Status codes and exceptions
     * map to ApiResponse exactly as in the other calls.
     */
    override suspend fun verifyEmail(headers: Map<String, String>): ApiResponse<AddToWatchListResponse> {
        try {
            val response = apiService.verifyEmail(headers)
            when (response.code()) {
                in 200..300 -> {
                    lateinit var verifyWatchProvider: AddToWatchListResponse
                    // A missing body on a 2xx code returns ServerError before verifyWatchProvider
                    // would be read.
                    response.body()?.let {
                        verifyWatchProvider = it
                    } ?: run {
                        val errorResponse = handleErrorResponse(response)
                        return ApiResponse.ServerError(
                            errorResponse?.message ?: "Something went wrong please try after sometimes."
                        )
                    }
                    return ApiResponse.Success(verifyWatchProvider)
                }
                400 -> {
                    val errorResponse = handleErrorResponse(response)
                    return ApiResponse.ServerError(
                        errorResponse?.message
                            ?: "Invalid syntax for this request was provided."
                    )
                }
                401 -> {
                    val errorResponse = handleErrorResponse(response)
                    return ApiResponse.UnauthorizedAccess(
                        errorResponse?.message
                            ?: "You are unauthorized to access the requested resource. Please log in."
                    )
                }
                403, 404, 405, 406, 422 -> {
                    val errorResponse = handleErrorResponse(response)
                    return ApiResponse.ApiError(
                        errorResponse?.message
                            ?: "Something went wrong please try after sometime."
                    )
                }
                413 -> {
                    val errorResponse = handleErrorResponse(response)
                    return ApiResponse.ServerError(
                        errorResponse?.message ?: "Request Body to large exist."
                    )
                }
                500 -> {
                    val errorResponse = handleErrorResponse(response)
                    return ApiResponse.ServerError(
                        errorResponse?.message ?: "Unexpected internal server error."
                    )
                }
                else -> {
                    val errorResponse = handleErrorResponse(response)
                    return ApiResponse.ServerError(
                        errorResponse?.message ?: "Something went wrong please try after sometime."
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return when (e) {
                is UnknownHostException -> ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

}
