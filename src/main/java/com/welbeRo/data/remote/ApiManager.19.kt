package com.welbeRo.data.remote

import com.welbeRo.ui.subscriptionPlans.model.VerifyOrderRequest
import com.welbeRo.ui.subscriptionPlans.model.VerifyOrderResponse
import com.welbeRo.ui.trailer.model.TrailerCategoryResponse
import com.welbeRo.ui.videoList.model.VideoListResponse
import retrofit2.Response
import java.net.UnknownHostException

class ApiManager : Api {

    // Function to handle response
    private fun <T>handleResponse(response: Response<T>): ApiResponse<T>{
        // Codes 200 through 300 inclusive count as success. Unlisted codes such as 402, 407–412 or
        // 501 and above fall to the last branch as ServerError.
        return when (response.code()){
            in 200..300 -> {
                // A success code with no body is not treated as success. It becomes ServerError,
                // with the parsed error message if there is one.
                if (response.body() != null) {
                    ApiResponse.Success(response.body()!!)
                }
                else{
                    // The parsed error object or its message may be null. The fixed text after ?:
                    // is then shown.
                    val errorObject = handleErrorResponse(response)
                    ApiResponse.ServerError(errorObject?.message?: "Something went wrong please try after sometimes.")
                }
            }
            400 -> {
                val errorObject = handleErrorResponse(response)
                ApiResponse.ServerError(errorObject?.message?:"Invalid syntax for this request was provided.")
            }
            401 -> {
                val errorObject = handleErrorResponse(response)
                // Only 401 maps to UnauthorizedAccess, so callers can tell a login problem apart
                // from other failures.
                ApiResponse.UnauthorizedAccess(errorObject?.message?:"You are unauthorized to access the requested resource. Please log in.")
            }
            in 403..406 -> {
                // 403–406 and 422 give ApiError, while the other failure codes give ServerError.
                val errorObject = handleErrorResponse(response)
                ApiResponse.ApiError(errorObject?.message?:"Something went wrong please try after sometime.")
            }
            422 -> {
                val errorObject = handleErrorResponse(response)
                ApiResponse.ApiError(errorObject?.message?:"Something went wrong please try after sometime.")
            }
            413 ->{
                val errorObject = handleErrorResponse(response)
                ApiResponse.ServerError(errorObject?.message?:"Request Body to large exist.")
            }
            500 -> {
                val errorObject = handleErrorResponse(response)
                ApiResponse.ServerError(errorObject?.message?:"Unexpected internal server error.")
            }
            else -> {
                val errorObject = handleErrorResponse(response)
                ApiResponse.ServerError(errorObject?.message?:"Something went wrong please try after sometime.")
            }
        }
    }

    //Verify Order
    override suspend fun verifyOrder(
        headers: Map<String, String>,
        verifyOrderRequest: VerifyOrderRequest
    ): ApiResponse<VerifyOrderResponse> {
        return try {
            handleResponse(response = getApiService().verifyOrder(
                headers = headers,
                request = verifyOrderRequest
            ))
        }
        catch (e: Exception){
            e.printStackTrace()
            // A failed host lookup is reported as NoInternetConnection. Every other exception,
            // including timeouts and parse errors, becomes the same generic ServerError.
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
        return try {
            handleResponse(
                response = getApiService().videoList(
                    headers = headers,
                    perPageCount = perPage,
                    pageNo = currentPage,
                    categoryId = categoryId,
                    categoryLanguage = langId,
                    watchGenre = genreId,
                    watchStatus = typeId,
                    releaseYear = releaseId,
                    singers = singerId,
                    starCasts = starCastId
                )
            )
        }
        catch (e: Exception){
            e.printStackTrace()
            if (e is UnknownHostException) ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }
    }

    // Web Series Category List
    override suspend fun webSeriesCategoryList(
        headers: Map<String, String>
    ): ApiResponse<TrailerCategoryResponse> {
        return try {
            handleResponse(response = getApiService().webSeriesCategoryList(
                headers = headers
            ))
        }
        catch (e: Exception){
            e.printStackTrace()
            if (e is UnknownHostException) ApiResponse.NoInternetConnection
            else ApiResponse.ServerError("Unexpected internal server error.")
        }
    }
}
