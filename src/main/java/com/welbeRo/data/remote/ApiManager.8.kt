package com.welbeRo.data.remote

import com.welbeRo.ui.categoryFilter.model.CategoryFilterResponse
import com.welbeRo.ui.cmsPage.CMSPageResponse
import com.welbeRo.ui.home.homeCategoryModel.AppSettingResponse
import com.welbeRo.ui.signup.model.StateResponse
import java.net.UnknownHostException

/**
 * Implements Api so that every call returns an ApiResponse instead of throwing. The four methods
 * repeat the same status mapping line for line, so a change to how one code is classified has to
 * be made in each of them.
 */
class ApiManager(
    ) : Api {
    override suspend fun getAllState(): ApiResponse<StateResponse> {
        return try {
            val response = getApiService().getAllState()
            // The range 200..300 is inclusive, so status 300 also takes the success path; 301 and
            // above, and any code not listed below, fall through to else.
            when (response.code()) {
                in 200..300 -> {
                    // A success status with no body (for example 204) yields null here, and the
                    // elvis then builds a ServerError from whatever error body handleErrorResponse
                    // can read. Elvis binds looser than the .let call, so that .let applies only
                    // to the handleErrorResponse result, never to the Success.
                    response.body()?.let {
                        ApiResponse.Success(data = it)
                    } ?: handleErrorResponse(response)
                        .let {
                            // handleErrorResponse can return null, in which case the fixed
                            // fallback text is used; the same rule holds in every branch below.
                            ApiResponse.ServerError(
                                message = it?.message
                                    ?: "Something went wrong please try after sometimes."
                            )
                        }
                }

                // 400 is reported as ServerError, unlike the 4xx codes grouped further down, which
                // become ApiError.
                400 -> {
                    handleErrorResponse(response).let {
                        ApiResponse.ServerError(
                            message = it?.message
                                ?: "Invalid syntax for this request was provided."
                        )
                    }
                }

                // 401 is the only status mapped to UnauthorizedAccess, which keeps a missing or
                // expired login apart from every other failure.
                401 -> {
                    handleErrorResponse(response).let {
                        ApiResponse.UnauthorizedAccess(
                            message = it?.message
                                ?: "You are unauthorized to access the requested resource. Please log in."
                        )
                    }
                }

                // These client errors become ApiError, kept separate from the ServerError used for
                // 400, 413 and server failures.
                403, 404, 405, 406, 422 -> {
                    handleErrorResponse(response).let {
                        ApiResponse.ApiError(
                            message = it?.message
                                ?: "Something went wrong please try after sometime."
                        )
                    }
                }

                413 -> {
                    handleErrorResponse(response).let {
                        ApiResponse.ServerError(
                            message = it?.message
                                ?: "Request Body to large exist."
                        )
                    }
                }

                // Only 500 gets this fallback text; other 5xx codes such as 502 or 503 reach else
                // and get the generic message.
                500 -> {
                    handleErrorResponse(response).let {
                        ApiResponse.ServerError(
                            message = it?.message
                                ?: "Unexpected internal server error."
                        )
                    }
                }

                else -> {
                    handleErrorResponse(response).let {
                        ApiResponse.ServerError(
                            message = it?.message
                                ?: "Something went wrong please try after sometime."
                        )
                    }
                }
            }

        } catch (e: Exception) {
            // Catching Exception means no exception from the request or from reading the response
            // reaches the caller; the stack trace is only printed.
            e.printStackTrace()
            // Only UnknownHostException, raised when the host name cannot be resolved, maps to
            // NoInternetConnection; timeouts and every other exception become the same generic
            // ServerError.
            when (e) {
                is UnknownHostException -> ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError(message = "Unexpected internal server error.")
            }
        }
    }

    /**
     * Same status mapping and exception handling as getAllState; the headers map is passed to the
     * service call unchanged.
     */
    override suspend fun getAppSetting(headers: Map<String, String>): ApiResponse<AppSettingResponse> {
        return try {
            val response = getApiService().getAppSetting(headers)

            when (response.code()) {
                in 200..300 -> {
                    // As in getAllState, an empty body on a success status becomes a ServerError
                    // rather than a Success.
                    response.body()?.let {
                        ApiResponse.Success(data = it)
                    } ?: handleErrorResponse(response)
                        .let {
                            ApiResponse.ServerError(
                                message = it?.message
                                    ?: "Something went wrong please try after sometimes."
                            )
                        }
                }

                400 -> {
                    handleErrorResponse(response).let {
                        ApiResponse.ServerError(
                            message = it?.message
                                ?: "Invalid syntax for this request was provided."
                        )
                    }
                }

                401 -> {
                    handleErrorResponse(response).let {
                        ApiResponse.UnauthorizedAccess(
                            message = it?.message
                                ?: "You are unauthorized to access the requested resource. Please log in."
                        )
                    }
                }

                403, 404, 405, 406, 422 -> {
                    handleErrorResponse(response).let {
                        ApiResponse.ApiError(
                            message = it?.message
                                ?: "Something went wrong please try after sometime."
                        )
                    }
                }

                413 -> {
                    handleErrorResponse(response).let {
                        ApiResponse.ServerError(
                            message = it?.message
                                ?: "Request Body to large exist."
                        )
                    }
                }

                500 -> {
                    handleErrorResponse(response).let {
                        ApiResponse.ServerError(
                            message = it?.message
                                ?: "Unexpected internal server error."
                        )
                    }
                }

                else -> {
                    handleErrorResponse(response).let {
                        ApiResponse.ServerError(
                            message = it?.message
                                ?: "Something went wrong please try after sometime."
                        )
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            when (e) {
                is UnknownHostException -> ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError(message = "Unexpected internal server error.")
            }
        }
    }

    /**
     * Same status mapping and exception handling as getAllState; the headers map is passed to the
     * service call unchanged.
     */
    override suspend fun getCategoryFilter(headers: Map<String, String>): ApiResponse<CategoryFilterResponse> {
        return try {
            val response = getApiService().getCategoryFilter(headers)

            when (response.code()) {
                in 200..300 -> {
                    response.body()?.let {
                        ApiResponse.Success(data = it)
                    } ?: handleErrorResponse(response)
                        .let {
                            ApiResponse.ServerError(
                                message = it?.message
                                    ?: "Something went wrong please try after sometimes."
                            )
                        }
                }

                400 -> {
                    handleErrorResponse(response).let {
                        ApiResponse.ServerError(
                            message = it?.message
                                ?: "Invalid syntax for this request was provided."
                        )
                    }
                }

                401 -> {
                    handleErrorResponse(response).let {
                        ApiResponse.UnauthorizedAccess(
                            message = it?.message
                                ?: "You are unauthorized to access the requested resource. Please log in."
                        )
                    }
                }

                403, 404, 405, 406, 422 -> {
                    handleErrorResponse(response).let {
                        ApiResponse.ApiError(
                            message = it?.message
                                ?: "Something went wrong please try after sometime."
                        )
                    }
                }

                413 -> {
                    handleErrorResponse(response).let {
                        ApiResponse.ServerError(
                            message = it?.message
                                ?: "Request Body to large exist."
                        )
                    }
                }

                500 -> {
                    handleErrorResponse(response).let {
                        ApiResponse.ServerError(
                            message = it?.message
                                ?: "Unexpected internal server error."
                        )
                    }
                }

                else -> {
                    handleErrorResponse(response).let {
                        ApiResponse.ServerError(
                            message = it?.message
                                ?: "Something went wrong please try after sometime."
                        )
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            when (e) {
                is UnknownHostException -> ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError(message = "Unexpected internal server error.")
            }
        }
    }

    /**
     * Same status mapping and exception handling as getAllState; documentName is passed to the
     * service together with the headers.
     */
    override suspend fun getCmsContent(headers: Map<String, String>, documentName: String): ApiResponse<CMSPageResponse> {
        return try {
            val response = getApiService().getCmsContent(headers,documentName)

            when (response.code()) {
                in 200..300 -> {
                    // As in getAllState, an empty body on a success status becomes a ServerError
                    // rather than a Success.
                    response.body()?.let {
                        ApiResponse.Success(data = it)
                    } ?: handleErrorResponse(response)
                        .let {
                            ApiResponse.ServerError(
                                message = it?.message
                                    ?: "Something went wrong please try after sometimes."
                            )
                        }
                }

                400 -> {
                    handleErrorResponse(response).let {
                        ApiResponse.ServerError(
                            message = it?.message
                                ?: "Invalid syntax for this request was provided."
                        )
                    }
                }

                401 -> {
                    handleErrorResponse(response).let {
                        ApiResponse.UnauthorizedAccess(
                            message = it?.message
                                ?: "You are unauthorized to access the requested resource. Please log in."
                        )
                    }
                }

                403, 404, 405, 406, 422 -> {
                    handleErrorResponse(response).let {
                        ApiResponse.ApiError(
                            message = it?.message
                                ?: "Something went wrong please try after sometime."
                        )
                    }
                }

                413 -> {
                    handleErrorResponse(response).let {
                        ApiResponse.ServerError(
                            message = it?.message
                                ?: "Request Body to large exist."
                        )
                    }
                }

                500 -> {
                    handleErrorResponse(response).let {
                        ApiResponse.ServerError(
                            message = it?.message
                                ?: "Unexpected internal server error."
                        )
                    }
                }

                else -> {
                    handleErrorResponse(response).let {
                        ApiResponse.ServerError(
                            message = it?.message
                                ?: "Something went wrong please try after sometime."
                        )
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            when (e) {
                is UnknownHostException -> ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError(message = "Unexpected internal server error.")
            }
        }
    }

}
