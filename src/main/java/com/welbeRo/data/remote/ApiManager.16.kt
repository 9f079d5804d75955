package com.welbeRo.data.remote

import com.welbeRo.data.remote.ApiResponse.ApiError
import com.welbeRo.data.remote.ApiResponse.NoInternetConnection
import com.welbeRo.data.remote.ApiResponse.ServerError
import com.welbeRo.data.remote.ApiResponse.Success
import com.welbeRo.data.remote.ApiResponse.UnauthorizedAccess
import com.welbeRo.ui.categoryFilter.model.SingerSearchResponse
import com.welbeRo.ui.qrScan.ScanQRCodeRequest
import com.welbeRo.ui.singerDetails.model.SingerDetailsResponse
import com.welbeRo.ui.videoDetails.model.AddToWatchListResponse
import java.net.UnknownHostException

// Suspending API calls that send a request through the ApiService, turn the HTTP
// response into an ApiResponse, and map failures to error responses.
class ApiManager : Api {

    /**
     * Sends the scanned QR code request and wraps the result as an
     * ApiResponse<AddToWatchListResponse>. Each status code is mapped to Success, ServerError,
     * ApiError, UnauthorizedAccess or NoInternetConnection.
     */
    override suspend fun scanQRCode(
        headers: Map<String, String>,
        scanQRCodeRequest: ScanQRCodeRequest,
    ):
            ApiResponse<AddToWatchListResponse> {

        // The try wraps the whole call, so every failure path ends as an ApiResponse and this
        // method never throws the exceptions it catches.
        val apiResponse = try {
            val response = getApiService().scanQRCode(headers, scanQRCodeRequest)
            // The range is inclusive, so every code from 200 through 300 takes this branch; the
            // other arms only see codes outside it.
            when (response.code()) {
                in 200..300 -> {
                    // A success status with no parsed body is not treated as success. It becomes a
                    // ServerError so callers never get a Success holding null.
                    val body = response.body()
                    if (body != null)
                        Success(body)
                    else {
                        // The error body is still read here because the server may explain an
                        // empty success. The fixed text is used when handleErrorResponse yields
                        // null or no message.
                        val errorResponse = handleErrorResponse(response)
                        ServerError(
                            errorResponse?.message
                                ?: "Something went wrong please try after sometimes."
                        )
                    }
                }
                // 400 is grouped with server failures as a ServerError, not with the ApiError
                // codes below.
                400 -> {
                    val errorResponse = handleErrorResponse(response)
                    val errorMsg =
                        errorResponse?.message ?: "Invalid syntax for this request was provided."
                    ServerError(errorMsg)
                }
                // 401 is the only status mapped to UnauthorizedAccess, so callers can tell an
                // expired or missing login apart from other failures.
                401 -> {
                    val errorResponse = handleErrorResponse(response)
                    val errorMsg =
                        errorResponse?.message
                            ?: "You are unauthorized to access the requested resource. Please log in."
                    UnauthorizedAccess(errorMsg)
                }
                // These client-side codes become ApiError rather than ServerError. They share one
                // fallback message when the error body gives none.
                403, 404, 405, 406, 422 -> {
                    val errorResponse = handleErrorResponse(response)
                    val errorMsg = errorResponse?.message ?:"Something went wrong please try after sometime."
                    ApiError(errorMsg)
                }
                // 413 has its own fallback text but the same ServerError type as 500.
                413 -> {
                    val errorResponse = handleErrorResponse(response)
                    val errorMsg =
                        errorResponse?.message ?: "Request Body to large exist."
                    ServerError(errorMsg)
                }
                500 -> {
                    val errorResponse = handleErrorResponse(response)
                    val errorMsg =
                        errorResponse?.message ?: "Unexpected internal server error."
                    ServerError(errorMsg)
                }
                else -> {
                    // Any code not listed above, such as 402, 409, 429, 502 or 503, falls through
                    // to a generic ServerError.
                    val errorResponse = handleErrorResponse(response)
                    val errorMsg =
                        errorResponse?.message ?:"Something went wrong please try after sometime."
                    ServerError(errorMsg)
                }
            }
        } catch (e: Exception) {
            // The stack trace is printed before mapping, so the exception itself is not passed on
            // to the caller.
            e.printStackTrace()
            // Only a failed host lookup is reported as NoInternetConnection. Any other exception
            // thrown while sending or reading the call, such as a timeout, becomes a generic
            // ServerError.
            if (e is UnknownHostException) {
                NoInternetConnection
            } else
                ServerError("Unexpected internal server error.")
        }

        return apiResponse
    }

