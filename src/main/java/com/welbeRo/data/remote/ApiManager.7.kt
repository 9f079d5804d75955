package com.welbeRo.data.remote

import com.welbeRo.ui.common.model.register.UserResponseModel
import com.welbeRo.ui.editProfile.model.EditProfileRequest
import com.welbeRo.ui.forgotPassword.ForgotPasswordRequest
import com.welbeRo.ui.signup.model.CityResponse
import com.welbeRo.ui.videoDetails.model.AddToWatchListResponse
import java.net.UnknownHostException

// Remote calls that edit a profile without an image, send a forgotten-password request and
// fetch the city list, each turning the response or failure into an ApiResponse.
class ApiManager : Api {

    /**
     * Sends each profile field as a separate request-body part, with no image part. Every field of
     * editProfileRequest must be non-null.
     */
    override suspend fun editProfileWithoutImage(
        headers: MutableMap<String, String>,
        editProfileRequest: EditProfileRequest
    ): ApiResponse<UserResponseModel> {
        // These conversions run before the try block, so a null field throws NullPointerException
        // to the caller instead of becoming an ApiResponse.
        val name = editProfileRequest.name!!.toRequestBody()
        val email = editProfileRequest.email!!.toRequestBody()
        val mobile = editProfileRequest.mobile!!.toRequestBody()
        val address = editProfileRequest.address!!.toRequestBody()
        val country = editProfileRequest.country!!.toRequestBody()
        val stateId = editProfileRequest.stateId!!.toRequestBody()
        val cityId = editProfileRequest.cityId!!.toRequestBody()
        val zip = editProfileRequest.zip!!.toRequestBody()
        val latitude = editProfileRequest.latitude!!.toRequestBody()
        val longitude = editProfileRequest.longitude!!.toRequestBody()
        try {
            // cityId is passed before stateId, the reverse of the order the locals are built in.
            // This argument order must match the service method's parameter order.
            val response =
                getApiService().editProfileWithoutImage(
                    headers,
                    name!!,
                    email!!,
                    mobile!!,
                    address!!,
                    country!!,
                    cityId!!,
                    stateId!!,
                    zip!!,
                    latitude!!,
                    longitude!!
                )
            // The range is inclusive at both ends, so 300 counts as success as well as 200 to 299.
            if (response.code() in 200..300) {
                // A success code with no body, such as 204, is not treated as success: it falls
                // through to the ServerError branch below.
                return response.body()?.let { apiResponse ->
                    ApiResponse.Success(apiResponse)
                } ?: kotlin.run {
                    // A message parsed from the error body takes priority, and the fixed text is
                    // used only when handleErrorResponse yields no message.
                    val errorMessage =
                        handleErrorResponse(response)?.message ?: "Something went wrong please try after sometimes."
                    return ApiResponse.ServerError(errorMessage)
                }
            } else {
                return when (response.code()) {
                    400 -> {
                        val errorMessage =
                            handleErrorResponse(response)?.message
                                ?: "Invalid syntax for this request was provided."
                        return ApiResponse.ServerError(errorMessage)
                    }
                    401 -> {
                        val errorMessage =
                            handleErrorResponse(response)?.message
                                ?: "You are unauthorized to access the requested resource. Please log in."
                        return ApiResponse.UnauthorizedAccess(errorMessage)
                    }
                    // Only these codes become ApiError. Every other non-success code maps to
                    // ServerError, except 401, which maps to UnauthorizedAccess.
                    403, 404, 405, 406, 422 -> {
                        val errorMessage =
                            handleErrorResponse(response)?.message
                                ?: "Something went wrong please try after sometime."
                        // There is no explicit return here, unlike the other branches. The value
                        // still reaches the caller through the enclosing return of the when.
                        ApiResponse.ApiError(errorMessage)
                    }
                    413 -> {
                        val errorMessage =
                            handleErrorResponse(response)?.message ?: "Request Body to large exist."
                        return ApiResponse.ServerError(errorMessage)
                    }
                    500 -> {
                        val errorMessage =
                            handleErrorResponse(response)?.message
                                ?: "Unexpected internal server error."
                        return ApiResponse.ServerError(errorMessage)
                    }
                    else -> {
                        val errorMessage =
                            handleErrorResponse(response)?.message
                                ?: "Something went wrong please try after sometime."
                        return ApiResponse.ServerError(errorMessage)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Only UnknownHostException is reported as NoInternetConnection. Any other exception,
            // including timeouts and body-parsing failures, becomes the generic ServerError.
            return when (e) {
                is UnknownHostException -> {
                    ApiResponse.NoInternetConnection
                }
                else -> ApiResponse.ServerError(errorMessage = "Unexpected internal server error.")
            }
        }
    }

    /**
     * Uses the same status-to-ApiResponse mapping as editProfileWithoutImage. Errors are caught
     * for the whole call, since nothing is built from the request outside the try block.
     */
    override suspend fun forgotPassword(
        forgotPasswordRequest: ForgotPasswordRequest
    ): ApiResponse<AddToWatchListResponse> {
        try {
            val response =
                getApiService().forgotPassword(forgotPasswordRequest)
            // As in editProfileWithoutImage, 300 counts as success, and a success code with no
            // body becomes ServerError.
            if (response.code() in 200..300) {
                return response.body()?.let { apiResponse ->
                    ApiResponse.Success(apiResponse)
                } ?: kotlin.run {
                    val errorMessage =
                        handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometimes."
                    return ApiResponse.ServerError(errorMessage)
                }
            } else {
                return when (response.code()) {
                    400 -> {
                        val errorMessage =
                            handleErrorResponse(response)?.message
                                ?: "Invalid syntax for this request was provided."
                        return ApiResponse.ServerError(errorMessage)
                    }
                    401 -> {
                        val errorMessage =
                            handleErrorResponse(response)?.message
                                ?: "You are unauthorized to access the requested resource. Please log in."
                        return ApiResponse.UnauthorizedAccess(errorMessage)
                    }
                    403, 404, 405, 406, 422 -> {
                        val errorMessage =
                            handleErrorResponse(response)?.message
                                ?: "Something went wrong please try after sometime."
                        ApiResponse.ApiError(errorMessage)
                    }
                    413 -> {
                        val errorMessage =
                            handleErrorResponse(response)?.message ?: "Request Body to large exist."
                        return ApiResponse.ServerError(errorMessage)
                    }
                    500 -> {
                        val errorMessage =
                            handleErrorResponse(response)?.message
                                ?: "Unexpected internal server error."
                        return ApiResponse.ServerError(errorMessage)
                    }
                    else -> {
                        val errorMessage =
                            handleErrorResponse(response)?.message
                                ?: "Something went wrong please try after sometime."
                        return ApiResponse.ServerError(errorMessage)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return when (e) {
                is UnknownHostException -> {
                    ApiResponse.NoInternetConnection
                }
                else -> ApiResponse.ServerError(errorMessage = "Unexpected internal server error.")
            }
        }
    }

    /**
     * Fetches the cities for the given stateId, with the same status mapping as the other calls.
     */
    override suspend fun getAllCity(stateId: Int): ApiResponse<CityResponse> {
        try {
            val response =
                getApiService().getAllCity(stateId)
            // A 2xx response with an empty body yields ServerError, not an empty city list.
            if (response.code() in 200..300) {
                return response.body()?.let { apiResponse ->
                    ApiResponse.Success(apiResponse)
                } ?: kotlin.run {
                    val errorMessage =
                        handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometimes."
                    return ApiResponse.ServerError(errorMessage)
                }
            } else {
                return when (response.code()) {
                    400 -> {
                        val errorMessage =
                            handleErrorResponse(response)?.message
                                ?: "Invalid syntax for this request was provided."
                        return ApiResponse.ServerError(errorMessage)
                    }
                    401 -> {
                        val errorMessage =
                            handleErrorResponse(response)?.message
                                ?: "You are unauthorized to access the requested resource. Please log in."
                        return ApiResponse.UnauthorizedAccess(errorMessage)
                    }
                    // As in the other calls, these codes become ApiError and the remaining failure
                    // codes become ServerError or UnauthorizedAccess.
                    403, 404, 405, 406, 422 -> {
                        val errorMessage =
                            handleErrorResponse(response)?.message
                                ?: "Something went wrong please try after sometime."
                        ApiResponse.ApiError(errorMessage)
                    }
                    413 -> {
                        val errorMessage =
                            handleErrorResponse(response)?.message ?: "Request Body to large exist."
                        return ApiResponse.ServerError(errorMessage)
                    }
                    500 -> {
                        val errorMessage =
                            handleErrorResponse(response)?.message
                                ?: "Unexpected internal server error."
                        return ApiResponse.ServerError(errorMessage)
                    }
                    else -> {
                        val errorMessage =
                            handleErrorResponse(response)?.message
                                ?: "Something went wrong please try after sometime."
                        return ApiResponse.ServerError(errorMessage)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return when (e) {
                is UnknownHostException -> {
                    ApiResponse.NoInternetConnection
                }
                else -> ApiResponse.ServerError(errorMessage = "Unexpected internal server error.")
            }
        }
    }
}
