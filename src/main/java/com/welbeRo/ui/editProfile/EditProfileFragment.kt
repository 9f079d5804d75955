/*
 * Runs the edit-profile screen: it fills the form from the cached profile, refreshes it from the
 * view model's profile data, and lets the user pick or crop a photo, choose a state and then a
 * city, and submit. initializeComponent registers the observers first, then creates the request
 * object, builds the autocomplete adapters and fills the form. Only after that does it start the
 * state load. editProfileRequest is shared by the state and city listeners and by the save
 * handler: the listeners write the selected ids and save copies the text fields in. profilePath is
 * likewise written by the photo callbacks and read on save. When a save succeeds, the new user
 * data is stored in preference and the screen navigates back.
 */
package com.welbeRo.ui.editProfile

import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.common.interfaces.RewardAdsListener
import com.welbeRo.ui.editProfile.model.EditProfileExtraMeta
import com.welbeRo.ui.editProfile.model.EditProfileRequest
import com.welbeRo.ui.editProfile.model.ProfileInfoData
import com.welbeRo.ui.signup.CitySpinnerAdapter
import com.welbeRo.ui.signup.StateSpinnerAdapter
import com.welbeRo.ui.signup.model.CityData
import com.welbeRo.ui.signup.model.StateData
import com.welbeRo.utils.chooseImage.ImagePickerDialog
import com.welbeRo.utils.chooseImage.OnImagePickerListener
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.extention.removeSpecialChar
import com.welbeRo.utils.extention.showSnackBar
import com.welbeRo.utils.glide.loadUrl
import com.welbeRo.utils.listener.OnSingleClickListener
import com.welbeRo.widget.ApiViewStateConstraintLayout

import de.hdodenhof.circleimageview.CircleImageView

import org.koin.androidx.viewmodel.ext.android.viewModel

import android.graphics.BitmapFactory

import timber.log.Timber

import java.io.File

/**
 * Form screen that talks only to EditProfileViewModel; every network result arrives through the
 * LiveData observers registered in observeData.
 */
class EditProfileFragment : BaseFragment() {
    private val editProfileViewModel by viewModel<EditProfileViewModel>()
    /**
     * Backing list handed to stateSpinnerAdapter; results from the allState observer go into the
     * adapter through addSuggestionList.
     */
    private var stateList: ArrayList<StateData>? = null
    private var stateSpinnerAdapter: StateSpinnerAdapter? = null
    /**
     * Backing list for citySpinnerAdapter, filled the same way by the allCity observer.
     */
    private var cityList: ArrayList<CityData>? = null
    private var citySpinnerAdapter: CitySpinnerAdapter? = null

    override fun defineLayoutResource(): Int {
        return R.layout.fragment_edit_profile
    }

    override fun initializeComponent(view: View) {
        // Rewarded ads load only when preference.isAdsVisible is set; the user then earns a reward
        // through the listener in manageRewardAds.
        if (preference.isAdsVisible) {
            manageRewardAds()
        }

        requireView().findViewById<ImageButton>(R.id.ibFilter)?.visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.tvTitle)?.text = getString(R.string.lbl_my_profile)
        // The mobile field group shows only when the stored login type is exactly
        // "LOGIN_TYPE_NORMAL"; any other value hides it with GONE.
        requireView().findViewById<View>(R.id.mobileGroup).visibility =
            if (preference.getLoginType() == "LOGIN_TYPE_NORMAL") View.VISIBLE else View.GONE
        // Observers are registered before any load below starts, so no result from those loads can
        // arrive unobserved.
        observeData()
        // The request must exist before setProfileInfo runs, because that method writes cityId and
        // stateId through safe calls; if the request were still null, those ids would be silently
        // skipped.
        editProfileRequest = EditProfileRequest()
        // Adapters are created before setProfileInfo and loadAllState trigger loads. The allState
        // and allCity observers feed stateSpinnerAdapter and citySpinnerAdapter through safe
        // calls, so results arriving earlier would be lost.
        setUpAutoCompleteView()
        setProfileInfo()
        editProfileViewModel.loadAllState()

