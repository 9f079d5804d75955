package com.welbeRo.data.remote

import com.welbeRo.ui.player.ContinueToWatchRequest
import com.welbeRo.ui.qrScan.ScanQRCodeRequest
import com.welbeRo.ui.signup.CheckUserStatusRequest
import com.welbeRo.ui.trailer.model.TrailerCategoryResponse
import com.welbeRo.ui.videoDetails.model.AddToWatchListResponse
import java.net.UnknownHostException

/**
 * Turns each remote call into one ApiResponse value, so callers never handle a raw response or an
 * exception. All four methods repeat the same status mapping, so a change to one branch should be
 * copied to the others.
 */
class ApiManager : Api {

    override suspend fun checkQRCode(
        headers: Map<String, String>, scanQRCodeRequest: ScanQRCodeRequest
    ): ApiResponse<AddToWatchListResponse> = try {
        val response = getApiService().checkQRCode(headers, scanQRCodeRequest)
        when {
            // The range is inclusive, so every code from 200 through 300 counts as success. A
            // success whose body parses to null, such as an empty 204, still comes back as
            // ServerError.
            response.code() in 200..300 -> {
                response.body()?.let {
                    // The labelled return ends only the let lambda, and its value becomes the
                    // branch result. A null body skips the lambda and falls through the elvis to
                    // the run block.
                    return@let ApiResponse.Success(it)
                } ?: run {
                    ApiResponse.ServerError(
                        handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometimes."
                    )
                }
            }

            // 400, 413 and 500 all yield ServerError; only their fallback text differs.
            response.code() == 400 -> {
                ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Invalid syntax for this request was provided."
                )
            }

            // 401 has its own variant so callers can send the user back to log in rather than show
            // a plain error.
            response.code() == 401 -> {
                ApiResponse.UnauthorizedAccess(
                    handleErrorResponse(response)?.message
                        ?: "You are unauthorized to access the requested resource. Please log in."
                )
            }
            // These client errors map to ApiError, not ServerError. As in every branch, the
            // message parsed from the error body wins, and the fixed text is used only when that
            // parse yields no message.
            response.code() == 403 ||
                    response.code() == 404 ||
                    response.code() == 405 ||
                    response.code() == 406 ||
                    response.code() == 422 -> {
                ApiResponse.ApiError(
                    handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                )
            }

            response.code() == 413 -> {
                ApiResponse.ServerError(
                    handleErrorResponse(response)?.message ?: "Request Body to large exist."
                )
            }

            response.code() == 500 -> {

                ApiResponse.ServerError(
                    handleErrorResponse(response)?.message ?: "Unexpected internal server error."
                )
            }

            else -> ApiResponse.ServerError(
                handleErrorResponse(response)?.message
                    ?: "Something went wrong please try after sometime."
            )

        }
    } catch (ex: Exception) {
        // The stack trace goes only to standard error; the caller sees nothing but the mapped
        // result.
        ex.printStackTrace()
        // A DNS lookup failure is read as no connection. Any other exception, timeouts included,
        // is reported as a generic server error, so this method never throws to its caller.
        when (ex) {
            is UnknownHostException -> ApiResponse.NoInternetConnection
            else -> {
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Unlike the other calls, this one sends no headers. Its result type and status mapping match
     * checkQRCode.
     */
    override suspend fun checkUserStatus(checkUserStatusRequest: CheckUserStatusRequest): ApiResponse<AddToWatchListResponse> = try {
        val response = getApiService().checkUserStatus(checkUserStatusRequest)
        when {
            response.code() in 200..300 -> {
                response.body()?.let {
                    return@let ApiResponse.Success(it)
                } ?: run {
                    ApiResponse.ServerError(
                        handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometimes."
                    )
                }
            }

            response.code() == 400 -> {
                ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Invalid syntax for this request was provided."
                )
            }

            response.code() == 401 -> {
                ApiResponse.UnauthorizedAccess(
                    handleErrorResponse(response)?.message
                        ?: "You are unauthorized to access the requested resource. Please log in."
                )
            }
            response.code() == 403 ||
                    response.code() == 404 ||
                    response.code() == 405 ||
                    response.code() == 406 ||
                    response.code() == 422 -> {
                ApiResponse.ApiError(
                    handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                )
            }

            response.code() == 413 -> {
                ApiResponse.ServerError(
                    handleErrorResponse(response)?.message ?: "Request Body to large exist."
                )
            }

            response.code() == 500 -> {

                ApiResponse.ServerError(
                    handleErrorResponse(response)?.message ?: "Unexpected internal server error."
                )
            }

            else -> ApiResponse.ServerError(
                handleErrorResponse(response)?.message
                    ?: "Something went wrong please try after sometime."
            )

        }
    } catch (ex: Exception) {
        ex.printStackTrace()
        when (ex) {
            is UnknownHostException -> ApiResponse.NoInternetConnection
            else -> {
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Same mapping as checkQRCode, except a successful body is a TrailerCategoryResponse.
     */
    override suspend fun comedyCategoryList(headers: Map<String, String>): ApiResponse<TrailerCategoryResponse> =
        try {
            val response = getApiService().comedyCategoryList(headers)
            when {
                response.code() in 200..300 -> {
                    response.body()?.let {
                        return@let ApiResponse.Success(it)
                    } ?: run {
                        ApiResponse.ServerError(
                            handleErrorResponse(response)?.message
                                ?: "Something went wrong please try after sometimes."
                        )
                    }
                }

                response.code() == 400 -> {
                    ApiResponse.ServerError(
                        handleErrorResponse(response)?.message
                            ?: "Invalid syntax for this request was provided."
                    )
                }

                response.code() == 401 -> {
                    ApiResponse.UnauthorizedAccess(
                        handleErrorResponse(response)?.message
                            ?: "You are unauthorized to access the requested resource. Please log in."
                    )
                }

                response.code() == 403 ||
                        response.code() == 404 ||
                        response.code() == 405 ||
                        response.code() == 406 ||
                        response.code() == 422 -> {
                    ApiResponse.ApiError(
                        handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometime."
                    )
                }

                response.code() == 413 -> {
                    ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Request Body to large exist."
                    )
                }

                response.code() == 500 -> {

                    ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Unexpected internal server error."
                    )
                }

                else -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                )

            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            when (ex) {
                is UnknownHostException -> ApiResponse.NoInternetConnection
                else -> {
                    ApiResponse.ServerError("Unexpected internal server error.")
                }
            }
        }

    /**
     * Same mapping as checkQRCode; the caller's headers and request are passed through unchanged.
     */
    override suspend fun continueToWatch(headers: Map<String, String>,continueToWatchRequest:ContinueToWatchRequest): ApiResponse<AddToWatchListResponse> = try {
        val response = getApiService().continueToWatch(headers, continueToWatchRequest)
        when {
            response.code() in 200..300 -> {
                response.body()?.let {
                    return@let ApiResponse.Success(it)
                } ?: run {
                    ApiResponse.ServerError(
                        handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometimes."
                    )
                }
            }

            response.code() == 400 -> {
                ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Invalid syntax for this request was provided."
                )
            }

            response.code() == 401 -> {
                ApiResponse.UnauthorizedAccess(
                    handleErrorResponse(response)?.message
                        ?: "You are unauthorized to access the requested resource. Please log in."
                )
            }
            response.code() == 403 ||
                    response.code() == 404 ||
                    response.code() == 405 ||
                    response.code() == 406 ||
                    response.code() == 422 -> {
                ApiResponse.ApiError(
                    handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                )
            }

            response.code() == 413 -> {
                ApiResponse.ServerError(
                    handleErrorResponse(response)?.message ?: "Request Body to large exist."
                )
            }

            response.code() == 500 -> {

                ApiResponse.ServerError(
                    handleErrorResponse(response)?.message ?: "Unexpected internal server error."
                )
            }

            else -> ApiResponse.ServerError(
                handleErrorResponse(response)?.message
                    ?: "Something went wrong please try after sometime."
            )

        }
    } catch (ex: Exception) {
        ex.printStackTrace()
        when (ex) {
            is UnknownHostException -> ApiResponse.NoInternetConnection
            else -> {
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

}
