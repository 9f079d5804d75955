package com.welbeRo.ui.youtubePlayer

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.welbeRo.R
import com.welbeRo.utils.extention.getYouTubeId

/**
 * Plays the YouTube video of the "VideoUrl" extra in YouTube's embed page. A URL without a video
 * id closes the screen.
 */
class YoutubePlayerActivity : AppCompatActivity() {

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtube_player)
        webView = findViewById(R.id.webView)
        val videoId = getYouTubeId(intent.getStringExtra("VideoUrl").orEmpty())
        if (videoId == null) {
            finish()
            return
        }
        webView.settings.javaScriptEnabled = true
        webView.webChromeClient = WebChromeClient()
        webView.loadUrl("https://www.youtube.com/embed/$videoId")
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }
}
