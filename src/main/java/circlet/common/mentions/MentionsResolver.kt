package circlet.common.mentions

import circlet.platform.api.KOption
import runtime.routing.Location

/**
 * A null or empty location renders as the empty location's url, never as a host-prefixed link.
 */
fun href(location: Location?, hostUrl: String? = null): String = if (location == null || location == Location.empty) Location.empty.url else if (hostUrl != null) location.absoluteHref(hostUrl) else location.href

/**
 * A mention counts as resolved only when its option holds a value.
 */
fun KOption<out MentionData>.resolved() = hasValue
