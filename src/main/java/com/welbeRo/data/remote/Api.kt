/*
 * Declares the Retrofit contract for the app's backend. Each suspend method maps to one relative
 * path, and Retrofit builds the request from the annotated parameters and returns the decoded body
 * wrapped in ApiResponse. Most methods take a header map as their first argument, so each caller
 * supplies authorization and content type per request rather than through this interface. Paged
 * lists share a page-size and page-number pair whose query keys come from ParamKey. Many unrelated
 * write calls decode into AddToWatchListResponse, so changing that model affects all of them at
 * once.
 */
package com.welbeRo.data.remote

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
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * None of the paths has a leading slash, so Retrofit appends each one to the base URL of the
 * instance that creates this interface. A changed base path therefore moves every endpoint
 * together.
 */
interface Api {

    /**
     * The body is typed Any, so any object the configured converter can serialize is accepted. The
     * compiler does not check the request's shape.
     */
    @POST("register")
    suspend fun registerUser(@Body request: Any): ApiResponse<UserResponseModel>

    @POST("login")
    suspend fun loginUser(@Body request: Any?): ApiResponse<UserResponseModel>

    /**
     * There is no body and no query here. The account being verified can only be identified
     * through the supplied headers.
     */
    @GET("verify-email")
    suspend fun verifyEmail(@HeaderMap headers: Map<String, String>): ApiResponse<AddToWatchListResponse>

    /**
     * This call, resetPassword and checkUserStatus take no header map, so they send no
     * authorization header. Only the body and the content type set by the converter go out.
     */
    @POST("forgot/password")
    suspend fun forgotPassword(@Body forgotPasswordRequest: ForgotPasswordRequest): ApiResponse<AddToWatchListResponse>

    @POST("reset/password")
    suspend fun resetPassword(@Body resetPasswordRequest: ResetPasswordRequest): ApiResponse<AddToWatchListResponse>

    @POST("check/user/service/status")
    suspend fun checkUserStatus(@Body checkUserStatusRequest: CheckUserStatusRequest): ApiResponse<AddToWatchListResponse>

    /**
     * Like registerUser and loginUser, this call decodes into UserResponseModel, so all three
     * login paths give callers the same user model.
     */
    @POST("social/login")
    suspend fun socialLogin(@Body socialLoginRequest: SocialLoginRequest): ApiResponse<UserResponseModel>

    @GET("home/master")
    suspend fun homeMaster(
        @HeaderMap headers: Map<String, String>
    ): ApiResponse<HomeMasterResponse>

    @GET("content/filter")
    suspend fun getCategoryFilter(
        @HeaderMap headers: Map<String, String>
    ): ApiResponse<CategoryFilterResponse>

    @GET("sub/category/filter")
    suspend fun getSubCategoryFilter(
        @HeaderMap headers: Map<String, String>
    ): ApiResponse<SubCategoryFilterResponse>

    /**
     * perPage and currentPage go out under the keys ParamKey.PAGINATE and ParamKey.PAGE. Setting
     * encoded = true only tells Retrofit to skip URL-encoding, which changes nothing for Int
     * values.
     */
    @GET("trending/search")
    suspend fun getTrendingSearch(
        @HeaderMap headers: Map<String, String>,
        @Query(ParamKey.PAGINATE, encoded = true) perPage: Int,
        @Query(ParamKey.PAGE, encoded = true) currentPage: Int,
    ): ApiResponse<TrendingSearchResponse>

    /**
     * With encoded = true, term is inserted as is, so the caller must percent-encode it first. An
     * unencoded term such as a&b would reach the server as search=a plus a stray b parameter.
     */
    @GET("auto/search/suggestion")
    suspend fun autoSearchSuggestion(
        @HeaderMap headers: Map<String, String>,
        @Query("search", encoded = true) term: String
    ): ApiResponse<SearchSuggestionResponse>

    /**
     * Singer and star searches send the same search key and decode into the same
     * SingerSearchResponse. The encoding rule above applies to term here too.
     */
    @GET("search/singer")
    suspend fun searchSingerList(
        @HeaderMap headers: Map<String, String>,
        @Query("search", encoded = true) term: String
    ): ApiResponse<SingerSearchResponse>

    @GET("search/star")
    suspend fun searchStarCastList(
        @HeaderMap headers: Map<String, String>,
        @Query("search", encoded = true) term: String
    ): ApiResponse<SingerSearchResponse>

