package com.welbeRo.data.remote

/**
 * Posted on EventBus to open the video details of the content with this id.
 */
class Event(val id: Int?)
