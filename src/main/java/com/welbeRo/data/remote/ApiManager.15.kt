package com.welbeRo.data.remote

import com.welbeRo.ui.qrScan.ScanQRCodeRequest
import com.welbeRo.ui.resetPassword.ResetPasswordRequest
import com.welbeRo.ui.reviewList.model.ReviewListResponse
import com.welbeRo.ui.searchVideo.model.saveSearch.SaveSearchRequest
import com.welbeRo.ui.videoDetails.model.AddToWatchListResponse
import java.net.UnknownHostException

// Suspending API calls that send a request, turn the HTTP response into an ApiResponse,
// and map failures to error results.
class ApiManager : Api {

    /**
     * The status mapping here is shared by every call in this class. A 400 is reported as
     * ServerError, not as ApiError.
     */
    override suspend fun resetPassword(resetPasswordRequest: ResetPasswordRequest): ApiResponse<AddToWatchListResponse> {
        try {
            val response = getApiService().resetPassword(resetPasswordRequest)
                // Codes 200 through 300, both ends included, count as success. Every branch
                // returns, so the catch only sees thrown exceptions.
                when (response.code()) {
                    in 200..300 -> {
                        // A success code with no parsed body, such as a 204, is still reported as
                        // ServerError. The server's error message is used when one can be read.
                        val responseBody = response.body() ?: return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Something went wrong please try after sometimes."}")
                        return ApiResponse.Success(responseBody)
                    }
                    400 -> {
                        // In every branch the server's own message wins. The fixed text is used
                        // only when handleErrorResponse returns null or its message is null.
                        return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Invalid syntax for this request was provided."}")
                    }
                    401 -> {
                        // 401 is the only code mapped to UnauthorizedAccess, which keeps a login
                        // problem apart from the other client errors.
                        return ApiResponse.UnauthorizedAccess("${response.handleErrorResponse()?.message?: "You are unauthorized to access the requested resource. Please log in."}")
                    }
                    403,404, 405,406, 422 -> {
                        // These client errors become ApiError rather than ServerError. Any code
                        // not listed here or under 400, 413 or 500 falls to the else branch as
                        // ServerError.
                        return ApiResponse.ApiError("${response.handleErrorResponse()?.message?:"Something went wrong please try after sometime."}")
                    }

                    413 -> {
                        return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Request Body to large exist."}")
                    }

                    500 -> {
                        return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Unexpected internal server error."}")
                    }
                    else -> {
                        return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Something went wrong please try after sometime."}")
                    }
                }
        } catch (ex: Exception) {
            // The stack trace is printed here, and the exception itself is not passed on to the
            // caller.
            ex.printStackTrace()
            // Only a failed host lookup becomes NoInternetConnection. Timeouts, parse failures and
            // every other exception become ServerError with a fixed message and no server text.
            return if (ex is UnknownHostException) {
                ApiResponse.NoInternetConnection
            } else {                                   // something went wrong
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }


    /**
     * perPage, currentPage and contentId go to the service unchanged. No range check is made, so
     * zero or negative values reach the server as given.
     */
    override suspend fun reviewList(headers:Map<String, String>, perPage:Int, currentPage:Int, contentId: Int): ApiResponse<ReviewListResponse> {
        try {
            val response = getApiService().reviewList(headers, perPage, currentPage, contentId)
            when (response.code()) {
                in 200..300 -> {
                    val responseBody = response.body() ?: return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Something went wrong please try after sometimes."}")
                    return ApiResponse.Success(responseBody)
                }
                400 -> {
                    return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Invalid syntax for this request was provided."}")
                }
                401 -> {
                    return ApiResponse.UnauthorizedAccess("${response.handleErrorResponse()?.message?: "You are unauthorized to access the requested resource. Please log in."}")
                }
                403,404, 405,406, 422 -> {
                    return ApiResponse.ApiError("${response.handleErrorResponse()?.message?:"Something went wrong please try after sometime."}")
                }

                413 -> {
                    return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Request Body to large exist."}")
                }

                500 -> {
                    return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Unexpected internal server error."}")
                }
                else -> {
                    return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Something went wrong please try after sometime."}")
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            return if (ex is UnknownHostException) {
                ApiResponse.NoInternetConnection
            } else {                                   // something went wrong
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * The headers map is forwarded as-is, and the reply is read as an AddToWatchListResponse, the
     * same body type as resetPassword.
     */
    override suspend fun saveSearchHistory(headers:Map<String, String>, saveSearchRequest: SaveSearchRequest): ApiResponse<AddToWatchListResponse> {
        try {
            val response = getApiService().saveSearchHistory(headers, saveSearchRequest)
            when (response.code()) {
                in 200..300 -> {
                    val responseBody = response.body() ?: return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Something went wrong please try after sometimes."}")
                    return ApiResponse.Success(responseBody)
                }
                400 -> {
                    return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Invalid syntax for this request was provided."}")
                }
                401 -> {
                    return ApiResponse.UnauthorizedAccess("${response.handleErrorResponse()?.message?: "You are unauthorized to access the requested resource. Please log in."}")
                }
                403,404, 405,406, 422 -> {
                    return ApiResponse.ApiError("${response.handleErrorResponse()?.message?:"Something went wrong please try after sometime."}")
                }

                413 -> {
                    return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Request Body to large exist."}")
                }

                500 -> {
                    return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Unexpected internal server error."}")
                }
                else -> {
                    return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Something went wrong please try after sometime."}")
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            return if (ex is UnknownHostException) {
                ApiResponse.NoInternetConnection
            } else {                                   // something went wrong
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }


    /**
     * The same mapping as saveSearchHistory applies. A 401 here returns UnauthorizedAccess with
     * the server's message when present.
     */
    override suspend fun scanMonthlyQRCode(headers: Map<String, String>, scanQRCodeRequest: ScanQRCodeRequest): ApiResponse<AddToWatchListResponse> {
        try {
            val response = getApiService().scanMonthlyQRCode(headers, scanQRCodeRequest)
            when (response.code()) {
                in 200..300 -> {
                    val responseBody = response.body() ?: return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Something went wrong please try after sometimes."}")
                    return ApiResponse.Success(responseBody)
                }
                400 -> {
                    return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Invalid syntax for this request was provided."}")
                }
                401 -> {
                    return ApiResponse.UnauthorizedAccess("${response.handleErrorResponse()?.message?: "You are unauthorized to access the requested resource. Please log in."}")
                }
                403,404, 405,406, 422 -> {
                    return ApiResponse.ApiError("${response.handleErrorResponse()?.message?:"Something went wrong please try after sometime."}")
                }

                413 -> {
                    return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Request Body to large exist."}")
                }

                500 -> {
                    return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Unexpected internal server error."}")
                }
                else -> {
                    return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Something went wrong please try after sometime."}")
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            return if (ex is UnknownHostException) {
                ApiResponse.NoInternetConnection
            } else {                                   // something went wrong
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }


}
