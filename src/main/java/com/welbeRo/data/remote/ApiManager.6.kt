package com.welbeRo.data.remote

import com.welbeRo.ui.common.model.register.UserResponseModel
import com.welbeRo.ui.editProfile.model.EditProfileRequest
import com.welbeRo.ui.trailer.model.TrailerCategoryResponse
import com.welbeRo.ui.videoDetails.model.AddToWatchListResponse
import okhttp3.MultipartBody
import java.net.UnknownHostException

/**
 * Turns each service call into an ApiResponse: Success, UnauthorizedAccess, ApiError, ServerError
 * or NoInternetConnection. Exceptions raised while making the request are caught and mapped rather
 * than rethrown.
 */
class ApiManager : Api {

    /**
     * Fetches the category list for name. Its status handling matches the other two methods branch
     * for branch, so a change to one mapping should be made in all three.
     */
    override suspend fun dynamicCategoryList(
        headers: Map<String, String>,
        name: String
    ): ApiResponse<TrailerCategoryResponse> {
        return try {
            val response = getApiService().dynamicCategoryList(headers, name)
            // The range 200..300 is inclusive, so a 300 response also takes the success path.
            // Codes outside every listed branch fall to else and become ServerError.
            when (response.code()) {
                in 200..300 -> {
                    // A success code with no body, such as 204, is not treated as success. It is
                    // reported as ServerError, using any message the error body carries.
                    if (response.body() != null) {
                        ApiResponse.Success(response.body()!!)
                    } else {
                        val data = handleErrorResponse(response)
                        if (data != null) {
                            ApiResponse.ServerError(
                                data.message ?: "Something went wrong please try after sometimes."
                            )
                        } else {
                            ApiResponse.ServerError(
                                "Something went wrong please try after sometimes."
                            )
                        }
                    }
                }

                // In every error branch the server's message is used when handleErrorResponse
                // returns data with a non-null message. Otherwise the fixed text for that status
                // is used.
                400 -> {
                    val data = handleErrorResponse(response)
                    if (data != null) {
                        ApiResponse.ServerError(
                            data.message ?: "Invalid syntax for this request was provided."
                        )
                    } else {
                        ApiResponse.ServerError("Invalid syntax for this request was provided.")
                    }
                }

                // 401 is the only status mapped to UnauthorizedAccess, so callers can tell a
                // rejected login apart from other failures.
                401 -> {
                    val data = handleErrorResponse(response)
                    if (data != null) {
                        ApiResponse.UnauthorizedAccess(
                            data.message
                                ?: "You are unauthorized to access the requested resource. Please log in."
                        )
                    } else {
                        ApiResponse.UnauthorizedAccess(
                            "You are unauthorized to access the requested resource. Please log in."
                        )
                    }
                }

                // These client-side codes become ApiError, while 400 and 413 are reported as
                // ServerError in the same way as server failures.
                403, 404, 405, 406, 422 -> {
                    val data = handleErrorResponse(response)
                    if (data != null) {
                        ApiResponse.ApiError(
                            data.message ?: "Something went wrong please try after sometime."
                        )
                    } else {
                        ApiResponse.ApiError("Something went wrong please try after sometime.")
                    }
                }

                413 -> {
                    val data = handleErrorResponse(response)
                    if (data != null) {
                        ApiResponse.ServerError(
                            data.message ?: "Request Body to large exist."
                        )
                    } else {
                        ApiResponse.ServerError("Request Body to large exist.")
                    }
                }

                // Only 500 gets the internal-error text. Other 5xx codes, such as 502 or 503, go
                // to else with the generic text.
                500 -> {
                    val data = handleErrorResponse(response)
                    if (data != null) {
                        ApiResponse.ServerError(
                            data.message ?: "Unexpected internal server error."
                        )
                    } else {
                        ApiResponse.ServerError("Unexpected internal server error.")
                    }
                }

                else -> {
                    val data = handleErrorResponse(response)
                    if (data != null) {
                        ApiResponse.ServerError(
                            data.message ?: "Something went wrong please try after sometime."
                        )
                    } else {
                        ApiResponse.ServerError("Something went wrong please try after sometime.")
                    }
                }
            }
        } catch (e: Exception) {
            // The stack trace is printed before mapping, so the cause still reaches the log even
            // though callers get only a message.
            e.printStackTrace()
            // Only a failed host lookup counts as no connection. Timeouts, refused connections and
            // parse failures all become the generic server error.
            if (e is UnknownHostException) ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }
    }

