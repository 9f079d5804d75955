/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each suspend method maps to one path
 * relative to a base URL set where the service is built, and Retrofit generates the code that
 * builds, sends and decodes each request. Every method returns Response<T>, so a non-2xx status
 * comes back as a value the caller must check, while network and decoding failures are thrown into
 * the calling coroutine. Most calls take a header map supplied by the caller on each call. The
 * oauth/ calls other than logout take none, and many write calls share AddToWatchListResponse as
 * their reply shape.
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
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    @POST("oauth/login")
    suspend fun userLogin(
        @Body request: Any?
    ): Response<UserResponseModel>

    /**
     * Replies with the same UserResponseModel as userLogin, socialLogin and both profile updates,
     * so one model carries the user in each of these flows.
     */
    @POST("oauth/register")
    suspend fun userSignUp(
        @Body request: Any
    ): Response<UserResponseModel>

    @GET("languages/all_languages")
    suspend fun languageList(@HeaderMap headers: Map<String, String>): Response<LanguageResponseModel>

    /**
     * The reply is decoded as AddToWatchListResponse, the generic reply type reused by most write
     * calls in this interface, not a language-specific model.
     */
    @POST("languages/add")
    suspend fun addLanguage(
        @HeaderMap headers: Map<String, String>,
        @Body request: Any?
    ): Response<AddToWatchListResponse>

    @GET("home/list")
    suspend fun homeCategoryList(@HeaderMap headers: Map<String, String>): Response<HomeCategoryResponse>

    @GET("home/title")
    suspend fun homeMaster(@HeaderMap headers: Map<String, String>): Response<HomeMasterResponse>

    @GET("my/subscription")
    suspend fun mySubscriptionPlan(@HeaderMap headers: Map<String, String>): Response<MySubscriptionPlanResponse>

    /**
     * Paging is passed as query parameters: perPage = 10 and currentPage = 2 request
     * watchlist/content?per_page=10&page=2. The other paged lists here follow the same pattern.
     */
    @GET("watchlist/content")
    suspend fun myWatchList(
        @HeaderMap headers: Map<String, String>,
        @Query("per_page") perPage: Int,
        @Query("page") currentPage: Int
    ): Response<MyWatchListResponse>

    @POST("watchlist/content/add")
    suspend fun addToWatchList(
        @HeaderMap headers: Map<String, String>,
        @Body request: AddToWatchListRequest?
    ): Response<AddToWatchListResponse>

    @GET("user/me")
    suspend fun getProfileInfo(@HeaderMap headers: Map<String, String>): Response<ProfileInfoResponse>

    /**
     * Fetches the coin history page but decodes it as MyProfileResponse, using the same
     * per_page/page paging as the other lists.
     */
    @GET("user/coin/history")
    suspend fun getProfileHistory(
        @HeaderMap headers: Map<String, String>,
        @Query("per_page") perPage: Int,
        @Query("page") currentPage: Int
    ): Response<MyProfileResponse>

    @Multipart
    @POST("user/update_profile")
    suspend fun editProfileWithImage(
        @HeaderMap headers: Map<String, String>,
        @Part image: MultipartBody.Part,
        @Part("name") fullName: RequestBody,
        @Part("email") email: RequestBody,
        @Part("mobile") mobile: RequestBody,
        @Part("address") address: RequestBody,
        @Part("country") country: RequestBody,
        @Part("city_id") city_id: RequestBody,
        @Part("state_id") state_id: RequestBody,
        @Part("zip") zip: RequestBody,
        @Part("latitude") latitude: RequestBody,
        @Part("longitude") lognitude: RequestBody
    ): Response<UserResponseModel>

    /**
     * Posts to the same path as editProfileWithImage with the same text fields and simply leaves
     * out the image part. The city and state arguments are sent under the names city_id and
     * state_id.
     */
    @Multipart
    @POST("user/update_profile")
    suspend fun editProfileWithoutImage(
        @HeaderMap headers: Map<String, String>,
        @Part("name") fullName: RequestBody,
        @Part("email") email: RequestBody,
        @Part("mobile") mobile: RequestBody,
        @Part("address") address: RequestBody,
        @Part("country") country: RequestBody,
        @Part("city_id") city: RequestBody,
        @Part("state_id") state: RequestBody,
        @Part("zip") zip: RequestBody,
        @Part("latitude") latitude: RequestBody,
        @Part("longitude") lognitude: RequestBody
    ): Response<UserResponseModel>

    /**
     * Unlike the plain login, the body has a concrete request type, so it cannot be null.
     */
    @POST("oauth/social_login")
    suspend fun socialLogin(
        @Body socialLoginRequest: SocialLoginRequest
    ): Response<UserResponseModel>

    @GET("download/content")
    suspend fun downloadList(
        @HeaderMap headers: Map<String, String>,
        @Query("per_page") perPage: Int,
        @Query("page") currentPage: Int
    ): Response<DownloadListResponse>

    /**
     * The term is URL-encoded into the query string, giving content?term=<encoded term>. It is
     * sent on each call with no headers beyond the map.
     */
    @GET("content")
    suspend fun autoSearchSuggestion(
        @HeaderMap headers: Map<String, String>,
        @Query("term") term: String
    ): Response<SearchSuggestionResponse>

    @GET("content/trending")
    suspend fun getTrendingSearch(
        @HeaderMap headers: Map<String, String>,
        @Query("per_page") perPage: Int,
        @Query("page") currentPage: Int
    ): Response<TrendingSearchResponse>

    @HTTP(method = "DELETE", path = "delete/content", hasBody = true)
    suspend fun removeDownload(
        @HeaderMap headers: Map<String, String>,
        @Body request: RemoveDownloadRequest
    ): Response<AddToWatchListResponse>

    /**
     * The state id is sent under the query name "id", so stateId = 5 requests oauth/allcity?id=5.
     */
    @GET("oauth/allcity")
    suspend fun getAllCity(@Query("id") stateId: Int): Response<CityResponse>

    /**
     * Takes no parameters and no headers, so it can run before the user has any session data.
     */
    @GET("oauth/allstates")
    suspend fun getAllState(): Response<StateResponse>

    @GET("subscription/plans")
    suspend fun subscriptionPlans(@HeaderMap headers: Map<String, String>): Response<SubscriptionPlanResponse>

    /**
     * Returns CreateOrderResponse, the same type as createRentalOrder, so both purchase flows read
     * the created order alike.
     */
    @POST("order/subscription/create")
    suspend fun createSubscriptionOrder(
        @HeaderMap headers: Map<String, String>,
        @Body createSubscriptionOrderRequest: CreateSubscriptionOrderRequest
    ): Response<CreateOrderResponse>

    /**
     * The verification result comes back as its own VerifyOrderResponse type, separate from the
     * order-creation reply.
     */
    @POST("order/verify")
    suspend fun verifyOrder(
        @HeaderMap headers: Map<String, String>,
        @Body verifyOrderRequest: VerifyOrderRequest
    ): Response<VerifyOrderResponse>

    /**
     * The subscription coupon call takes an ApplyCouponRequest and returns
     * ApplySubscribeCouponResponse. The rental coupon call below uses a different request and
     * reply type.
     */
    @POST("subscription/apply_coupon")
    suspend fun applyCouponCode(
        @HeaderMap headers: Map<String, String>,
        @Body applyCouponRequest: ApplyCouponRequest
    ): Response<ApplySubscribeCouponResponse>

    @GET("singer/list")
    suspend fun singersList(
        @HeaderMap headers: Map<String, String>,
        @Query("per_page") perPage: Int,
        @Query("page") currentPage: Int
    ): Response<SingerListResponse>

    /**
     * The search results are decoded as SingerSearchResponse, the same type returned by
     * searchStarCastList.
     */
    @GET("search/singer")
    suspend fun searchSingerList(
        @HeaderMap headers: Map<String, String>,
        @Query("term") term: String
    ): Response<SingerSearchResponse>

    /**
     * Combines paging with a singer filter, for example per_page=10&page=1&singer_id=7 on
     * singer/detail.
     */
    @GET("singer/detail")
    suspend fun singerDetails(
        @HeaderMap headers: Map<String, String>,
        @Query("per_page") perPage: Int,
        @Query("page") currentPage: Int,
        @Query("singer_id") singerId: Int
    ): Response<SingerDetailsResponse>

    @GET("starcast/list")
    suspend fun starCastList(
        @HeaderMap headers: Map<String, String>,
        @Query("per_page") perPage: Int,
        @Query("page") currentPage: Int
    ): Response<StarCastListResponse>

    /**
     * Reuses SingerSearchResponse for star cast search results, so both searches share one result
     * model.
     */
    @GET("search/starcast")
    suspend fun searchStarCastList(
        @HeaderMap headers: Map<String, String>,
        @Query("term") term: String
    ): Response<SingerSearchResponse>

    @GET("starcast/detail")
    suspend fun starCastDetails(
        @HeaderMap headers: Map<String, String>,
        @Query("per_page") perPage: Int,
        @Query("page") currentPage: Int,
        @Query("starcast_id") starCastId: Int
    ): Response<StarCastDetailsResponse>

    /**
     * The videoDetailsId argument is sent as the content_id query parameter.
     */
    @GET("video/details")
    suspend fun getVideoDetails(
        @HeaderMap headers: Map<String, String>,
        @Query("content_id") videoDetailsId: Int
    ): Response<VideoDetailsResponse>

    /**
     * Reviews are paged per content item: content_id selects the item, and per_page/page select
     * the slice.
     */
    @GET("content/review/list")
    suspend fun reviewList(
        @HeaderMap headers: Map<String, String>,
        @Query("per_page") perPage: Int,
        @Query("page") currentPage: Int,
        @Query("content_id") contentId: Int
    ): Response<ReviewListResponse>

    @GET("content/rental/plan")
    suspend fun rentalPlans(
        @HeaderMap headers: Map<String, String>,
        @Query("content_id") contentId: Int
    ): Response<RentalPlansResponse>

    @GET("content/filter")
    suspend fun getCategoryFilter(@HeaderMap headers: Map<String, String>): Response<CategoryFilterResponse>

    /**
     * All filters are always sent because none of the parameters is nullable. Only a null value
     * would make Retrofit leave a query out, so an empty string still goes out as an empty
     * parameter such as lang_id=. The releaseId argument is sent under the name updated_date.
     */
    @GET("category/content")
    suspend fun videoList(
        @HeaderMap headers: Map<String, String>,
        @Query("per_page") perPage: Int,
        @Query("page") currentPage: Int,
        @Query("category_id") categoryId: Int,
        @Query("lang_id") langId: String,
        @Query("genre_id") genreId: String,
        @Query("type_id") typeId: String,
        @Query("updated_date") releaseId: String,
        @Query("singer_id") singerId: String,
        @Query("starcast_id") starCastId: String
    ): Response<VideoListResponse>

    @GET("playlist")
    suspend fun getPlaylist(@HeaderMap headers: Map<String, String>): Response<PlaylistResponse>

    /**
     * Returns the shared AddToWatchListResponse reply. A null request is rejected before sending.
     */
    @POST("playlist/content/add")
    suspend fun addToPlaylist(
        @HeaderMap headers: Map<String, String>,
        @Body request: AddToPlaylistRequest?
    ): Response<AddToWatchListResponse>

    /**
     * A playlist's items are decoded with the same MyWatchListResponse model as the watchlist and
     * paged the same way, plus playlist_id.
     */
    @GET("playlist/content")
    suspend fun playlistDetails(
        @HeaderMap headers: Map<String, String>,
        @Query("per_page") perPage: Int,
        @Query("page") currentPage: Int,
        @Query("playlist_id") playlistId: Int
    ): Response<MyWatchListResponse>

    /**
     * Unlike most write calls here, the reply has its own type, DownloadedVideoResponse.
     */
    @POST("download/content/add")
    suspend fun addToDownload(
        @HeaderMap headers: Map<String, String>,
        @Body request: AddToDownloadRequest?
    ): Response<DownloadedVideoResponse>

    /**
     * A plain DELETE with the playlist id in the query string and no body, unlike removeDownload,
     * which needs a body.
     */
    @DELETE("playlist/delete")
    suspend fun removePlaylist(
        @HeaderMap headers: Map<String, String>,
        @Query("playlist_id") playlistId: Int
    ): Response<AddToWatchListResponse>

    /**
     * Returns the shared AddToWatchListResponse reply. A null request is rejected before sending.
     */
    @POST("playlist/create")
    suspend fun createPlaylist(
        @HeaderMap headers: Map<String, String>,
        @Body request: CreatePlaylistRequest?
    ): Response<AddToWatchListResponse>

    /**
     * Rental coupons go to their own path with RentalCouponCodeRequest and return
     * ApplyRentalCouponResponse.
     */
    @POST("content/rental/coupon")
    suspend fun applyRentalCouponCode(
        @HeaderMap headers: Map<String, String>,
        @Body rentalCouponCodeRequest: RentalCouponCodeRequest
    ): Response<ApplyRentalCouponResponse>

    @POST("order/rental/create")
    suspend fun createRentalOrder(
        @HeaderMap headers: Map<String, String>,
        @Body createRentalOrderRequest: CreateRentalOrderRequest
    ): Response<CreateOrderResponse>

    /**
     * Lists the user's own rentals as MyRentalResponse. rentalList below pages rentable content as
     * VideoListResponse.
     */
    @GET("user/rental")
    suspend fun myRentalList(
        @HeaderMap headers: Map<String, String>,
        @Query("per_page") perPage: Int,
        @Query("page") currentPage: Int
    ): Response<MyRentalResponse>

    /**
     * Sent without headers, so it can run during signup before any session exists.
     */
    @POST("oauth/checkuser")
    suspend fun checkUserStatus(
        @Body checkUserStatusRequest: CheckUserStatusRequest
    ): Response<AddToWatchListResponse>

    /**
     * Shares ForgotPasswordRequest with forgotPassword, so the same request object can be sent to
     * both paths.
     */
    @POST("oauth/checkusermobile")
    suspend fun checkMobileStatus(
        @Body forgotPasswordRequest: ForgotPasswordRequest
    ): Response<AddToWatchListResponse>

    @POST("oauth/forgot_password")
    suspend fun forgotPassword(
        @Body forgotPasswordRequest: ForgotPasswordRequest
    ): Response<AddToWatchListResponse>

    /**
     * Sent without headers. Like the other password-recovery calls, its result comes back as the
     * shared AddToWatchListResponse.
     */
    @POST("oauth/resetpassword")
    suspend fun resetPassword(
        @Body resetPasswordRequest: ResetPasswordRequest
    ): Response<AddToWatchListResponse>

    @GET("rental/content")
    suspend fun rentalList(
        @HeaderMap headers: Map<String, String>,
        @Query("per_page") perPage: Int,
        @Query("page") currentPage: Int
    ): Response<VideoListResponse>

    /**
     * This and the next three calls hit fixed home/ paths and all decode into
     * TrailerCategoryResponse.
     */
    @GET("home/tvshow")
    suspend fun tvShowsCategoryList(@HeaderMap headers: Map<String, String>): Response<TrailerCategoryResponse>

    @GET("home/webseries")
    suspend fun webSeriesCategoryList(@HeaderMap headers: Map<String, String>): Response<TrailerCategoryResponse>

    @GET("home/comedy")
    suspend fun comedyCategoryList(@HeaderMap headers: Map<String, String>): Response<TrailerCategoryResponse>

    @GET("home/trailer")
    suspend fun trailerCategoryList(@HeaderMap headers: Map<String, String>): Response<TrailerCategoryResponse>

    /**
     * Covers any other home/ section: the uniqueName value is URL-encoded and replaces {input}, so
     * "kids" requests home/kids and decodes as TrailerCategoryResponse.
     */
    @GET("home/{input}")
    suspend fun dynamicCategoryList(
        @HeaderMap headers: Map<String, String>,
        @Path("input") uniqueName: String
    ): Response<TrailerCategoryResponse>


    /**
     * Here type_id is an Int, while videoList sends type_id as a String, so the two calls build
     * the value differently.
     */
    @GET("type/content")
    suspend fun getSubCategoryContent(
        @HeaderMap headers: Map<String, String>,
        @Query("per_page") perPage: Int,
        @Query("page") currentPage: Int,
        @Query("type_id") typeId: Int
    ): Response<VideoListResponse>

    @GET("subcategory/filter")
    suspend fun getSubCategoryFilter(@HeaderMap headers: Map<String, String>): Response<SubCategoryFilterResponse>

    @GET("coupon/list")
    suspend fun getCouponList(@HeaderMap headers: Map<String, String>): Response<CouponListResponse>

    @GET("user/setting")
    suspend fun getAppSetting(@HeaderMap headers: Map<String, String>): Response<AppSettingResponse>

    @POST("user/send_verify_email")
    suspend fun verifyEmail(@HeaderMap headers: Map<String, String>): Response<AddToWatchListResponse>

    @POST("content/review/add")
    suspend fun addVideoReview(
        @HeaderMap headers: Map<String, String>,
        @Body request: FeedBackRequest?
    ): Response<AddToWatchListResponse>

    /**
     * Reports a view for a content item described by VideoViewsRequest. The reply is the shared
     * AddToWatchListResponse.
     */
    @POST("content/increase_views")
    suspend fun increaseVideoViews(
        @HeaderMap headers: Map<String, String>,
        @Body videoViewsRequest: VideoViewsRequest
    ): Response<AddToWatchListResponse>

    /**
     * Stores playback state described by ContinueToWatchRequest. The body is not nullable, so a
     * request object must always be supplied.
     */
    @POST("user/addcontinuetowatch")
    suspend fun continueToWatch(
        @HeaderMap headers: Map<String, String>,
        @Body continueToWatchRequest: ContinueToWatchRequest
    ): Response<AddToWatchListResponse>

    /**
     * A null request is rejected by Retrofit before sending, despite the nullable type.
     */
    @POST("user/change_password")
    suspend fun changePassword(
        @HeaderMap headers: Map<String, String>,
        @Body request: ChangePasswordRequest?
    ): Response<AddToWatchListResponse>

    /**
     * The documentName value is URL-encoded into the path, so "terms" requests cmspages/terms.
     */
    @GET("cmspages/{documentName}")
    suspend fun getCmsContent(
        @HeaderMap headers: Map<String, String>,
        @Path("documentName") documentName: String
    ): Response<CMSPageResponse>

    @POST("user/feedback")
    suspend fun onExitRattingFeedback(
        @HeaderMap headers: Map<String, String>,
        @Body onExitRattingRequest: OnExitRattingRequest
    ): Response<AddToWatchListResponse>

    /**
     * The only oauth/ call that takes headers. It sends an empty POST body and returns its own
     * LogoutResponse.
     */
    @POST("oauth/logout")
    suspend fun logOut(@HeaderMap headers: Map<String, String>): Response<LogoutResponse>

    /**
     * This call and the next two send the same ScanQRCodeRequest to three different user/ paths,
     * and each returns the shared AddToWatchListResponse.
     */
    @POST("user/qrcode")
    suspend fun scanQRCode(
        @HeaderMap headers: Map<String, String>,
        @Body scanQRCodeRequest: ScanQRCodeRequest
    ): Response<AddToWatchListResponse>

    @POST("user/monthly_qrcode")
    suspend fun scanMonthlyQRCode(
        @HeaderMap headers: Map<String, String>,
        @Body scanQRCodeRequest: ScanQRCodeRequest
    ): Response<AddToWatchListResponse>

    @POST("user/check_qrcode")
    suspend fun checkQRCode(
        @HeaderMap headers: Map<String, String>,
        @Body scanQRCodeRequest: ScanQRCodeRequest
    ): Response<AddToWatchListResponse>

    /**
     * Posts with no body, so the headers alone identify the request.
     */
    @POST("user/reward")
    suspend fun earnRewardOnAds(
        @HeaderMap headers: Map<String, String>
    ): Response<AddToWatchListResponse>

    /**
     * Stores a search entry described by SaveSearchRequest and returns the shared
     * AddToWatchListResponse.
     */
    @POST("search_history/store")
    suspend fun saveSearchHistory(
        @HeaderMap headers: Map<String, String>,
        @Body saveSearchRequest: SaveSearchRequest
    ): Response<AddToWatchListResponse>
}