        // Formats the number as it is typed using the "IN" region rules; on save the "+91 " prefix
        // and special characters are stripped again before sending.
        requireView().findViewById<AppCompatEditText>(R.id.edtMobile)
            .addTextChangedListener(PhoneNumberFormattingTextWatcher("IN"))
    }

    /**
     * Every callback only logs except onUserEarnedReward, which is the single path into
     * earnRewards.
     */
    private fun manageRewardAds() {
        loadRewardAds(object : RewardAdsListener {
            override fun onRewardedAdClosed() {
                Timber.d("onRewardedAdClosed")
            }

            override fun onRewardedAdFailedToLoad(adError: String) {
                Timber.d("onRewardedAdFailedToLoad")
            }

            override fun onRewardedAdFailedToShow(adError: AdError) {
                Timber.d("onRewardedAdFailedToShow")
            }

            override fun onRewardedAdLoaded() {
                Timber.d("onRewardedAdLoaded")
            }

            override fun onRewardedAdOpened() {
                Timber.d("onRewardedAdOpened")
            }

            override fun onUserEarnedReward(reward: RewardItem) {
                Timber.d("onUserEarnedReward")
                editProfileViewModel.earnRewards()
            }
        })
    }

    /**
     * Choosing a state stores its id, then clears both the city id and the city text, so a city
     * from the previously chosen state cannot be submitted. It then requests that state's cities.
     */
    private fun manageStateClickListener() {
        val autoStateSuggestion = requireView().findViewById<AutoCompleteTextView>(R.id.autoStateSuggestion)
        autoStateSuggestion.onItemClickListener =
            AdapterView.OnItemClickListener { parent: AdapterView<*>?, view1: View, position: Int, id: Long ->
                val item = stateSpinnerAdapter?.getObject(position)
                editProfileRequest?.stateId = item?.id.toString()

                editProfileRequest?.cityId = ""
                requireView().findViewById<AutoCompleteTextView>(R.id.autoCitySuggestion).setText("")

                // The allCity observer receives this result and passes it to
                // citySpinnerAdapter.addSuggestionList.
                editProfileViewModel.getAllCity(item?.id!!)
            }

        val autoCitySuggestion = requireView().findViewById<AutoCompleteTextView>(R.id.autoCitySuggestion)
        autoCitySuggestion.onItemClickListener =
            AdapterView.OnItemClickListener { parent: AdapterView<*>?, view1: View, position: Int, id: Long ->
                val item = citySpinnerAdapter?.getObject(position)
                // Choosing a city changes only cityId; stateId keeps whatever the last state
                // selection or setProfileInfo stored.
                editProfileRequest?.cityId = item?.id.toString()
            }
    }

    /**
     * All three views share one listener, which tells them apart by comparing the clicked view
     * with each view looked up again by id.
     */
    override fun setListener() {
        requireView().findViewById<AppCompatTextView>(R.id.tvLblUpload).setOnClickListener(onSingleClickListener)
        requireView().findViewById<AppCompatButton>(R.id.btnSave).setOnClickListener(onSingleClickListener)
        requireView().findViewById<AppCompatTextView>(R.id.tvVerifyNow).setOnClickListener(onSingleClickListener)
    }

    val onSingleClickListener: OnSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            if (view == requireView().findViewById<AppCompatTextView>(R.id.tvLblUpload)) {
                // The picker reports either a picked file or a file to crop; both paths end by
                // updating the preview and profilePath.
                val imagePickerDialog: ImagePickerDialog = ImagePickerDialog.newInstance(true, true, true, true,
                    object : OnImagePickerListener {
                        override fun onImageSelected(filePath: String) {
                            // BitmapFactory.decodeFile returns null when the file cannot be
                            // decoded, in which case setImageBitmap clears the preview.
                            val photoBitmap = BitmapFactory.decodeFile(filePath)
                            requireView().findViewById<CircleImageView>(R.id.ivUserPicture).setImageBitmap(photoBitmap)
                            // Read by the save branch, so the upload uses the last picked or
                            // cropped file.
                            profilePath = filePath
                        }

                        override fun onImageCropped(filePath: String) {
                            // Cropping happens in a separate fragment added over homeContainer. A
                            // non-null crop result updates the preview and profilePath and pops
                            // that fragment with onBack; a null result changes nothing and leaves
                            // the crop screen open.
                            val fragment: ImageCropFragment = ImageCropFragment.newInstance(
                                object : ImageCropFragment.OnImageCropListener {
                                    override fun onImageCrop(filePath: String?) {
                                        if (filePath != null) {
                                            val photoBitmap = BitmapFactory.decodeFile(filePath)
                                            requireView().findViewById<CircleImageView>(R.id.ivUserPicture)
                                                .setImageBitmap(photoBitmap)
                                            profilePath = filePath
                                            onBack()
                                        }
                                    }
                                },
                                filePath
                            )
                            addFragment(R.id.homeContainer, this@EditProfileFragment, fragment, false)
                        }

                        // Picker progress is ignored; no loading indicator is shown here.
                        override fun showProgress(showProgress: Boolean) {}
                    }
                )
                imagePickerDialog.show(
                    parentFragmentManager,
                    EditProfileFragment::class.java.simpleName
                )
            } else if (view == requireView().findViewById<AppCompatTextView>(R.id.tvVerifyNow)) {
                // The response arrives in the verifyEmailSuccessState observer, which shows its
                // message in a snackbar.
                editProfileViewModel.emailVerify()
            } else if (view == requireView().findViewById<AppCompatButton>(R.id.btnSave)) {
                // The File is passed to editProfile whether or not a photo was chosen in this
                // fragment instance.
                val mCurrentPhotoPath = File(profilePath)
                run {
                    // Copying the mutable property into a local val lets the null check smart-cast
                    // it; the property itself is a var and cannot be smart-cast.
                    val editProfileRequest = editProfileRequest
                    if (editProfileRequest != null) {
                        editProfileRequest.name =
                            requireView().findViewById<AppCompatEditText>(R.id.edtFullName).text.toString()
                        editProfileRequest.email =
                            requireView().findViewById<AppCompatEditText>(R.id.edtEmail).text.toString()
                        // removePrefix strips "+91 " only when the text starts with exactly that
                        // string; any other text passes on unchanged to removeSpecialChar.
                        editProfileRequest.mobile = requireView().findViewById<AppCompatEditText>(R.id.edtMobile).text.toString()
                            .removePrefix("+91 ").removeSpecialChar()
                        editProfileRequest.address =
                            requireView().findViewById<AppCompatEditText>(R.id.edtLocation).text.toString()
                        // Country, zip and coordinates are always sent as empty strings; this
                        // screen has no inputs for them.
                        editProfileRequest.country = ""
                        editProfileRequest.zip = ""
                        editProfileRequest.latitude = ""
                        editProfileRequest.longitude = ""
                        // The state and city names go out as typed text beside the ids. The ids
                        // change only when a list item is clicked, so typed text that was never
                        // selected leaves the previous ids in the request.
                        val state = requireView().findViewById<AutoCompleteTextView>(R.id.autoStateSuggestion).text.toString()
                        val city = requireView().findViewById<AutoCompleteTextView>(R.id.autoCitySuggestion).text.toString()
                        editProfileViewModel.editProfile(mCurrentPhotoPath, editProfileRequest, state, city)
                    }
                }
            }
        }
    }

    /**
     * Every observer uses the fragment itself as lifecycle owner and ignores null values.
     */
    private fun observeData() {
        editProfileViewModel.apiState.observe(this, {
            // API loading and error states are rendered by handleApiView on the root layout.
            if (it != null) it.handleApiView(requireView().findViewById(R.id.rootLayout))
        })

        // Overwrites the fields that setProfileInfo filled from cache. The mobile field gets the
        // country-formatted string only when the number is non-empty, and the returned image url
        // and name are written back to preference.
        editProfileViewModel.profileInfoSuccessState.observe(this, {
            if (it != null) {
                val response: ProfileInfoData? = it.profileInfoData
                requireView().findViewById<EditText>(R.id.edtFullName).setText(response?.name)
                requireView().findViewById<AppCompatEditText>(R.id.edtEmail).setText(response?.email)
                requireView().findViewById<AppCompatEditText>(R.id.edtMobile).setText(
                    if (response?.mobile.isNullOrEmpty()) "" else getString(R.string.lbl_mobile_with_country, response?.mobile)
                )
                requireView().findViewById<AppCompatEditText>(R.id.edtLocation).setText(response?.address)

                // The verified branch shows a tick and uses 10dp end padding; the unverified
                // branch shows Verify Now with 80dp end padding.
                val defaultPadding = resources.getDimensionPixelSize(R.dimen.dimen_12dp)

                requireView().findViewById<CircleImageView>(R.id.ivUserPicture).loadUrl(
                    response?.imageUrl ?: "",
                    R.drawable.user_profile_default
                )
                preference.profileImage = response?.imageUrl ?: ""
                preference.setLoginData(preference.getProfileData().apply { name = response?.name })

                // Only an emailVerified value of exactly 0 counts as unverified; a null response
                // or any other value takes the verified branch and shows the tick.
                if (response?.emailVerified == 0) {
                    requireView().findViewById<View>(R.id.tvVerifyNow).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatEditText>(R.id.edtEmail).setPadding(
                        defaultPadding,
                        defaultPadding,
                        resources.getDimensionPixelSize(R.dimen.dimen_80dp),
                        defaultPadding
                    )
                } else {
                    requireView().findViewById<AppCompatEditText>(R.id.edtEmail)
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_correct_icon, 0)
                    requireView().findViewById<AppCompatEditText>(R.id.edtEmail).setPadding(
                        defaultPadding,
                        defaultPadding,
                        resources.getDimensionPixelSize(R.dimen.dimen_10dp),
                        defaultPadding
                    )
                    requireView().findViewById<View>(R.id.tvVerifyNow).visibility = View.GONE
                }

                // Same rule for the mobile tick: only 0 removes it, and a null response or other
                // value shows it.
                if (response?.mobileVerified == 0) {
                    requireView().findViewById<AppCompatEditText>(R.id.edtMobile)
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                } else {
                    requireView().findViewById<AppCompatEditText>(R.id.edtMobile)
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_correct_icon, 0)
                }
            }
        })

        // The value is a string resource id. The name and address alerts also move focus to their
        // field; any other id only shows the snackbar.
        editProfileViewModel.validateResource.observe(this, {
            if (it != null) {
                if (it == R.string.alert_enter_full_name) {
                    requireView().findViewById<AppCompatEditText>(R.id.edtFullName).requestFocus()
                } else if (it == R.string.alert_enter_address) {
                    requireView().findViewById<AppCompatEditText>(R.id.edtLocation).requestFocus()
                }

                requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout)?.let { rootLayout ->
                    showSnackBar(
                        this,
                        rootLayout,
                        null,
                        it,
                        true
                    )
                }
            }
        })

        editProfileViewModel.verifyEmailSuccessState.observe(this, Observer {
            if (it != null) {
                requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout)?.let { rootLayout ->
                    showSnackBar(
                        this@EditProfileFragment,
                        rootLayout,
                        it.addToWatchExtraMeta?.message,
                        null,
                        false
                    )
                }
            }
        })

        // On success the returned user data replaces the stored login data and the preview is
        // reloaded. Then the stored name is set again from the response, a snackbar shows the
        // server message and the screen goes back.
        editProfileViewModel.editProfileSuccessState.observe(this@EditProfileFragment) {
            if (it != null) {
                val response: EditProfileExtraMeta? = it.extraMeta
                val userResponseData = it.userResponseData!!

                userResponseData.let { data ->
                    preference.setLoginData(data)
                    requireView().findViewById<CircleImageView>(R.id.ivUserPicture).loadUrl(
                        data.imageUrl ?: "", R.drawable.ic_user_profile_pic
                    )

                    preference.profileImage = data.imageUrl ?: ""
                    preference.setLoginData(preference.getProfileData().apply { name = data.name })
                }

                requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout)?.let { rootLayout ->
                    showSnackBar(
                        this@EditProfileFragment,
                        rootLayout,
                        response?.message,
                        null,
                        false
                    )
                }

                onBack()
            }
        }


        // A response whose stateDataList is null adds nothing to the adapter.
        editProfileViewModel.allState.observe(this, {
            it?.let {
                it.stateDataList?.let { listStateData ->
                    stateSpinnerAdapter?.addSuggestionList(listStateData)
                }
            }
        })

        editProfileViewModel.allCity.observe(this, {
            it?.let {
                it.cityDataList?.let { listCityData ->
                    citySpinnerAdapter?.addSuggestionList(listCityData)
                }
            }
        })

    }


    /**
     * Starts empty and changes only in the picker or crop callbacks above.
     */
    private var profilePath: String = ""
    /**
     * Created in initializeComponent; it collects the ids from setProfileInfo and the list
     * listeners, and the save handler fills in its text fields.
     */
    internal var editProfileRequest: EditProfileRequest? = null
    /**
     * Fills the form from the cached profile without waiting for the network. Email verification
     * comes from preference.isEmailVerified, while mobile verification comes from
     * profileData.isMobileVerified.
     */
    private fun setProfileInfo() {
        val profileData = preference.getProfileData()
        requireView().findViewById<AppCompatEditText>(R.id.edtFullName).setText(profileData.name)
        requireView().findViewById<AppCompatEditText>(R.id.edtEmail).setText(profileData.email)
        if (profileData.mobile != null && profileData.mobile!!.isNotEmpty()) {
            requireView().findViewById<AppCompatEditText>(R.id.edtMobile)
                .setText(getString(R.string.lbl_mobile_with_country, profileData.mobile))

        }
        requireView().findViewById<AppCompatEditText>(R.id.edtLocation).setText(profileData.address)

        val defaultPadding = resources.getDimensionPixelSize(R.dimen.dimen_12dp)

        requireView().findViewById<CircleImageView>(R.id.ivUserPicture).loadUrl(
            profileData.imageUrl ?: "",
            R.drawable.user_profile_default
        )
        preference.profileImage = profileData.imageUrl ?: ""
        preference.setLoginData(preference.getProfileData().apply { name = profileData.name })
        if (preference.isEmailVerified()) {
            requireView().findViewById<AppCompatEditText>(R.id.edtEmail)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_correct_icon, 0)
            requireView().findViewById<AppCompatEditText>(R.id.edtEmail).setPadding(
                defaultPadding,
                defaultPadding,
                resources.getDimensionPixelSize(R.dimen.dimen_10dp),
                defaultPadding
            )
            requireView().findViewById<View>(R.id.tvVerifyNow).visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.tvVerifyNow).visibility = View.VISIBLE
            requireView().findViewById<AppCompatEditText>(R.id.edtEmail).setPadding(
                defaultPadding,
                defaultPadding,
                resources.getDimensionPixelSize(R.dimen.dimen_80dp),
                defaultPadding
            )
        }

        if (profileData.isMobileVerified == 0) {
            requireView().findViewById<AppCompatEditText>(R.id.edtMobile)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            requireView().findViewById<AppCompatEditText>(R.id.edtMobile)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_correct_icon, 0)
        }

        // Setting the text directly does not fire the item click listeners, so the matching ids
        // are copied from profileData just below.
        requireView().findViewById<AutoCompleteTextView>(R.id.autoCitySuggestion).setText(profileData.profileInfoCity?.cityName)
        requireView().findViewById<AutoCompleteTextView>(R.id.autoStateSuggestion).setText(profileData.profileInfoState?.stateName)

        editProfileRequest?.cityId = profileData.profileInfoCity?.id
        // stateId is set only when the cached state has an id. A non-empty id is parsed with
        // toInt, which throws NumberFormatException if the id is not numeric, and the cities for
        // that state are loaded so the city list matches it.
        profileData.profileInfoState?.id?.let {
            editProfileRequest?.stateId = it
            if (it.isNotEmpty()) {
                editProfileViewModel.getAllCity(it.toInt())
            }
        }


    }

    /**
     * Builds both adapters over fresh empty lists. A threshold of 1 shows suggestions after one
     * typed character, and the click listeners read the adapters only when an item is chosen.
     */
    fun setUpAutoCompleteView() {
        stateList = ArrayList()
        stateSpinnerAdapter =
            StateSpinnerAdapter(requireContext(), R.layout.row_playlist_spinner_drop_down_item, stateList!!)
        stateSpinnerAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<AutoCompleteTextView>(R.id.autoStateSuggestion)
            .setAdapter(stateSpinnerAdapter)
        requireView().findViewById<AutoCompleteTextView>(R.id.autoStateSuggestion).threshold =
            1

        cityList = ArrayList()
        citySpinnerAdapter = CitySpinnerAdapter(requireContext(), R.layout.row_playlist_spinner_drop_down_item, cityList!!)
        citySpinnerAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<AutoCompleteTextView>(R.id.autoCitySuggestion)
            .setAdapter(citySpinnerAdapter)
        requireView().findViewById<AutoCompleteTextView>(R.id.autoCitySuggestion).threshold = 1

        manageStateClickListener()
    }
}
