package com.welbeRo.ui.splash

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.view.WindowManager
import android.view.animation.AnimationUtils
import com.google.firebase.messaging.FirebaseMessaging
import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseActivity
import com.welbeRo.ui.login.LoginActivity
import com.welbeRo.ui.main.MainActivity
import com.welbeRo.utils.common.Prefs
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import timber.log.Timber

class SplashActivity : BaseActivity() {

	private val handler = Handler()

	private fun handleIntent(intent: Intent) {
		val action = intent.action
		val data = intent.data
		if (Intent.ACTION_VIEW == action && data != null) {
			val substring = data.lastPathSegment
			if (substring != null) {
				Timber.d("SplashActivity $substring")
			}
		}
	}

	override fun defineLayoutResource(): Int {
		// FLAG_SECURE blocks screenshots and hides the content in the recent-apps view, and
		// FLAG_KEEP_SCREEN_ON stops the display from dimming while this screen is shown.
		window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
		this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		return R.layout.activity_splash
	}

	fun getFCMToken() {
		val firebaseMessaging = FirebaseMessaging.getInstance()

		// The listener runs later, possibly after the splash has already navigated away; if the
		// task fails, it returns early and leaves any previously stored token as it was.
		firebaseMessaging.token.addOnCompleteListener { task ->
			if (!task.isSuccessful) {
				return@addOnCompleteListener
			}
			val token = task.result
			Timber.d("FCMToken123%s", ": $token")
			preference.fcmToken = token!!
			Prefs.putString(Prefs.PREF_FCM_TOKEN, token)
		}
	}


	override fun initializeComponent(savedInstanceState : Bundle?) {
		getFCMToken()
		val animation = AnimationUtils.loadAnimation(this, R.anim.anim_zoom_out)
		handleIntent(intent)
		Prefs.putBoolean(Prefs.PREF_IS_FIRST_LOGIN, true)
		handler.postDelayed({
			if (preference.isLogin) {
				if (preference.profileData.subscriptionPlan!!.equals("plan_a") && !preference.isSubscribed) {
					startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
				} else if (preference.isLanguageSelected && preference.isCopyRightAccepted) {
					startActivity(Intent(this@SplashActivity, MainActivity::class.java))
				} else
					startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
			} else {
				startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
			}
			finish()
		},2500)
	}

	override fun onDestroy() {
		// Removes the pending navigation, so leaving within the 2.5 seconds does not start another
		// screen after this one is destroyed.
		handler.removeCallbacksAndMessages(null)
		super.onDestroy()
	}

	fun printHashKey(pContext : Context) {
		try {
			@SuppressLint("PackageManagerGetSignatures") val info = pContext.packageManager.getPackageInfo(pContext.packageName, PackageManager.GET_SIGNATURES)
			for(signature in info.signatures) {
				val messageDigest = MessageDigest.getInstance("SHA")
				messageDigest.update(signature.toByteArray())
				val hashKey = String(Base64.encode(messageDigest.digest(), 0))
				Timber.d("printHashKey() Hash Key: $hashKey")
			}
		} catch(e : NoSuchAlgorithmException) {
			Timber.e("printHashKey() $e")
		} catch(e : Exception) {
			Timber.e("printHashKey() $e")
		}
	}

}