    /**
     * The search history is sent in the JSON body, not the query, so this call is not subject to
     * the encoded-query rule.
     */
    @POST("save/search/history")
    suspend fun saveSearchHistory(
        @HeaderMap headers: Map<String, String>,
        @Body saveSearchRequest: SaveSearchRequest
    ): ApiResponse<AddToWatchListResponse>

    @GET("subscription/plan")
    suspend fun subscriptionPlans(
        @HeaderMap headers: Map<String, String>,
    ): ApiResponse<SubscriptionPlanResponse>

    /**
     * Subscription orders here and rental orders through createRentalOrder both decode into
     * CreateOrderResponse, so that model serves both purchase paths.
     */
    @POST("create/subscription/order")
    suspend fun createSubscriptionOrder(
        @HeaderMap headers: Map<String, String>,
        @Body createSubscriptionOrderRequest: CreateSubscriptionOrderRequest
    ): ApiResponse<CreateOrderResponse>

    /**
     * This coupon endpoint is for subscription plans and returns ApplySubscribeCouponResponse.
     * Rental coupons go to apply/content/coupon and decode into a different model.
     */
    @POST("apply/coupon")
    suspend fun applyCouponCode(
        @HeaderMap headers: Map<String, String>,
        @Body applyCouponRequest: ApplyCouponRequest
    ): ApiResponse<ApplySubscribeCouponResponse>

    /**
     * The verification request is built by the caller from VerifyOrderRequest. This interface does
     * not tie it to an earlier create call.
     */
    @POST("verify/order")
    suspend fun verifyOrder(
        @HeaderMap headers: Map<String, String>,
        @Body verifyOrderRequest: VerifyOrderRequest
    ): ApiResponse<VerifyOrderResponse>

    /**
     * The three QR methods send the same ScanQRCodeRequest body and differ only in the path they
     * post to. Callers pick the endpoint by which method they call.
     */
    @POST("check/coupon/code")
    suspend fun checkQRCode(
        @HeaderMap headers: Map<String, String>,
        @Body scanQRCodeRequest: ScanQRCodeRequest
    ): ApiResponse<AddToWatchListResponse>

    @POST("verify/canteen/coupon/code")
        suspend fun scanQRCode(
        @HeaderMap headers: Map<String, String>,
        @Body scanQRCodeRequest: ScanQRCodeRequest
    ): ApiResponse<AddToWatchListResponse>

    @POST("scan/subscription/qr/code")
    suspend fun scanMonthlyQRCode(
        @HeaderMap headers: Map<String, String>,
        @Body scanQRCodeRequest: ScanQRCodeRequest
    ): ApiResponse<AddToWatchListResponse>

    @GET("my/subscription/plan")
    suspend fun mySubscriptionPlan(
        @HeaderMap headers: Map<String, String>
    ): ApiResponse<MySubscriptionPlanResponse>

    /**
     * contentId selects the content whose rental plans are returned. It is sent unencoded, which
     * is harmless for an Int.
     */
    @GET("rental/plans")
    suspend fun rentalPlans(
        @HeaderMap headers: Map<String, String>,
        @Query("content_id",encoded = true) contentId: Int
    ): ApiResponse<RentalPlansResponse>

    @POST("create/order")
    suspend fun createRentalOrder(
        @HeaderMap headers: Map<String, String>,
        @Body createRentalOrderRequest: CreateRentalOrderRequest
    ): ApiResponse<CreateOrderResponse>

    @POST("apply/content/coupon")
    suspend fun applyRentalCouponCode(
        @HeaderMap headers: Map<String, String>,
        @Body rentalCouponCodeRequest: RentalCouponCodeRequest
    ): ApiResponse<ApplyRentalCouponResponse>

    @GET("profile/info")
    suspend fun getProfileInfo(
        @HeaderMap headers: Map<String, String>
    ): ApiResponse<ProfileInfoResponse>

    @Multipart
    @POST("edit/profile")
    suspend fun editProfileWithImage(
        @HeaderMap headers: Map<String, String>,
        @Part filePart: MultipartBody.Part,
        @PartMap editProfileRequest: EditProfileRequest
    ): ApiResponse<UserResponseModel>

    /**
     * This posts to the same path as editProfileWithImage, but as a converted body, not a
     * multipart form. Callers choose between the two by whether a new image is attached.
     */
    @POST("edit/profile")
    suspend fun editProfileWithoutImage(
        @HeaderMap headers: Map<String, String>,
        @Body editProfileRequest: EditProfileRequest
    ): ApiResponse<UserResponseModel>

