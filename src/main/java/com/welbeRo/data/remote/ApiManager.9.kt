package com.welbeRo.data.remote

import com.welbeRo.ui.common.model.CouponListResponse
import com.welbeRo.ui.editProfile.model.ProfileInfoResponse
import com.welbeRo.ui.myProfile.MyProfileResponse
import com.welbeRo.ui.myWatchList.model.playlist.PlaylistResponse
import java.net.UnknownHostException

// Suspending calls that fetch coupons, playlists, profile history and profile info,
// each turning the HTTP response into an ApiResponse.
class ApiManager : Api {

    /**
     * Any Exception from the call comes back as an ApiResponse. The other three methods repeat
     * this status and exception mapping unchanged.
     */
    override suspend fun getCouponList(headers: Map<String, String>): ApiResponse<CouponListResponse> {
        return try {
            val response = getApiService().getCouponList(headers)
            // Codes 200 through 300, both ends included, take this branch; any other code goes to
            // the status mapping below.
            if (response.code() in 200..300) {
                val responseData = response.body()
                // A success status with no parsed body, as Retrofit gives for a 204, still ends as
                // ServerError rather than Success.
                if (responseData != null) {
                    ApiResponse.Success(responseData)
                } else {
                    ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Something went wrong please try after sometimes."
                    )
                }
            } else {
                // In every branch the message parsed from the error body wins; the fixed text is
                // used only when handleErrorResponse or its message is null.
                return when (response.code()) {
                    400 -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Invalid syntax for this request was provided."
                    )

                    // 401 is the only status that yields UnauthorizedAccess, so callers can single
                    // it out and send the user to log in.
                    401 -> ApiResponse.UnauthorizedAccess(
                        handleErrorResponse(response)?.message ?: "You are unauthorized to access the requested resource. Please log in."
                    )

                    // These client errors map to ApiError, while 400 and 413 map to ServerError
                    // instead.
                    403, 404, 405, 406, 422 ->
                        ApiResponse.ApiError(
                            handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                        )

                    413 -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Request Body to large exist."
                    )

                    500 -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Unexpected internal server error."
                    )

                    else -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                    )
                }
            }
        } catch (e: Exception) {
            // The stack trace is printed before the exception is reduced to a fixed message, which
            // is the only place its cause is kept.
            e.printStackTrace()
            // Only UnknownHostException, raised when the host name can't be resolved, is reported
            // as NoInternetConnection; timeouts and every other exception become a generic
            // ServerError.
            return when (e) {
                is UnknownHostException -> return ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Same status and exception mapping as getCouponList; only the service call and response type
     * differ.
     */
    override suspend fun getPlaylist(headers: Map<String, String>): ApiResponse<PlaylistResponse> {
        return try {
            val response = getApiService().getPlaylist(headers)
            if (response.code() in 200..300) {
                val responseData = response.body()
                if (responseData != null) {
                    ApiResponse.Success(responseData)
                } else {
                    ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Something went wrong please try after sometimes."
                    )
                }
            } else {
                return when (response.code()) {
                    400 -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Invalid syntax for this request was provided."
                    )

                    401 -> ApiResponse.UnauthorizedAccess(
                        handleErrorResponse(response)?.message ?: "You are unauthorized to access the requested resource. Please log in."
                    )

                    403, 404, 405, 406, 422 ->
                        ApiResponse.ApiError(
                            handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                        )

                    413 -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Request Body to large exist."
                    )

                    500 -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Unexpected internal server error."
                    )

                    else -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return when (e) {
                is UnknownHostException -> return ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * perPage and currentPage go to the service as given; no range or sign is checked here.
     */
    override suspend fun getProfileHistory(
        headers: Map<String, String>,
        perPage: Int,
        currentPage: Int
    ): ApiResponse<MyProfileResponse> {
        return try {
            // The status and exception mapping matches getCouponList, so a caller handles paged
            // history results the same way.
            val response = getApiService().getProfileHistory(headers, perPage, currentPage)
            if (response.code() in 200..300) {
                val responseData = response.body()
                if (responseData != null) {
                    ApiResponse.Success(responseData)
                } else {
                    ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Something went wrong please try after sometimes."
                    )
                }
            } else {
                return when (response.code()) {
                    400 -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Invalid syntax for this request was provided."
                    )

                    401 -> ApiResponse.UnauthorizedAccess(
                        handleErrorResponse(response)?.message ?: "You are unauthorized to access the requested resource. Please log in."
                    )

                    403, 404, 405, 406, 422 ->
                        ApiResponse.ApiError(
                            handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                        )

                    413 -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Request Body to large exist."
                    )

                    500 -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Unexpected internal server error."
                    )

                    else -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return when (e) {
                is UnknownHostException -> return ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Same status and exception mapping as getCouponList; only the service call and response type
     * differ.
     */
    override suspend fun getProfileInfo(headers: Map<String, String>): ApiResponse<ProfileInfoResponse> {
        return try {
            val response = getApiService().getProfileInfo(headers)
            if (response.code() in 200..300) {
                val responseData = response.body()
                if (responseData != null) {
                    ApiResponse.Success(responseData)
                } else {
                    ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Something went wrong please try after sometimes."
                    )
                }
            } else {
                return when (response.code()) {
                    400 -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Invalid syntax for this request was provided."
                    )

                    401 -> ApiResponse.UnauthorizedAccess(
                        handleErrorResponse(response)?.message ?: "You are unauthorized to access the requested resource. Please log in."
                    )

                    403, 404, 405, 406, 422 ->
                        ApiResponse.ApiError(
                            handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                        )

                    413 -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Request Body to large exist."
                    )

                    500 -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Unexpected internal server error."
                    )

                    else -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return when (e) {
                is UnknownHostException -> return ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }
}
