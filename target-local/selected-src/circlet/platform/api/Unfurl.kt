package circlet.platform.api

/**
 * The preview of a link: what the page says about itself ([title], [text], images, video), and
 * [details] when the server knows the linked entity.
 */
data class Unfurl(
    val title: String,
    val link: String,
    val text: String,
    val details: UnfurlDetails? = null,
    val siteName: String? = null,
    val image: String? = null,
    val imageMime: String? = null,
    val imageWidth: Int? = null,
    val imageHeight: Int? = null,
    val video: String? = null,
    val videoIFrame: String? = null,
    val videoMime: String? = null,
    val videoHeight: Int? = null,
    val videoWidth: Int? = null,
    val favicon: String? = null,
    val alwaysInline: Boolean? = null,
    val onlyForCustomLinks: Boolean? = null,
    val viewTypes: List<UnfurlViewType>? = null
)