    /**
     * This uses the same paging keys as the other list calls. The page number and page size come
     * entirely from the caller.
     */
    @GET("get/profile/history")
    suspend fun getProfileHistory(
        @HeaderMap headers: Map<String, String>,
        @Query(ParamKey.PAGINATE, encoded = true) perPage: Int,
        @Query(ParamKey.PAGE, encoded = true) currentPage: Int,
    ): ApiResponse<MyProfileResponse>

    /**
     * documentName is sent unencoded, so names with spaces or reserved characters must be
     * percent-encoded by the caller.
     */
    @GET("cms")
    suspend fun getCmsContent(
        @HeaderMap headers: Map<String, String>,
        @Query("documentName", encoded = true) documentName: String
    ): ApiResponse<CMSPageResponse>

    @POST("feedback")
    suspend fun addVideoReview(
        @HeaderMap headers: Map<String, String>,
        @Body feedBackRequest: FeedBackRequest
    ): ApiResponse<AddToWatchListResponse>

    /**
     * The paging pair and content_id are combined in one query. For example, perPage 10,
     * currentPage 2 and contentId 5 produce three parameters on review/list.
     */
    @GET("content/review/list")
    suspend fun reviewList (
        @HeaderMap headers: Map<String, String>,
        @Query(ParamKey.PAGINATE, encoded = true) perPage: Int,
        @Query(ParamKey.PAGE, encoded = true) currentPage: Int,
        @Query("content_id", encoded = true) contentId: Int
    ): ApiResponse<ReviewListResponse>

    @GET("download/list")
    suspend fun downloadList(
        @HeaderMap headers: Map<String, String>,
        @Query(ParamKey.PAGINATE, encoded = true) perPage: Int,
        @Query(ParamKey.PAGE, encoded = true) currentPage: Int,
    ): ApiResponse<DownloadListResponse>

    /**
     * rentalList decodes into VideoListResponse, while myRentalList decodes into MyRentalResponse.
     * The two rental lists are not interchangeable for callers.
     */
    @GET("rental/list")
    suspend fun rentalList(
        @HeaderMap headers: Map<String, String>,
        @Query(ParamKey.PAGINATE, encoded = true) perPage: Int,
        @Query(ParamKey.PAGE, encoded = true) currentPage: Int,
    ): ApiResponse<VideoListResponse>

    @GET("my/rental")
    suspend fun myRentalList(
        @HeaderMap headers: Map<String, String>,
        @Query(ParamKey.PAGINATE, encoded = true) perPage: Int,
        @Query(ParamKey.PAGE, encoded = true) currentPage: Int,
    ): ApiResponse<MyRentalResponse>

    @GET("my/watch/list")
    suspend fun myWatchList(
        @HeaderMap headers: Map<String, String>,
        @Query(ParamKey.PAGINATE, encoded = true) perPage: Int,
        @Query(ParamKey.PAGE, encoded = true) currentPage: Int,
    ): ApiResponse<MyWatchListResponse>

    /**
     * The state and city lookups take no header map, so they go out without authorization.
     * getAllCity returns the cities for the stateId passed to it.
     */
    @GET("get/state")
    suspend fun getAllState(): ApiResponse<StateResponse>

    @GET("get/city")
    suspend fun getAllCity(
        @Query("state_id", encoded = true) stateId: Int
    ): ApiResponse<CityResponse>

    /**
     * The comedy, trailer, TV-show and web-series category lists all decode into
     * TrailerCategoryResponse, so one model change reaches all four screens.
     */
    @GET("comedy/category/list")
    suspend fun comedyCategoryList(
        @HeaderMap headers: Map<String, String>
    ): ApiResponse<TrailerCategoryResponse>

    @GET("trailer/category/list")
    suspend fun trailerCategoryList(
        @HeaderMap headers: Map<String, String>
    ): ApiResponse<TrailerCategoryResponse>

    @GET("tv/shows/category")
    suspend fun tvShowsCategoryList(
        @HeaderMap headers: Map<String, String>
    ): ApiResponse<TrailerCategoryResponse>

    @GET("web/series/category")
    suspend fun webSeriesCategoryList(
        @HeaderMap headers: Map<String, String>
    ): ApiResponse<TrailerCategoryResponse>

