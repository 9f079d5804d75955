/*
 * Declares the Koin dependency graph in two modules: appModule binds the Api, Database and
 * Preference interfaces to single shared instances, and viewModelModule registers a factory for
 * each screen's ViewModel. Each factory fills its constructor parameters with get(), which Koin
 * resolves by the parameter's declared type from whatever modules are loaded. Both modules must be
 * loaded into the same Koin start-up with an Android context supplied, or the database binding and
 * any ViewModel depending on it cannot be created.
 */
package com.welbeRo.di

import androidx.room.Room
import com.welbeRo.data.local.database.Database
import com.welbeRo.data.local.database.DatabaseManager
import com.welbeRo.data.local.database.RoomDatabase
import com.welbeRo.data.local.pref.Preference
import com.welbeRo.data.local.pref.PreferenceManager
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiManager
import com.welbeRo.ui.account.MyAccountViewModel
import com.welbeRo.ui.categoryFilter.CategoryFilterViewModel
import com.welbeRo.ui.changePassword.ChangePasswordViewModel
import com.welbeRo.ui.cmsPage.CMSPageViewModel
import com.welbeRo.ui.downloads.model.DownloadViewModel
import com.welbeRo.ui.editProfile.EditProfileViewModel
import com.welbeRo.ui.feedback.FeedBackViewModel
import com.welbeRo.ui.forgotPassword.ForgotPasswordViewModel
import com.welbeRo.ui.home.MainActivityViewModel
import com.welbeRo.ui.home.homeCategoryModel.HomeCategoryViewModel
import com.welbeRo.ui.language.ChooseLanguageViewModel
import com.welbeRo.ui.login.SignInViewModel
import com.welbeRo.ui.main.MainViewHolder
import com.welbeRo.ui.myProfile.MyProfileViewModel
import com.welbeRo.ui.myRental.MyRentalViewModel
import com.welbeRo.ui.mySubscription.MySubscriptionViewModel
import com.welbeRo.ui.myWatchList.model.MyWatchListViewModel
import com.welbeRo.ui.myWatchList.model.playlist.MyPlayListViewModel
import com.welbeRo.ui.player.PlayerViewModel
import com.welbeRo.ui.qrScan.ScanQRCodeViewModel
import com.welbeRo.ui.rentSubscription.RentalPlansViewModel
import com.welbeRo.ui.rentalList.RentalListVideoModel
import com.welbeRo.ui.resetPassword.ResetPasswordViewModel
import com.welbeRo.ui.reviewList.ReviewListViewModel
import com.welbeRo.ui.searchVideo.SearchSuggestionViewModel
import com.welbeRo.ui.signup.SignUpViewModel
import com.welbeRo.ui.singerDetails.model.SingersDetailsViewModel
import com.welbeRo.ui.singers.SingerViewModel
import com.welbeRo.ui.starCastDetails.model.StarCastDetailViewModel
import com.welbeRo.ui.starcast.model.StarCastViewModel
import com.welbeRo.ui.subCategoryFilter.SubCategoryFilterViewModel
import com.welbeRo.ui.subscriptionPlans.SubscriptionPlansViewModel
import com.welbeRo.ui.trailer.TrailerCategoryViewModel
import com.welbeRo.ui.trendingSearch.model.TrendingSearchViewModel
import com.welbeRo.ui.videoDetails.model.VideoDetailsViewModel
import com.welbeRo.ui.videoList.model.SubCategoryVideoListViewModel
import com.welbeRo.ui.videoList.model.VideoListViewModel

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The data sources the ViewModels take: the server, the Room database and the preferences.
 */
val appModule = module {
    // A single definition is created once, on first request, and the same ApiManager is then
    // handed to every ViewModel that asks for Api.
    single<Api> { ApiManager() }
    single<Database> {
        // androidContext() throws unless Koin was started with an Android context. The string
        // "app_database" is the Room database file name, so changing it opens a new, empty
        // database instead of the existing one.
        DatabaseManager(Room.databaseBuilder(androidContext(), RoomDatabase::class.java, "app_database").build())
    }
    // The existing PreferenceManager.instance is returned rather than a new object being built, so
    // code reading that instance directly shares its state with every injected Preference.
    single<Preference> { PreferenceManager.instance }
}

/**
 * Inject ViewModel Module
 */
val viewModelModule = module {

    // A viewModel definition ties each instance to the ViewModelStoreOwner that requests it, so it
    // survives configuration changes. Its get() calls are checked only at runtime, so a parameter
    // type with no binding fails when the screen first asks for the ViewModel.
    viewModel { SignUpViewModel(get()) }

    viewModel {
        SignInViewModel(get())
    }

    viewModel {
        ChooseLanguageViewModel(get())
    }

    viewModel {
        // Each get() is resolved by type, not by position. Both parameters only need a binding in
        // some loaded module, and two parameters of the same type would receive the same single
        // instance.
        HomeCategoryViewModel(get(), get())
    }

    viewModel {
        MyAccountViewModel(get())
    }

    viewModel {
        SingerViewModel(get())
    }

    viewModel {
        TrailerCategoryViewModel(get())
    }

    viewModel {
        StarCastViewModel(get())
    }

    viewModel {
        StarCastDetailViewModel(get())
    }

    viewModel {
        SingersDetailsViewModel(get())
    }

    viewModel {
        VideoListViewModel(get())
    }

    viewModel {
        VideoDetailsViewModel(get(), get())
    }

    viewModel {
        MyWatchListViewModel(get())
    }

    viewModel {
        MyPlayListViewModel(get())
    }

    viewModel {
        DownloadViewModel(get(), get())
    }

    viewModel {
        FeedBackViewModel(get())
    }

    viewModel {
        ReviewListViewModel(get())
    }

    viewModel {
        ChangePasswordViewModel(get())
    }

    viewModel {
        EditProfileViewModel(get())
    }

    viewModel {
        CMSPageViewModel(get())
    }

    viewModel {
        SubCategoryVideoListViewModel(get())
    }

    viewModel {
        CategoryFilterViewModel(get())
    }

    viewModel {
        SubCategoryFilterViewModel(get())
    }

    viewModel {
        TrendingSearchViewModel(get())
    }

    viewModel {
        SearchSuggestionViewModel(get())
    }

    // Koin's viewModel definition only accepts ViewModel subclasses, so MainViewHolder is
    // registered and scoped exactly like the other entries.
    viewModel { MainViewHolder(get()) }

    viewModel {
        ForgotPasswordViewModel(get())
    }

    viewModel {
        ScanQRCodeViewModel(get())
    }

    viewModel {
        MyProfileViewModel(get())
    }

    viewModel {
        ResetPasswordViewModel(get())
    }

    viewModel {
        PlayerViewModel(get())
    }

    viewModel {
        MyRentalViewModel(get())
    }

    viewModel {
        SubscriptionPlansViewModel(get())
    }

    viewModel {
        RentalPlansViewModel(get())
    }

    viewModel {
        MySubscriptionViewModel(get())
    }

    viewModel {
        // Like HomeCategoryViewModel, this takes two injected dependencies, each resolved
        // separately by its declared type.
        MainActivityViewModel(get(), get())
    }

    viewModel {
        // RentalListVideoModel follows the same rule as every entry here: all its dependencies
        // must be bound before it is first requested.
        RentalListVideoModel(get())
    }
}