    /**
     * Uses the same status mapping as dynamicCategoryList. The success body is an
     * AddToWatchListResponse.
     */
    override suspend fun earnRewardOnAds(headers: Map<String, String>): ApiResponse<AddToWatchListResponse> {
        return try {
            val response = getApiService().earnRewardOnAds(headers)
            when (response.code()) {
                in 200..300 -> {
                    if (response.body() != null) {
                        ApiResponse.Success(response.body()!!)
                    } else {
                        val data = handleErrorResponse(response)
                        if (data != null) {
                            ApiResponse.ServerError(
                                data.message ?: "Something went wrong please try after sometimes."
                            )
                        } else {
                            ApiResponse.ServerError(
                                "Something went wrong please try after sometimes."
                            )
                        }
                    }
                }

                400 -> {
                    val data = handleErrorResponse(response)
                    if (data != null) {
                        ApiResponse.ServerError(
                            data.message ?: "Invalid syntax for this request was provided."
                        )
                    } else {
                        ApiResponse.ServerError("Invalid syntax for this request was provided.")
                    }
                }

                401 -> {
                    val data = handleErrorResponse(response)
                    if (data != null) {
                        ApiResponse.UnauthorizedAccess(
                            data.message
                                ?: "You are unauthorized to access the requested resource. Please log in."
                        )
                    } else {
                        ApiResponse.UnauthorizedAccess(
                            "You are unauthorized to access the requested resource. Please log in."
                        )
                    }
                }

                403, 404, 405, 406, 422 -> {
                    val data = handleErrorResponse(response)
                    if (data != null) {
                        ApiResponse.ApiError(
                            data.message ?: "Something went wrong please try after sometime."
                        )
                    } else {
                        ApiResponse.ApiError("Something went wrong please try after sometime.")
                    }
                }

                413 -> {
                    val data = handleErrorResponse(response)
                    if (data != null) {
                        ApiResponse.ServerError(
                            data.message ?: "Request Body to large exist."
                        )
                    } else {
                        ApiResponse.ServerError("Request Body to large exist.")
                    }
                }

                500 -> {
                    val data = handleErrorResponse(response)
                    if (data != null) {
                        ApiResponse.ServerError(
                            data.message ?: "Unexpected internal server error."
                        )
                    } else {
                        ApiResponse.ServerError("Unexpected internal server error.")
                    }
                }

                else -> {
                    val data = handleErrorResponse(response)
                    if (data != null) {
                        ApiResponse.ServerError(
                            data.message ?: "Something went wrong please try after sometime."
                        )
                    } else {
                        ApiResponse.ServerError("Something went wrong please try after sometime.")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is UnknownHostException) ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }
    }

    /**
     * Sends filePart together with the profile fields as multipart parts. All ten fields of
     * editProfileRequest must be non-null before calling, or a NullPointerException escapes this
     * method.
     */
    override suspend fun editProfileWithImage(
        headers: Map<String, String>,
        filePart: MultipartBody.Part,
        editProfileRequest: EditProfileRequest
    ): ApiResponse<UserResponseModel> {
        // Missing profile fields fail here, before the request is guarded.
        val name = editProfileRequest.name!!.toRequestBody()
        val email = editProfileRequest.email!!.toRequestBody()
        val mobile = editProfileRequest.mobile!!.toRequestBody()
        val country = editProfileRequest.country!!.toRequestBody()
        val address = editProfileRequest.address!!.toRequestBody()
        val stateId = editProfileRequest.stateId!!.toRequestBody()
        val cityId = editProfileRequest.cityId!!.toRequestBody()
        val zip = editProfileRequest.zip!!.toRequestBody()
        val latitude = editProfileRequest.latitude!!.toRequestBody()
        val longitude = editProfileRequest.longitude!!.toRequestBody()
        // Only the network call and the status mapping sit inside the try. The conversions above
        // throw straight to the caller instead of becoming an ApiResponse.
        return try {
            // Arguments are named, so their order need not match the service signature. cityId is
            // sent as city, stateId as state, and latitude and longitude as lat and lng.
            val response = getApiService().editProfileWithImage(
                headers,
                filePart,
                name = name!!,
                email = email!!,
                mobile = mobile!!,
                address = address!!,
                country = country!!,
                city = cityId!!,
                state = stateId!!,
                zip = zip!!,
                lat = latitude!!,
                lng = longitude!!
            )
            when (response.code()) {
                in 200..300 -> {
                    if (response.body() != null) {
                        ApiResponse.Success(response.body()!!)
                    } else {
                        val data = handleErrorResponse(response)
                        if (data != null) {
                            ApiResponse.ServerError(
                                data.message ?: "Something went wrong please try after sometimes."
                            )
                        } else {
                            ApiResponse.ServerError(
                                "Something went wrong please try after sometimes."
                            )
                        }
                    }
                }

                400 -> {
                    val data = handleErrorResponse(response)
                    if (data != null) {
                        ApiResponse.ServerError(
                            data.message ?: "Invalid syntax for this request was provided."
                        )
                    } else {
                        ApiResponse.ServerError("Invalid syntax for this request was provided.")
                    }
                }

                401 -> {
                    val data = handleErrorResponse(response)
                    if (data != null) {
                        ApiResponse.UnauthorizedAccess(
                            data.message
                                ?: "You are unauthorized to access the requested resource. Please log in."
                        )
                    } else {
                        ApiResponse.UnauthorizedAccess(
                            "You are unauthorized to access the requested resource. Please log in."
                        )
                    }
                }

                403, 404, 405, 406, 422 -> {
                    val data = handleErrorResponse(response)
                    if (data != null) {
                        ApiResponse.ApiError(
                            data.message ?: "Something went wrong please try after sometime."
                        )
                    } else {
                        ApiResponse.ApiError("Something went wrong please try after sometime.")
                    }
                }

                413 -> {
                    val data = handleErrorResponse(response)
                    if (data != null) {
                        ApiResponse.ServerError(
                            data.message ?: "Request Body to large exist."
                        )
                    } else {
                        ApiResponse.ServerError("Request Body to large exist.")
                    }
                }

                500 -> {
                    val data = handleErrorResponse(response)
                    if (data != null) {
                        ApiResponse.ServerError(
                            data.message ?: "Unexpected internal server error."
                        )
                    } else {
                        ApiResponse.ServerError("Unexpected internal server error.")
                    }
                }

                else -> {
                    val data = handleErrorResponse(response)
                    if (data != null) {
                        ApiResponse.ServerError(
                            data.message ?: "Something went wrong please try after sometime."
                        )
                    } else {
                        ApiResponse.ServerError("Something went wrong please try after sometime.")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is UnknownHostException) ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }
    }

}