    /**
     * The video is chosen by the id query parameter, and the video id is passed unencoded.
     */
    @GET("video/details")
    suspend fun getVideoDetails(
        @HeaderMap headers: Map<String, String>,
        @Query("id", encoded = true) videoDetailsId: Int
    ): ApiResponse<VideoDetailsResponse>

    @POST("add/video/views")
    suspend fun increaseVideoViews(
        @HeaderMap headers: Map<String, String>,
        @Body videoViewsRequest: VideoViewsRequest
    ): ApiResponse<AddToWatchListResponse>

    @POST("add/watch/list")
    suspend fun addToWatchList(
        @HeaderMap headers: Map<String, String>,
        @Body addToWatchListRequest: AddToWatchListRequest
    ): ApiResponse<AddToWatchListResponse>

    /**
     * This call returns DownloadedVideoResponse, while removeDownload returns the shared
     * AddToWatchListResponse, so the two download calls yield different models.
     */
    @POST("add/to/download")
    suspend fun addToDownload(
        @HeaderMap headers: Map<String, String>,
        @Body addToDownloadRequest: AddToDownloadRequest
    ): ApiResponse<DownloadedVideoResponse>

    @POST("remove/download")
    suspend fun removeDownload(
        @HeaderMap headers: Map<String, String>,
        @Body removeDownloadRequest : RemoveDownloadRequest
    ): ApiResponse<AddToWatchListResponse>

    @POST("add/to/playlist")
    suspend fun addToPlaylist(
        @HeaderMap headers: Map<String, String>,
        @Body addToPlaylistRequest: AddToPlaylistRequest
    ): ApiResponse<AddToWatchListResponse>

    @GET("language/list")
    suspend fun languageList(
        @HeaderMap headers: Map<String, String>
    ): ApiResponse<LanguageResponseModel>

    /**
     * The body can be any object the converter can serialize. As with loginUser, a null argument
     * is rejected by Retrofit at call time.
     */
    @POST("add/language")
    suspend fun addLanguage(
        @HeaderMap headers: Map<String, String>,
        @Body request: Any?
    ): ApiResponse<AddToWatchListResponse>

    @GET("get/my/playlist")
    suspend fun getPlaylist(
        @HeaderMap headers: Map<String, String>
    ): ApiResponse<PlaylistResponse>

    /**
     * Retrofit replaces {id} in the path with playlistId and adds the paging pair as a query. For
     * example, playlistId 7 on page 1 requests get/my/playlist/7 with both paging keys. The result
     * reuses the watch-list model.
     */
    @GET("get/my/playlist/{id}")
    suspend fun playlistDetails(
        @HeaderMap headers: Map<String, String>,
        @Query(ParamKey.PAGINATE, encoded = true) perPage: Int,
        @Query(ParamKey.PAGE, encoded = true) currentPage: Int,
        @Path("id") playlistId : Int
    ): ApiResponse<MyWatchListResponse>

    @POST("create/playlist")
    suspend fun createPlaylist(
        @HeaderMap headers: Map<String, String>,
        @Body createPlaylistRequest: CreatePlaylistRequest
    ): ApiResponse<AddToWatchListResponse>

    /**
     * The playlist id travels only in the path. The POST has no body, so nothing is sent besides
     * the headers.
     */
    @POST("delete/playlist/{id}")
    suspend fun removePlaylist(
        @HeaderMap headers: Map<String, String>,
        @Path("id") playlistId : Int
    ): ApiResponse<AddToWatchListResponse>

    @POST("continue/to/watch")
    suspend fun continueToWatch(
        @HeaderMap headers: Map<String, String>,
        @Body continueToWatchRequest: ContinueToWatchRequest
    ): ApiResponse<AddToWatchListResponse>

    /**
     * The paging pair and seven filters all go into the query unencoded. Because the filter
     * parameters are non-null Strings, every one of them is always sent, and their text goes out
     * exactly as the caller passes it.
     */
    @GET("video/list")
    suspend fun videoList(
        @HeaderMap headers: Map<String, String>,
        @Query(ParamKey.PAGINATE, encoded = true) perPage: Int,
        @Query(ParamKey.PAGE, encoded = true) currentPage: Int,
        @Query("category_id", encoded = true) categoryId: Int,
        @Query("language_id", encoded = true) langId: String,
        @Query("genre_id", encoded = true) genreId: String,
        @Query("type_id", encoded = true) typeId: String,
        @Query("release_id", encoded = true) releaseId: String,
        @Query("singer_id", encoded = true) singerId: String,
        @Query("star_id", encoded = true) starCastId: String
    ): ApiResponse<VideoListResponse>

