/*
 * Checks the data layer the app resolves from Koin: the Api client against a loopback HttpServer
 * whose status and body each case sets, and the Room-backed Database. A network test first starts
 * its server or socket, then sets the api.base.url system property, and only then resolves Api and
 * calls it. @After stops the server the test owns, if there is one. The status test runs a table
 * of status and body pairs through one server by changing its fields between calls. The Room test
 * saves, reads, replaces and deletes rows in turn.
 */
package com.welbeRo.data

import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import com.welbeRo.AppTest
import com.welbeRo.data.local.database.Database
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.common.model.Banners
import com.welbeRo.ui.common.model.DiscountCoupon
import com.welbeRo.ui.common.model.OfferCoupon
import com.welbeRo.ui.home.homeCategoryModel.HomeMasterResponse
import com.welbeRo.ui.main.MainViewHolder
import com.welbeRo.ui.videoDetails.model.DownloadedVideoData
import com.welbeRo.utils.common.Prefs
import com.welbeRo.waitFor
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket

/**
 * The data layer as the app has it from Koin: the one ApiManager against a loopback server of the
 * test's own that answers the status each case asks for, and Room through DatabaseManager.
 */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest : AppTest() {

    /** Answers every request with [status] and [body] (none when null) and keeps what was asked. */
    private class LoopbackServer {
        @Volatile var status = 200
        @Volatile var body: String? = null
        @Volatile var path: String? = null
        @Volatile var headers: Headers? = null
        /**
         * Port 0 lets the OS pick a free loopback port, read back in baseUrl; a backlog of 0
         * leaves the queue length to the system default.
         */
        private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { ex ->
                path = ex.requestURI.path
                headers = ex.requestHeaders
                val bytes = body?.toByteArray() ?: ByteArray(0)
                ex.responseHeaders.set("Content-Type", "application/json")
                // A length of -1 tells HttpServer there is no response body, which a null or empty
                // body needs (the 204 case); otherwise the exact byte count goes out as
                // Content-Length.
                ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
                // Closing the response stream ends the exchange, even when no bytes were written.
                ex.responseBody.use { it.write(bytes) }
            }
            start()
        }
        /**
         * Read after start(), so the port is the bound one; the client's routes are appended to
         * this /api/v1/ prefix, giving paths such as /api/v1/home/title.
         */
        val baseUrl = "http://127.0.0.1:${http.address.port}/api/v1/"
        fun stop() = http.stop(0)
    }

    private var own: LoopbackServer? = null

    /** Points the app's base-URL setting at a fresh loopback server; ApiManager reads it on its first call. */
    private fun ownServer() = LoopbackServer().also { own = it; System.setProperty("api.base.url", it.baseUrl) }

    /**
     * Resolved from Koin each time it is used, not when the test object is built, so the property
     * set earlier in the test is already in place.
     */
    private val api get() = GlobalContext.get().get<Api>()

    @After
    fun stopOwnServer() {
        // Does nothing when no own server was started; stop(0) closes at once without waiting for
        // open exchanges.
        own?.stop()
    }

    /** The stand-in backend's error body. */
    private fun error(status: Int, message: String) = """{"error":{"code":$status,"message":"$message"}}"""

    @Test
    fun statusesMapToApiResponsesWithTheServersMessage() {
        val server = ownServer()
        val cases = listOf(
            Triple(200, "{}", ApiResponse.Success(HomeMasterResponse())),
            Triple(201, "{}", ApiResponse.Success(HomeMasterResponse())),
            Triple(204, null, ApiResponse.ServerError("Something went wrong please try after sometimes.")),
            Triple(400, null, ApiResponse.ServerError("Invalid syntax for this request was provided.")),
            Triple(401, null, ApiResponse.UnauthorizedAccess("You are unauthorized to access the requested resource. Please log in.")),
            Triple(403, null, ApiResponse.ApiError("Something went wrong please try after sometime.")),
            Triple(404, null, ApiResponse.ApiError("Something went wrong please try after sometime.")),
            Triple(405, null, ApiResponse.ApiError("Something went wrong please try after sometime.")),
            Triple(406, null, ApiResponse.ApiError("Something went wrong please try after sometime.")),
            Triple(422, null, ApiResponse.ApiError("Something went wrong please try after sometime.")),
            Triple(413, null, ApiResponse.ServerError("Request Body to large exist.")),
            Triple(500, null, ApiResponse.ServerError("Unexpected internal server error.")),
            Triple(409, null, ApiResponse.ServerError("Something went wrong please try after sometime.")),
            // With an error body, its message replaces the fixed text
            Triple(400, error(400, "The request body is not valid JSON."), ApiResponse.ServerError("The request body is not valid JSON.")),
            Triple(401, error(401, "Unauthenticated."), ApiResponse.UnauthorizedAccess("Unauthenticated.")),
            Triple(422, error(422, "The email field is required."), ApiResponse.ApiError("The email field is required.")),
            Triple(500, error(500, "Server error."), ApiResponse.ServerError("Server error."))
        )
        // One server serves every case: only status and body change, so each call sees the pair
        // set just before it, and the assertion message, e.g. "HTTP 401 " for a 401 without a
        // body, names the failing case.
        for ((status, body, expected) in cases) {
            server.status = status
            server.body = body
            assertEquals("HTTP $status ${body ?: ""}", expected, runBlocking { api.homeMaster(emptyMap()) })
        }
        // A server that is gone is not "no internet"
        server.stop()
        // After stop() the port refuses connections; the expected answer is the fixed 500 text
        // rather than NoInternetConnection.
        assertEquals(ApiResponse.ServerError("Unexpected internal server error."), runBlocking { api.homeMaster(emptyMap()) })
    }

    @Test
    fun aCancelledCallGivesNoAnswer() {
        // accept() is never called, so the kernel takes the connection but no response ever comes
        // and the call stays suspended.
        val silent = ServerSocket(0, 0, InetAddress.getLoopbackAddress()) // takes the request, never answers
        System.setProperty("api.base.url", "http://127.0.0.1:${silent.localPort}/api/v1/")
        var answer: ApiResponse<HomeMasterResponse>? = null
        runBlocking {
            // answer is set only if homeMaster returns; since nothing answers, the call is still
            // waiting when cancelAndJoin ends it 500 ms later.
            val call = launch { answer = api.homeMaster(emptyMap()) }
            delay(500)
            call.cancelAndJoin()
        }
        silent.close()
        assertNull(answer)
    }

    @Test
    fun aHostThatDoesNotResolveIsNoInternetConnection() {
        // The .invalid domain never resolves, so this call fails at name lookup; the test expects
        // that to give NoInternetConnection, unlike the refused connection in the status test.
        System.setProperty("api.base.url", "http://no-such-host.invalid/")
        assertEquals(ApiResponse.NoInternetConnection, runBlocking { api.homeMaster(emptyMap()) })
    }

    @Test
    fun homeTitleSendsTheSignedInTokenAndTheAppVersion() {
        val server = ownServer().apply { body = """{"data":[]}""" }
        // Stored before the call so that the request carries it as the Bearer token asserted
        // below.
        Prefs.putString(Prefs.PREF_AUTH_TOKEN, "token-of-the-sign-in")
        val main = GlobalContext.get().get<MainViewHolder>()
        // The "6" passed here comes back as the latest-version header.
        main.getTabTitle("6")
        // getTabTitle works asynchronously; waiting for Success also means the handler has already
        // recorded path and headers.
        waitFor { main.apiState.value is ApiResponse.Success }
        assertEquals("/api/v1/home/title", server.path)
        assertEquals("Bearer token-of-the-sign-in", server.headers!!.getFirst("Authorization"))
        assertEquals("6", server.headers!!.getFirst("latest-version"))
        // The body's empty data array becomes an empty list, not null.
        assertEquals(emptyList<Any>(), main.success.value!!.homeMasterData)
    }

    @Test
    fun roomKeepsDownloadsCouponsAndBanners() = runBlocking {
        val db = GlobalContext.get().get<Database>()
        val video = DownloadedVideoData(
            categoryId = 1, categoryName = "Movies", contentId = 7, createdAt = "2024-01-02 03:04:05",
            description = "About", displayPremierBanner = "0", displayPremierBannerImage = "b.jpg", downloadId = 11,
            id = 3, isOfflineDownload = 1, isPremier = 0, isQrcode = 1, isRental = 1, isShowRating = 0, name = "Title",
            posterLandscape = "l.jpg", posterPortrait = "p.jpg", premierDatetime = "2024-02-03 04:05:06",
            previewVideo = "v.m3u8", updatedAt = "2024-01-03 00:00:00", expiryDate = "2030-01-01 00:00:00"
        )
        db.addDownloadedVideos(video)
        assertEquals(listOf(video), db.getDownloadedVideos())
        // The lookup is by contentId (7): the video saved above comes back from it.
        assertEquals(listOf(video), db.isVideoDownloaded(7))
        // Downloads are found and removed by their content id
        assertEquals(emptyList<DownloadedVideoData>(), db.isVideoDownloaded(3))
        db.deleteDownloadedVideo(7)
        assertEquals(emptyList<DownloadedVideoData>(), db.getDownloadedVideos())

        val coupons = listOf(DiscountCoupon(1, "Ten off", 10, "TEN"), DiscountCoupon(2, "Half", 50, "HALF"))
        db.addDiscountCoupons(coupons)
        db.addDiscountCoupons(listOf(DiscountCoupon(2, "Half", 40, "HALF")))   // same id: replaced
        // Coupon 2 appears once, with the new value 40, so the second insert replaced the row
        // instead of adding a duplicate or failing.
        assertEquals(listOf(coupons[0], DiscountCoupon(2, "Half", 40, "HALF")), db.getDiscountCoupons())
        val offer = OfferCoupon(20, "2030-01-01", 5, "1", "Festive", "2024-01-01", "active")
        db.addOffersCoupons(listOf(offer))
        assertEquals(listOf(offer), db.getOfferCoupons())
        val banner = Banners("2030-01-01", 9, "Launch", "banner.jpg", "2024-01-01", "active")
        db.addFullBanners(listOf(banner))
        assertEquals(listOf(banner), db.getFullBanners())

        db.deleteAllCouponCodes()
        db.deleteAllOfferCodes()
        db.deleteAllBanners()
        // Each delete clears only its own table; joining the three reads checks that all of them
        // are empty in one assertion.
        assertEquals(emptyList<Any>(), db.getDiscountCoupons() + db.getOfferCoupons() + db.getFullBanners())
    }
}