    /**
     * Searches singers by term and uses the same status-to-response mapping as scanQRCode. A
     * change to that mapping has to be made in every method of this class to keep them consistent.
     */
    override suspend fun searchSingerList(
        headers: Map<String, String>,
        term: String,
    ): ApiResponse<SingerSearchResponse> {

        val apiResponse = try {
            val response = getApiService().searchSingerList(headers, term)
            when (response.code()) {
                in 200..300 -> {
                    val body = response.body()
                    if (body != null)
                        Success(body)
                    else {
                        val errorResponse = handleErrorResponse(response)
                        ServerError(
                            errorResponse?.message
                                ?: "Something went wrong please try after sometimes."
                        )
                    }
                }
                400 -> {
                    val errorResponse = handleErrorResponse(response)
                    val errorMsg =
                        errorResponse?.message ?: "Invalid syntax for this request was provided."
                    ServerError(errorMsg)
                }
                401 -> {
                    val errorResponse = handleErrorResponse(response)
                    val errorMsg =
                        errorResponse?.message
                            ?: "You are unauthorized to access the requested resource. Please log in."
                    UnauthorizedAccess(errorMsg)
                }
                403, 404, 405, 406, 422 -> {
                    val errorResponse = handleErrorResponse(response)
                    val errorMsg = errorResponse?.message ?:"Something went wrong please try after sometime."
                    ApiError(errorMsg)
                }
                413 -> {
                    val errorResponse = handleErrorResponse(response)
                    val errorMsg =
                        errorResponse?.message ?: "Request Body to large exist."
                    ServerError(errorMsg)
                }
                500 -> {
                    val errorResponse = handleErrorResponse(response)
                    val errorMsg =
                        errorResponse?.message ?: "Unexpected internal server error."
                    ServerError(errorMsg)
                }
                else -> {
                    val errorResponse = handleErrorResponse(response)
                    val errorMsg =
                        errorResponse?.message ?:"Something went wrong please try after sometime."
                    ServerError(errorMsg)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is UnknownHostException) {
                NoInternetConnection
            } else
                ServerError("Unexpected internal server error.")
        }

        return apiResponse
    }

    /**
     * Searches the star cast by term and returns the same SingerSearchResponse type as
     * searchSingerList, with the identical error mapping.
     */
    override suspend fun searchStarCastList(
        headers: Map<String, String>,
        term: String,
    ): ApiResponse<SingerSearchResponse> {
        val apiResponse = try {
            val response = getApiService().searchStarCastList(headers, term)
            when (response.code()) {
                in 200..300 -> {
                    val body = response.body()
                    if (body != null)
                        Success(body)
                    else {
                        val errorResponse = handleErrorResponse(response)
                        ServerError(
                            errorResponse?.message
                                ?: "Something went wrong please try after sometimes."
                        )
                    }
                }
                400 -> {
                    val errorResponse = handleErrorResponse(response)
                    val errorMsg =
                        errorResponse?.message ?: "Invalid syntax for this request was provided."
                    ServerError(errorMsg)
                }
                401 -> {
                    val errorResponse = handleErrorResponse(response)
                    val errorMsg =
                        errorResponse?.message
                            ?: "You are unauthorized to access the requested resource. Please log in."
                    UnauthorizedAccess(errorMsg)
                }
                403, 404, 405, 406, 422 -> {
                    val errorResponse = handleErrorResponse(response)
                    val errorMsg = errorResponse?.message ?:"Something went wrong please try after sometime."
                    ApiError(errorMsg)
                }
                413 -> {
                    val errorResponse = handleErrorResponse(response)
                    val errorMsg =
                        errorResponse?.message ?: "Request Body to large exist."
                    ServerError(errorMsg)
                }
                500 -> {
                    val errorResponse = handleErrorResponse(response)
                    val errorMsg =
                        errorResponse?.message ?: "Unexpected internal server error."
                    ServerError(errorMsg)
                }
                else -> {
                    val errorResponse = handleErrorResponse(response)
                    val errorMsg =
                        errorResponse?.message ?:"Something went wrong please try after sometime."
                    ServerError(errorMsg)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is UnknownHostException) {
                NoInternetConnection
            } else
                ServerError("Unexpected internal server error.")
        }
        return apiResponse
    }

    /**
     * Fetches one page of a singer's details. perPage, currentPage and singerId are passed through
     * unchecked, so zero or negative values reach the server as given.
     */
    override suspend fun singerDetails(
        headers: Map<String, String>,
        perPage: Int,
        currentPage: Int,
        singerId: Int,
    ): ApiResponse<SingerDetailsResponse> {
        val apiResponse = try {
            // Arguments are passed in the order perPage, currentPage, singerId. Swapping two Int
            // arguments would still compile, so keep this order aligned with the ApiService
            // signature.
            val response = getApiService().singerDetails(headers, perPage, currentPage, singerId)
            when (response.code()) {
                in 200..300 -> {
                    val body = response.body()
                    if (body != null)
                        Success(body)
                    else {
                        val errorResponse = handleErrorResponse(response)
                        ServerError(
                            errorResponse?.message
                                ?: "Something went wrong please try after sometimes."
                        )
                    }
                }
                400 -> {
                    val errorResponse = handleErrorResponse(response)
                    val errorMsg =
                        errorResponse?.message ?: "Invalid syntax for this request was provided."
                    ServerError(errorMsg)
                }
                401 -> {
                    val errorResponse = handleErrorResponse(response)
                    val errorMsg =
                        errorResponse?.message
                            ?: "You are unauthorized to access the requested resource. Please log in."
                    UnauthorizedAccess(errorMsg)
                }
                403, 404, 405, 406, 422 -> {
                    val errorResponse = handleErrorResponse(response)
                    val errorMsg = errorResponse?.message ?:"Something went wrong please try after sometime."
                    ApiError(errorMsg)
                }
                413 -> {
                    val errorResponse = handleErrorResponse(response)
                    val errorMsg =
                        errorResponse?.message ?: "Request Body to large exist."
                    ServerError(errorMsg)
                }
                500 -> {
                    val errorResponse = handleErrorResponse(response)
                    val errorMsg =
                        errorResponse?.message ?: "Unexpected internal server error."
                    ServerError(errorMsg)
                }
                else -> {
                    val errorResponse = handleErrorResponse(response)
                    val errorMsg =
                        errorResponse?.message ?:"Something went wrong please try after sometime."
                    ServerError(errorMsg)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is UnknownHostException) {
                NoInternetConnection
            } else
                ServerError("Unexpected internal server error.")
        }
        return apiResponse
    }

}