    /**
     * The argument called name is sent under the key ParamKey.CATEGORY_ID, unencoded.
     */
    @GET("dynamic/category/list/home")
    suspend fun dynamicCategoryList(
        @HeaderMap headers: Map<String, String>,
        @Query(ParamKey.CATEGORY_ID, encoded = true) name: String
    ): ApiResponse<TrailerCategoryResponse>

    @GET("category/list/home")
    suspend fun homeCategoryList(
        @HeaderMap headers: Map<String, String>
    ): ApiResponse<HomeCategoryResponse>

    /**
     * Logout is a GET, and the session it ends is identified only through the supplied headers.
     */
    @GET("logout")
    suspend fun logOut(
        @HeaderMap headers: Map<String, String>
    ): ApiResponse<LogoutResponse>

    @GET("get/app/setting")
    suspend fun getAppSetting(
        @HeaderMap headers: Map<String, String>
    ): ApiResponse<AppSettingResponse>

    @GET("singers/list")
    suspend fun singersList(
        @HeaderMap headers: Map<String, String>,
        @Query(ParamKey.PAGINATE, encoded = true) perPage: Int,
        @Query(ParamKey.PAGE, encoded = true) currentPage: Int
    ): ApiResponse<SingerListResponse>

    /**
     * singerId fills {id} in the path, and the paging pair goes into the query. The star-cast
     * details call below follows the same pattern.
     */
    @GET("get/singer/details/{id}")
    suspend fun singerDetails(
        @HeaderMap headers: Map<String, String>,
        @Query(ParamKey.PAGINATE, encoded = true) perPage: Int,
        @Query(ParamKey.PAGE, encoded = true) currentPage: Int,
        @Path("id") singerId : Int
    ): ApiResponse<SingerDetailsResponse>

    @GET("star/list")
    suspend fun starCastList(
        @HeaderMap headers: Map<String, String>,
        @Query(ParamKey.PAGINATE, encoded = true) perPage: Int,
        @Query(ParamKey.PAGE, encoded = true) currentPage: Int
    ): ApiResponse<StarCastListResponse>

    @GET("get/star/content/details/{id}")
    suspend fun starCastDetails(
        @HeaderMap headers: Map<String, String>,
        @Query(ParamKey.PAGINATE, encoded = true) perPage: Int,
        @Query(ParamKey.PAGE, encoded = true) currentPage: Int,
        @Path("id") starCastId: Int
    ): ApiResponse<StarCastDetailsResponse>

    /**
     * The argument called typeId is sent under the query key category_id.
     */
    @GET("manage/sub/category/content")
    suspend fun getSubCategoryContent(
        @HeaderMap headers: Map<String, String>,
        @Query(ParamKey.PAGINATE, encoded = true) perPage: Int,
        @Query(ParamKey.PAGE, encoded = true) currentPage: Int,
        @Query("category_id", encoded = true) typeId: Int
    ): ApiResponse<VideoListResponse>

    @POST("change/password")
    suspend fun changePassword(
        @HeaderMap headers: Map<String, String>,
        @Body changePasswordRequest: ChangePasswordRequest
    ): ApiResponse<AddToWatchListResponse>

    @GET("notification/coupon")
    suspend fun getCouponList(
        @HeaderMap headers: Map<String, String>
    ): ApiResponse<CouponListResponse>

    /**
     * The exit rating is posted in the body with the caller's headers and decodes into the shared
     * AddToWatchListResponse.
     */
    @POST("on/exit/ratting/feedback")
    suspend fun onExitRattingFeedback(
        @HeaderMap headers: Map<String, String>,
        @Body onExitRattingRequest: OnExitRattingRequest
    ): ApiResponse<AddToWatchListResponse>

    /**
     * This GET sends no body or query, so the reward request is identified only through the
     * headers.
     */
    @GET("add/coins/on/ads")
    suspend fun earnRewardOnAds(
        @HeaderMap headers: Map<String, String>,
    ): ApiResponse<AddToWatchListResponse>

    @GET("check/mobile/status")
    suspend fun checkMobileStatus(
        @Query("mobile", encoded = true) forgotPasswordRequest: ForgotPasswordRequest
    ): ApiResponse<AddToWatchListResponse>

}
