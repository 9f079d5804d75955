// Stand-in for firebase-dynamic-links-ktx (com.google.firebase.dynamiclinks.ktx), which is not
// served, over the served firebase-dynamic-links 18.0.0.
// - The link-shortening service can't be had here: shortLinkAsync hands back, as an already
//   completed Task, a ShortDynamicLink whose short link is the long link that the served builder
//   builds (buildDynamicLink().uri).
// - The callers set link, domainUriPrefix, minimumVersion, title, description and imageUrl as
//   properties without importing anything for them, as if the builders had getters; the 18.0.0
//   builders have setters only. So the blocks run on small builders of this file that have those
//   properties as members and pass each value on to the served builder's setter (there is nothing
//   to read back). Likewise one caller destructures the ShortDynamicLink without importing
//   component1, so the link handed back has component1 as a member too.
package com.google.firebase.dynamiclinks.ktx

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.ktx.Firebase

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()

fun FirebaseDynamicLinks.shortLinkAsync(init: DynamicLinkBuilder.() -> Unit): Task<ShortLink> {
    val builder = createDynamicLink()
    DynamicLinkBuilder(builder).init()
    return Tasks.forResult(ShortLink(builder.buildDynamicLink().uri))
}

operator fun ShortDynamicLink.component1(): Uri? = shortLink

fun DynamicLinkBuilder.androidParameters(packageName: String, init: AndroidParametersBuilder.() -> Unit) {
    val parameters = DynamicLink.AndroidParameters.Builder(packageName)
    AndroidParametersBuilder(parameters).init()
    builder.setAndroidParameters(parameters.build())
}

fun DynamicLinkBuilder.socialMetaTagParameters(init: SocialMetaTagParametersBuilder.() -> Unit) {
    val parameters = DynamicLink.SocialMetaTagParameters.Builder()
    SocialMetaTagParametersBuilder(parameters).init()
    builder.setSocialMetaTagParameters(parameters.build())
}

class DynamicLinkBuilder internal constructor(internal val builder: DynamicLink.Builder) {
    var link: Uri
        get() = throw UnsupportedOperationException("write-only")
        set(value) {
            builder.setLink(value)
        }
    var domainUriPrefix: String
        get() = throw UnsupportedOperationException("write-only")
        set(value) {
            builder.setDomainUriPrefix(value)
        }
}

class AndroidParametersBuilder internal constructor(private val builder: DynamicLink.AndroidParameters.Builder) {
    var minimumVersion: Int
        get() = throw UnsupportedOperationException("write-only")
        set(value) {
            builder.setMinimumVersion(value)
        }
}

class SocialMetaTagParametersBuilder internal constructor(
    private val builder: DynamicLink.SocialMetaTagParameters.Builder
) {
    var title: String
        get() = throw UnsupportedOperationException("write-only")
        set(value) {
            builder.setTitle(value)
        }
    var description: String
        get() = throw UnsupportedOperationException("write-only")
        set(value) {
            builder.setDescription(value)
        }
    var imageUrl: Uri
        get() = throw UnsupportedOperationException("write-only")
        set(value) {
            builder.setImageUrl(value)
        }
}

class ShortLink internal constructor(private val link: Uri) : ShortDynamicLink {
    override fun getShortLink(): Uri = link
    override fun getPreviewLink(): Uri? = null
    override fun getWarnings(): List<ShortDynamicLink.Warning> = emptyList()
    operator fun component1(): Uri = link
}
