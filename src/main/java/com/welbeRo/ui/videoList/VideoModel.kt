/*
 * Holds a video's title and thumbnail as two read-only strings.
 */
package com.welbeRo.ui.videoList

class VideoModel(val title:String, val thumbnail:String)
