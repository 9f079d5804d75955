package com.welbeRo.data.remote

import com.welbeRo.ui.account.LogoutResponse
import com.welbeRo.ui.common.model.register.UserResponseModel
import com.welbeRo.ui.myRental.MyRentalResponse
import com.welbeRo.ui.mySubscription.MySubscriptionPlanResponse

import java.net.UnknownHostException

/**
 * Each method makes one call through getApiService() and folds every result into an ApiResponse.
 * Exceptions are caught and mapped rather than passed to the caller. The four methods share one
 * status-code mapping, so change them together to keep callers seeing the same outcome for the
 * same code.
 */
class ApiManager : Api {

    override suspend fun logOut(headers: Map<String, String>): ApiResponse<LogoutResponse> {
        return try {
            val response = getApiService().logOut(headers)
            if (response.code() in 200..300) {
                // A success code with no parsed body is not reported as Success. It becomes
                // ServerError, using the server's error message if handleErrorResponse can read
                // one.
                response.body()?.let {
                    ApiResponse.Success(it)
                } ?: run {
                    val errMsg = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometimes."
                    ApiResponse.ServerError(errMsg)
                }
            } else {
                // Every branch prefers the message from handleErrorResponse and falls back to the
                // fixed text only when that message is null. Only the choice of ApiResponse type
                // depends on the code.
                when (response.code()) {
                    400 -> {
                        val errMsg = handleErrorResponse(response)?.message ?: "Invalid syntax for this request was provided."
                        ApiResponse.ServerError(errMsg)
                    }
                    // 401 is the only status that produces UnauthorizedAccess, so callers can
                    // treat that type alone as a sign the session is no longer valid.
                    401 -> {
                        val errMsg = handleErrorResponse(response)?.message ?: "You are unauthorized to access the requested resource. Please log in."
                        ApiResponse.UnauthorizedAccess(errMsg)
                    }
                    // These client-side codes become ApiError. 400 and 413, also client-side, are
                    // reported as ServerError instead, so callers that branch on the type see them
                    // differently.
                    403,404, 405,406,422 -> {
                        val errMsg = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                        ApiResponse.ApiError(errMsg)
                    }
                    413 -> {
                        val errMsg = handleErrorResponse(response)?.message ?: "Request Body to large exist."
                        ApiResponse.ServerError(errMsg)
                    }
                    500 -> {
                        val errMsg = handleErrorResponse(response)?.message ?: "Unexpected internal server error."
                        ApiResponse.ServerError(errMsg)
                    }
                    else -> {
                        val errMsg = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                        ApiResponse.ServerError(errMsg)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Only UnknownHostException, a failed host lookup, counts as no connection. Timeouts,
            // parsing failures and any other exception all become the same generic ServerError,
            // and the stack trace is only printed.
            when (e) {
                is UnknownHostException -> ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * The request is passed through untyped and no headers are sent, unlike the other calls here,
     * so any credentials must be inside the request object.
     */
    override suspend fun loginUser(request: Any?): ApiResponse<UserResponseModel> {
        return try {
            val response = getApiService().userLogin(request)
            if (response.code() in 200..300) {
                response.body()?.let {
                    ApiResponse.Success(it)
                } ?: run {
                    val errMsg = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometimes."
                    ApiResponse.ServerError(errMsg)
                }
            } else {
                when (response.code()) {
                    400 -> {
                        val errMsg = handleErrorResponse(response)?.message ?: "Invalid syntax for this request was provided."
                        ApiResponse.ServerError(errMsg)
                    }
                    401 -> {
                        val errMsg = handleErrorResponse(response)?.message ?: "You are unauthorized to access the requested resource. Please log in."
                        ApiResponse.UnauthorizedAccess(errMsg)
                    }
                    403,404, 405,406,422 -> {
                        val errMsg = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                        ApiResponse.ApiError(errMsg)
                    }
                    413 -> {
                        val errMsg = handleErrorResponse(response)?.message ?: "Request Body to large exist."
                        ApiResponse.ServerError(errMsg)
                    }
                    500 -> {
                        val errMsg = handleErrorResponse(response)?.message ?: "Unexpected internal server error."
                        ApiResponse.ServerError(errMsg)
                    }
                    else -> {
                        val errMsg = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                        ApiResponse.ServerError(errMsg)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            when (e) {
                is UnknownHostException -> ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * perPage and currentPage are forwarded unchanged. No range check is made here, so any bounds
     * are left to the server.
     */
    override suspend fun myRentalList(
        headers: Map<String, String>,
        perPage: Int,
        currentPage: Int
    ): ApiResponse<MyRentalResponse> {
        return try {
            val response = getApiService().myRentalList(headers, perPage, currentPage)
            if (response.code() in 200..300) {
                response.body()?.let {
                    ApiResponse.Success(it)
                } ?: run {
                    val errMsg = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometimes."
                    ApiResponse.ServerError(errMsg)
                }
            } else {
                when (response.code()) {
                    400 -> {
                        val errMsg = handleErrorResponse(response)?.message ?: "Invalid syntax for this request was provided."
                        ApiResponse.ServerError(errMsg)
                    }
                    401 -> {
                        val errMsg = handleErrorResponse(response)?.message ?: "You are unauthorized to access the requested resource. Please log in."
                        ApiResponse.UnauthorizedAccess(errMsg)
                    }
                    403,404, 405,406,422 -> {
                        val errMsg = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                        ApiResponse.ApiError(errMsg)
                    }
                    413 -> {
                        val errMsg = handleErrorResponse(response)?.message ?: "Request Body to large exist."
                        ApiResponse.ServerError(errMsg)
                    }
                    500 -> {
                        val errMsg = handleErrorResponse(response)?.message ?: "Unexpected internal server error."
                        ApiResponse.ServerError(errMsg)
                    }
                    else -> {
                        val errMsg = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                        ApiResponse.ServerError(errMsg)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            when (e) {
                is UnknownHostException -> ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    override suspend fun mySubscriptionPlan(headers: Map<String, String>): ApiResponse<MySubscriptionPlanResponse> {
        return try {
            val response = getApiService().mySubscriptionPlan(headers)
            if (response.code() in 200..300) {
                response.body()?.let {
                    ApiResponse.Success(it)
                } ?: run {
                    val errMsg = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometimes."
                    ApiResponse.ServerError(errMsg)
                }
            } else {
                when (response.code()) {
                    400 -> {
                        val errMsg = handleErrorResponse(response)?.message ?: "Invalid syntax for this request was provided."
                        ApiResponse.ServerError(errMsg)
                    }
                    401 -> {
                        val errMsg = handleErrorResponse(response)?.message ?: "You are unauthorized to access the requested resource. Please log in."
                        ApiResponse.UnauthorizedAccess(errMsg)
                    }
                    403,404, 405,406,422 -> {
                        val errMsg = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                        ApiResponse.ApiError(errMsg)
                    }
                    413 -> {
                        val errMsg = handleErrorResponse(response)?.message ?: "Request Body to large exist."
                        ApiResponse.ServerError(errMsg)
                    }
                    500 -> {
                        val errMsg = handleErrorResponse(response)?.message ?: "Unexpected internal server error."
                        ApiResponse.ServerError(errMsg)
                    }
                    else -> {
                        val errMsg = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                        ApiResponse.ServerError(errMsg)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            when (e) {
                is UnknownHostException -> ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }


}
