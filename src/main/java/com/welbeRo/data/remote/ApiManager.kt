/*
 * Turns calls to a Retrofit service into ApiResponse values. Each override awaits exactly one
 * service call, sorts the HTTP status code into Success, UnauthorizedAccess, ApiError or
 * ServerError, and maps thrown exceptions to NoInternetConnection or ServerError, rethrowing only
 * cancellation. The service is built lazily on first use from one shared Moshi instance and a
 * fresh OkHttpClient, and every method reaches it through apiService or getApiService(), which
 * hand back the same object. Failure text comes from handleErrorResponse, which parses the
 * server's error body, with a fixed English fallback per status when that yields nothing. Most
 * methods repeat the same status table inline; verifyOrder, videoList and webSeriesCategoryList
 * share one copy through handleResponse instead.
 */
package com.welbeRo.data.remote

import com.squareup.moshi.Moshi
import com.welbeRo.data.model.ErrorResponseModel
import com.welbeRo.data.remote.ApiResponse.ApiError
import com.welbeRo.data.remote.ApiResponse.NoInternetConnection
import com.welbeRo.data.remote.ApiResponse.ServerError
import com.welbeRo.data.remote.ApiResponse.Success
import com.welbeRo.data.remote.ApiResponse.UnauthorizedAccess
import com.welbeRo.ui.account.LogoutResponse
import com.welbeRo.ui.account.OnExitRattingRequest
import com.welbeRo.ui.categoryFilter.model.CategoryFilterResponse
import com.welbeRo.ui.categoryFilter.model.SingerSearchResponse
import com.welbeRo.ui.changePassword.ChangePasswordRequest
import com.welbeRo.ui.cmsPage.CMSPageResponse
import com.welbeRo.ui.common.model.CouponListResponse
import com.welbeRo.ui.common.model.language.LanguageResponseModel
import com.welbeRo.ui.common.model.register.UserResponseModel
import com.welbeRo.ui.downloads.DownloadListResponse
import com.welbeRo.ui.editProfile.model.EditProfileRequest
import com.welbeRo.ui.editProfile.model.ProfileInfoResponse
import com.welbeRo.ui.feedback.FeedBackRequest
import com.welbeRo.ui.forgotPassword.ForgotPasswordRequest
import com.welbeRo.ui.home.homeCategoryModel.AppSettingResponse
import com.welbeRo.ui.home.homeCategoryModel.HomeCategoryResponse
import com.welbeRo.ui.home.homeCategoryModel.HomeMasterResponse
import com.welbeRo.ui.login.SocialLoginRequest
import com.welbeRo.ui.myProfile.MyProfileResponse
import com.welbeRo.ui.myRental.MyRentalResponse
import com.welbeRo.ui.mySubscription.MySubscriptionPlanResponse
import com.welbeRo.ui.myWatchList.model.MyWatchListResponse
import com.welbeRo.ui.myWatchList.model.playlist.CreatePlaylistRequest
import com.welbeRo.ui.myWatchList.model.playlist.PlaylistResponse
import com.welbeRo.ui.player.ContinueToWatchRequest
import com.welbeRo.ui.qrScan.ScanQRCodeRequest
import com.welbeRo.ui.rentSubscription.ApplyRentalCouponResponse
import com.welbeRo.ui.rentSubscription.CreateRentalOrderRequest
import com.welbeRo.ui.rentSubscription.RentalCouponCodeRequest
import com.welbeRo.ui.rentSubscription.RentalPlansResponse
import com.welbeRo.ui.resetPassword.ResetPasswordRequest
import com.welbeRo.ui.reviewList.model.ReviewListResponse
import com.welbeRo.ui.searchVideo.model.SearchSuggestionResponse
import com.welbeRo.ui.searchVideo.model.saveSearch.SaveSearchRequest
import com.welbeRo.ui.signup.CheckUserStatusRequest
import com.welbeRo.ui.signup.model.CityResponse
import com.welbeRo.ui.signup.model.StateResponse
import com.welbeRo.ui.singerDetails.model.SingerDetailsResponse
import com.welbeRo.ui.singers.model.SingerListResponse
import com.welbeRo.ui.starCastDetails.model.StarCastDetailsResponse
import com.welbeRo.ui.starcast.model.StarCastListResponse
import com.welbeRo.ui.subCategoryFilter.model.SubCategoryFilterResponse
import com.welbeRo.ui.subscriptionPlans.model.ApplyCouponRequest
import com.welbeRo.ui.subscriptionPlans.model.ApplySubscribeCouponResponse
import com.welbeRo.ui.subscriptionPlans.model.CreateOrderResponse
import com.welbeRo.ui.subscriptionPlans.model.CreateSubscriptionOrderRequest
import com.welbeRo.ui.subscriptionPlans.model.SubscriptionPlanResponse
import com.welbeRo.ui.subscriptionPlans.model.VerifyOrderRequest
import com.welbeRo.ui.subscriptionPlans.model.VerifyOrderResponse
import com.welbeRo.ui.trailer.model.TrailerCategoryResponse
import com.welbeRo.ui.trendingSearch.model.TrendingSearchResponse
import com.welbeRo.ui.videoDetails.model.AddToDownloadRequest
import com.welbeRo.ui.videoDetails.model.AddToPlaylistRequest
import com.welbeRo.ui.videoDetails.model.AddToWatchListRequest
import com.welbeRo.ui.videoDetails.model.AddToWatchListResponse
import com.welbeRo.ui.videoDetails.model.DownloadedVideoResponse
import com.welbeRo.ui.videoDetails.model.RemoveDownloadRequest
import com.welbeRo.ui.videoDetails.model.VideoViewsRequest
import com.welbeRo.ui.videoDetails.model.videoDetails.VideoDetailsResponse
import com.welbeRo.ui.videoList.model.VideoListResponse
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

// Remote calls that map each HTTP response code to an ApiResponse value.
class ApiManager : Api {

    // Finds the generated *JsonAdapter classes of the models by their names.
    private val moshi = Moshi.Builder().build()

    // The base URL comes from the api.base.url system property when it is set.
    private val apiServiceInit: () -> ApiService = {
        Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url") ?: ApiConst.API_BASE_URL)
            .client(OkHttpClient())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(ApiService::class.java)
    }

    /**
     * Built on first access, not at construction, so creating an ApiManager does no network setup.
     * Kotlin's default lazy mode is synchronized, so concurrent first calls from several
     * coroutines still build a single service. The base-URL property is read only at that moment;
     * setting it later has no effect on this instance. Every first access sits inside a method's
     * try, so if building throws (Retrofit rejects a base URL whose path does not end in a slash)
     * the caller gets ServerError and the next access retries the build. Request bodies, success
     * bodies and error bodies all go through the one Moshi instance.
     */
    private val apiService: ApiService by lazy(apiServiceInit)

    // The JVM name keeps it apart from the getter of the delegated apiService.
    @JvmName("apiServiceInstance")
    private fun getApiService() = apiService

    /**
     * Reads the {"error": {"code", "message"}} body of a failed response; null when there is no
     * such body. Called both as handleErrorResponse(response) and response.handleErrorResponse().
     */
    private val handleErrorResponse: Response<*>.() -> com.welbeRo.data.model.Error? = {
        try {
            // The return type carries its full package because the bare name Error would resolve
            // to Kotlin's auto-imported alias of java.lang.Error. Retrofit gives errorBody() only
            // for replies it counts as unsuccessful, so for 200 to 299 this yields null and
            // callers use their fallback text. string() reads the stream to the end and closes it,
            // so one response can be parsed only once; each caller branch calls this a single
            // time. Example: a 404 with body {"error":{"code":404,"message":"Video not found"}}
            // yields an Error whose message is "Video not found".
            errorBody()?.string()?.let { moshi.adapter(ErrorResponseModel::class.java).fromJson(it)?.data }
        } catch (e: Exception) {
            // Malformed JSON and read failures end here, and a body without an error object gives
            // null through the ?. chain, so a bad error body only costs the server's message and
            // the caller falls back to its own text.
            null
        }
    }

