/*
 * Pairs a URL with an image URL, and is Serializable for Java serialization.
 */
package com.welbeRo.ui.videoDetails.model

import java.io.Serializable

class VideosModel(val url: String, val imageUrl : String) : Serializable
