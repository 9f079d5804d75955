package com.welbeRo.data.remote

import com.welbeRo.ui.changePassword.ChangePasswordRequest
import com.welbeRo.ui.forgotPassword.ForgotPasswordRequest
import com.welbeRo.ui.rentSubscription.ApplyRentalCouponResponse
import com.welbeRo.ui.rentSubscription.RentalCouponCodeRequest
import com.welbeRo.ui.searchVideo.model.SearchSuggestionResponse
import com.welbeRo.ui.videoDetails.model.AddToWatchListResponse
import java.net.UnknownHostException

/**
 * Wraps each remote call so that it returns an ApiResponse instead of throwing an Exception,
 * mapping HTTP status codes to result types.
 */
class ApiManager : Api {

    /**
     * Sends the coupon request with the caller's headers. The result follows the same status
     * mapping as every method in this class.
     */
    override suspend fun applyRentalCouponCode(
        headers: MutableMap<String, String>,
        rentalCouponCodeRequest: RentalCouponCodeRequest
    ): ApiResponse<ApplyRentalCouponResponse> {
        return try {
            val response = apiService.applyRentalCouponCode(
                headers = headers,
                rentalCouponCodeRequest = rentalCouponCodeRequest
            )
            // Every status is sorted into an ApiResponse here. The range is inclusive at both
            // ends, so a 300 reply takes the success path too.
            when (response.code()) {
                in 200..300 -> {
                    // A success status with no body, such as a 204, does not count as success. It
                    // becomes a ServerError built from the error body, or from the fixed text if
                    // none can be read.
                    response.body()?.let { ApiResponse.Success(it) }
                        ?: run {
                            val error = handleErrorResponse(response)
                            ApiResponse.ServerError(
                                error?.message ?: "Something went wrong please try after sometimes."
                            )
                        }
                }

                400 -> {
                    // handleErrorResponse may return null, for example when the error body cannot
                    // be read. The fixed English text after the elvis operator is then shown
                    // instead.
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Invalid syntax for this request was provided."
                    )
                }

                // Only 401 yields UnauthorizedAccess, so callers can tell an expired or missing
                // login apart from other failures.
                401 -> {
                    val error = handleErrorResponse(response)
                    ApiResponse.UnauthorizedAccess(
                        error?.message
                            ?: "You are unauthorized to access the requested resource. Please log in."
                    )
                }

                // These client errors yield ApiError, while 400, 413, 500 and unlisted codes yield
                // ServerError. A caller that branches on the type sees the two groups differently.
                403,
                404,
                405,
                406,
                422 -> {
                    val error = handleErrorResponse(response)
                    ApiResponse.ApiError(
                        error?.message ?: "Something went wrong please try after sometime."
                    )
                }

                413 -> {
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Request Body to large exist."
                    )
                }

                500 -> {
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Unexpected internal server error."
                    )
                }

                else -> {
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Something went wrong please try after sometime."
                    )
                }
            }
        } catch (e: Exception) {
            // The stack trace is printed before mapping, so the cause stays in the log even though
            // the caller only gets a fixed message.
            e.printStackTrace()
            when (e) {
                is UnknownHostException -> ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Fetches suggestions for the given term. The term is passed on unchanged, so an empty term is
     * sent as is.
     */
    override suspend fun autoSearchSuggestion(
        headers: MutableMap<String, String>,
        term: String
    ): ApiResponse<SearchSuggestionResponse> {
        return try {
            val response = apiService.autoSearchSuggestion(headers = headers, term = term)
            when (response.code()) {
                in 200..300 -> {
                    response.body()?.let { ApiResponse.Success(it) }
                        ?: run {
                            val error = handleErrorResponse(response)
                            ApiResponse.ServerError(
                                error?.message ?: "Something went wrong please try after sometimes."
                            )
                        }
                }

                400 -> {
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Invalid syntax for this request was provided."
                    )
                }

                401 -> {
                    val error = handleErrorResponse(response)
                    ApiResponse.UnauthorizedAccess(
                        error?.message
                            ?: "You are unauthorized to access the requested resource. Please log in."
                    )
                }

                403,
                404,
                405,
                406,
                422 -> {
                    val error = handleErrorResponse(response)
                    ApiResponse.ApiError(
                        error?.message ?: "Something went wrong please try after sometime."
                    )
                }

                413 -> {
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Request Body to large exist."
                    )
                }

                500 -> {
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Unexpected internal server error."
                    )
                }

                else -> {
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Something went wrong please try after sometime."
                    )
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
     * Sends the password change with the caller's headers. A successful body is read as
     * AddToWatchListResponse.
     */
    override suspend fun changePassword(
        headers: MutableMap<String, String>,
        changePasswordRequest: ChangePasswordRequest
    ): ApiResponse<AddToWatchListResponse> {
        return try {
            val response = apiService.changePassword(
                headers = headers,
                changePasswordRequest = changePasswordRequest
            )
            when (response.code()) {
                in 200..300 -> {
                    response.body()?.let { ApiResponse.Success(it) }
                        ?: run {
                            val error = handleErrorResponse(response)
                            ApiResponse.ServerError(
                                error?.message ?: "Something went wrong please try after sometimes."
                            )
                        }
                }

                400 -> {
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Invalid syntax for this request was provided."
                    )
                }

                401 -> {
                    val error = handleErrorResponse(response)
                    ApiResponse.UnauthorizedAccess(
                        error?.message
                            ?: "You are unauthorized to access the requested resource. Please log in."
                    )
                }

                403,
                404,
                405,
                406,
                422 -> {
                    val error = handleErrorResponse(response)
                    ApiResponse.ApiError(
                        error?.message ?: "Something went wrong please try after sometime."
                    )
                }

                413 -> {
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Request Body to large exist."
                    )
                }

                500 -> {
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Unexpected internal server error."
                    )
                }

                else -> {
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Something went wrong please try after sometime."
                    )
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
     * Unlike the other calls, this one takes no headers, so the request carries only what the
     * service adds itself.
     */
    override suspend fun checkMobileStatus(
        forgotPasswordRequest: ForgotPasswordRequest
    ): ApiResponse<AddToWatchListResponse> {
        return try {
            val response = apiService.checkMobileStatus(
                forgotPasswordRequest = forgotPasswordRequest
            )
            when (response.code()) {
                in 200..300 -> {
                    response.body()?.let { ApiResponse.Success(it) }
                        ?: run {
                            val error = handleErrorResponse(response)
                            ApiResponse.ServerError(
                                error?.message ?: "Something went wrong please try after sometimes."
                            )
                        }
                }

                400 -> {
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Invalid syntax for this request was provided."
                    )
                }

                401 -> {
                    val error = handleErrorResponse(response)
                    ApiResponse.UnauthorizedAccess(
                        error?.message
                            ?: "You are unauthorized to access the requested resource. Please log in."
                    )
                }

                403,
                404,
                405,
                406,
                422 -> {
                    val error = handleErrorResponse(response)
                    ApiResponse.ApiError(
                        error?.message ?: "Something went wrong please try after sometime."
                    )
                }

                413 -> {
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Request Body to large exist."
                    )
                }

                500 -> {
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Unexpected internal server error."
                    )
                }

                else -> {
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Something went wrong please try after sometime."
                    )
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
