package com.welbeRo.data.remote

import com.welbeRo.ui.downloads.DownloadListResponse
import com.welbeRo.ui.myWatchList.model.playlist.CreatePlaylistRequest
import com.welbeRo.ui.rentSubscription.CreateRentalOrderRequest
import com.welbeRo.ui.subscriptionPlans.model.CreateOrderResponse
import com.welbeRo.ui.subscriptionPlans.model.CreateSubscriptionOrderRequest
import com.welbeRo.ui.videoDetails.model.AddToWatchListResponse
import retrofit2.Response
import java.net.UnknownHostException

// Remote calls that create playlists and rental or subscription orders and that fetch the
// download list. Each call maps the HTTP response to an ApiResponse.
class ApiManager : Api {

    /**
     * Creates a playlist and maps the outcome to one ApiResponse. It returns a value for every
     * HTTP status and every exception, so callers never need their own try.
     */
    override suspend fun createPlaylist(
        headers: Map<String, String>,
        createPlaylistRequest: CreatePlaylistRequest,
    ): ApiResponse<AddToWatchListResponse> {
        return try {
            val response: Response<AddToWatchListResponse> = getApiService().createPlaylist(headers, createPlaylistRequest)
            // Retrofit hands back non-2xx replies as a Response rather than throwing. So every
            // status lands in this when, and the catch below sees only transport and conversion
            // failures.
            when (response.code()){
                in 200..300 -> {
                    val userWatchListResponse = response.body()
                    // A 2xx reply with no parsed body, such as 204, is not treated as success. It
                    // falls through to a ServerError that uses any message the error parser can
                    // recover, or else the fixed text.
                    if (userWatchListResponse != null) {
                        ApiResponse.Success(userWatchListResponse)
                    } else {
                        // handleErrorResponse may return null or a model with no message. Every
                        // branch therefore falls back to a fixed string and never passes a null
                        // message on.
                        val errorModel = handleErrorResponse(response)
                        ApiResponse.ServerError(errorModel?.message ?: "Something went wrong please try after sometimes.")
                    }
                }

                400 -> {
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ServerError(errorModel?.message ?: "Invalid syntax for this request was provided.")
                }

                401 -> {
                    val errorModel = handleErrorResponse(response)
                    // This is the only branch that yields UnauthorizedAccess. Callers can rely on
                    // it to send the user back to login, so moving 401 into another group would
                    // break that flow.
                    ApiResponse.UnauthorizedAccess(errorModel?.message ?: "You are unauthorized to access the requested resource. Please log in.")
                }

                // These client-side statuses become ApiError. 400 and 413 are kept apart and
                // reported as ServerError, so callers that treat ApiError differently never see
                // those two codes.
                403, 404, 405, 406, 422 -> {
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ApiError(errorModel?.message ?: "Something went wrong please try after sometime.")
                }

                413 -> {
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ServerError(errorModel?.message ?: "Request Body to large exist.")
                }

                500 -> {
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ServerError(errorModel?.message ?: "Unexpected internal server error.")

                }

                else -> {
                    // Any status not listed above ends here with generic text, for example 409,
                    // 429, 502 or 503.
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ServerError(errorModel?.message ?: "Something went wrong please try after sometime.")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Only a failed host lookup counts as having no connection. Timeouts, refused
            // connections and body conversion errors all end in the generic ServerError below.
            if (e is UnknownHostException) {
                ApiResponse.NoInternetConnection
            } else {
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Same status mapping as createPlaylist. The body on success is a CreateOrderResponse.
     */
    override suspend fun createRentalOrder(
        headers: Map<String, String>,
        createRentalOrderRequest: CreateRentalOrderRequest,
    ): ApiResponse<CreateOrderResponse> {
        return try {
            val response: Response<CreateOrderResponse> = getApiService().createRentalOrder(headers, createRentalOrderRequest)
            when (response.code()){
                in 200..300 -> {
                    val subscriptionPlansResponse = response.body()
                    if (subscriptionPlansResponse != null) {
                        ApiResponse.Success(subscriptionPlansResponse)
                    } else {
                        val errorModel = handleErrorResponse(response)
                        ApiResponse.ServerError(errorModel?.message ?: "Something went wrong please try after sometimes.")
                    }
                }

                400 -> {
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ServerError(errorModel?.message ?: "Invalid syntax for this request was provided.")
                }

                401 -> {
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.UnauthorizedAccess(errorModel?.message ?: "You are unauthorized to access the requested resource. Please log in.")
                }

                403, 404, 405, 406, 422 -> {
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ApiError(errorModel?.message ?: "Something went wrong please try after sometime.")
                }

                413 -> {
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ServerError(errorModel?.message ?: "Request Body to large exist.")
                }

                500 -> {
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ServerError(errorModel?.message ?: "Unexpected internal server error.")

                }

                else -> {
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ServerError(errorModel?.message ?: "Something went wrong please try after sometime.")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is UnknownHostException) {
                ApiResponse.NoInternetConnection
            } else {
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Same status mapping as createRentalOrder, built from a subscription request. It yields the
     * same CreateOrderResponse type.
     */
    override suspend fun createSubscriptionOrder(
        headers: Map<String, String>,
        createSubscriptionOrderRequest: CreateSubscriptionOrderRequest,
    ): ApiResponse<CreateOrderResponse> {
        return try {
            val response: Response<CreateOrderResponse> = getApiService().createSubscriptionOrder(headers, createSubscriptionOrderRequest)
            when (response.code()){
                in 200..300 -> {
                    val subscriptionPlansResponse = response.body()
                    if (subscriptionPlansResponse != null) {
                        ApiResponse.Success(subscriptionPlansResponse)
                    } else {
                        val errorModel = handleErrorResponse(response)
                        ApiResponse.ServerError(errorModel?.message ?: "Something went wrong please try after sometimes.")
                    }
                }

                400 -> {
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ServerError(errorModel?.message ?: "Invalid syntax for this request was provided.")
                }

                401 -> {
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.UnauthorizedAccess(errorModel?.message ?: "You are unauthorized to access the requested resource. Please log in.")
                }

                403, 404, 405, 406, 422 -> {
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ApiError(errorModel?.message ?: "Something went wrong please try after sometime.")
                }

                413 -> {
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ServerError(errorModel?.message ?: "Request Body to large exist.")
                }

                500 -> {
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ServerError(errorModel?.message ?: "Unexpected internal server error.")

                }

                else -> {
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ServerError(errorModel?.message ?: "Something went wrong please try after sometime.")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is UnknownHostException) {
                ApiResponse.NoInternetConnection
            } else {
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Fetches one page of downloads. perPage and currentPage go to the service unchanged, so zero
     * or negative values reach the server as given.
     */
    override suspend fun downloadList(
        headers: Map<String, String>,
        perPage: Int,
        currentPage: Int
    ): ApiResponse<DownloadListResponse> {
        return try {
            // The headers map is forwarded as given. An empty map sends no extra headers, which
            // may lead to the 401 branch.
            val response: Response<DownloadListResponse> = getApiService().downloadList(headers, perPage, currentPage)
            when (response.code()){
                in 200..300 -> {
                    val subscriptionPlansResponse = response.body()
                    if (subscriptionPlansResponse != null) {
                        ApiResponse.Success(subscriptionPlansResponse)
                    } else {
                        val errorModel = handleErrorResponse(response)
                        ApiResponse.ServerError(errorModel?.message ?: "Something went wrong please try after sometimes.")
                    }
                }

                400 -> {
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ServerError(errorModel?.message ?: "Invalid syntax for this request was provided.")
                }

                401 -> {
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.UnauthorizedAccess(errorModel?.message ?: "You are unauthorized to access the requested resource. Please log in.")
                }

                403, 404, 405, 406, 422 -> {
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ApiError(errorModel?.message ?: "Something went wrong please try after sometime.")
                }

                413 -> {
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ServerError(errorModel?.message ?: "Request Body to large exist.")
                }

                500 -> {
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ServerError(errorModel?.message ?: "Unexpected internal server error.")

                }

                else -> {
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ServerError(errorModel?.message ?: "Something went wrong please try after sometime.")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is UnknownHostException) {
                ApiResponse.NoInternetConnection
            } else {
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

}