    /**
     * Sends the download request with the caller's headers and wraps the DownloadedVideoResponse.
     * Its status table is the pattern every other method in this class copies, whether as
     * when-with-conditions, when-with-subject, if/else or the shared handleResponse.
     */
    override suspend fun addToDownload(headers: Map<String, String>, addToDownloadRequest: AddToDownloadRequest): ApiResponse<DownloadedVideoResponse> {
        // The try covers both the network call and the mapping, so the try expression's value is
        // the method's result on every path except a rethrown cancellation.
        return try {
            // A suspend Retrofit call declared to return Response gives back a Response for 4xx
            // and 5xx codes without throwing; only transport failures and body conversion failures
            // throw. So a 200 whose JSON Moshi cannot convert throws here and ends as ServerError,
            // never as Success.
            val response = apiService.addToDownload(headers, addToDownloadRequest)
            // Read once and reused by every condition below; the Response does not change after it
            // arrives.
            val statusCode = response.code()
            when {
                // The range is inclusive, so 200, 201, 204 and 300 all land here. A 204 or 205
                // reply has no body in Retrofit and goes to the null branch. A 300 is not a
                // Retrofit success, so body() is null and its error body is parsed instead.
                statusCode in 200..300 -> {
                    val body = response.body()
                    if (body != null) {
                        // Success wraps the already converted body as it is; nothing here inspects
                        // its fields.
                        ApiResponse.Success(body)
                    } else {
                        // Reached when a success code carries no body, e.g. 204. Since errorBody()
                        // is null for 200 to 299, the server cannot supply the text in that case
                        // and this fallback is what callers see.
                        ApiResponse.ServerError(handleErrorResponse(response)?.message
                                ?: "Something went wrong please try after sometimes.")
                    }
                }

                // A bad-request reply is reported as ServerError, not ApiError, so code that
                // branches on ApiError never sees 400.
                statusCode == 400 -> {
                    ApiResponse.ServerError(handleErrorResponse(response)?.message
                            ?: "Invalid syntax for this request was provided.")
                }

                // 401 is the only status that yields UnauthorizedAccess, which lets callers treat
                // a missing or rejected login apart from every other failure.
                statusCode == 401 -> {
                    ApiResponse.UnauthorizedAccess(handleErrorResponse(response)?.message
                            ?: "You are unauthorized to access the requested resource. Please log in.")
                }

                // These five codes share ApiError and one fallback; any other 4xx, such as 409 or
                // 429, misses this list and falls to the else branch as ServerError.
                statusCode == 403 ||
                        statusCode == 404 ||
                        statusCode == 405 ||
                        statusCode == 406 ||
                        statusCode == 422 -> {
                    ApiResponse.ApiError(handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometime.")
                }

                // 413 keeps its own fallback text but the same ServerError kind as 400 and 500.
                statusCode == 413 -> {
                    ApiResponse.ServerError(handleErrorResponse(response)?.message
                            ?: "Request Body to large exist.")
                }

                // Only exactly 500 gets this text; 502, 503 and 504 take the generic else text.
                statusCode == 500 -> {
                    ApiResponse.ServerError(handleErrorResponse(response)?.message
                            ?: "Unexpected internal server error.")
                }

                else -> {
                    // Catch-all for 3xx codes above 300, unlisted 4xx codes and 5xx codes other
                    // than 500. Example: a 503 with {"error":{"message":"Maintenance"}} gives
                    // ServerError("Maintenance"), and with no body gives the generic text.
                    ApiResponse.ServerError(handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometime.")
                }
            }

        } catch (e: Exception) {
            // Cancellation is rethrown so the calling coroutine stops. Otherwise the trace is
            // printed, but the exception itself is not passed on to the caller.
            if (e is CancellationException) throw e
            e.printStackTrace()
            // Only a failed host-name lookup counts as no connection. A refused connection or a
            // timeout (OkHttp's default connect, read and write limits are 10 seconds each) is a
            // different IOException and goes to the ServerError branch.
            if (e is UnknownHostException) {
                ApiResponse.NoInternetConnection
            } else {
                // Every other exception, including a Moshi conversion error on a success body,
                // collapses into this one fixed message, so callers cannot tell those causes
                // apart.
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Sends an AddToPlaylistRequest and returns AddToWatchListResponse, the reply model shared by
     * many write calls in this class (watch list, reviews, password changes, QR scans, views), so
     * callers of each read the same type.
     */
    override suspend fun addToPlaylist(headers: Map<String, String>, addToPlaylistRequest: AddToPlaylistRequest): ApiResponse<AddToWatchListResponse> {
        return try {
            // The request object goes to the service unchanged; no field is checked here.
            val response = apiService.addToPlaylist(headers, addToPlaylistRequest)
            val statusCode = response.code()
            when {
                // Each method carries its own copy of this range and of the branches below, so
                // changing the status mapping means editing every method; handleResponse holds a
                // shared copy used by only three of them.
                statusCode in 200..300 -> {
                    val body = response.body()
                    if (body != null) {
                        ApiResponse.Success(body)
                    } else {
                        // Example: a 205 reply reaches here with body() null and errorBody() null,
                        // so the result is ServerError with this fallback.
                        ApiResponse.ServerError(handleErrorResponse(response)?.message
                                ?: "Something went wrong please try after sometimes.")
                    }
                }

                // Same mapping as addToDownload: 400 becomes ServerError with the server's message
                // when the error body parses.
                statusCode == 400 -> {
                    ApiResponse.ServerError(handleErrorResponse(response)?.message
                            ?: "Invalid syntax for this request was provided.")
                }

                // UnauthorizedAccess carries the server's message or the log-in prompt; the branch
                // does not retry or refresh anything.
                statusCode == 401 -> {
                    ApiResponse.UnauthorizedAccess(handleErrorResponse(response)?.message
                            ?: "You are unauthorized to access the requested resource. Please log in.")
                }

                // Each code in the chain is compared separately; 403 through 406 and 422 all map
                // to ApiError.
                statusCode == 403 ||
                        statusCode == 404 ||
                        statusCode == 405 ||
                        statusCode == 406 ||
                        statusCode == 422 -> {
                    ApiResponse.ApiError(handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometime.")
                }

                // 413 maps to ServerError; the request itself is not shrunk or resent.
                statusCode == 413 -> {
                    ApiResponse.ServerError(handleErrorResponse(response)?.message
                            ?: "Request Body to large exist.")
                }

                // Exactly 500; other 5xx codes go to the else branch.
                statusCode == 500 -> {
                    ApiResponse.ServerError(handleErrorResponse(response)?.message
                            ?: "Unexpected internal server error.")
                }

                else -> {
                    // Generic text for any code not matched above.
                    ApiResponse.ServerError(handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometime.")
                }
            }
        } catch (e: Exception) {
            // The cancellation check has to stay first in the catch; placed after the
            // UnknownHostException test or the ServerError fallback, a cancelled caller would get
            // a result instead of stopping.
            if (e is CancellationException) throw e
            // Printing the trace is the only record of the failure kept here.
            e.printStackTrace()
            if (e is UnknownHostException) {
                // NoInternetConnection carries no message, so callers supply their own text for
                // it.
                ApiResponse.NoInternetConnection
            } else {
                // Same fixed text as the other methods use for unexpected exceptions.
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Takes an untyped request, so the compiler checks nothing about its shape; it is passed to
     * the service's addLanguage as given, and the reply is read as AddToWatchListResponse.
     */
    override suspend fun addLanguage(headers: Map<String, String>, request: Any?): ApiResponse<AddToWatchListResponse> {
        return try {
            // headers and request go through in this order; the service method's parameters must
            // accept them positionally.
            val response = apiService.addLanguage(headers, request)
            val statusCode = response.code()
            when {
                // Inclusive 200..300 test, identical to the one in addToDownload.
                statusCode in 200..300 -> {
                    val body = response.body()
                    if (body != null) {
                        // A non-null body is the only way to get Success.
                        ApiResponse.Success(body)
                    } else {
                        // Body missing on a success code: the server's message if any, else the
                        // fallback.
                        ApiResponse.ServerError(handleErrorResponse(response)?.message
                                ?: "Something went wrong please try after sometimes.")
                    }
                }

                // 400 maps to ServerError here too.
                statusCode == 400 -> {
                    ApiResponse.ServerError(handleErrorResponse(response)?.message
                            ?: "Invalid syntax for this request was provided.")
                }

                // 401 maps to UnauthorizedAccess.
                statusCode == 401 -> {
                    ApiResponse.UnauthorizedAccess(handleErrorResponse(response)?.message
                            ?: "You are unauthorized to access the requested resource. Please log in.")
                }

                // Five client-error codes grouped under ApiError.
                statusCode == 403 ||
                        statusCode == 404 ||
                        statusCode == 405 ||
                        statusCode == 406 ||
                        statusCode == 422 -> {
                    // ApiError with the parsed message, or the generic fallback when the error
                    // body has none.
                    ApiResponse.ApiError(handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometime.")
                }

                // Payload-too-large reply.
                statusCode == 413 -> {
                    ApiResponse.ServerError(handleErrorResponse(response)?.message
                            ?: "Request Body to large exist.")
                }

                // Internal server error reply.
                statusCode == 500 -> {
                    ApiResponse.ServerError(handleErrorResponse(response)?.message
                            ?: "Unexpected internal server error.")
                }

                else -> {
                    // Anything left over becomes ServerError with generic text.
                    ApiResponse.ServerError(handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometime.")
                }
            }
        } catch (e: Exception) {
            // Cancellation goes back to the caller untouched.
            if (e is CancellationException) throw e
            e.printStackTrace()
            // Host-name lookup failure only.
            if (e is UnknownHostException) {
                ApiResponse.NoInternetConnection
            } else {
                // All other exceptions.
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    // ---------- Watch List ----------
    override suspend fun addToWatchList(
        headers: Map<String, String>,
        addToWatchListRequest: AddToWatchListRequest
    ): ApiResponse<AddToWatchListResponse> {
        // Same status table written as a when on the code with constant branches. No two branches
        // overlap, so their order does not change the result.
        return try {
            // The watch-list request is forwarded unchanged with the caller's headers.
            val response = apiService.addToWatchList(headers, addToWatchListRequest)
            // The code is read once as the when subject.
            when (response.code()) {
                in 200..300 -> {
                    // ?.let turns a non-null body into Success; since Success itself is never
                    // null, the elvis takes over only when body() is null.
                    response.body()?.let { ApiResponse.Success(it) }
                        ?: ApiResponse.ServerError(
                            handleErrorResponse(response)?.message ?: "Something went wrong please try after sometimes."
                        )
                }
                // Example: a 400 with {"error":{"message":"Video id missing"}} returns
                // ServerError("Video id missing").
                400 -> ApiResponse.ServerError(handleErrorResponse(response)?.message ?: "Invalid syntax for this request was provided.")
                // 401 maps to UnauthorizedAccess with the server's text or the log-in prompt.
                401 -> ApiResponse.UnauthorizedAccess(handleErrorResponse(response)?.message ?: "You are unauthorized to access the requested resource. Please log in.")
                // A comma list in a when branch matches if the code equals any entry.
                403, 404, 405, 406, 422 -> ApiResponse.ApiError(handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime.")
                // 413 becomes ServerError.
                413 -> ApiResponse.ServerError(handleErrorResponse(response)?.message ?: "Request Body to large exist.")
                // 500 becomes ServerError; the else line below covers the rest.
                500 -> ApiResponse.ServerError(handleErrorResponse(response)?.message ?: "Unexpected internal server error.")
                else -> ApiResponse.ServerError(handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime.")
            }
        } catch (e: Exception) {
            // Rethrown before logging, so a cancelled call prints nothing.
            if (e is CancellationException) throw e
            e.printStackTrace()
            // if/else used as an expression: its value is the catch block's value and so the
            // method's result.
            if (e is UnknownHostException) ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }
    }

    /**
     * Sends a FeedBackRequest through the service's addVideoReview and returns the shared
     * AddToWatchListResponse model.
     */
    override suspend fun addVideoReview(
        headers: Map<String, String>,
        feedBackRequest: FeedBackRequest
    ): ApiResponse<AddToWatchListResponse> {
        // Compact form of the status table, matching addToWatchList line for line.
        return try {
            // feedBackRequest goes through unchanged; rating or text limits are not checked here.
            val response = apiService.addVideoReview(headers, feedBackRequest)
            // when with the status code as subject.
            when (response.code()) {
                in 200..300 -> {
                    // Success only for a non-null body; a missing body takes the elvis.
                    response.body()?.let { ApiResponse.Success(it) }
                        ?: ApiResponse.ServerError(
                            handleErrorResponse(response)?.message ?: "Something went wrong please try after sometimes."
                        )
                }
                // 400 is a ServerError.
                400 -> ApiResponse.ServerError(handleErrorResponse(response)?.message ?: "Invalid syntax for this request was provided.")
                // 401 is UnauthorizedAccess.
                401 -> ApiResponse.UnauthorizedAccess(handleErrorResponse(response)?.message ?: "You are unauthorized to access the requested resource. Please log in.")
                // Grouped client errors become ApiError.
                403, 404, 405, 406, 422 -> ApiResponse.ApiError(handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime.")
                // 413 is a ServerError.
                413 -> ApiResponse.ServerError(handleErrorResponse(response)?.message ?: "Request Body to large exist.")
                // 500 is a ServerError.
                500 -> ApiResponse.ServerError(handleErrorResponse(response)?.message ?: "Unexpected internal server error.")
                else -> ApiResponse.ServerError(handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime.")
            }
        } catch (e: Exception) {
            // Cancellation passes through.
            if (e is CancellationException) throw e
            e.printStackTrace()
            // DNS failure maps to NoInternetConnection, everything else to ServerError.
            if (e is UnknownHostException) ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }
    }

    // ---------- Subscriptions & Coupons ----------
    override suspend fun applyCouponCode(
        headers: Map<String, String>,
        applyCouponRequest: ApplyCouponRequest
    ): ApiResponse<ApplySubscribeCouponResponse> {
        // Applies a subscription coupon and returns ApplySubscribeCouponResponse; the rental
        // coupon method below uses different request and reply types, so the two are not
        // interchangeable.
        return try {
            // The coupon request goes to the service unchanged; the code itself is not trimmed or
            // validated here.
            val response = apiService.applyCouponCode(headers, applyCouponRequest)
            // The code is the when subject.
            when (response.code()) {
                in 200..300 -> {
                    // Non-null body becomes Success; a missing body becomes ServerError with the
                    // parsed or fallback text.
                    response.body()?.let { ApiResponse.Success(it) }
                        ?: ApiResponse.ServerError(
                            handleErrorResponse(response)?.message ?: "Something went wrong please try after sometimes."
                        )
                }
                // 400 maps to ServerError.
                400 -> ApiResponse.ServerError(handleErrorResponse(response)?.message ?: "Invalid syntax for this request was provided.")
                // 401 maps to UnauthorizedAccess.
                401 -> ApiResponse.UnauthorizedAccess(handleErrorResponse(response)?.message ?: "You are unauthorized to access the requested resource. Please log in.")
                // Client errors in the list map to ApiError, e.g. a 422 with
                // {"error":{"message":"Coupon expired"}} gives ApiError("Coupon expired").
                403, 404, 405, 406, 422 -> ApiResponse.ApiError(handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime.")
                // 413 maps to ServerError.
                413 -> ApiResponse.ServerError(handleErrorResponse(response)?.message ?: "Request Body to large exist.")
                // 500 maps to ServerError.
                500 -> ApiResponse.ServerError(handleErrorResponse(response)?.message ?: "Unexpected internal server error.")
                else -> ApiResponse.ServerError(handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime.")
            }
        } catch (e: Exception) {
            // Cancellation is rethrown.
            if (e is CancellationException) throw e
            e.printStackTrace()
            // Transport failures split into no-connection or the fixed server text.
            if (e is UnknownHostException) ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }
    }

    /**
     * Applies a coupon to a rental and returns ApplyRentalCouponResponse, using the same status
     * table with each error branch written as a block.
     */
    override suspend fun applyRentalCouponCode(
        headers: Map<String, String>,
        rentalCouponCodeRequest: RentalCouponCodeRequest
    ): ApiResponse<ApplyRentalCouponResponse> {
        // try is an expression whose value the method returns.
        return try {
            // Named arguments bind to the service parameters headers and rentalCouponCodeRequest;
            // renaming either there stops this call from compiling rather than silently swapping
            // values.
            val response = apiService.applyRentalCouponCode(
                headers = headers,
                rentalCouponCodeRequest = rentalCouponCodeRequest
            )
            // when with the code as subject.
            when (response.code()) {
                in 200..300 -> {
                    // let yields Success for a body; run runs only when body() is null.
                    response.body()?.let { ApiResponse.Success(it) }
                        ?: run {
                            // run keeps the error lookup and the ServerError construction in one
                            // block that the elvis evaluates only for a missing body.
                            val error = handleErrorResponse(response)
                            // ServerError with the parsed message or the fallback.
                            ApiResponse.ServerError(
                                error?.message ?: "Something went wrong please try after sometimes."
                            )
                        }
                }

                // 400 branch: parse the error body once, then build the result.
                400 -> {
                    // Parsed once and read through error?.message; a null Error and a null message
                    // both give the fallback.
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Invalid syntax for this request was provided."
                    )
                }

                // 401 branch.
                401 -> {
                    // Same single parse as the other branches.
                    val error = handleErrorResponse(response)
                    ApiResponse.UnauthorizedAccess(
                        error?.message
                            ?: "You are unauthorized to access the requested resource. Please log in."
                    )
                }

                // One branch for five codes, split over lines; a match on any of them runs the
                // block.
                403,
                404,
                405,
                406,
                422 -> {
                    // Parsed message for the ApiError.
                    val error = handleErrorResponse(response)
                    ApiResponse.ApiError(
                        error?.message ?: "Something went wrong please try after sometime."
                    )
                }

                // 413 branch.
                413 -> {
                    // Parsed message or the size fallback.
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Request Body to large exist."
                    )
                }

                // 500 branch.
                500 -> {
                    // Parsed message or the internal-error fallback.
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Unexpected internal server error."
                    )
                }

                else -> {
                    // Every other code.
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Something went wrong please try after sometime."
                    )
                }
            }
        } catch (e: Exception) {
            // Cancellation first.
            if (e is CancellationException) throw e
            // Logged before mapping.
            e.printStackTrace()
            // when on the exception type; only UnknownHostException is singled out, so the order
            // of the is-checks does not matter.
            when (e) {
                is UnknownHostException -> ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Fetches search suggestions for term; each call makes one request, with no debouncing or
     * caching here.
     */
    override suspend fun autoSearchSuggestion(
        headers: Map<String, String>,
        term: String
    ): ApiResponse<SearchSuggestionResponse> {
        // try expression returned as the method's result.
        return try {
            // term is passed as given, with no trimming or length check.
            val response = apiService.autoSearchSuggestion(headers = headers, term = term)
            // Same status table, block style.
            when (response.code()) {
                in 200..300 -> {
                    // Success for a non-null SearchSuggestionResponse.
                    response.body()?.let { ApiResponse.Success(it) }
                        ?: run {
                            // Reached only for a missing body on a success code.
                            val error = handleErrorResponse(response)
                            // Fallback when no error text exists.
                            ApiResponse.ServerError(
                                error?.message ?: "Something went wrong please try after sometimes."
                            )
                        }
                }

                // 400 branch.
                400 -> {
                    // One parse of the error body.
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Invalid syntax for this request was provided."
                    )
                }

                // 401 branch.
                401 -> {
                    // One parse of the error body.
                    val error = handleErrorResponse(response)
                    ApiResponse.UnauthorizedAccess(
                        error?.message
                            ?: "You are unauthorized to access the requested resource. Please log in."
                    )
                }

                // Five client-error codes.
                403,
                404,
                405,
                406,
                422 -> {
                    // One parse of the error body.
                    val error = handleErrorResponse(response)
                    ApiResponse.ApiError(
                        error?.message ?: "Something went wrong please try after sometime."
                    )
                }

                // 413 branch.
                413 -> {
                    // One parse of the error body.
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Request Body to large exist."
                    )
                }

                // 500 branch.
                500 -> {
                    // One parse of the error body.
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Unexpected internal server error."
                    )
                }

                else -> {
                    // Remaining codes.
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Something went wrong please try after sometime."
                    )
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Trace printed.
            e.printStackTrace()
            // Exception type picks the result.
            when (e) {
                is UnknownHostException -> ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Sends a ChangePasswordRequest and returns AddToWatchListResponse; the old and new password
     * values travel inside the request object and are not checked here.
     */
    override suspend fun changePassword(
        headers: Map<String, String>,
        changePasswordRequest: ChangePasswordRequest
    ): ApiResponse<AddToWatchListResponse> {
        // try expression returned.
        return try {
            // The service parameter is named request, not changePasswordRequest, so the named
            // argument uses that name.
            val response = apiService.changePassword(
                headers = headers,
                request = changePasswordRequest
            )
            // Code as subject.
            when (response.code()) {
                in 200..300 -> {
                    // Non-null body gives Success.
                    response.body()?.let { ApiResponse.Success(it) }
                        ?: run {
                            // Error body parsed only when body() is null.
                            val error = handleErrorResponse(response)
                            // ServerError with the parsed or fallback text.
                            ApiResponse.ServerError(
                                error?.message ?: "Something went wrong please try after sometimes."
                            )
                        }
                }

                // 400 branch; a server message about a wrong current password, if sent this way,
                // passes straight through as the ServerError text.
                400 -> {
                    // Parsed once.
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Invalid syntax for this request was provided."
                    )
                }

                // 401 branch.
                401 -> {
                    // Parsed once.
                    val error = handleErrorResponse(response)
                    ApiResponse.UnauthorizedAccess(
                        error?.message
                            ?: "You are unauthorized to access the requested resource. Please log in."
                    )
                }

                // Client errors in the grouped list.
                403,
                404,
                405,
                406,
                422 -> {
                    // Parsed once.
                    val error = handleErrorResponse(response)
                    ApiResponse.ApiError(
                        error?.message ?: "Something went wrong please try after sometime."
                    )
                }

                // 413 branch.
                413 -> {
                    // Parsed once.
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Request Body to large exist."
                    )
                }

                // 500 branch.
                500 -> {
                    // Parsed once.
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Unexpected internal server error."
                    )
                }

                else -> {
                    // Other codes.
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Something went wrong please try after sometime."
                    )
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // DNS failure or generic.
            when (e) {
                is UnknownHostException -> ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Checks a mobile number using a ForgotPasswordRequest, the same request type forgotPassword
     * takes. No headers parameter exists, so the call carries no caller-supplied headers.
     */
    override suspend fun checkMobileStatus(
        forgotPasswordRequest: ForgotPasswordRequest
    ): ApiResponse<AddToWatchListResponse> {
        // try expression returned.
        return try {
            // Only the request object is passed.
            val response = apiService.checkMobileStatus(
                forgotPasswordRequest = forgotPasswordRequest
            )
            // Code as subject.
            when (response.code()) {
                in 200..300 -> {
                    // Success for a non-null body.
                    response.body()?.let { ApiResponse.Success(it) }
                        ?: run {
                            // Parse only on a missing body.
                            val error = handleErrorResponse(response)
                            // Fallback text when nothing parses.
                            ApiResponse.ServerError(
                                error?.message ?: "Something went wrong please try after sometimes."
                            )
                        }
                }

                // 400 branch.
                400 -> {
                    // Parsed once.
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Invalid syntax for this request was provided."
                    )
                }

                // 401 branch; with no headers sent from here, any 401 comes from the server's own
                // rules for this endpoint.
                401 -> {
                    // Parsed once.
                    val error = handleErrorResponse(response)
                    ApiResponse.UnauthorizedAccess(
                        error?.message
                            ?: "You are unauthorized to access the requested resource. Please log in."
                    )
                }

                // Grouped client errors.
                403,
                404,
                405,
                406,
                422 -> {
                    // Parsed once.
                    val error = handleErrorResponse(response)
                    ApiResponse.ApiError(
                        error?.message ?: "Something went wrong please try after sometime."
                    )
                }

                // 413 branch.
                413 -> {
                    // Parsed once.
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Request Body to large exist."
                    )
                }

                // 500 branch.
                500 -> {
                    // Parsed once.
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Unexpected internal server error."
                    )
                }

                else -> {
                    // Other codes.
                    val error = handleErrorResponse(response)
                    ApiResponse.ServerError(
                        error?.message ?: "Something went wrong please try after sometime."
                    )
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // DNS failure or generic.
            when (e) {
                is UnknownHostException -> ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Expression-bodied: the try itself is the method's value. Sends a ScanQRCodeRequest to the
     * service's checkQRCode; scanQRCode and scanMonthlyQRCode take the same request type but reach
     * different service methods.
     */
    override suspend fun checkQRCode(
        headers: Map<String, String>, scanQRCodeRequest: ScanQRCodeRequest
    ): ApiResponse<AddToWatchListResponse> = try {
        // getApiService() returns the same lazily built instance as the apiService property.
        val response = getApiService().checkQRCode(headers, scanQRCodeRequest)
        // when without a subject; each condition reads response.code() again, which returns the
        // same stored int, so the repeated reads cannot disagree.
        when {
            // Inclusive 200..300 test.
            response.code() in 200..300 -> {
                // let runs only for a non-null body.
                response.body()?.let {
                    // return@let leaves only the lambda, making Success the let's value; it does
                    // not return from checkQRCode.
                    return@let ApiResponse.Success(it)
                } ?: run {
                    // Evaluated when body() is null.
                    ApiResponse.ServerError(
                        handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometimes."
                    )
                }
            }

            // 400 maps to ServerError.
            response.code() == 400 -> {
                ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Invalid syntax for this request was provided."
                )
            }

            // 401 maps to UnauthorizedAccess.
            response.code() == 401 -> {
                ApiResponse.UnauthorizedAccess(
                    handleErrorResponse(response)?.message
                        ?: "You are unauthorized to access the requested resource. Please log in."
                )
            }
            // The || chain is the written-out form of the grouped code list used elsewhere.
            response.code() == 403 ||
                    response.code() == 404 ||
                    response.code() == 405 ||
                    response.code() == 406 ||
                    response.code() == 422 -> {
                // ApiError with parsed or fallback text.
                ApiResponse.ApiError(
                    handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                )
            }

            // 413 maps to ServerError.
            response.code() == 413 -> {
                ApiResponse.ServerError(
                    handleErrorResponse(response)?.message ?: "Request Body to large exist."
                )
            }

            // 500 maps to ServerError.
            response.code() == 500 -> {

                // Parsed message or internal-error text.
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
        // Cancellation rethrown from the expression body's catch.
        if (ex is CancellationException) throw ex
        // Logged.
        ex.printStackTrace()
        // DNS failure or generic.
        when (ex) {
            is UnknownHostException -> ApiResponse.NoInternetConnection
            else -> {
                // Fixed text for other exceptions.
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Checks a user's status with a CheckUserStatusRequest and no headers; expression body like
     * checkQRCode.
     */
    override suspend fun checkUserStatus(checkUserStatusRequest: CheckUserStatusRequest): ApiResponse<AddToWatchListResponse> = try {
        // Only the request goes to the service.
        val response = getApiService().checkUserStatus(checkUserStatusRequest)
        // Conditions re-read the stored status code.
        when {
            // Inclusive success range.
            response.code() in 200..300 -> {
                // Non-null body only.
                response.body()?.let {
                    // Labelled return leaves just the lambda.
                    return@let ApiResponse.Success(it)
                } ?: run {
                    // Missing body on a success code.
                    ApiResponse.ServerError(
                        handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometimes."
                    )
                }
            }

            // 400 branch.
            response.code() == 400 -> {
                ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Invalid syntax for this request was provided."
                )
            }

            // 401 branch.
            response.code() == 401 -> {
                ApiResponse.UnauthorizedAccess(
                    handleErrorResponse(response)?.message
                        ?: "You are unauthorized to access the requested resource. Please log in."
                )
            }
            // Written-out grouped client errors.
            response.code() == 403 ||
                    response.code() == 404 ||
                    response.code() == 405 ||
                    response.code() == 406 ||
                    response.code() == 422 -> {
                // ApiError result.
                ApiResponse.ApiError(
                    handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                )
            }

            // 413 branch.
            response.code() == 413 -> {
                ApiResponse.ServerError(
                    handleErrorResponse(response)?.message ?: "Request Body to large exist."
                )
            }

            // 500 branch.
            response.code() == 500 -> {

                // ServerError result.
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
        // Cancellation rethrown.
        if (ex is CancellationException) throw ex
        // Logged.
        ex.printStackTrace()
        // DNS failure or generic.
        when (ex) {
            is UnknownHostException -> ApiResponse.NoInternetConnection
            else -> {
                // Generic failure text.
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Fetches the comedy category list as TrailerCategoryResponse, the reply type also used by
     * trailerCategoryList, tvShowsCategoryList, webSeriesCategoryList and dynamicCategoryList.
     */
    override suspend fun comedyCategoryList(headers: Map<String, String>): ApiResponse<TrailerCategoryResponse> =
        try {
            // Headers only; no paging or filter arguments.
            val response = getApiService().comedyCategoryList(headers)
            // Subject-less when.
            when {
                // Inclusive success range.
                response.code() in 200..300 -> {
                    // let for a present body.
                    response.body()?.let {
                        // Labelled return yields the let value.
                        return@let ApiResponse.Success(it)
                    } ?: run {
                        // Missing body on a success code.
                        ApiResponse.ServerError(
                            handleErrorResponse(response)?.message
                                ?: "Something went wrong please try after sometimes."
                        )
                    }
                }

                // 400 branch.
                response.code() == 400 -> {
                    // ServerError result.
                    ApiResponse.ServerError(
                        handleErrorResponse(response)?.message
                            ?: "Invalid syntax for this request was provided."
                    )
                }

                // 401 branch.
                response.code() == 401 -> {
                    // UnauthorizedAccess result.
                    ApiResponse.UnauthorizedAccess(
                        handleErrorResponse(response)?.message
                            ?: "You are unauthorized to access the requested resource. Please log in."
                    )
                }

                // Grouped client errors.
                response.code() == 403 ||
                        response.code() == 404 ||
                        response.code() == 405 ||
                        response.code() == 406 ||
                        response.code() == 422 -> {
                    // ApiError result.
                    ApiResponse.ApiError(
                        handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometime."
                    )
                }

                // 413 branch.
                response.code() == 413 -> {
                    // ServerError result.
                    ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Request Body to large exist."
                    )
                }

                // 500 branch.
                response.code() == 500 -> {

                    // ServerError result.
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
            // Cancellation rethrown.
            if (ex is CancellationException) throw ex
            // Logged.
            ex.printStackTrace()
            // DNS failure or generic.
            when (ex) {
                is UnknownHostException -> ApiResponse.NoInternetConnection
                else -> {
                    // Generic failure text.
                    ApiResponse.ServerError("Unexpected internal server error.")
                }
            }
        }

    /**
     * Sends a ContinueToWatchRequest with the caller's headers and returns AddToWatchListResponse;
     * expression body with the subject-less when style.
     */
    override suspend fun continueToWatch(headers: Map<String, String>,continueToWatchRequest:ContinueToWatchRequest): ApiResponse<AddToWatchListResponse> = try {
        // Headers and request passed positionally.
        val response = getApiService().continueToWatch(headers, continueToWatchRequest)
        // Conditions re-read the stored code.
        when {
            // Inclusive success range.
            response.code() in 200..300 -> {
                // let for a present body.
                response.body()?.let {
                    // Labelled return yields Success.
                    return@let ApiResponse.Success(it)
                } ?: run {
                    // Missing body on a success code.
                    ApiResponse.ServerError(
                        handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometimes."
                    )
                }
            }

            // 400 branch.
            response.code() == 400 -> {
                ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Invalid syntax for this request was provided."
                )
            }

            // 401 branch.
            response.code() == 401 -> {
                ApiResponse.UnauthorizedAccess(
                    handleErrorResponse(response)?.message
                        ?: "You are unauthorized to access the requested resource. Please log in."
                )
            }
            // Grouped client errors.
            response.code() == 403 ||
                    response.code() == 404 ||
                    response.code() == 405 ||
                    response.code() == 406 ||
                    response.code() == 422 -> {
                // ApiError result.
                ApiResponse.ApiError(
                    handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                )
            }

            // 413 branch.
            response.code() == 413 -> {
                ApiResponse.ServerError(
                    handleErrorResponse(response)?.message ?: "Request Body to large exist."
                )
            }

            // 500 branch.
            response.code() == 500 -> {

                // ServerError result.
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
        // Cancellation rethrown.
        if (ex is CancellationException) throw ex
        // Logged.
        ex.printStackTrace()
        // DNS failure or generic.
        when (ex) {
            is UnknownHostException -> ApiResponse.NoInternetConnection
            else -> {
                // Generic failure text.
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Creates a playlist from a CreatePlaylistRequest and returns AddToWatchListResponse, written
     * with explicit locals for the body and the parsed error.
     */
    override suspend fun createPlaylist(
        headers: Map<String, String>,
        createPlaylistRequest: CreatePlaylistRequest,
    ): ApiResponse<AddToWatchListResponse> {
        // try expression returned.
        return try {
            // The explicit Response<AddToWatchListResponse> type makes the compiler check the
            // service's declared return type at this call.
            val response: Response<AddToWatchListResponse> = getApiService().createPlaylist(headers, createPlaylistRequest)
            // Code as subject.
            when (response.code()){
                in 200..300 -> {
                    // Body read once into a local.
                    val userWatchListResponse = response.body()
                    // Null check on the local picks Success or ServerError.
                    if (userWatchListResponse != null) {
                        // Success with the body.
                        ApiResponse.Success(userWatchListResponse)
                    } else {
                        // Parsed only on a missing body.
                        val errorModel = handleErrorResponse(response)
                        // Parsed text or fallback.
                        ApiResponse.ServerError(errorModel?.message ?: "Something went wrong please try after sometimes.")
                    }
                }

                // 400 branch.
                400 -> {
                    // Parsed once.
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ServerError(errorModel?.message ?: "Invalid syntax for this request was provided.")
                }

                // 401 branch.
                401 -> {
                    // Parsed once.
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.UnauthorizedAccess(errorModel?.message ?: "You are unauthorized to access the requested resource. Please log in.")
                }

                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed once.
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ApiError(errorModel?.message ?: "Something went wrong please try after sometime.")
                }

                // 413 branch.
                413 -> {
                    // Parsed once.
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ServerError(errorModel?.message ?: "Request Body to large exist.")
                }

                // 500 branch.
                500 -> {
                    // Parsed once.
                    val errorModel = handleErrorResponse(response)
                    // ServerError result.
                    ApiResponse.ServerError(errorModel?.message ?: "Unexpected internal server error.")

                }

                else -> {
                    // Other codes; parsed once.
                    val errorModel = handleErrorResponse(response)
                    // Generic text when nothing parses.
                    ApiResponse.ServerError(errorModel?.message ?: "Something went wrong please try after sometime.")
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // Only UnknownHostException means no connection.
            if (e is UnknownHostException) {
                // No message carried.
                ApiResponse.NoInternetConnection
            } else {
                // Fixed text for other exceptions.
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Creates a rental order and returns CreateOrderResponse, the same reply type
     * createSubscriptionOrder uses, so callers can share handling for both.
     */
    override suspend fun createRentalOrder(
        headers: Map<String, String>,
        createRentalOrderRequest: CreateRentalOrderRequest,
    ): ApiResponse<CreateOrderResponse> {
        // try expression returned.
        return try {
            // Explicit Response type checked against the service method.
            val response: Response<CreateOrderResponse> = getApiService().createRentalOrder(headers, createRentalOrderRequest)
            // Code as subject.
            when (response.code()){
                in 200..300 -> {
                    // Holds the CreateOrderResponse body, whatever the local's name suggests.
                    val subscriptionPlansResponse = response.body()
                    // Present body gives Success.
                    if (subscriptionPlansResponse != null) {
                        // Success result.
                        ApiResponse.Success(subscriptionPlansResponse)
                    } else {
                        // Parsed only for a missing body.
                        val errorModel = handleErrorResponse(response)
                        // Parsed or fallback text.
                        ApiResponse.ServerError(errorModel?.message ?: "Something went wrong please try after sometimes.")
                    }
                }

                // 400 branch.
                400 -> {
                    // Parsed once.
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ServerError(errorModel?.message ?: "Invalid syntax for this request was provided.")
                }

                // 401 branch.
                401 -> {
                    // Parsed once.
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.UnauthorizedAccess(errorModel?.message ?: "You are unauthorized to access the requested resource. Please log in.")
                }

                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed once.
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ApiError(errorModel?.message ?: "Something went wrong please try after sometime.")
                }

                // 413 branch.
                413 -> {
                    // Parsed once.
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ServerError(errorModel?.message ?: "Request Body to large exist.")
                }

                // 500 branch.
                500 -> {
                    // Parsed once.
                    val errorModel = handleErrorResponse(response)
                    // ServerError result.
                    ApiResponse.ServerError(errorModel?.message ?: "Unexpected internal server error.")

                }

                else -> {
                    // Other codes; parsed once.
                    val errorModel = handleErrorResponse(response)
                    // Generic text fallback.
                    ApiResponse.ServerError(errorModel?.message ?: "Something went wrong please try after sometime.")
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // DNS failure check.
            if (e is UnknownHostException) {
                // No-connection result.
                ApiResponse.NoInternetConnection
            } else {
                // Fixed text for other exceptions.
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Creates a subscription order and returns CreateOrderResponse, with the same code layout as
     * createRentalOrder.
     */
    override suspend fun createSubscriptionOrder(
        headers: Map<String, String>,
        createSubscriptionOrderRequest: CreateSubscriptionOrderRequest,
    ): ApiResponse<CreateOrderResponse> {
        // try expression returned.
        return try {
            // Explicit Response type checked against the service method.
            val response: Response<CreateOrderResponse> = getApiService().createSubscriptionOrder(headers, createSubscriptionOrderRequest)
            // Code as subject.
            when (response.code()){
                in 200..300 -> {
                    // Body read once.
                    val subscriptionPlansResponse = response.body()
                    // Present body gives Success.
                    if (subscriptionPlansResponse != null) {
                        // Success result.
                        ApiResponse.Success(subscriptionPlansResponse)
                    } else {
                        // Parsed only for a missing body.
                        val errorModel = handleErrorResponse(response)
                        // Parsed or fallback text.
                        ApiResponse.ServerError(errorModel?.message ?: "Something went wrong please try after sometimes.")
                    }
                }

                // 400 branch.
                400 -> {
                    // Parsed once.
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ServerError(errorModel?.message ?: "Invalid syntax for this request was provided.")
                }

                // 401 branch.
                401 -> {
                    // Parsed once.
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.UnauthorizedAccess(errorModel?.message ?: "You are unauthorized to access the requested resource. Please log in.")
                }

                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed once.
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ApiError(errorModel?.message ?: "Something went wrong please try after sometime.")
                }

                // 413 branch.
                413 -> {
                    // Parsed once.
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ServerError(errorModel?.message ?: "Request Body to large exist.")
                }

                // 500 branch.
                500 -> {
                    // Parsed once.
                    val errorModel = handleErrorResponse(response)
                    // ServerError result.
                    ApiResponse.ServerError(errorModel?.message ?: "Unexpected internal server error.")

                }

                else -> {
                    // Other codes; parsed once.
                    val errorModel = handleErrorResponse(response)
                    // Generic text fallback.
                    ApiResponse.ServerError(errorModel?.message ?: "Something went wrong please try after sometime.")
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // DNS failure check.
            if (e is UnknownHostException) {
                // No-connection result.
                ApiResponse.NoInternetConnection
            } else {
                // Fixed text for other exceptions.
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Fetches one page of downloads. perPage and currentPage are forwarded unchecked, so perPage
     * 20 with currentPage 3 asks for whatever the server treats as the third page of 20, and zero
     * or negative values reach the server as given.
     */
    override suspend fun downloadList(
        headers: Map<String, String>,
        perPage: Int,
        currentPage: Int
    ): ApiResponse<DownloadListResponse> {
        // try expression returned.
        return try {
            // Paging arguments go positionally after headers.
            val response: Response<DownloadListResponse> = getApiService().downloadList(headers, perPage, currentPage)
            // Code as subject.
            when (response.code()){
                in 200..300 -> {
                    // Holds the DownloadListResponse body.
                    val subscriptionPlansResponse = response.body()
                    // Present body gives Success.
                    if (subscriptionPlansResponse != null) {
                        // Success result.
                        ApiResponse.Success(subscriptionPlansResponse)
                    } else {
                        // Parsed only for a missing body.
                        val errorModel = handleErrorResponse(response)
                        // Parsed or fallback text.
                        ApiResponse.ServerError(errorModel?.message ?: "Something went wrong please try after sometimes.")
                    }
                }

                // 400 branch.
                400 -> {
                    // Parsed once.
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ServerError(errorModel?.message ?: "Invalid syntax for this request was provided.")
                }

                // 401 branch.
                401 -> {
                    // Parsed once.
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.UnauthorizedAccess(errorModel?.message ?: "You are unauthorized to access the requested resource. Please log in.")
                }

                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed once.
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ApiError(errorModel?.message ?: "Something went wrong please try after sometime.")
                }

                // 413 branch.
                413 -> {
                    // Parsed once.
                    val errorModel = handleErrorResponse(response)
                    ApiResponse.ServerError(errorModel?.message ?: "Request Body to large exist.")
                }

                // 500 branch.
                500 -> {
                    // Parsed once.
                    val errorModel = handleErrorResponse(response)
                    // ServerError result.
                    ApiResponse.ServerError(errorModel?.message ?: "Unexpected internal server error.")

                }

                else -> {
                    // Other codes; parsed once.
                    val errorModel = handleErrorResponse(response)
                    // Generic text fallback.
                    ApiResponse.ServerError(errorModel?.message ?: "Something went wrong please try after sometime.")
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // DNS failure check.
            if (e is UnknownHostException) {
                // No-connection result.
                ApiResponse.NoInternetConnection
            } else {
                // Fixed text for other exceptions.
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Fetches a category list by name and returns TrailerCategoryResponse; the name is forwarded
     * as given.
     */
    override suspend fun dynamicCategoryList(
        headers: Map<String, String>,
        name: String
    ): ApiResponse<TrailerCategoryResponse> {
        // try expression returned.
        return try {
            // Headers and name passed positionally.
            val response = getApiService().dynamicCategoryList(headers, name)
            // Code as subject.
            when (response.code()) {
                in 200..300 -> {
                    // body() is read twice; Retrofit's Response returns the same stored object
                    // each time, so the !! after this check sees the checked value.
                    if (response.body() != null) {
                        // Success with the body.
                        ApiResponse.Success(response.body()!!)
                    } else {
                        // Parsed only for a missing body.
                        val data = handleErrorResponse(response)
                        // The nested if/else gives the same text as an elvis chain: a null Error
                        // and an Error with a null message both end with the fallback.
                        if (data != null) {
                            // Parsed Error present; its message may still be null.
                            ApiResponse.ServerError(
                                data.message ?: "Something went wrong please try after sometimes."
                            )
                        } else {
                            // No parsed Error at all.
                            ApiResponse.ServerError(
                                "Something went wrong please try after sometimes."
                            )
                        }
                    }
                }

                // 400 branch.
                400 -> {
                    // Parsed once.
                    val data = handleErrorResponse(response)
                    // Error present or not, the result is ServerError.
                    if (data != null) {
                        ApiResponse.ServerError(
                            data.message ?: "Invalid syntax for this request was provided."
                        )
                    } else {
                        // No parsed Error.
                        ApiResponse.ServerError("Invalid syntax for this request was provided.")
                    }
                }

                // 401 branch.
                401 -> {
                    // Parsed once.
                    val data = handleErrorResponse(response)
                    // Error present or not, the result is UnauthorizedAccess.
                    if (data != null) {
                        ApiResponse.UnauthorizedAccess(
                            data.message
                                ?: "You are unauthorized to access the requested resource. Please log in."
                        )
                    } else {
                        // No parsed Error.
                        ApiResponse.UnauthorizedAccess(
                            "You are unauthorized to access the requested resource. Please log in."
                        )
                    }
                }

                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed once.
                    val data = handleErrorResponse(response)
                    // Error present or not, the result is ApiError.
                    if (data != null) {
                        ApiResponse.ApiError(
                            data.message ?: "Something went wrong please try after sometime."
                        )
                    } else {
                        // No parsed Error.
                        ApiResponse.ApiError("Something went wrong please try after sometime.")
                    }
                }

                // 413 branch.
                413 -> {
                    // Parsed once.
                    val data = handleErrorResponse(response)
                    // Error present or not, the result is ServerError.
                    if (data != null) {
                        ApiResponse.ServerError(
                            data.message ?: "Request Body to large exist."
                        )
                    } else {
                        // No parsed Error.
                        ApiResponse.ServerError("Request Body to large exist.")
                    }
                }

                // 500 branch.
                500 -> {
                    // Parsed once.
                    val data = handleErrorResponse(response)
                    // Error present or not, the result is ServerError.
                    if (data != null) {
                        ApiResponse.ServerError(
                            data.message ?: "Unexpected internal server error."
                        )
                    } else {
                        // No parsed Error.
                        ApiResponse.ServerError("Unexpected internal server error.")
                    }
                }

                else -> {
                    // Other codes; parsed once.
                    val data = handleErrorResponse(response)
                    // Error present or not, the result is ServerError.
                    if (data != null) {
                        ApiResponse.ServerError(
                            data.message ?: "Something went wrong please try after sometime."
                        )
                    } else {
                        // No parsed Error.
                        ApiResponse.ServerError("Something went wrong please try after sometime.")
                    }
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // DNS failure or generic.
            if (e is UnknownHostException) ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }
    }

    /**
     * Reports an ad reward with headers only and returns AddToWatchListResponse; each call makes
     * one request, so calling it twice sends two reports.
     */
    override suspend fun earnRewardOnAds(headers: Map<String, String>): ApiResponse<AddToWatchListResponse> {
        // try expression returned.
        return try {
            // No body or arguments besides headers.
            val response = getApiService().earnRewardOnAds(headers)
            // Code as subject.
            when (response.code()) {
                in 200..300 -> {
                    // Checked read of the stored body.
                    if (response.body() != null) {
                        // Success with the same body object.
                        ApiResponse.Success(response.body()!!)
                    } else {
                        // Parsed only for a missing body.
                        val data = handleErrorResponse(response)
                        // Both inner branches end in ServerError.
                        if (data != null) {
                            // Parsed Error present.
                            ApiResponse.ServerError(
                                data.message ?: "Something went wrong please try after sometimes."
                            )
                        } else {
                            // No parsed Error.
                            ApiResponse.ServerError(
                                "Something went wrong please try after sometimes."
                            )
                        }
                    }
                }

                // 400 branch.
                400 -> {
                    // Parsed once.
                    val data = handleErrorResponse(response)
                    // Error present or not, the result is ServerError.
                    if (data != null) {
                        ApiResponse.ServerError(
                            data.message ?: "Invalid syntax for this request was provided."
                        )
                    } else {
                        // No parsed Error.
                        ApiResponse.ServerError("Invalid syntax for this request was provided.")
                    }
                }

                // 401 branch.
                401 -> {
                    // Parsed once.
                    val data = handleErrorResponse(response)
                    // Error present or not, the result is UnauthorizedAccess.
                    if (data != null) {
                        ApiResponse.UnauthorizedAccess(
                            data.message
                                ?: "You are unauthorized to access the requested resource. Please log in."
                        )
                    } else {
                        // No parsed Error.
                        ApiResponse.UnauthorizedAccess(
                            "You are unauthorized to access the requested resource. Please log in."
                        )
                    }
                }

                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed once.
                    val data = handleErrorResponse(response)
                    // Error present or not, the result is ApiError.
                    if (data != null) {
                        ApiResponse.ApiError(
                            data.message ?: "Something went wrong please try after sometime."
                        )
                    } else {
                        // No parsed Error.
                        ApiResponse.ApiError("Something went wrong please try after sometime.")
                    }
                }

                // 413 branch.
                413 -> {
                    // Parsed once.
                    val data = handleErrorResponse(response)
                    // Error present or not, the result is ServerError.
                    if (data != null) {
                        ApiResponse.ServerError(
                            data.message ?: "Request Body to large exist."
                        )
                    } else {
                        // No parsed Error.
                        ApiResponse.ServerError("Request Body to large exist.")
                    }
                }

                // 500 branch.
                500 -> {
                    // Parsed once.
                    val data = handleErrorResponse(response)
                    // Error present or not, the result is ServerError.
                    if (data != null) {
                        ApiResponse.ServerError(
                            data.message ?: "Unexpected internal server error."
                        )
                    } else {
                        // No parsed Error.
                        ApiResponse.ServerError("Unexpected internal server error.")
                    }
                }

                else -> {
                    // Other codes; parsed once.
                    val data = handleErrorResponse(response)
                    // Error present or not, the result is ServerError.
                    if (data != null) {
                        ApiResponse.ServerError(
                            data.message ?: "Something went wrong please try after sometime."
                        )
                    } else {
                        // No parsed Error.
                        ApiResponse.ServerError("Something went wrong please try after sometime.")
                    }
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // DNS failure or generic.
            if (e is UnknownHostException) ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }
    }

    /**
     * Sends the profile fields as separate multipart parts together with one file part and returns
     * UserResponseModel. filePart is passed through as built by the caller, including its part
     * name and media type.
     */
    override suspend fun editProfileWithImage(
        headers: Map<String, String>,
        filePart: MultipartBody.Part,
        editProfileRequest: EditProfileRequest
    ): ApiResponse<UserResponseModel> {
        // Missing profile fields fail here, before the request is guarded.
        val name = editProfileRequest.name!!.toRequestBody()
        // Each field becomes a RequestBody through OkHttp's toRequestBody with no media type
        // given, so the parts carry no content type of their own.
        val email = editProfileRequest.email!!.toRequestBody()
        // Same conversion for mobile.
        val mobile = editProfileRequest.mobile!!.toRequestBody()
        // Same conversion for country.
        val country = editProfileRequest.country!!.toRequestBody()
        // Same conversion for address.
        val address = editProfileRequest.address!!.toRequestBody()
        // Same conversion for stateId.
        val stateId = editProfileRequest.stateId!!.toRequestBody()
        // Same conversion for cityId.
        val cityId = editProfileRequest.cityId!!.toRequestBody()
        // Same conversion for zip.
        val zip = editProfileRequest.zip!!.toRequestBody()
        // Same conversion for latitude.
        val latitude = editProfileRequest.latitude!!.toRequestBody()
        // Same conversion for longitude.
        val longitude = editProfileRequest.longitude!!.toRequestBody()
        return try {
            // Arguments are named, so their order need not match the service signature. cityId is
            // sent as city_id, stateId as state_id, and latitude and longitude as latitude and lognitude.
            val response = getApiService().editProfileWithImage(
                headers,
                filePart,
                fullName = name!!,
                email = email!!,
                mobile = mobile!!,
                address = address!!,
                country = country!!,
                city_id = cityId!!,
                state_id = stateId!!,
                zip = zip!!,
                latitude = latitude!!,
                lognitude = longitude!!
            )
            // Code as subject once the multipart upload returns.
            when (response.code()) {
                in 200..300 -> {
                    // Checked read of the stored body.
                    if (response.body() != null) {
                        // Success with the updated user model.
                        ApiResponse.Success(response.body()!!)
                    } else {
                        // Parsed only for a missing body.
                        val data = handleErrorResponse(response)
                        // Both inner branches end in ServerError.
                        if (data != null) {
                            // Parsed Error present.
                            ApiResponse.ServerError(
                                data.message ?: "Something went wrong please try after sometimes."
                            )
                        } else {
                            // No parsed Error.
                            ApiResponse.ServerError(
                                "Something went wrong please try after sometimes."
                            )
                        }
                    }
                }

                // 400 branch; a server complaint about a field or the file passes through as the
                // text.
                400 -> {
                    // Parsed once.
                    val data = handleErrorResponse(response)
                    // Error present or not, the result is ServerError.
                    if (data != null) {
                        ApiResponse.ServerError(
                            data.message ?: "Invalid syntax for this request was provided."
                        )
                    } else {
                        // No parsed Error.
                        ApiResponse.ServerError("Invalid syntax for this request was provided.")
                    }
                }

                // 401 branch.
                401 -> {
                    // Parsed once.
                    val data = handleErrorResponse(response)
                    // Error present or not, the result is UnauthorizedAccess.
                    if (data != null) {
                        ApiResponse.UnauthorizedAccess(
                            data.message
                                ?: "You are unauthorized to access the requested resource. Please log in."
                        )
                    } else {
                        // No parsed Error.
                        ApiResponse.UnauthorizedAccess(
                            "You are unauthorized to access the requested resource. Please log in."
                        )
                    }
                }

                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed once.
                    val data = handleErrorResponse(response)
                    // Error present or not, the result is ApiError.
                    if (data != null) {
                        ApiResponse.ApiError(
                            data.message ?: "Something went wrong please try after sometime."
                        )
                    } else {
                        // No parsed Error.
                        ApiResponse.ApiError("Something went wrong please try after sometime.")
                    }
                }

                // 413 branch, the status a too-large image upload would draw.
                413 -> {
                    // Parsed once.
                    val data = handleErrorResponse(response)
                    // Error present or not, the result is ServerError.
                    if (data != null) {
                        ApiResponse.ServerError(
                            data.message ?: "Request Body to large exist."
                        )
                    } else {
                        // No parsed Error.
                        ApiResponse.ServerError("Request Body to large exist.")
                    }
                }

                // 500 branch.
                500 -> {
                    // Parsed once.
                    val data = handleErrorResponse(response)
                    // Error present or not, the result is ServerError.
                    if (data != null) {
                        ApiResponse.ServerError(
                            data.message ?: "Unexpected internal server error."
                        )
                    } else {
                        // No parsed Error.
                        ApiResponse.ServerError("Unexpected internal server error.")
                    }
                }

                else -> {
                    // Other codes; parsed once.
                    val data = handleErrorResponse(response)
                    // Error present or not, the result is ServerError.
                    if (data != null) {
                        ApiResponse.ServerError(
                            data.message ?: "Something went wrong please try after sometime."
                        )
                    } else {
                        // No parsed Error.
                        ApiResponse.ServerError("Something went wrong please try after sometime.")
                    }
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // DNS failure or generic.
            if (e is UnknownHostException) ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }
    }

    /**
     * Sends the same ten profile fields as editProfileWithImage, without a file part, and returns
     * UserResponseModel.
     */
    override suspend fun editProfileWithoutImage(
        headers: Map<String, String>,
        editProfileRequest: EditProfileRequest
    ): ApiResponse<UserResponseModel> {
        // As in the image variant, a null field throws NullPointerException to the caller here,
        // before any request is made.
        val name = editProfileRequest.name!!.toRequestBody()
        // Same conversion for email.
        val email = editProfileRequest.email!!.toRequestBody()
        // Same conversion for mobile.
        val mobile = editProfileRequest.mobile!!.toRequestBody()
        // Same conversion for address.
        val address = editProfileRequest.address!!.toRequestBody()
        // Same conversion for country.
        val country = editProfileRequest.country!!.toRequestBody()
        // Same conversion for stateId.
        val stateId = editProfileRequest.stateId!!.toRequestBody()
        // Same conversion for cityId.
        val cityId = editProfileRequest.cityId!!.toRequestBody()
        // Same conversion for zip.
        val zip = editProfileRequest.zip!!.toRequestBody()
        // Same conversion for latitude.
        val latitude = editProfileRequest.latitude!!.toRequestBody()
        // Same conversion for longitude.
        val longitude = editProfileRequest.longitude!!.toRequestBody()
        // try is a statement here; each path ends with its own return.
        try {
            // Arguments are positional, so they must stay in the service method's declared order;
            // swapping cityId and stateId would still compile, since both are RequestBody, and
            // would send each value under the other's part.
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
            // Success codes are handled first; any other code goes to the when below, so no
            // in-range branch is needed there.
            if (response.code() in 200..300) {
                // let gives Success for a body; otherwise run supplies the result.
                return response.body()?.let { apiResponse ->
                    ApiResponse.Success(apiResponse)
                } ?: kotlin.run {
                    // Parsed text or fallback.
                    val errorMessage =
                        handleErrorResponse(response)?.message ?: "Something went wrong please try after sometimes."
                    // Returns from the method directly out of the run block.
                    return ApiResponse.ServerError(errorMessage)
                }
            } else {
                // return when: every branch's value is returned, whether or not the branch also
                // says return.
                return when (response.code()) {
                    // 400 branch.
                    400 -> {
                        // Parsed text or fallback.
                        val errorMessage =
                            handleErrorResponse(response)?.message
                                ?: "Invalid syntax for this request was provided."
                        // Direct return; same result as the outer return would give.
                        return ApiResponse.ServerError(errorMessage)
                    }
                    // 401 branch.
                    401 -> {
                        // Parsed text or fallback.
                        val errorMessage =
                            handleErrorResponse(response)?.message
                                ?: "You are unauthorized to access the requested resource. Please log in."
                        // Direct return.
                        return ApiResponse.UnauthorizedAccess(errorMessage)
                    }
                    // Grouped client errors.
                    403, 404, 405, 406, 422 -> {
                        // Parsed text or fallback.
                        val errorMessage =
                            handleErrorResponse(response)?.message
                                ?: "Something went wrong please try after sometime."
                        // No return keyword here; the ApiError is still returned as the when's
                        // value by the return before when.
                        ApiResponse.ApiError(errorMessage)
                    }
                    // 413 branch.
                    413 -> {
                        // Parsed text or fallback.
                        val errorMessage =
                            handleErrorResponse(response)?.message ?: "Request Body to large exist."
                        // Direct return.
                        return ApiResponse.ServerError(errorMessage)
                    }
                    // 500 branch.
                    500 -> {
                        // Parsed text or fallback.
                        val errorMessage =
                            handleErrorResponse(response)?.message
                                ?: "Unexpected internal server error."
                        // Direct return.
                        return ApiResponse.ServerError(errorMessage)
                    }
                    else -> {
                        // Other codes; parsed text or fallback.
                        val errorMessage =
                            handleErrorResponse(response)?.message
                                ?: "Something went wrong please try after sometime."
                        // Direct return.
                        return ApiResponse.ServerError(errorMessage)
                    }
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // The catch's value is returned.
            return when (e) {
                is UnknownHostException -> {
                    // No-connection result.
                    ApiResponse.NoInternetConnection
                }
                else -> ApiResponse.ServerError(errorMessage = "Unexpected internal server error.")
            }
        }
    }

    /**
     * Starts a password reset from a ForgotPasswordRequest and returns AddToWatchListResponse; no
     * headers are sent.
     */
    override suspend fun forgotPassword(
        forgotPasswordRequest: ForgotPasswordRequest
    ): ApiResponse<AddToWatchListResponse> {
        // try is a statement; paths return on their own.
        try {
            // Only the request object is passed.
            val response =
                getApiService().forgotPassword(forgotPasswordRequest)
            // Success codes first, everything else in the when.
            if (response.code() in 200..300) {
                // Success for a present body.
                return response.body()?.let { apiResponse ->
                    ApiResponse.Success(apiResponse)
                } ?: kotlin.run {
                    // Parsed text or fallback for a missing body.
                    val errorMessage =
                        handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometimes."
                    // Direct return out of run.
                    return ApiResponse.ServerError(errorMessage)
                }
            } else {
                // Value of the when is returned.
                return when (response.code()) {
                    // 400 branch.
                    400 -> {
                        // Parsed text or fallback.
                        val errorMessage =
                            handleErrorResponse(response)?.message
                                ?: "Invalid syntax for this request was provided."
                        // Direct return.
                        return ApiResponse.ServerError(errorMessage)
                    }
                    // 401 branch.
                    401 -> {
                        // Parsed text or fallback.
                        val errorMessage =
                            handleErrorResponse(response)?.message
                                ?: "You are unauthorized to access the requested resource. Please log in."
                        // Direct return.
                        return ApiResponse.UnauthorizedAccess(errorMessage)
                    }
                    // Grouped client errors, e.g. a 404 for an unknown account passes the server's
                    // text through as ApiError.
                    403, 404, 405, 406, 422 -> {
                        // Parsed text or fallback.
                        val errorMessage =
                            handleErrorResponse(response)?.message
                                ?: "Something went wrong please try after sometime."
                        // Returned as the when's value.
                        ApiResponse.ApiError(errorMessage)
                    }
                    // 413 branch.
                    413 -> {
                        // Parsed text or fallback.
                        val errorMessage =
                            handleErrorResponse(response)?.message ?: "Request Body to large exist."
                        // Direct return.
                        return ApiResponse.ServerError(errorMessage)
                    }
                    // 500 branch.
                    500 -> {
                        // Parsed text or fallback.
                        val errorMessage =
                            handleErrorResponse(response)?.message
                                ?: "Unexpected internal server error."
                        // Direct return.
                        return ApiResponse.ServerError(errorMessage)
                    }
                    else -> {
                        // Other codes; parsed text or fallback.
                        val errorMessage =
                            handleErrorResponse(response)?.message
                                ?: "Something went wrong please try after sometime."
                        // Direct return.
                        return ApiResponse.ServerError(errorMessage)
                    }
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // The catch's value is returned.
            return when (e) {
                is UnknownHostException -> {
                    // No-connection result.
                    ApiResponse.NoInternetConnection
                }
                else -> ApiResponse.ServerError(errorMessage = "Unexpected internal server error.")
            }
        }
    }

    /**
     * Fetches the cities of one state; stateId is forwarded as given and no headers are sent, so
     * any id the server does not know comes back through the status table.
     */
    override suspend fun getAllCity(stateId: Int): ApiResponse<CityResponse> {
        // try is a statement.
        try {
            // Only stateId is passed.
            val response =
                getApiService().getAllCity(stateId)
            // Success codes first.
            if (response.code() in 200..300) {
                // Success for a present CityResponse.
                return response.body()?.let { apiResponse ->
                    ApiResponse.Success(apiResponse)
                } ?: kotlin.run {
                    // Parsed text or fallback.
                    val errorMessage =
                        handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometimes."
                    // Direct return out of run.
                    return ApiResponse.ServerError(errorMessage)
                }
            } else {
                // Value of the when is returned.
                return when (response.code()) {
                    // 400 branch.
                    400 -> {
                        // Parsed text or fallback.
                        val errorMessage =
                            handleErrorResponse(response)?.message
                                ?: "Invalid syntax for this request was provided."
                        // Direct return.
                        return ApiResponse.ServerError(errorMessage)
                    }
                    // 401 branch.
                    401 -> {
                        // Parsed text or fallback.
                        val errorMessage =
                            handleErrorResponse(response)?.message
                                ?: "You are unauthorized to access the requested resource. Please log in."
                        // Direct return.
                        return ApiResponse.UnauthorizedAccess(errorMessage)
                    }
                    // Grouped client errors.
                    403, 404, 405, 406, 422 -> {
                        // Parsed text or fallback.
                        val errorMessage =
                            handleErrorResponse(response)?.message
                                ?: "Something went wrong please try after sometime."
                        // Returned as the when's value.
                        ApiResponse.ApiError(errorMessage)
                    }
                    // 413 branch.
                    413 -> {
                        // Parsed text or fallback.
                        val errorMessage =
                            handleErrorResponse(response)?.message ?: "Request Body to large exist."
                        // Direct return.
                        return ApiResponse.ServerError(errorMessage)
                    }
                    // 500 branch.
                    500 -> {
                        // Parsed text or fallback.
                        val errorMessage =
                            handleErrorResponse(response)?.message
                                ?: "Unexpected internal server error."
                        // Direct return.
                        return ApiResponse.ServerError(errorMessage)
                    }
                    else -> {
                        // Other codes; parsed text or fallback.
                        val errorMessage =
                            handleErrorResponse(response)?.message
                                ?: "Something went wrong please try after sometime."
                        // Direct return.
                        return ApiResponse.ServerError(errorMessage)
                    }
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // The catch's value is returned.
            return when (e) {
                is UnknownHostException -> {
                    // No-connection result.
                    ApiResponse.NoInternetConnection
                }
                else -> ApiResponse.ServerError(errorMessage = "Unexpected internal server error.")
            }
        }
    }

    /**
     * Fetches all states with no arguments and no headers, using named constructor arguments
     * throughout.
     */
    override suspend fun getAllState(): ApiResponse<StateResponse> {
        // try expression returned.
        return try {
            // No arguments at all.
            val response = getApiService().getAllState()
            // Code as subject.
            when (response.code()) {
                in 200..300 -> {
                    // let yields Success for a present body.
                    response.body()?.let {
                        // data = names the Success constructor parameter.
                        ApiResponse.Success(data = it)
                    } ?: handleErrorResponse(response)
                        .let {
                            // The elvis covers the whole let chain: a null body moves on to
                            // handleErrorResponse(...).let, which always yields a ServerError.
                            ApiResponse.ServerError(
                                errorMessage = it?.message
                                    ?: "Something went wrong please try after sometimes."
                            )
                        }
                }

                // .let only names the nullable Error as it; the ServerError is built whether or
                // not parsing succeeded.
                400 -> {
                    // Parsed once, then wrapped.
                    handleErrorResponse(response).let {
                        // errorMessage = names the constructor parameter.
                        ApiResponse.ServerError(
                            errorMessage = it?.message
                                ?: "Invalid syntax for this request was provided."
                        )
                    }
                }

                // 401 branch.
                401 -> {
                    // Parsed once, then wrapped.
                    handleErrorResponse(response).let {
                        // UnauthorizedAccess with parsed or fallback text.
                        ApiResponse.UnauthorizedAccess(
                            errorMessage = it?.message
                                ?: "You are unauthorized to access the requested resource. Please log in."
                        )
                    }
                }

                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed once, then wrapped.
                    handleErrorResponse(response).let {
                        // ApiError with parsed or fallback text.
                        ApiResponse.ApiError(
                            errorMessage = it?.message
                                ?: "Something went wrong please try after sometime."
                        )
                    }
                }

                // 413 branch.
                413 -> {
                    // Parsed once, then wrapped.
                    handleErrorResponse(response).let {
                        // ServerError with parsed or fallback text.
                        ApiResponse.ServerError(
                            errorMessage = it?.message
                                ?: "Request Body to large exist."
                        )
                    }
                }

                // 500 branch.
                500 -> {
                    // Parsed once, then wrapped.
                    handleErrorResponse(response).let {
                        // ServerError with parsed or fallback text.
                        ApiResponse.ServerError(
                            errorMessage = it?.message
                                ?: "Unexpected internal server error."
                        )
                    }
                }

                else -> {
                    // Other codes; parsed once, then wrapped.
                    handleErrorResponse(response).let {
                        // ServerError with parsed or generic text.
                        ApiResponse.ServerError(
                            errorMessage = it?.message
                                ?: "Something went wrong please try after sometime."
                        )
                    }
                }
            }

        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // DNS failure or generic, with the named errorMessage argument.
            when (e) {
                is UnknownHostException -> ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError(errorMessage = "Unexpected internal server error.")
            }
        }
    }

    /**
     * Fetches app settings with the caller's headers, using the let-chain style of getAllState.
     */
    override suspend fun getAppSetting(headers: Map<String, String>): ApiResponse<AppSettingResponse> {
        // try expression returned.
        return try {
            // Headers only.
            val response = getApiService().getAppSetting(headers)

            // Code as subject.
            when (response.code()) {
                in 200..300 -> {
                    // let yields Success for a present body.
                    response.body()?.let {
                        // Success with the AppSettingResponse.
                        ApiResponse.Success(data = it)
                    } ?: handleErrorResponse(response)
                        .let {
                            // Reached for a missing body; always ServerError.
                            ApiResponse.ServerError(
                                errorMessage = it?.message
                                    ?: "Something went wrong please try after sometimes."
                            )
                        }
                }

                // 400 branch.
                400 -> {
                    // Parsed once, then wrapped.
                    handleErrorResponse(response).let {
                        // ServerError with parsed or fallback text.
                        ApiResponse.ServerError(
                            errorMessage = it?.message
                                ?: "Invalid syntax for this request was provided."
                        )
                    }
                }

                // 401 branch.
                401 -> {
                    // Parsed once, then wrapped.
                    handleErrorResponse(response).let {
                        // UnauthorizedAccess with parsed or fallback text.
                        ApiResponse.UnauthorizedAccess(
                            errorMessage = it?.message
                                ?: "You are unauthorized to access the requested resource. Please log in."
                        )
                    }
                }

                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed once, then wrapped.
                    handleErrorResponse(response).let {
                        // ApiError with parsed or fallback text.
                        ApiResponse.ApiError(
                            errorMessage = it?.message
                                ?: "Something went wrong please try after sometime."
                        )
                    }
                }

                // 413 branch.
                413 -> {
                    // Parsed once, then wrapped.
                    handleErrorResponse(response).let {
                        // ServerError with parsed or fallback text.
                        ApiResponse.ServerError(
                            errorMessage = it?.message
                                ?: "Request Body to large exist."
                        )
                    }
                }

                // 500 branch.
                500 -> {
                    // Parsed once, then wrapped.
                    handleErrorResponse(response).let {
                        // ServerError with parsed or fallback text.
                        ApiResponse.ServerError(
                            errorMessage = it?.message
                                ?: "Unexpected internal server error."
                        )
                    }
                }

                else -> {
                    // Other codes; parsed once, then wrapped.
                    handleErrorResponse(response).let {
                        // ServerError with parsed or generic text.
                        ApiResponse.ServerError(
                            errorMessage = it?.message
                                ?: "Something went wrong please try after sometime."
                        )
                    }
                }
            }

        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // DNS failure or generic.
            when (e) {
                is UnknownHostException -> ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError(errorMessage = "Unexpected internal server error.")
            }
        }
    }

    /**
     * Fetches the category filter options with the caller's headers, in the let-chain style.
     */
    override suspend fun getCategoryFilter(headers: Map<String, String>): ApiResponse<CategoryFilterResponse> {
        // try expression returned.
        return try {
            // Headers only.
            val response = getApiService().getCategoryFilter(headers)

            // Code as subject.
            when (response.code()) {
                in 200..300 -> {
                    // let yields Success for a present body.
                    response.body()?.let {
                        // Success with the CategoryFilterResponse.
                        ApiResponse.Success(data = it)
                    } ?: handleErrorResponse(response)
                        .let {
                            // Reached for a missing body; always ServerError.
                            ApiResponse.ServerError(
                                errorMessage = it?.message
                                    ?: "Something went wrong please try after sometimes."
                            )
                        }
                }

                // 400 branch.
                400 -> {
                    // Parsed once, then wrapped.
                    handleErrorResponse(response).let {
                        // ServerError with parsed or fallback text.
                        ApiResponse.ServerError(
                            errorMessage = it?.message
                                ?: "Invalid syntax for this request was provided."
                        )
                    }
                }

                // 401 branch.
                401 -> {
                    // Parsed once, then wrapped.
                    handleErrorResponse(response).let {
                        // UnauthorizedAccess with parsed or fallback text.
                        ApiResponse.UnauthorizedAccess(
                            errorMessage = it?.message
                                ?: "You are unauthorized to access the requested resource. Please log in."
                        )
                    }
                }

                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed once, then wrapped.
                    handleErrorResponse(response).let {
                        // ApiError with parsed or fallback text.
                        ApiResponse.ApiError(
                            errorMessage = it?.message
                                ?: "Something went wrong please try after sometime."
                        )
                    }
                }

                // 413 branch.
                413 -> {
                    // Parsed once, then wrapped.
                    handleErrorResponse(response).let {
                        // ServerError with parsed or fallback text.
                        ApiResponse.ServerError(
                            errorMessage = it?.message
                                ?: "Request Body to large exist."
                        )
                    }
                }

                // 500 branch.
                500 -> {
                    // Parsed once, then wrapped.
                    handleErrorResponse(response).let {
                        // ServerError with parsed or fallback text.
                        ApiResponse.ServerError(
                            errorMessage = it?.message
                                ?: "Unexpected internal server error."
                        )
                    }
                }

                else -> {
                    // Other codes; parsed once, then wrapped.
                    handleErrorResponse(response).let {
                        // ServerError with parsed or generic text.
                        ApiResponse.ServerError(
                            errorMessage = it?.message
                                ?: "Something went wrong please try after sometime."
                        )
                    }
                }
            }

        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // DNS failure or generic.
            when (e) {
                is UnknownHostException -> ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError(errorMessage = "Unexpected internal server error.")
            }
        }
    }

    /**
     * Fetches one content page by documentName and returns CMSPageResponse; the name is forwarded
     * as given, so an unknown name comes back through the status table, e.g. a 404 as ApiError.
     */
    override suspend fun getCmsContent(headers: Map<String, String>, documentName: String): ApiResponse<CMSPageResponse> {
        // try expression returned.
        return try {
            // Headers and documentName passed positionally.
            val response = getApiService().getCmsContent(headers,documentName)

            // Code as subject.
            when (response.code()) {
                in 200..300 -> {
                    // let yields Success for a present body.
                    response.body()?.let {
                        // Success with the page content.
                        ApiResponse.Success(data = it)
                    } ?: handleErrorResponse(response)
                        .let {
                            // Reached for a missing body; always ServerError.
                            ApiResponse.ServerError(
                                errorMessage = it?.message
                                    ?: "Something went wrong please try after sometimes."
                            )
                        }
                }

                // 400 branch.
                400 -> {
                    // Parsed once, then wrapped.
                    handleErrorResponse(response).let {
                        // ServerError with parsed or fallback text.
                        ApiResponse.ServerError(
                            errorMessage = it?.message
                                ?: "Invalid syntax for this request was provided."
                        )
                    }
                }

                // 401 branch.
                401 -> {
                    // Parsed once, then wrapped.
                    handleErrorResponse(response).let {
                        // UnauthorizedAccess with parsed or fallback text.
                        ApiResponse.UnauthorizedAccess(
                            errorMessage = it?.message
                                ?: "You are unauthorized to access the requested resource. Please log in."
                        )
                    }
                }

                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed once, then wrapped.
                    handleErrorResponse(response).let {
                        // ApiError with parsed or fallback text.
                        ApiResponse.ApiError(
                            errorMessage = it?.message
                                ?: "Something went wrong please try after sometime."
                        )
                    }
                }

                // 413 branch.
                413 -> {
                    // Parsed once, then wrapped.
                    handleErrorResponse(response).let {
                        // ServerError with parsed or fallback text.
                        ApiResponse.ServerError(
                            errorMessage = it?.message
                                ?: "Request Body to large exist."
                        )
                    }
                }

                // 500 branch.
                500 -> {
                    // Parsed once, then wrapped.
                    handleErrorResponse(response).let {
                        // ServerError with parsed or fallback text.
                        ApiResponse.ServerError(
                            errorMessage = it?.message
                                ?: "Unexpected internal server error."
                        )
                    }
                }

                else -> {
                    // Other codes; parsed once, then wrapped.
                    handleErrorResponse(response).let {
                        // ServerError with parsed or generic text.
                        ApiResponse.ServerError(
                            errorMessage = it?.message
                                ?: "Something went wrong please try after sometime."
                        )
                    }
                }
            }

        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // DNS failure or generic.
            when (e) {
                is UnknownHostException -> ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError(errorMessage = "Unexpected internal server error.")
            }
        }
    }

    /**
     * Fetches the coupon list with the caller's headers, written as if/else with the error codes
     * in a nested when.
     */
    override suspend fun getCouponList(headers: Map<String, String>): ApiResponse<CouponListResponse> {
        // try expression returned.
        return try {
            // Headers only.
            val response = getApiService().getCouponList(headers)
            // The success range is tested first; the else branch handles every other code.
            if (response.code() in 200..300) {
                // Body read once.
                val responseData = response.body()
                // Present body gives Success.
                if (responseData != null) {
                    // Success with the CouponListResponse.
                    ApiResponse.Success(responseData)
                } else {
                    // Missing body: parsed text or fallback.
                    ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Something went wrong please try after sometimes."
                    )
                }
            } else {
                // return when leaves the method directly; for these codes the value of the outer
                // try is never used.
                return when (response.code()) {
                    // 400 maps to ServerError.
                    400 -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Invalid syntax for this request was provided."
                    )

                    // 401 maps to UnauthorizedAccess.
                    401 -> ApiResponse.UnauthorizedAccess(
                        handleErrorResponse(response)?.message ?: "You are unauthorized to access the requested resource. Please log in."
                    )

                    // Grouped client errors map to ApiError.
                    403, 404, 405, 406, 422 ->
                        ApiResponse.ApiError(
                            handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                        )

                    // 413 maps to ServerError.
                    413 -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Request Body to large exist."
                    )

                    // 500 maps to ServerError.
                    500 -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Unexpected internal server error."
                    )

                    else -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                    )
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // The inner return in the UnknownHostException branch exits at once, giving the same
            // result as the outer return when.
            return when (e) {
                is UnknownHostException -> return ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Fetches the user's playlists with the caller's headers; same layout as getCouponList.
     */
    override suspend fun getPlaylist(headers: Map<String, String>): ApiResponse<PlaylistResponse> {
        // try expression returned.
        return try {
            // Headers only.
            val response = getApiService().getPlaylist(headers)
            // Success range first.
            if (response.code() in 200..300) {
                // Body read once.
                val responseData = response.body()
                // Present body gives Success.
                if (responseData != null) {
                    // Success with the PlaylistResponse.
                    ApiResponse.Success(responseData)
                } else {
                    // Missing body: parsed text or fallback.
                    ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Something went wrong please try after sometimes."
                    )
                }
            } else {
                // Direct return of the when.
                return when (response.code()) {
                    // 400 maps to ServerError.
                    400 -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Invalid syntax for this request was provided."
                    )

                    // 401 maps to UnauthorizedAccess.
                    401 -> ApiResponse.UnauthorizedAccess(
                        handleErrorResponse(response)?.message ?: "You are unauthorized to access the requested resource. Please log in."
                    )

                    // Grouped client errors map to ApiError.
                    403, 404, 405, 406, 422 ->
                        ApiResponse.ApiError(
                            handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                        )

                    // 413 maps to ServerError.
                    413 -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Request Body to large exist."
                    )

                    // 500 maps to ServerError.
                    500 -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Unexpected internal server error."
                    )

                    else -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                    )
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // Inner return and outer return give the same value.
            return when (e) {
                is UnknownHostException -> return ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Fetches one page of profile history; perPage and currentPage are forwarded unchecked.
     */
    override suspend fun getProfileHistory(
        headers: Map<String, String>,
        perPage: Int,
        currentPage: Int
    ): ApiResponse<MyProfileResponse> {
        // try expression returned.
        return try {
            // Paging arguments follow headers positionally.
            val response = getApiService().getProfileHistory(headers, perPage, currentPage)
            // Success range first.
            if (response.code() in 200..300) {
                // Body read once.
                val responseData = response.body()
                // Present body gives Success.
                if (responseData != null) {
                    // Success with the MyProfileResponse.
                    ApiResponse.Success(responseData)
                } else {
                    // Missing body: parsed text or fallback.
                    ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Something went wrong please try after sometimes."
                    )
                }
            } else {
                // Direct return of the when.
                return when (response.code()) {
                    // 400 maps to ServerError.
                    400 -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Invalid syntax for this request was provided."
                    )

                    // 401 maps to UnauthorizedAccess.
                    401 -> ApiResponse.UnauthorizedAccess(
                        handleErrorResponse(response)?.message ?: "You are unauthorized to access the requested resource. Please log in."
                    )

                    // Grouped client errors map to ApiError.
                    403, 404, 405, 406, 422 ->
                        ApiResponse.ApiError(
                            handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                        )

                    // 413 maps to ServerError.
                    413 -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Request Body to large exist."
                    )

                    // 500 maps to ServerError.
                    500 -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Unexpected internal server error."
                    )

                    else -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                    )
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // Inner return and outer return give the same value.
            return when (e) {
                is UnknownHostException -> return ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Fetches profile details with the caller's headers; same layout as getCouponList.
     */
    override suspend fun getProfileInfo(headers: Map<String, String>): ApiResponse<ProfileInfoResponse> {
        // try expression returned.
        return try {
            // Headers only.
            val response = getApiService().getProfileInfo(headers)
            // Success range first.
            if (response.code() in 200..300) {
                // Body read once.
                val responseData = response.body()
                // Present body gives Success.
                if (responseData != null) {
                    // Success with the ProfileInfoResponse.
                    ApiResponse.Success(responseData)
                } else {
                    // Missing body: parsed text or fallback.
                    ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Something went wrong please try after sometimes."
                    )
                }
            } else {
                // Direct return of the when.
                return when (response.code()) {
                    // 400 maps to ServerError.
                    400 -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Invalid syntax for this request was provided."
                    )

                    // 401 maps to UnauthorizedAccess.
                    401 -> ApiResponse.UnauthorizedAccess(
                        handleErrorResponse(response)?.message ?: "You are unauthorized to access the requested resource. Please log in."
                    )

                    // Grouped client errors map to ApiError.
                    403, 404, 405, 406, 422 ->
                        ApiResponse.ApiError(
                            handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                        )

                    // 413 maps to ServerError.
                    413 -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Request Body to large exist."
                    )

                    // 500 maps to ServerError.
                    500 -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Unexpected internal server error."
                    )

                    else -> ApiResponse.ServerError(
                        handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                    )
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // Inner return and outer return give the same value.
            return when (e) {
                is UnknownHostException -> return ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Fetches one page of content for a sub-category and returns VideoListResponse, the reply type
     * also used by rentalList and videoList; typeId, perPage and currentPage are forwarded
     * unchecked.
     */
    override suspend fun getSubCategoryContent(
        headers: Map<String, String>,
        perPage: Int,
        currentPage: Int,
        typeId: Int
    ): ApiResponse<VideoListResponse> {

        // try is a statement; both the when and the catch are returned explicitly.
        try {
            // Arguments go positionally: headers, perPage, currentPage, typeId.
            val response =
                getApiService().getSubCategoryContent(headers, perPage, currentPage, typeId)
            // return when makes each branch's last expression the result; no branch returns early.
            return when (response.code()) {
                in 200..300 -> {
                    // Body read once.
                    val body = response.body()
                    // Present body gives Success.
                    if (body != null) {
                        // Success with the VideoListResponse.
                        ApiResponse.Success(body)
                    } else {
                        // Missing body: parsed text or fallback.
                        val errorMsg = handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometimes."
                        // ServerError result.
                        ApiResponse.ServerError(errorMsg)
                    }
                }
                // 400 branch.
                400 -> {
                    // Parsed text or fallback.
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Invalid syntax for this request was provided."
                    // ServerError result.
                    ApiResponse.ServerError(errorMsg)
                }
                // 401 branch.
                401 -> {
                    // Parsed text or fallback.
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "You are unauthorized to access the requested resource. Please log in."
                    // UnauthorizedAccess result.
                    ApiResponse.UnauthorizedAccess(errorMsg)
                }
                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed text or fallback.
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    // ApiError result.
                    ApiResponse.ApiError(errorMsg)
                }
                // 413 branch.
                413 -> {
                    // Parsed text or fallback.
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Request Body to large exist."
                    // ServerError result.
                    ApiResponse.ServerError(errorMsg)
                }
                // 500 branch.
                500 -> {
                    // Parsed text or fallback.
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Unexpected internal server error."
                    // ServerError result.
                    ApiResponse.ServerError(errorMsg)
                }
                else -> {
                    // Other codes; parsed text or fallback.
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    // ServerError result.
                    ApiResponse.ServerError(errorMsg)
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()

            // if/else expression returned from the catch.
            return if (e is UnknownHostException) ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }
    }

    /**
     * Fetches sub-category filter options with the caller's headers; same layout as
     * getSubCategoryContent.
     */
    override suspend fun getSubCategoryFilter(headers: Map<String, String>): ApiResponse<SubCategoryFilterResponse> {

        // try is a statement.
        try {
            // Headers only.
            val response =
                getApiService().getSubCategoryFilter(headers)
            // return when: branch values are returned.
            return when (response.code()) {
                in 200..300 -> {
                    // Body read once.
                    val body = response.body()
                    // Present body gives Success.
                    if (body != null) {
                        // Success with the SubCategoryFilterResponse.
                        ApiResponse.Success(body)
                    } else {
                        // Missing body: parsed text or fallback.
                        val errorMsg = handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometimes."
                        // ServerError result.
                        ApiResponse.ServerError(errorMsg)
                    }
                }
                // 400 branch.
                400 -> {
                    // Parsed text or fallback.
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Invalid syntax for this request was provided."
                    // ServerError result.
                    ApiResponse.ServerError(errorMsg)
                }
                // 401 branch.
                401 -> {
                    // Parsed text or fallback.
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "You are unauthorized to access the requested resource. Please log in."
                    // UnauthorizedAccess result.
                    ApiResponse.UnauthorizedAccess(errorMsg)
                }
                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed text or fallback.
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    // ApiError result.
                    ApiResponse.ApiError(errorMsg)
                }
                // 413 branch.
                413 -> {
                    // Parsed text or fallback.
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Request Body to large exist."
                    // ServerError result.
                    ApiResponse.ServerError(errorMsg)
                }
                // 500 branch.
                500 -> {
                    // Parsed text or fallback.
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Unexpected internal server error."
                    // ServerError result.
                    ApiResponse.ServerError(errorMsg)
                }
                else -> {
                    // Other codes; parsed text or fallback.
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    // ServerError result.
                    ApiResponse.ServerError(errorMsg)
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()

            // if/else expression returned from the catch.
            return if (e is UnknownHostException) ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }
    }

    /**
     * Fetches one page of trending searches; paging values are forwarded unchecked.
     */
    override suspend fun getTrendingSearch(
        headers: Map<String, String>,
        perPage: Int,
        currentPage: Int
    ): ApiResponse<TrendingSearchResponse> {
        // try is a statement.
        try {
            // Arguments go positionally after headers.
            val response = getApiService().getTrendingSearch(headers, perPage, currentPage)
            // return when: branch values are returned.
            return when (response.code()) {
                in 200..300 -> {
                    // Body read once.
                    val body = response.body()
                    // Present body gives Success.
                    if (body != null) {
                        // Success with the TrendingSearchResponse.
                        ApiResponse.Success(body)
                    } else {
                        // Missing body: parsed text or fallback.
                        val errorMsg = handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometimes."
                        // ServerError result.
                        ApiResponse.ServerError(errorMsg)
                    }
                }
                // 400 branch.
                400 -> {
                    // Parsed text or fallback.
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Invalid syntax for this request was provided."
                    // ServerError result.
                    ApiResponse.ServerError(errorMsg)
                }
                // 401 branch.
                401 -> {
                    // Parsed text or fallback.
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "You are unauthorized to access the requested resource. Please log in."
                    // UnauthorizedAccess result.
                    ApiResponse.UnauthorizedAccess(errorMsg)
                }
                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed text or fallback.
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    // ApiError result.
                    ApiResponse.ApiError(errorMsg)
                }
                // 413 branch.
                413 -> {
                    // Parsed text or fallback.
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Request Body to large exist."
                    // ServerError result.
                    ApiResponse.ServerError(errorMsg)
                }
                // 500 branch.
                500 -> {
                    // Parsed text or fallback.
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Unexpected internal server error."
                    // ServerError result.
                    ApiResponse.ServerError(errorMsg)
                }
                else -> {
                    // Other codes; parsed text or fallback.
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    // ServerError result.
                    ApiResponse.ServerError(errorMsg)
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()

            // if/else expression returned from the catch.
            return if (e is UnknownHostException) ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }
    }

    /**
     * Fetches one video's details by videoDetailsId; an id the server does not know comes back
     * through the status table, e.g. a 404 with no body becomes ApiError with the generic text.
     */
    override suspend fun getVideoDetails(
        headers: Map<String, String>,
        videoDetailsId: Int
    ): ApiResponse<VideoDetailsResponse> {
        // try is a statement.
        try {
            // Headers and id passed positionally.
            val response = getApiService().getVideoDetails(headers, videoDetailsId)
            // return when: branch values are returned.
            return when (response.code()) {
                in 200..300 -> {
                    // Body read once.
                    val body = response.body()
                    // Present body gives Success.
                    if (body != null) {
                        // Success with the VideoDetailsResponse.
                        ApiResponse.Success(body)
                    } else {
                        // Missing body: parsed text or fallback.
                        val errorMsg = handleErrorResponse(response)?.message
                            ?: "Something went wrong please try after sometimes."
                        // ServerError result.
                        ApiResponse.ServerError(errorMsg)
                    }
                }
                // 400 branch.
                400 -> {
                    // Parsed text or fallback.
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Invalid syntax for this request was provided."
                    // ServerError result.
                    ApiResponse.ServerError(errorMsg)
                }
                // 401 branch.
                401 -> {
                    // Parsed text or fallback.
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "You are unauthorized to access the requested resource. Please log in."
                    // UnauthorizedAccess result.
                    ApiResponse.UnauthorizedAccess(errorMsg)
                }
                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed text or fallback.
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    // ApiError result.
                    ApiResponse.ApiError(errorMsg)
                }
                // 413 branch.
                413 -> {
                    // Parsed text or fallback.
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Request Body to large exist."
                    // ServerError result.
                    ApiResponse.ServerError(errorMsg)
                }
                // 500 branch.
                500 -> {
                    // Parsed text or fallback.
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Unexpected internal server error."
                    // ServerError result.
                    ApiResponse.ServerError(errorMsg)
                }
                else -> {
                    // Other codes; parsed text or fallback.
                    val errorMsg = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    // ServerError result.
                    ApiResponse.ServerError(errorMsg)
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()

            // if/else expression returned from the catch.
            return if (e is UnknownHostException) ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }
    }

    /**
     * Fetches the home category list with the caller's headers, with every branch ending in its
     * own return.
     */
    override suspend fun homeCategoryList(headers: Map<String, String>): ApiResponse<HomeCategoryResponse> {
        // try is a statement.
        try {
            // Headers only.
            val response = getApiService().homeCategoryList(headers)
            // The when is a statement; every branch returns on its own, so nothing follows it.
            when (response.code()) {
                in 200..300 -> {
                    // Body read once.
                    val data = response.body()
                    // data?.let gives Success for a present body, and run gives ServerError
                    // otherwise; the let's result is never null, so run only runs for a missing
                    // body.
                    return data?.let { ApiResponse.Success(data = data) } ?: run {
                        // Parsed text or fallback.
                        ApiResponse.ServerError(
                            handleErrorResponse(response)?.message
                                ?: "Something went wrong please try after sometimes."
                        )
                    }
                }
                // 400 branch.
                400 -> {
                    // Parsed text or fallback.
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Invalid syntax for this request was provided."
                    // Direct return.
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }
                // 401 branch.
                401 -> {
                    // Parsed text or fallback.
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "You are unauthorized to access the requested resource. Please log in."
                    // Direct return.
                    return ApiResponse.UnauthorizedAccess(errorMessage = errorMessage)
                }

                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed text or fallback.
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    // Direct return.
                    return ApiResponse.ApiError(errorMessage = errorMessage)
                }

                // 413 branch.
                413 -> {
                    // Parsed text or fallback.
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Request Body to large exist."
                    // Direct return.
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }

                // 500 branch.
                500 -> {
                    // Parsed text or fallback.
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Unexpected internal server error."
                    // Direct return.
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }

                else -> {
                    // Other codes; parsed text or fallback.
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    // Direct return.
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // if/else expression returned from the catch.
            return if (e is UnknownHostException)
                // No-connection result.
                ApiResponse.NoInternetConnection
            else
                ApiResponse.ServerError(errorMessage = "Unexpected internal server error.")
        }

    }

    /**
     * Fetches the home master data with the caller's headers; same layout as homeCategoryList.
     */
    override suspend fun homeMaster(headers: Map<String, String>): ApiResponse<HomeMasterResponse> {
        // try is a statement.
        try {

            // Headers only.
            val response = getApiService().homeMaster(headers)
            // Statement when; each branch returns.
            when (response.code()) {
                in 200..300 -> {
                    // Body read once.
                    val data = response.body()
                    // Success for a present body, ServerError otherwise.
                    return data?.let { ApiResponse.Success(data = data) } ?: run {
                        // Parsed text or fallback.
                        ApiResponse.ServerError(
                            handleErrorResponse(response)?.message
                                ?: "Something went wrong please try after sometimes."
                        )
                    }

                }
                // 400 branch.
                400 -> {
                    // Parsed text or fallback.
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Invalid syntax for this request was provided."
                    // Direct return.
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }
                // 401 branch.
                401 -> {
                    // Parsed text or fallback.
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "You are unauthorized to access the requested resource. Please log in."

                    // Direct return.
                    return ApiResponse.UnauthorizedAccess(errorMessage = errorMessage)
                }
                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed text or fallback.
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    // Direct return.
                    return ApiResponse.ApiError(errorMessage = errorMessage)
                }
                // 413 branch.
                413 -> {
                    // Parsed text or fallback.
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Request Body to large exist."
                    // Direct return.
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }

                // 500 branch.
                500 -> {
                    // Parsed text or fallback.
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Unexpected internal server error."
                    // Direct return.
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }

                else -> {
                    // Other codes; parsed text or fallback.
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    // Direct return.
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // if/else expression returned from the catch.
            return if (e is UnknownHostException)
                // No-connection result.
                ApiResponse.NoInternetConnection
            else
                ApiResponse.ServerError(errorMessage = "Unexpected internal server error.")
        }
    }

    /**
     * Reports a view with a VideoViewsRequest and returns AddToWatchListResponse; each call sends
     * one report, with no de-duplication here.
     */
    override suspend fun increaseVideoViews(
        headers: Map<String, String>,
        videoViewsRequest: VideoViewsRequest
    ): ApiResponse<AddToWatchListResponse> {
        // try is a statement.
        try {
            // Headers and request passed positionally.
            val response = getApiService().increaseVideoViews(headers, videoViewsRequest)
            // Statement when; each branch returns.
            when (response.code()) {
                in 200..300 -> {
                    // Body read once.
                    val data = response.body()
                    // Success for a present body, ServerError otherwise.
                    return data?.let { ApiResponse.Success(data = data) } ?: run {
                        // Parsed text or fallback.
                        ApiResponse.ServerError(
                            handleErrorResponse(response)?.message
                                ?: "Something went wrong please try after sometimes."
                        )
                    }
                }
                // 400 branch.
                400 -> {
                    // Parsed text or fallback.
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Invalid syntax for this request was provided."
                    // Direct return.
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }
                // 401 branch.
                401 -> {
                    // Parsed text or fallback.
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "You are unauthorized to access the requested resource. Please log in."
                    // Direct return.
                    return ApiResponse.UnauthorizedAccess(errorMessage = errorMessage)
                }
                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed text or fallback.
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    // Direct return.
                    return ApiResponse.ApiError(errorMessage = errorMessage)
                }
                // 413 branch.
                413 -> {
                    // Parsed text or fallback.
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Request Body to large exist."
                    // Direct return.
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }
                // 500 branch.
                500 -> {
                    // Parsed text or fallback.
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Unexpected internal server error."
                    // Direct return.
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }
                else -> {
                    // Other codes; parsed text or fallback.
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    // Direct return.
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // if/else expression returned from the catch.
            return if (e is UnknownHostException)
                // No-connection result.
                ApiResponse.NoInternetConnection
            else
                ApiResponse.ServerError(errorMessage = "Unexpected internal server error.")
        }
    }

    /**
     * Fetches the language list with the caller's headers and returns LanguageResponseModel; same
     * layout as homeCategoryList.
     */
    override suspend fun languageList(headers: Map<String, String>): ApiResponse<LanguageResponseModel> {
        // try is a statement.
        try {
            // Headers only.
            val response = getApiService().languageList(headers)
            // Statement when; each branch returns.
            when (response.code()) {
                in 200..300 -> {
                    // Body read once.
                    val data = response.body()
                    // Success for a present body, ServerError otherwise.
                    return data?.let { ApiResponse.Success(data = data) } ?: run {
                        // Parsed text or fallback.
                        ApiResponse.ServerError(
                            handleErrorResponse(response)?.message
                                ?: "Something went wrong please try after sometimes."
                        )
                    }
                }
                // 400 branch.
                400 -> {
                    // Parsed text or fallback.
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Invalid syntax for this request was provided."
                    // Direct return.
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }
                // 401 branch.
                401 -> {
                    // Parsed text or fallback.
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "You are unauthorized to access the requested resource. Please log in."
                    // Direct return.
                    return ApiResponse.UnauthorizedAccess(errorMessage = errorMessage)
                }
                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed text or fallback.
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    // Direct return.
                    return ApiResponse.ApiError(errorMessage = errorMessage)
                }
                // 413 branch.
                413 -> {
                    // Parsed text or fallback.
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Request Body to large exist."
                    // Direct return.
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }
                // 500 branch.
                500 -> {
                    // Parsed text or fallback.
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Unexpected internal server error."
                    // Direct return.
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }
                else -> {
                    // Other codes; parsed text or fallback.
                    val errorMessage = handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                    // Direct return.
                    return ApiResponse.ServerError(errorMessage = errorMessage)
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // if/else expression returned from the catch.
            return if (e is UnknownHostException)
                // No-connection result.
                ApiResponse.NoInternetConnection
            else
                ApiResponse.ServerError(errorMessage = "Unexpected internal server error.")
        }
    }

    /**
     * Sends a logout with the caller's headers and returns LogoutResponse. This method only maps
     * the reply; it clears nothing stored locally, whatever the outcome.
     */
    override suspend fun logOut(headers: Map<String, String>): ApiResponse<LogoutResponse> {
        // try expression returned.
        return try {
            // Headers only.
            val response = getApiService().logOut(headers)
            // Success range first, other codes in the nested when.
            if (response.code() in 200..300) {
                // let yields Success for a present body.
                response.body()?.let {
                    // Success with the LogoutResponse.
                    ApiResponse.Success(it)
                } ?: run {
                    // Missing body: parsed text or fallback.
                    val errMsg = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometimes."
                    // ServerError result.
                    ApiResponse.ServerError(errMsg)
                }
            } else {
                // The when's value becomes the if's value and so the try's.
                when (response.code()) {
                    // 400 branch.
                    400 -> {
                        // Parsed text or fallback.
                        val errMsg = handleErrorResponse(response)?.message ?: "Invalid syntax for this request was provided."
                        // ServerError result.
                        ApiResponse.ServerError(errMsg)
                    }
                    // 401 branch; a logout with an already rejected token ends here as
                    // UnauthorizedAccess.
                    401 -> {
                        // Parsed text or fallback.
                        val errMsg = handleErrorResponse(response)?.message ?: "You are unauthorized to access the requested resource. Please log in."
                        // UnauthorizedAccess result.
                        ApiResponse.UnauthorizedAccess(errMsg)
                    }
                    // Grouped client errors.
                    403,404, 405,406,422 -> {
                        // Parsed text or fallback.
                        val errMsg = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                        // ApiError result.
                        ApiResponse.ApiError(errMsg)
                    }
                    // 413 branch.
                    413 -> {
                        // Parsed text or fallback.
                        val errMsg = handleErrorResponse(response)?.message ?: "Request Body to large exist."
                        // ServerError result.
                        ApiResponse.ServerError(errMsg)
                    }
                    // 500 branch.
                    500 -> {
                        // Parsed text or fallback.
                        val errMsg = handleErrorResponse(response)?.message ?: "Unexpected internal server error."
                        // ServerError result.
                        ApiResponse.ServerError(errMsg)
                    }
                    else -> {
                        // Other codes; parsed text or fallback.
                        val errMsg = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                        // ServerError result.
                        ApiResponse.ServerError(errMsg)
                    }
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // DNS failure or generic.
            when (e) {
                is UnknownHostException -> ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Logs a user in through the service's userLogin; request is Any? and passed as given, and no
     * headers are sent.
     */
    override suspend fun loginUser(request: Any?): ApiResponse<UserResponseModel> {
        // try expression returned.
        return try {
            // The service method is named userLogin, not loginUser.
            val response = getApiService().userLogin(request)
            // Success range first.
            if (response.code() in 200..300) {
                // let yields Success for a present body.
                response.body()?.let {
                    // Success with the UserResponseModel.
                    ApiResponse.Success(it)
                } ?: run {
                    // Missing body: parsed text or fallback.
                    val errMsg = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometimes."
                    // ServerError result.
                    ApiResponse.ServerError(errMsg)
                }
            } else {
                // Value of the when becomes the try's value.
                when (response.code()) {
                    // 400 branch.
                    400 -> {
                        // Parsed text or fallback.
                        val errMsg = handleErrorResponse(response)?.message ?: "Invalid syntax for this request was provided."
                        // ServerError result.
                        ApiResponse.ServerError(errMsg)
                    }
                    // 401 branch; a rejected login arrives here as UnauthorizedAccess with the
                    // server's text when it sends one.
                    401 -> {
                        // Parsed text or fallback.
                        val errMsg = handleErrorResponse(response)?.message ?: "You are unauthorized to access the requested resource. Please log in."
                        // UnauthorizedAccess result.
                        ApiResponse.UnauthorizedAccess(errMsg)
                    }
                    // Grouped client errors.
                    403,404, 405,406,422 -> {
                        // Parsed text or fallback.
                        val errMsg = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                        // ApiError result.
                        ApiResponse.ApiError(errMsg)
                    }
                    // 413 branch.
                    413 -> {
                        // Parsed text or fallback.
                        val errMsg = handleErrorResponse(response)?.message ?: "Request Body to large exist."
                        // ServerError result.
                        ApiResponse.ServerError(errMsg)
                    }
                    // 500 branch.
                    500 -> {
                        // Parsed text or fallback.
                        val errMsg = handleErrorResponse(response)?.message ?: "Unexpected internal server error."
                        // ServerError result.
                        ApiResponse.ServerError(errMsg)
                    }
                    else -> {
                        // Other codes; parsed text or fallback.
                        val errMsg = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                        // ServerError result.
                        ApiResponse.ServerError(errMsg)
                    }
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // DNS failure or generic.
            when (e) {
                is UnknownHostException -> ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Fetches one page of the user's rentals; paging values are forwarded unchecked.
     */
    override suspend fun myRentalList(
        headers: Map<String, String>,
        perPage: Int,
        currentPage: Int
    ): ApiResponse<MyRentalResponse> {
        // try expression returned.
        return try {
            // Paging arguments follow headers positionally.
            val response = getApiService().myRentalList(headers, perPage, currentPage)
            // Success range first.
            if (response.code() in 200..300) {
                // let yields Success for a present body.
                response.body()?.let {
                    // Success with the MyRentalResponse.
                    ApiResponse.Success(it)
                } ?: run {
                    // Missing body: parsed text or fallback.
                    val errMsg = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometimes."
                    // ServerError result.
                    ApiResponse.ServerError(errMsg)
                }
            } else {
                // Value of the when becomes the try's value.
                when (response.code()) {
                    // 400 branch.
                    400 -> {
                        // Parsed text or fallback.
                        val errMsg = handleErrorResponse(response)?.message ?: "Invalid syntax for this request was provided."
                        // ServerError result.
                        ApiResponse.ServerError(errMsg)
                    }
                    // 401 branch.
                    401 -> {
                        // Parsed text or fallback.
                        val errMsg = handleErrorResponse(response)?.message ?: "You are unauthorized to access the requested resource. Please log in."
                        // UnauthorizedAccess result.
                        ApiResponse.UnauthorizedAccess(errMsg)
                    }
                    // Grouped client errors.
                    403,404, 405,406,422 -> {
                        // Parsed text or fallback.
                        val errMsg = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                        // ApiError result.
                        ApiResponse.ApiError(errMsg)
                    }
                    // 413 branch.
                    413 -> {
                        // Parsed text or fallback.
                        val errMsg = handleErrorResponse(response)?.message ?: "Request Body to large exist."
                        // ServerError result.
                        ApiResponse.ServerError(errMsg)
                    }
                    // 500 branch.
                    500 -> {
                        // Parsed text or fallback.
                        val errMsg = handleErrorResponse(response)?.message ?: "Unexpected internal server error."
                        // ServerError result.
                        ApiResponse.ServerError(errMsg)
                    }
                    else -> {
                        // Other codes; parsed text or fallback.
                        val errMsg = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                        // ServerError result.
                        ApiResponse.ServerError(errMsg)
                    }
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // DNS failure or generic.
            when (e) {
                is UnknownHostException -> ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Fetches the user's current subscription plan with the caller's headers.
     */
    override suspend fun mySubscriptionPlan(headers: Map<String, String>): ApiResponse<MySubscriptionPlanResponse> {
        // try expression returned.
        return try {
            // Headers only.
            val response = getApiService().mySubscriptionPlan(headers)
            // Success range first.
            if (response.code() in 200..300) {
                // let yields Success for a present body.
                response.body()?.let {
                    // Success with the MySubscriptionPlanResponse.
                    ApiResponse.Success(it)
                } ?: run {
                    // Missing body: parsed text or fallback.
                    val errMsg = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometimes."
                    // ServerError result.
                    ApiResponse.ServerError(errMsg)
                }
            } else {
                // Value of the when becomes the try's value.
                when (response.code()) {
                    // 400 branch.
                    400 -> {
                        // Parsed text or fallback.
                        val errMsg = handleErrorResponse(response)?.message ?: "Invalid syntax for this request was provided."
                        // ServerError result.
                        ApiResponse.ServerError(errMsg)
                    }
                    // 401 branch.
                    401 -> {
                        // Parsed text or fallback.
                        val errMsg = handleErrorResponse(response)?.message ?: "You are unauthorized to access the requested resource. Please log in."
                        // UnauthorizedAccess result.
                        ApiResponse.UnauthorizedAccess(errMsg)
                    }
                    // Grouped client errors.
                    403,404, 405,406,422 -> {
                        // Parsed text or fallback.
                        val errMsg = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                        // ApiError result.
                        ApiResponse.ApiError(errMsg)
                    }
                    // 413 branch.
                    413 -> {
                        // Parsed text or fallback.
                        val errMsg = handleErrorResponse(response)?.message ?: "Request Body to large exist."
                        // ServerError result.
                        ApiResponse.ServerError(errMsg)
                    }
                    // 500 branch.
                    500 -> {
                        // Parsed text or fallback.
                        val errMsg = handleErrorResponse(response)?.message ?: "Unexpected internal server error."
                        // ServerError result.
                        ApiResponse.ServerError(errMsg)
                    }
                    else -> {
                        // Other codes; parsed text or fallback.
                        val errMsg = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime."
                        // ServerError result.
                        ApiResponse.ServerError(errMsg)
                    }
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // DNS failure or generic.
            when (e) {
                is UnknownHostException -> ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Fetches one page of the watch list and returns MyWatchListResponse, the same type
     * playlistDetails returns.
     */
    override suspend fun myWatchList(
        headers: Map<String, String>,
        perPage: Int,
        currentPage: Int
    ): ApiResponse<MyWatchListResponse> {
        // try expression returned, except where the success path returns early.
        return try {
            // Paging arguments follow headers positionally.
            val response = getApiService().myWatchList(headers, perPage, currentPage)

            // Success codes are handled inside this if and always return; control reaches the when
            // below only for other codes.
            if (response.code() in 200..300) {
                // return inside let is a non-local return from myWatchList, allowed because let is
                // inline; the next line runs only for a missing body.
                response.body()?.let { return ApiResponse.Success(it) }
                // Missing body: parsed text or fallback.
                return ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometimes."
                )
            }
            // The when's value becomes the try's value, which the method returns.
            when (response.code()) {
                // 400 maps to ServerError.
                400 -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Invalid syntax for this request was provided."
                )
                // 401 maps to UnauthorizedAccess.
                401 -> ApiResponse.UnauthorizedAccess((handleErrorResponse(response)?.message)
                    ?: "You are unauthorized to access the requested resource. Please log in."
                )
                // Grouped client errors map to ApiError.
                403, 404, 405, 406, 422 -> ApiResponse.ApiError(
                    handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                )
                // 413 maps to ServerError.
                413 -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Request Body to large exist."
                )
                // 500 maps to ServerError.
                500 -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Unexpected internal server error."
                )
                else -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                )
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // DNS failure check.
            if (e is UnknownHostException) {
                // No-connection result.
                ApiResponse.NoInternetConnection
            } else {
                // Fixed text for other exceptions.
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Sends exit-rating feedback from an OnExitRattingRequest and returns AddToWatchListResponse;
     * same early-return layout as myWatchList.
     */
    override suspend fun onExitRattingFeedback(
        headers: Map<String, String>,
        onExitRattingRequest: OnExitRattingRequest
    ): ApiResponse<AddToWatchListResponse> {
        // try expression returned for the non-success codes.
        return try {
            // Headers and request passed positionally.
            val response = getApiService().onExitRattingFeedback(headers, onExitRattingRequest)

            // Success codes always return inside this if.
            if (response.code() in 200..300) {
                // Non-local return with Success for a present body.
                response.body()?.let { return ApiResponse.Success(it) }
                // Missing body: parsed text or fallback.
                return ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometimes."
                )
            }
            // The when's value is the try's value.
            when (response.code()) {
                // 400 maps to ServerError.
                400 -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Invalid syntax for this request was provided."
                )
                // 401 maps to UnauthorizedAccess.
                401 -> ApiResponse.UnauthorizedAccess((handleErrorResponse(response)?.message)
                    ?: "You are unauthorized to access the requested resource. Please log in."
                )
                // Grouped client errors map to ApiError.
                403, 404, 405, 406, 422 -> ApiResponse.ApiError(
                    handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                )
                // 413 maps to ServerError.
                413 -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Request Body to large exist."
                )
                // 500 maps to ServerError.
                500 -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Unexpected internal server error."
                )
                else -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                )
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // DNS failure check.
            if (e is UnknownHostException) {
                // No-connection result.
                ApiResponse.NoInternetConnection
            } else {
                // Fixed text for other exceptions.
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Fetches one page of a playlist's items; playlistId and the paging values are forwarded
     * unchecked, and the reply type matches myWatchList's.
     */
    override suspend fun playlistDetails(
        headers: Map<String, String>,
        perPage: Int,
        currentPage: Int,
        playlistId: Int
    ): ApiResponse<MyWatchListResponse> {
        // try expression returned for the non-success codes.
        return try {
            // Arguments go positionally: headers, perPage, currentPage, playlistId.
            val response = getApiService().playlistDetails(headers, perPage, currentPage, playlistId)

            // Success codes always return inside this if.
            if (response.code() in 200..300) {
                // Non-local return with Success for a present body.
                response.body()?.let { return ApiResponse.Success(it) }
                // Missing body: parsed text or fallback.
                return ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometimes."
                )
            }
            // The when's value is the try's value.
            when (response.code()) {
                // 400 maps to ServerError.
                400 -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Invalid syntax for this request was provided."
                )
                // 401 maps to UnauthorizedAccess.
                401 -> ApiResponse.UnauthorizedAccess((handleErrorResponse(response)?.message)
                    ?: "You are unauthorized to access the requested resource. Please log in."
                )
                // Grouped client errors map to ApiError, e.g. a 404 for a removed playlist.
                403, 404, 405, 406, 422 -> ApiResponse.ApiError(
                    handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                )
                // 413 maps to ServerError.
                413 -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Request Body to large exist."
                )
                // 500 maps to ServerError.
                500 -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Unexpected internal server error."
                )
                else -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                )
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // DNS failure check.
            if (e is UnknownHostException) {
                // No-connection result.
                ApiResponse.NoInternetConnection
            } else {
                // Fixed text for other exceptions.
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Registers a user through the service's userSignUp; request is a non-null Any, unlike
     * loginUser's Any?, and no headers are sent.
     */
    override suspend fun registerUser(request: Any): ApiResponse<UserResponseModel> {
        // try expression returned for the non-success codes.
        return try {
            // The service method is named userSignUp.
            val response = getApiService().userSignUp(request)

            // Success codes always return inside this if.
            if (response.code() in 200..300) {
                // Non-local return with Success for a present body.
                response.body()?.let { return ApiResponse.Success(it) }
                // Missing body: parsed text or fallback.
                return ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometimes."
                )
            }
            // The when's value is the try's value.
            when (response.code()) {
                // 400 maps to ServerError.
                400 -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Invalid syntax for this request was provided."
                )
                // 401 maps to UnauthorizedAccess.
                401 -> ApiResponse.UnauthorizedAccess((handleErrorResponse(response)?.message)
                    ?: "You are unauthorized to access the requested resource. Please log in."
                )
                // Grouped client errors map to ApiError; a 422 with field errors yields only the
                // single message string, since handleErrorResponse keeps just message.
                403, 404, 405, 406, 422 -> ApiResponse.ApiError(
                    handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                )
                // 413 maps to ServerError.
                413 -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Request Body to large exist."
                )
                // 500 maps to ServerError.
                500 -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Unexpected internal server error."
                )
                else -> ApiResponse.ServerError(
                    handleErrorResponse(response)?.message
                        ?: "Something went wrong please try after sometime."
                )
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // DNS failure check.
            if (e is UnknownHostException) {
                // No-connection result.
                ApiResponse.NoInternetConnection
            } else {
                // Fixed text for other exceptions.
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Removes a download from a RemoveDownloadRequest and returns AddToWatchListResponse, with
     * every branch returning on its own.
     */
    override suspend fun removeDownload(headers: Map<String, String>, removeDownloadRequest: RemoveDownloadRequest): ApiResponse<AddToWatchListResponse> {
        // try is a statement.
        try {

            // Headers and request passed positionally.
            val response = getApiService().removeDownload(headers, removeDownloadRequest)
            // Statement when; each branch returns.
            when (response.code()) {
                in 200..300 -> {
                    // The elvis run block returns ServerError from the method, so
                    // removeDownloadResponse is non-null below.
                    val removeDownloadResponse = response.body()
                        ?: run {
                            // Parsed only for a missing body.
                            val errorResponse = handleErrorResponse(response)
                            // Starts with the fallback and is overwritten only when a message
                            // exists; same result as an elvis.
                            var mes = "Something went wrong please try after sometimes."
                            errorResponse?.message?.let {
                                // Server text replaces the default.
                                mes = it
                            }
                            // Direct return out of run.
                            return ApiResponse.ServerError(mes)
                        }

                    // Success with the non-null body.
                    return ApiResponse.Success(removeDownloadResponse)

                }
                // 400 branch.
                400 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val mes = errorResponse?.message ?: "Invalid syntax for this request was provided."
                    // Direct return.
                    return ApiResponse.ServerError(mes)
                }
                // 401 branch.
                401 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val mes = errorResponse?.message
                        ?: "You are unauthorized to access the requested resource. Please log in."
                    // Direct return.
                    return ApiResponse.UnauthorizedAccess(mes)
                }
                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Default, replaced only by a present message.
                    var mes = "Something went wrong please try after sometime."
                    errorResponse?.message?.let {
                        // Server text replaces the default.
                        mes = it
                    }
                    // Direct return.
                    return ApiResponse.ApiError(mes)
                }
                // 413 branch.
                413 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val mes = errorResponse?.message ?: "Request Body to large exist."
                    // Direct return.
                    return ApiResponse.ServerError(mes)
                }
                // 500 branch.
                500 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val mes = errorResponse?.message ?: "Unexpected internal server error."
                    // Direct return.
                    return ApiResponse.ServerError(mes)
                }
                else -> {
                    // Other codes; parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Default, replaced only by a present message.
                    var mes = "Something went wrong please try after sometime."
                    errorResponse?.message?.let {
                        // Server text replaces the default.
                        mes = it
                    }
                    // Direct return.
                    return ApiResponse.ServerError(mes)
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // if/else expression returned from the catch.
            return if (e is UnknownHostException)
                // No-connection result.
                ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }

    }

    /**
     * Removes a playlist by playlistId and returns AddToWatchListResponse; same layout as
     * removeDownload.
     */
    override suspend fun removePlaylist(headers: Map<String, String>, playlistId: Int): ApiResponse<AddToWatchListResponse>  {
        // try is a statement.
        try {

            // Headers and id passed positionally.
            val response = getApiService().removePlaylist (headers,playlistId)
            // Statement when; each branch returns.
            when (response.code()) {
                in 200..300 -> {
                    // Non-null after the elvis, since run returns from the method.
                    val removePlaylistResponse = response.body()
                        ?: run {
                            // Parsed only for a missing body.
                            val errorResponse = handleErrorResponse(response)
                            // Fallback replaced only by a present message.
                            var mes = "Something went wrong please try after sometimes."
                            errorResponse?.message?.let {
                                // Server text replaces the default.
                                mes = it
                            }
                            // Direct return out of run.
                            return ApiResponse.ServerError(mes)
                        }

                    // Success with the body.
                    return ApiResponse.Success(removePlaylistResponse)

                }
                // 400 branch.
                400 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val mes = errorResponse?.message ?: "Invalid syntax for this request was provided."
                    // Direct return.
                    return ApiResponse.ServerError(mes)
                }
                // 401 branch.
                401 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val mes = errorResponse?.message
                        ?: "You are unauthorized to access the requested resource. Please log in."
                    // Direct return.
                    return ApiResponse.UnauthorizedAccess(mes)
                }
                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Default, replaced only by a present message.
                    var mes = "Something went wrong please try after sometime."
                    errorResponse?.message?.let {
                        // Server text replaces the default.
                        mes = it
                    }
                    // Direct return.
                    return ApiResponse.ApiError(mes)
                }
                // 413 branch.
                413 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val mes = errorResponse?.message ?: "Request Body to large exist."
                    // Direct return.
                    return ApiResponse.ServerError(mes)
                }
                // 500 branch.
                500 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val mes = errorResponse?.message ?: "Unexpected internal server error."
                    // Direct return.
                    return ApiResponse.ServerError(mes)
                }
                else -> {
                    // Other codes; parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Default, replaced only by a present message.
                    var mes = "Something went wrong please try after sometime."
                    errorResponse?.message?.let {
                        // Server text replaces the default.
                        mes = it
                    }
                    // Direct return.
                    return ApiResponse.ServerError(mes)
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // if/else expression returned from the catch.
            return if (e is UnknownHostException)
                // No-connection result.
                ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }

    }

    /**
     * Fetches one page of rentable content as VideoListResponse; same layout as removeDownload.
     */
    override suspend fun rentalList(headers: Map<String, String>, perPage: Int, currentPage: Int): ApiResponse<VideoListResponse> {
        // try is a statement.
        try {
            // Paging arguments follow headers positionally.
            val response = getApiService().rentalList(headers, perPage,currentPage)
            // Statement when; each branch returns.
            when (response.code()) {
                in 200..300 -> {
                    // Non-null after the elvis, since run returns from the method.
                    val rentalListResponse = response.body()
                        ?: run {
                            // Parsed only for a missing body.
                            val errorResponse = handleErrorResponse(response)
                            // Fallback replaced only by a present message.
                            var mes = "Something went wrong please try after sometimes."
                            errorResponse?.message?.let {
                                // Server text replaces the default.
                                mes = it
                            }
                            // Direct return out of run.
                            return ApiResponse.ServerError(mes)
                        }

                    // Success with the body.
                    return ApiResponse.Success(rentalListResponse)

                }
                // 400 branch.
                400 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val mes = errorResponse?.message ?: "Invalid syntax for this request was provided."
                    // Direct return.
                    return ApiResponse.ServerError(mes)
                }
                // 401 branch.
                401 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val mes = errorResponse?.message
                        ?: "You are unauthorized to access the requested resource. Please log in."
                    // Direct return.
                    return ApiResponse.UnauthorizedAccess(mes)
                }
                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Default, replaced only by a present message.
                    var mes = "Something went wrong please try after sometime."
                    errorResponse?.message?.let {
                        // Server text replaces the default.
                        mes = it
                    }
                    // Direct return.
                    return ApiResponse.ApiError(mes)
                }
                // 413 branch.
                413 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val mes = errorResponse?.message ?: "Request Body to large exist."
                    // Direct return.
                    return ApiResponse.ServerError(mes)
                }
                // 500 branch.
                500 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val mes = errorResponse?.message ?: "Unexpected internal server error."
                    // Direct return.
                    return ApiResponse.ServerError(mes)
                }
                else -> {
                    // Other codes; parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Default, replaced only by a present message.
                    var mes = "Something went wrong please try after sometime."
                    errorResponse?.message?.let {
                        // Server text replaces the default.
                        mes = it
                    }
                    // Direct return.
                    return ApiResponse.ServerError(mes)
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // if/else expression returned from the catch.
            return if (e is UnknownHostException)
                // No-connection result.
                ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }
    }

    /**
     * Fetches rental plans for one content id; contentId is forwarded unchecked.
     */
    override suspend fun rentalPlans(headers: Map<String, String>, contentId: Int): ApiResponse<RentalPlansResponse> {
        // try is a statement.
        try {
            // Headers and id passed positionally.
            val response = getApiService().rentalPlans(headers, contentId)
            // Statement when; each branch returns.
            when (response.code()) {
                in 200..300 -> {
                    // Non-null after the elvis, since run returns from the method.
                    val rentalPlansResponse = response.body()
                        ?: run {
                            // Parsed only for a missing body.
                            val errorResponse = handleErrorResponse(response)
                            // Fallback replaced only by a present message.
                            var mes = "Something went wrong please try after sometimes."
                            errorResponse?.message?.let {
                                // Server text replaces the default.
                                mes = it
                            }
                            // Direct return out of run.
                            return ApiResponse.ServerError(mes)
                        }

                    // Success with the RentalPlansResponse.
                    return ApiResponse.Success(rentalPlansResponse)

                }
                // 400 branch.
                400 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val mes = errorResponse?.message ?: "Invalid syntax for this request was provided."
                    // Direct return.
                    return ApiResponse.ServerError(mes)
                }
                // 401 branch.
                401 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val mes = errorResponse?.message
                        ?: "You are unauthorized to access the requested resource. Please log in."
                    // Direct return.
                    return ApiResponse.UnauthorizedAccess(mes)
                }
                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Default, replaced only by a present message.
                    var mes = "Something went wrong please try after sometime."
                    errorResponse?.message?.let {
                        // Server text replaces the default.
                        mes = it
                    }
                    // Direct return.
                    return ApiResponse.ApiError(mes)
                }
                // 413 branch.
                413 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val mes = errorResponse?.message ?: "Request Body to large exist."
                    // Direct return.
                    return ApiResponse.ServerError(mes)
                }
                // 500 branch.
                500 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val mes = errorResponse?.message ?: "Unexpected internal server error."
                    // Direct return.
                    return ApiResponse.ServerError(mes)
                }
                else -> {
                    // Other codes; parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Default, replaced only by a present message.
                    var mes = "Something went wrong please try after sometime."
                    errorResponse?.message?.let {
                        // Server text replaces the default.
                        mes = it
                    }
                    // Direct return.
                    return ApiResponse.ServerError(mes)
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // if/else expression returned from the catch.
            return if (e is UnknownHostException)
                // No-connection result.
                ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }
    }

    /**
     * Completes a password reset from a ResetPasswordRequest with no headers, calling
     * handleErrorResponse in its extension form response.handleErrorResponse().
     */
    override suspend fun resetPassword(resetPasswordRequest: ResetPasswordRequest): ApiResponse<AddToWatchListResponse> {
        // try is a statement.
        try {
            // Only the request object is passed.
            val response = getApiService().resetPassword(resetPasswordRequest)
                // Statement when; each branch returns.
                when (response.code()) {
                    in 200..300 -> {
                        // The elvis returns ServerError from the method for a missing body; the
                        // string template wraps a value that is already a String, so the text is
                        // unchanged.
                        val responseBody = response.body() ?: return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Something went wrong please try after sometimes."}")
                        // Success with the body.
                        return ApiResponse.Success(responseBody)
                    }
                    // 400 branch.
                    400 -> {
                        // Parsed text or fallback.
                        return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Invalid syntax for this request was provided."}")
                    }
                    // 401 branch.
                    401 -> {
                        // Parsed text or log-in prompt.
                        return ApiResponse.UnauthorizedAccess("${response.handleErrorResponse()?.message?: "You are unauthorized to access the requested resource. Please log in."}")
                    }
                    // Grouped client errors, e.g. a 422 for an expired reset token passes the
                    // server's text through.
                    403,404, 405,406, 422 -> {
                        // ApiError result.
                        return ApiResponse.ApiError("${response.handleErrorResponse()?.message?:"Something went wrong please try after sometime."}")
                    }

                    // 413 branch.
                    413 -> {
                        // ServerError result.
                        return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Request Body to large exist."}")
                    }

                    // 500 branch.
                    500 -> {
                        // ServerError result.
                        return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Unexpected internal server error."}")
                    }
                    else -> {
                        // Other codes: parsed or generic text.
                        return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Something went wrong please try after sometime."}")
                    }
                }
        } catch (ex: Exception) {
            // Cancellation rethrown.
            if (ex is CancellationException) throw ex
            // Logged.
            ex.printStackTrace()
            // if/else expression returned from the catch.
            return if (ex is UnknownHostException) {
                // No-connection result.
                ApiResponse.NoInternetConnection
            } else {                                   // something went wrong
                // Fixed text for other exceptions.
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }


    /**
     * Fetches one page of reviews for contentId; paging values and the id are forwarded unchecked.
     */
    override suspend fun reviewList(headers:Map<String, String>, perPage:Int, currentPage:Int, contentId: Int): ApiResponse<ReviewListResponse> {
        // try is a statement.
        try {
            // Arguments go positionally: headers, perPage, currentPage, contentId.
            val response = getApiService().reviewList(headers, perPage, currentPage, contentId)
            // Statement when; each branch returns.
            when (response.code()) {
                in 200..300 -> {
                    // Elvis returns ServerError for a missing body; otherwise the body is kept.
                    val responseBody = response.body() ?: return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Something went wrong please try after sometimes."}")
                    // Success with the ReviewListResponse.
                    return ApiResponse.Success(responseBody)
                }
                // 400 branch.
                400 -> {
                    // ServerError result.
                    return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Invalid syntax for this request was provided."}")
                }
                // 401 branch.
                401 -> {
                    // UnauthorizedAccess result.
                    return ApiResponse.UnauthorizedAccess("${response.handleErrorResponse()?.message?: "You are unauthorized to access the requested resource. Please log in."}")
                }
                // Grouped client errors.
                403,404, 405,406, 422 -> {
                    // ApiError result.
                    return ApiResponse.ApiError("${response.handleErrorResponse()?.message?:"Something went wrong please try after sometime."}")
                }

                // 413 branch.
                413 -> {
                    // ServerError result.
                    return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Request Body to large exist."}")
                }

                // 500 branch.
                500 -> {
                    // ServerError result.
                    return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Unexpected internal server error."}")
                }
                else -> {
                    // Other codes: parsed or generic text.
                    return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Something went wrong please try after sometime."}")
                }
            }
        } catch (ex: Exception) {
            // Cancellation rethrown.
            if (ex is CancellationException) throw ex
            // Logged.
            ex.printStackTrace()
            // if/else expression returned from the catch.
            return if (ex is UnknownHostException) {
                // No-connection result.
                ApiResponse.NoInternetConnection
            } else {                                   // something went wrong
                // Fixed text for other exceptions.
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Saves a search term from a SaveSearchRequest and returns AddToWatchListResponse; same layout
     * as reviewList.
     */
    override suspend fun saveSearchHistory(headers:Map<String, String>, saveSearchRequest: SaveSearchRequest): ApiResponse<AddToWatchListResponse> {
        // try is a statement.
        try {
            // Headers and request passed positionally.
            val response = getApiService().saveSearchHistory(headers, saveSearchRequest)
            // Statement when; each branch returns.
            when (response.code()) {
                in 200..300 -> {
                    // Elvis returns ServerError for a missing body.
                    val responseBody = response.body() ?: return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Something went wrong please try after sometimes."}")
                    // Success with the body.
                    return ApiResponse.Success(responseBody)
                }
                // 400 branch.
                400 -> {
                    // ServerError result.
                    return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Invalid syntax for this request was provided."}")
                }
                // 401 branch.
                401 -> {
                    // UnauthorizedAccess result.
                    return ApiResponse.UnauthorizedAccess("${response.handleErrorResponse()?.message?: "You are unauthorized to access the requested resource. Please log in."}")
                }
                // Grouped client errors.
                403,404, 405,406, 422 -> {
                    // ApiError result.
                    return ApiResponse.ApiError("${response.handleErrorResponse()?.message?:"Something went wrong please try after sometime."}")
                }

                // 413 branch.
                413 -> {
                    // ServerError result.
                    return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Request Body to large exist."}")
                }

                // 500 branch.
                500 -> {
                    // ServerError result.
                    return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Unexpected internal server error."}")
                }
                else -> {
                    // Other codes: parsed or generic text.
                    return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Something went wrong please try after sometime."}")
                }
            }
        } catch (ex: Exception) {
            // Cancellation rethrown.
            if (ex is CancellationException) throw ex
            // Logged.
            ex.printStackTrace()
            // if/else expression returned from the catch.
            return if (ex is UnknownHostException) {
                // No-connection result.
                ApiResponse.NoInternetConnection
            } else {                                   // something went wrong
                // Fixed text for other exceptions.
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }


    /**
     * Sends a ScanQRCodeRequest to the service's scanMonthlyQRCode; the same request type also
     * goes to checkQRCode and scanQRCode, each a different service method.
     */
    override suspend fun scanMonthlyQRCode(headers: Map<String, String>, scanQRCodeRequest: ScanQRCodeRequest): ApiResponse<AddToWatchListResponse> {
        // try is a statement.
        try {
            // Headers and request passed positionally.
            val response = getApiService().scanMonthlyQRCode(headers, scanQRCodeRequest)
            // Statement when; each branch returns.
            when (response.code()) {
                in 200..300 -> {
                    // Elvis returns ServerError for a missing body.
                    val responseBody = response.body() ?: return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Something went wrong please try after sometimes."}")
                    // Success with the body.
                    return ApiResponse.Success(responseBody)
                }
                // 400 branch.
                400 -> {
                    // ServerError result.
                    return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Invalid syntax for this request was provided."}")
                }
                // 401 branch.
                401 -> {
                    // UnauthorizedAccess result.
                    return ApiResponse.UnauthorizedAccess("${response.handleErrorResponse()?.message?: "You are unauthorized to access the requested resource. Please log in."}")
                }
                // Grouped client errors.
                403,404, 405,406, 422 -> {
                    // ApiError result.
                    return ApiResponse.ApiError("${response.handleErrorResponse()?.message?:"Something went wrong please try after sometime."}")
                }

                // 413 branch.
                413 -> {
                    // ServerError result.
                    return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Request Body to large exist."}")
                }

                // 500 branch.
                500 -> {
                    // ServerError result.
                    return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Unexpected internal server error."}")
                }
                else -> {
                    // Other codes: parsed or generic text.
                    return ApiResponse.ServerError("${response.handleErrorResponse()?.message?:"Something went wrong please try after sometime."}")
                }
            }
        } catch (ex: Exception) {
            // Cancellation rethrown.
            if (ex is CancellationException) throw ex
            // Logged.
            ex.printStackTrace()
            // if/else expression returned from the catch.
            return if (ex is UnknownHostException) {
                // No-connection result.
                ApiResponse.NoInternetConnection
            } else {                                   // something went wrong
                // Fixed text for other exceptions.
                ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Sends a ScanQRCodeRequest to the service's scanQRCode, using the imported short names
     * Success, ServerError, ApiError, UnauthorizedAccess and NoInternetConnection, which are the
     * same ApiResponse types the other methods spell out in full.
     */
    override suspend fun scanQRCode(
        headers: Map<String, String>,
        scanQRCodeRequest: ScanQRCodeRequest,
    ):
            ApiResponse<AddToWatchListResponse> {

        // The try's value is stored and returned once at the end, so every path, including the
        // catch, passes through that single return.
        val apiResponse = try {
            // Headers and request passed positionally.
            val response = getApiService().scanQRCode(headers, scanQRCodeRequest)
            // when on the code; its value becomes apiResponse.
            when (response.code()) {
                in 200..300 -> {
                    // Body read once.
                    val body = response.body()
                    // Present body gives Success.
                    if (body != null)
                        // Success with the body.
                        Success(body)
                    else {
                        // Parsed only for a missing body.
                        val errorResponse = handleErrorResponse(response)
                        // Parsed text or fallback.
                        ServerError(
                            errorResponse?.message
                                ?: "Something went wrong please try after sometimes."
                        )
                    }
                }
                // 400 branch.
                400 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val errorMsg =
                        errorResponse?.message ?: "Invalid syntax for this request was provided."
                    // ServerError result.
                    ServerError(errorMsg)
                }
                // 401 branch.
                401 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or log-in prompt.
                    val errorMsg =
                        errorResponse?.message
                            ?: "You are unauthorized to access the requested resource. Please log in."
                    // UnauthorizedAccess result.
                    UnauthorizedAccess(errorMsg)
                }
                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val errorMsg = errorResponse?.message ?:"Something went wrong please try after sometime."
                    // ApiError result.
                    ApiError(errorMsg)
                }
                // 413 branch.
                413 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val errorMsg =
                        errorResponse?.message ?: "Request Body to large exist."
                    // ServerError result.
                    ServerError(errorMsg)
                }
                // 500 branch.
                500 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val errorMsg =
                        errorResponse?.message ?: "Unexpected internal server error."
                    // ServerError result.
                    ServerError(errorMsg)
                }
                else -> {
                    // Other codes; parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val errorMsg =
                        errorResponse?.message ?:"Something went wrong please try after sometime."
                    // ServerError result.
                    ServerError(errorMsg)
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown, skipping the final return.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // if/else expression becomes apiResponse.
            if (e is UnknownHostException) {
                // No-connection result.
                NoInternetConnection
            } else
                ServerError("Unexpected internal server error.")
        }

        // Single exit for every non-cancelled path.
        return apiResponse
    }

    /**
     * Searches singers by term and returns SingerSearchResponse, the same type searchStarCastList
     * returns; same single-exit layout as scanQRCode.
     */
    override suspend fun searchSingerList(
        headers: Map<String, String>,
        term: String,
    ): ApiResponse<SingerSearchResponse> {

        // The try's value is stored and returned at the end.
        val apiResponse = try {
            // term is passed as given.
            val response = getApiService().searchSingerList(headers, term)
            // when on the code; its value becomes apiResponse.
            when (response.code()) {
                in 200..300 -> {
                    // Body read once.
                    val body = response.body()
                    // Present body gives Success.
                    if (body != null)
                        // Success with the body.
                        Success(body)
                    else {
                        // Parsed only for a missing body.
                        val errorResponse = handleErrorResponse(response)
                        // Parsed text or fallback.
                        ServerError(
                            errorResponse?.message
                                ?: "Something went wrong please try after sometimes."
                        )
                    }
                }
                // 400 branch.
                400 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val errorMsg =
                        errorResponse?.message ?: "Invalid syntax for this request was provided."
                    // ServerError result.
                    ServerError(errorMsg)
                }
                // 401 branch.
                401 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or log-in prompt.
                    val errorMsg =
                        errorResponse?.message
                            ?: "You are unauthorized to access the requested resource. Please log in."
                    // UnauthorizedAccess result.
                    UnauthorizedAccess(errorMsg)
                }
                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val errorMsg = errorResponse?.message ?:"Something went wrong please try after sometime."
                    // ApiError result.
                    ApiError(errorMsg)
                }
                // 413 branch.
                413 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val errorMsg =
                        errorResponse?.message ?: "Request Body to large exist."
                    // ServerError result.
                    ServerError(errorMsg)
                }
                // 500 branch.
                500 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val errorMsg =
                        errorResponse?.message ?: "Unexpected internal server error."
                    // ServerError result.
                    ServerError(errorMsg)
                }
                else -> {
                    // Other codes; parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val errorMsg =
                        errorResponse?.message ?:"Something went wrong please try after sometime."
                    // ServerError result.
                    ServerError(errorMsg)
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // if/else expression becomes apiResponse.
            if (e is UnknownHostException) {
                // No-connection result.
                NoInternetConnection
            } else
                ServerError("Unexpected internal server error.")
        }

        // Single exit.
        return apiResponse
    }

    /**
     * Searches the cast by term and returns SingerSearchResponse, the same type searchSingerList
     * returns; same layout.
     */
    override suspend fun searchStarCastList(
        headers: Map<String, String>,
        term: String,
    ): ApiResponse<SingerSearchResponse> {
        // The try's value is stored and returned at the end.
        val apiResponse = try {
            // term is passed as given.
            val response = getApiService().searchStarCastList(headers, term)
            // when on the code; its value becomes apiResponse.
            when (response.code()) {
                in 200..300 -> {
                    // Body read once.
                    val body = response.body()
                    // Present body gives Success.
                    if (body != null)
                        // Success with the body.
                        Success(body)
                    else {
                        // Parsed only for a missing body.
                        val errorResponse = handleErrorResponse(response)
                        // Parsed text or fallback.
                        ServerError(
                            errorResponse?.message
                                ?: "Something went wrong please try after sometimes."
                        )
                    }
                }
                // 400 branch.
                400 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val errorMsg =
                        errorResponse?.message ?: "Invalid syntax for this request was provided."
                    // ServerError result.
                    ServerError(errorMsg)
                }
                // 401 branch.
                401 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or log-in prompt.
                    val errorMsg =
                        errorResponse?.message
                            ?: "You are unauthorized to access the requested resource. Please log in."
                    // UnauthorizedAccess result.
                    UnauthorizedAccess(errorMsg)
                }
                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val errorMsg = errorResponse?.message ?:"Something went wrong please try after sometime."
                    // ApiError result.
                    ApiError(errorMsg)
                }
                // 413 branch.
                413 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val errorMsg =
                        errorResponse?.message ?: "Request Body to large exist."
                    // ServerError result.
                    ServerError(errorMsg)
                }
                // 500 branch.
                500 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val errorMsg =
                        errorResponse?.message ?: "Unexpected internal server error."
                    // ServerError result.
                    ServerError(errorMsg)
                }
                else -> {
                    // Other codes; parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val errorMsg =
                        errorResponse?.message ?:"Something went wrong please try after sometime."
                    // ServerError result.
                    ServerError(errorMsg)
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // if/else expression becomes apiResponse.
            if (e is UnknownHostException) {
                // No-connection result.
                NoInternetConnection
            } else
                ServerError("Unexpected internal server error.")
        }
        // Single exit.
        return apiResponse
    }

    /**
     * Fetches one singer's details with a page of related items; singerId and paging values are
     * forwarded unchecked.
     */
    override suspend fun singerDetails(
        headers: Map<String, String>,
        perPage: Int,
        currentPage: Int,
        singerId: Int,
    ): ApiResponse<SingerDetailsResponse> {
        // The try's value is stored and returned at the end.
        val apiResponse = try {
            // Arguments go positionally: headers, perPage, currentPage, singerId.
            val response = getApiService().singerDetails(headers, perPage, currentPage, singerId)
            // when on the code; its value becomes apiResponse.
            when (response.code()) {
                in 200..300 -> {
                    // Body read once.
                    val body = response.body()
                    // Present body gives Success.
                    if (body != null)
                        // Success with the SingerDetailsResponse.
                        Success(body)
                    else {
                        // Parsed only for a missing body.
                        val errorResponse = handleErrorResponse(response)
                        // Parsed text or fallback.
                        ServerError(
                            errorResponse?.message
                                ?: "Something went wrong please try after sometimes."
                        )
                    }
                }
                // 400 branch.
                400 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val errorMsg =
                        errorResponse?.message ?: "Invalid syntax for this request was provided."
                    // ServerError result.
                    ServerError(errorMsg)
                }
                // 401 branch.
                401 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or log-in prompt.
                    val errorMsg =
                        errorResponse?.message
                            ?: "You are unauthorized to access the requested resource. Please log in."
                    // UnauthorizedAccess result.
                    UnauthorizedAccess(errorMsg)
                }
                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val errorMsg = errorResponse?.message ?:"Something went wrong please try after sometime."
                    // ApiError result.
                    ApiError(errorMsg)
                }
                // 413 branch.
                413 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val errorMsg =
                        errorResponse?.message ?: "Request Body to large exist."
                    // ServerError result.
                    ServerError(errorMsg)
                }
                // 500 branch.
                500 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val errorMsg =
                        errorResponse?.message ?: "Unexpected internal server error."
                    // ServerError result.
                    ServerError(errorMsg)
                }
                else -> {
                    // Other codes; parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // Parsed text or fallback.
                    val errorMsg =
                        errorResponse?.message ?:"Something went wrong please try after sometime."
                    // ServerError result.
                    ServerError(errorMsg)
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // if/else expression becomes apiResponse.
            if (e is UnknownHostException) {
                // No-connection result.
                NoInternetConnection
            } else
                ServerError("Unexpected internal server error.")
        }
        // Single exit.
        return apiResponse
    }

    /**
     * Fetches one page of singers; paging values are forwarded unchecked.
     */
    override suspend fun singersList(headers: Map<String, String>, perPage: Int, currentPage: Int): ApiResponse<SingerListResponse> {

        // try is a statement.
        try {
            // Paging arguments follow headers positionally.
            val response = getApiService().singersList(headers, perPage, currentPage)
            // return when, though every branch also returns on its own.
            return when (response.code()) {
                in 200..300 -> {
                    // Non-local return with Success for a present body.
                    response.body()?.let { body ->
                        return ApiResponse.Success(data = body)
                    }
                    // Unlike most methods, a missing success body yields this fixed text without
                    // reading the error body. For 200 to 299 the outcome matches the others, since
                    // errorBody() is null there; for 300 any server message is dropped.
                    return ApiResponse.ServerError(errorMessage = "Something went wrong please try after sometimes.")
                }

                // 400 branch.
                400 -> {
                    // Parsed text or fallback.
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Invalid syntax for this request was provided.")
                }

                // 401 branch.
                401 -> {
                    // Parsed text or log-in prompt.
                    return ApiResponse.UnauthorizedAccess(errorMessage = handleErrorResponse(response)?.message ?: "You are unauthorized to access the requested resource. Please log in.")
                }

                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed text or fallback.
                    return ApiResponse.ApiError(errorMessage = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime.")
                }

                // 413 branch.
                413 -> {
                    // Parsed text or fallback.
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Request Body to large exist.")
                }

                // 500 branch.
                500 -> {
                    // Parsed text or fallback.
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Unexpected internal server error.")
                }

                else -> {
                    // Other codes: parsed or generic text.
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime.")
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // if/else expression returned from the catch.
            return if (e is UnknownHostException) {
                // No-connection result.
                ApiResponse.NoInternetConnection
            } else {
                // Fixed text for other exceptions.
                ApiResponse.ServerError(errorMessage = "Unexpected internal server error.")
            }
        }
    }


    /**
     * Logs in through a social provider from a SocialLoginRequest with no headers and returns
     * UserResponseModel; same layout as singersList.
     */
    override suspend fun socialLogin(socialLoginRequest: SocialLoginRequest): ApiResponse<UserResponseModel> {

        // try is a statement.
        try {
            // Only the request object is passed.
            val response = getApiService().socialLogin(socialLoginRequest)
            // return when; branches also return on their own.
            return when (response.code()) {
                in 200..300 -> {
                    // Non-local return with Success for a present body.
                    response.body()?.let { body ->
                        return ApiResponse.Success(data = body)
                    }
                    // Fixed text for a missing body; the error body is not read here.
                    return ApiResponse.ServerError(errorMessage = "Something went wrong please try after sometimes.")
                }

                // 400 branch.
                400 -> {
                    // Parsed text or fallback.
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Invalid syntax for this request was provided.")
                }

                // 401 branch; a token the server rejects ends here.
                401 -> {
                    // Parsed text or log-in prompt.
                    return ApiResponse.UnauthorizedAccess(errorMessage = handleErrorResponse(response)?.message ?: "You are unauthorized to access the requested resource. Please log in.")
                }

                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed text or fallback.
                    return ApiResponse.ApiError(errorMessage = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime.")
                }

                // 413 branch.
                413 -> {
                    // Parsed text or fallback.
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Request Body to large exist.")
                }

                // 500 branch.
                500 -> {
                    // Parsed text or fallback.
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Unexpected internal server error.")
                }

                else -> {
                    // Other codes: parsed or generic text.
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime.")
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // if/else expression returned from the catch.
            return if (e is UnknownHostException) {
                // No-connection result.
                ApiResponse.NoInternetConnection
            } else {
                // Fixed text for other exceptions.
                ApiResponse.ServerError(errorMessage = "Unexpected internal server error.")
            }
        }
    }


    /**
     * Fetches one cast member's details with a page of related items; starCastId and paging values
     * are forwarded unchecked.
     */
    override suspend fun starCastDetails(headers: Map<String, String>, perPage: Int, currentPage: Int, starCastId: Int): ApiResponse<StarCastDetailsResponse> {

        // try is a statement.
        try {
            // Arguments go positionally: headers, perPage, currentPage, starCastId.
            val response = getApiService().starCastDetails(headers, perPage, currentPage, starCastId)
            // return when; branches also return on their own.
            return when (response.code()) {
                in 200..300 -> {
                    // Non-local return with Success for a present body.
                    response.body()?.let { body ->
                        return ApiResponse.Success(data = body)
                    }
                    // Fixed text for a missing body; the error body is not read.
                    return ApiResponse.ServerError(errorMessage = "Something went wrong please try after sometimes.")
                }

                // 400 branch.
                400 -> {
                    // Parsed text or fallback.
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Invalid syntax for this request was provided.")
                }

                // 401 branch.
                401 -> {
                    // Parsed text or log-in prompt.
                    return ApiResponse.UnauthorizedAccess(errorMessage = handleErrorResponse(response)?.message ?: "You are unauthorized to access the requested resource. Please log in.")
                }

                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed text or fallback.
                    return ApiResponse.ApiError(errorMessage = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime.")
                }

                // 413 branch.
                413 -> {
                    // Parsed text or fallback.
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Request Body to large exist.")
                }

                // 500 branch.
                500 -> {
                    // Parsed text or fallback.
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Unexpected internal server error.")
                }

                else -> {
                    // Other codes: parsed or generic text.
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime.")
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // if/else expression returned from the catch.
            return if (e is UnknownHostException) {
                // No-connection result.
                ApiResponse.NoInternetConnection
            } else {
                // Fixed text for other exceptions.
                ApiResponse.ServerError(errorMessage = "Unexpected internal server error.")
            }
        }
    }


    /**
     * Fetches one page of the cast list; paging values are forwarded unchecked.
     */
    override suspend fun starCastList(headers: Map<String, String>, perPage: Int, currentPage: Int): ApiResponse<StarCastListResponse> {

        // try is a statement.
        try {
            // Paging arguments follow headers positionally.
            val response = getApiService().starCastList(headers, perPage, currentPage)
            // return when; branches also return on their own.
            return when (response.code()) {
                in 200..300 -> {
                    // Non-local return with Success for a present body.
                    response.body()?.let { body ->
                        return ApiResponse.Success(data = body)
                    }
                    // Fixed text for a missing body; the error body is not read.
                    return ApiResponse.ServerError(errorMessage = "Something went wrong please try after sometimes.")
                }

                // 400 branch.
                400 -> {
                    // Parsed text or fallback.
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Invalid syntax for this request was provided.")
                }

                // 401 branch.
                401 -> {
                    // Parsed text or log-in prompt.
                    return ApiResponse.UnauthorizedAccess(errorMessage = handleErrorResponse(response)?.message ?: "You are unauthorized to access the requested resource. Please log in.")
                }

                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed text or fallback.
                    return ApiResponse.ApiError(errorMessage = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime.")
                }

                // 413 branch.
                413 -> {
                    // Parsed text or fallback.
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Request Body to large exist.")
                }

                // 500 branch.
                500 -> {
                    // Parsed text or fallback.
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Unexpected internal server error.")
                }

                else -> {
                    // Other codes: parsed or generic text.
                    return ApiResponse.ServerError(errorMessage = handleErrorResponse(response)?.message ?: "Something went wrong please try after sometime.")
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // if/else expression returned from the catch.
            return if (e is UnknownHostException) {
                // No-connection result.
                ApiResponse.NoInternetConnection
            } else {
                // Fixed text for other exceptions.
                ApiResponse.ServerError(errorMessage = "Unexpected internal server error.")
            }
        }
    }

    /**
     * Fetches the available subscription plans with the caller's headers, capturing the body in a
     * lateinit local before returning it.
     */
    override suspend fun subscriptionPlans(headers: Map<String, String>): ApiResponse<SubscriptionPlanResponse> {
        // try is a statement.
        try {
            // apiService is used directly; it is the same lazy instance getApiService() returns.
            val response = apiService.subscriptionPlans(headers)
            // Statement when; each branch returns.
            when (response.code()) {
                in 200..300 -> {
                    // lateinit local: set inside let, and the run branch returns from the method,
                    // so the Success line always finds it set.
                    lateinit var list: SubscriptionPlanResponse
                    // Assigns the body when present.
                    response.body()?.let {
                        // The assignment's Unit result keeps the elvis from firing.
                        list = it
                    } ?: run {
                        // Parsed only for a missing body.
                        val errorResponse = handleErrorResponse(response)
                        // Direct return out of run.
                        return ApiResponse.ServerError(
                            errorResponse?.message ?: "Something went wrong please try after sometimes."
                        )
                    }
                    // Success with the captured body.
                    return ApiResponse.Success(list)
                }
                // 400 branch.
                400 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // ServerError result.
                    return ApiResponse.ServerError(
                        errorResponse?.message
                            ?: "Invalid syntax for this request was provided."
                    )
                }
                // 401 branch.
                401 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // UnauthorizedAccess result.
                    return ApiResponse.UnauthorizedAccess(
                        errorResponse?.message ?: "You are unauthorized to access the requested resource. Please log in."
                    )
                }
                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // ApiError result.
                    return ApiResponse.ApiError(
                        errorResponse?.message ?: "Something went wrong please try after sometime."
                    )
                }
                // 413 branch.
                413 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // ServerError result.
                    return ApiResponse.ServerError(
                        errorResponse?.message ?: "Request Body to large exist."
                    )
                }
                // 500 branch.
                500 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // ServerError result.
                    return ApiResponse.ServerError(
                        errorResponse?.message ?: "Unexpected internal server error."
                    )
                }
                else -> {
                    // Other codes; parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // ServerError with parsed or generic text.
                    return ApiResponse.ServerError(
                        errorResponse?.message ?: "Something went wrong please try after sometime."
                    )
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // when on the exception type, returned from the catch.
            return when (e) {
                is UnknownHostException -> ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Fetches the trailer category list as TrailerCategoryResponse; same lateinit layout as
     * subscriptionPlans.
     */
    override suspend fun trailerCategoryList(
        headers: Map<String, String>
    ): ApiResponse<TrailerCategoryResponse> {
        // try is a statement.
        try {
            // apiService used directly; same instance as getApiService().
            val response = apiService.trailerCategoryList(headers)
            // Statement when; each branch returns.
            when (response.code()) {
                in 200..300 -> {
                    // Set in let; the run branch returns first when the body is missing.
                    lateinit var trailerCategoryResponse: TrailerCategoryResponse
                    // Assigns the body when present.
                    response.body()?.let {
                        // Unit result keeps the elvis from firing.
                        trailerCategoryResponse = it
                    } ?: run {
                        // Parsed only for a missing body.
                        val errorResponse = handleErrorResponse(response)
                        // Direct return out of run.
                        return ApiResponse.ServerError(
                            errorResponse?.message ?: "Something went wrong please try after sometimes."
                        )
                    }
                    // Success with the captured body.
                    return ApiResponse.Success(trailerCategoryResponse)
                }
                // 400 branch.
                400 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // ServerError result.
                    return ApiResponse.ServerError(
                        errorResponse?.message
                            ?: "Invalid syntax for this request was provided."
                    )
                }
                // 401 branch.
                401 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // UnauthorizedAccess result.
                    return ApiResponse.UnauthorizedAccess(
                        errorResponse?.message
                            ?: "You are unauthorized to access the requested resource. Please log in."
                    )
                }
                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // ApiError result.
                    return ApiResponse.ApiError(
                        errorResponse?.message
                            ?: "Something went wrong please try after sometime."
                    )
                }
                // 413 branch.
                413 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // ServerError result.
                    return ApiResponse.ServerError(
                        errorResponse?.message ?: "Request Body to large exist."
                    )
                }
                // 500 branch.
                500 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // ServerError result.
                    return ApiResponse.ServerError(
                        errorResponse?.message ?: "Unexpected internal server error."
                    )
                }
                else -> {
                    // Other codes; parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // ServerError with parsed or generic text.
                    return ApiResponse.ServerError(
                        errorResponse?.message ?: "Something went wrong please try after sometime."
                    )
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // when on the exception type, returned from the catch.
            return when (e) {
                is UnknownHostException -> ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Fetches the TV-show category list as TrailerCategoryResponse; same layout as
     * trailerCategoryList.
     */
    override suspend fun tvShowsCategoryList(
        headers: Map<String, String>
    ): ApiResponse<TrailerCategoryResponse> {
        // try is a statement.
        try {
            // apiService used directly; same instance as getApiService().
            val response = apiService.tvShowsCategoryList(headers)
            // Statement when; each branch returns.
            when (response.code()) {
                in 200..300 -> {
                    // Set in let; the run branch returns first when the body is missing.
                    lateinit var trailerCategoryResponse: TrailerCategoryResponse
                    // Assigns the body when present.
                    response.body()?.let {
                        // Unit result keeps the elvis from firing.
                        trailerCategoryResponse = it
                    } ?: run {
                        // Parsed only for a missing body.
                        val errorResponse = handleErrorResponse(response)
                        // Direct return out of run.
                        return ApiResponse.ServerError(
                            errorResponse?.message ?: "Something went wrong please try after sometimes."
                        )
                    }
                    // Success with the captured body.
                    return ApiResponse.Success(trailerCategoryResponse)
                }
                // 400 branch.
                400 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // ServerError result.
                    return ApiResponse.ServerError(
                        errorResponse?.message
                            ?: "Invalid syntax for this request was provided."
                    )
                }
                // 401 branch.
                401 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // UnauthorizedAccess result.
                    return ApiResponse.UnauthorizedAccess(
                        errorResponse?.message
                            ?: "You are unauthorized to access the requested resource. Please log in."
                    )
                }
                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // ApiError result.
                    return ApiResponse.ApiError(
                        errorResponse?.message
                            ?: "Something went wrong please try after sometime."
                    )
                }
                // 413 branch.
                413 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // ServerError result.
                    return ApiResponse.ServerError(
                        errorResponse?.message ?: "Request Body to large exist."
                    )
                }
                // 500 branch.
                500 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // ServerError result.
                    return ApiResponse.ServerError(
                        errorResponse?.message ?: "Unexpected internal server error."
                    )
                }
                else -> {
                    // Other codes; parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // ServerError with parsed or generic text.
                    return ApiResponse.ServerError(
                        errorResponse?.message ?: "Something went wrong please try after sometime."
                    )
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // when on the exception type, returned from the catch.
            return when (e) {
                is UnknownHostException -> ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Requests email verification with the caller's headers only and returns
     * AddToWatchListResponse; same lateinit layout as subscriptionPlans.
     */
    override suspend fun verifyEmail(headers: Map<String, String>): ApiResponse<AddToWatchListResponse> {
        // try is a statement.
        try {
            // apiService used directly; same instance as getApiService().
            val response = apiService.verifyEmail(headers)
            // Statement when; each branch returns.
            when (response.code()) {
                in 200..300 -> {
                    // Set in let; the run branch returns first when the body is missing.
                    lateinit var verifyWatchProvider: AddToWatchListResponse
                    // Assigns the body when present.
                    response.body()?.let {
                        // Unit result keeps the elvis from firing.
                        verifyWatchProvider = it
                    } ?: run {
                        // Parsed only for a missing body.
                        val errorResponse = handleErrorResponse(response)
                        // Direct return out of run.
                        return ApiResponse.ServerError(
                            errorResponse?.message ?: "Something went wrong please try after sometimes."
                        )
                    }
                    // Success with the captured body.
                    return ApiResponse.Success(verifyWatchProvider)
                }
                // 400 branch.
                400 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // ServerError result.
                    return ApiResponse.ServerError(
                        errorResponse?.message
                            ?: "Invalid syntax for this request was provided."
                    )
                }
                // 401 branch.
                401 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // UnauthorizedAccess result.
                    return ApiResponse.UnauthorizedAccess(
                        errorResponse?.message
                            ?: "You are unauthorized to access the requested resource. Please log in."
                    )
                }
                // Grouped client errors.
                403, 404, 405, 406, 422 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // ApiError result.
                    return ApiResponse.ApiError(
                        errorResponse?.message
                            ?: "Something went wrong please try after sometime."
                    )
                }
                // 413 branch.
                413 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // ServerError result.
                    return ApiResponse.ServerError(
                        errorResponse?.message ?: "Request Body to large exist."
                    )
                }
                // 500 branch.
                500 -> {
                    // Parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // ServerError result.
                    return ApiResponse.ServerError(
                        errorResponse?.message ?: "Unexpected internal server error."
                    )
                }
                else -> {
                    // Other codes; parsed once.
                    val errorResponse = handleErrorResponse(response)
                    // ServerError with parsed or generic text.
                    return ApiResponse.ServerError(
                        errorResponse?.message ?: "Something went wrong please try after sometime."
                    )
                }
            }
        } catch (e: Exception) {
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // when on the exception type, returned from the catch.
            return when (e) {
                is UnknownHostException -> ApiResponse.NoInternetConnection
                else -> ApiResponse.ServerError("Unexpected internal server error.")
            }
        }
    }

    // Function to handle response
    private fun <T>handleResponse(response: Response<T>): ApiResponse<T>{
        // Shared copy of the status table for any body type T, used by verifyOrder, videoList and
        // webSeriesCategoryList. It has no try of its own: it only reads an already received
        // Response, and the callers catch failures from the service call that produces it.
        return when (response.code()){
            in 200..300 -> {
                // body() is read twice; Response returns the same stored object, so the !! sees
                // the checked value.
                if (response.body() != null) {
                    // Success typed by T, so the callers need no casts.
                    ApiResponse.Success(response.body()!!)
                }
                else{
                    // Parsed only for a missing body on a success code.
                    val errorObject = handleErrorResponse(response)
                    // Parsed text or fallback.
                    ApiResponse.ServerError(errorObject?.message?: "Something went wrong please try after sometimes.")
                }
            }
            // 400 maps to ServerError, as in the inline copies.
            400 -> {
                // Parsed once.
                val errorObject = handleErrorResponse(response)
                // ServerError result.
                ApiResponse.ServerError(errorObject?.message?:"Invalid syntax for this request was provided.")
            }
            // 401 maps to UnauthorizedAccess.
            401 -> {
                // Parsed once.
                val errorObject = handleErrorResponse(response)
                // UnauthorizedAccess result.
                ApiResponse.UnauthorizedAccess(errorObject?.message?:"You are unauthorized to access the requested resource. Please log in.")
            }
            in 403..406 -> {
                // The range 403..406 holds exactly 403, 404, 405 and 406, the same codes the
                // inline copies list one by one.
                val errorObject = handleErrorResponse(response)
                // ApiError result.
                ApiResponse.ApiError(errorObject?.message?:"Something went wrong please try after sometime.")
            }
            // 422 shares ApiError and its text with 403..406, just in a branch of its own.
            422 -> {
                // Parsed once.
                val errorObject = handleErrorResponse(response)
                // ApiError result.
                ApiResponse.ApiError(errorObject?.message?:"Something went wrong please try after sometime.")
            }
            // 413 lies outside 403..406, so placing it after that range does not change which
            // branch it takes.
            413 ->{
                // Parsed once.
                val errorObject = handleErrorResponse(response)
                // ServerError result.
                ApiResponse.ServerError(errorObject?.message?:"Request Body to large exist.")
            }
            // 500 maps to ServerError.
            500 -> {
                // Parsed once.
                val errorObject = handleErrorResponse(response)
                // ServerError result.
                ApiResponse.ServerError(errorObject?.message?:"Unexpected internal server error.")
            }
            else -> {
                // Other codes; parsed once.
                val errorObject = handleErrorResponse(response)
                // ServerError with parsed or generic text.
                ApiResponse.ServerError(errorObject?.message?:"Something went wrong please try after sometime.")
            }
        }
    }

    //Verify Order
    override suspend fun verifyOrder(
        headers: Map<String, String>,
        verifyOrderRequest: VerifyOrderRequest
    ): ApiResponse<VerifyOrderResponse> {
        // The service call runs inside this try before handleResponse sees its result, so
        // transport and conversion failures are caught here, and handleResponse itself only maps
        // the status code.
        return try {
            // Named arguments bind to the service parameters headers and verifyOrderRequest.
            handleResponse(response = getApiService().verifyOrder(
                headers = headers,
                verifyOrderRequest = verifyOrderRequest
            ))
        }
        catch (e: Exception){
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // DNS failure or generic, the same split as the inline methods.
            if (e is UnknownHostException) ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }
    }

    //Video List
    override suspend fun videoList(
        headers: Map<String, String>,
        perPage: Int,
        currentPage: Int,
        categoryId: Int,
        langId: String,
        genreId: String,
        typeId: String,
        releaseId: String,
        singerId: String,
        starCastId: String
    ): ApiResponse<VideoListResponse> {
        // try expression returned; the call and the mapping share it.
        return try {
            // All ten arguments are named, so the four id Strings and the Int categoryId bind by
            // name; each is forwarded as given, with no check for a blank filter.
            handleResponse(
                response = getApiService().videoList(
                    headers = headers,
                    perPage = perPage,
                    currentPage = currentPage,
                    categoryId = categoryId,
                    langId = langId,
                    genreId = genreId,
                    typeId = typeId,
                    releaseId = releaseId,
                    singerId = singerId,
                    starCastId = starCastId
                )
            )
        }
        catch (e: Exception){
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // DNS failure or generic.
            if (e is UnknownHostException) ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }
    }

    // Web Series Category List
    override suspend fun webSeriesCategoryList(
        headers: Map<String, String>
    ): ApiResponse<TrailerCategoryResponse> {
        // try expression returned.
        return try {
            // Headers only, mapped through handleResponse into a TrailerCategoryResponse.
            handleResponse(response = getApiService().webSeriesCategoryList(
                headers = headers
            ))
        }
        catch (e: Exception){
            // Cancellation rethrown.
            if (e is CancellationException) throw e
            // Logged.
            e.printStackTrace()
            // DNS failure or generic.
            if (e is UnknownHostException) ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }
    }
}
