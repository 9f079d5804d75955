package com.welbeRo.data.remote

/**
 * The result of an Api call as ApiManager maps it, or Loading while a ViewModel waits for one.
 */
sealed class ApiResponse<out T> {
    data class Success<out T>(val data: T) : ApiResponse<T>()
    data class ServerError(val errorMessage: String) : ApiResponse<Nothing>()
    data class ApiError(val errorMessage: String) : ApiResponse<Nothing>()
    data class UnauthorizedAccess(val errorMessage: String) : ApiResponse<Nothing>()
    data class ValidationError(val errorMessage: String) : ApiResponse<Nothing>()
    object NoInternetConnection : ApiResponse<Nothing>()
    data class Loading(val isLoadMore: Boolean = false, val isRefresh: Boolean = false) : ApiResponse<Nothing>()
}
