package circlet.common.mentions

import circlet.platform.api.KOption
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.routing.Location

/**
 * Where a text with mentions is written (a chat channel, a review...); resolvers look at it to
 * decide which mentions they know there.
 */
interface MentionsContext

/**
 * Finds mentions of one kind in a text and resolves them to [MentionData]. Until [ready], its
 * answers may be incomplete; [updated] fires when earlier answers may have changed.
 */
interface MentionsResolver {
    val ready: Property<Boolean>

    val updated: Source<Unit>? get() = null

    /** Whether "@Ann" and "@ann" are different mentions. */
    val caseSensitive: Boolean get() = false

    /** Whether this resolver has anything to find in [context]. */
    fun support(context: MentionsContext?): Boolean = true

    /** The mentions in [text], each with its range. */
    fun findAll(context: MentionsContext?, text: String): List<Pair<String, IntRange>>

    /** Each of [mentions] with its data, or null when it names nothing. */
    suspend fun resolve(context: MentionsContext?, mentions: List<String>): Map<String, MentionData?>

    /** The data of [mention] (null when it names nothing) when it can be told without waiting; none otherwise. */
    fun tryResolve(context: MentionsContext?, mention: String): KOption<MentionData?>
}

/**
 * A null or empty location renders as the empty location's url, never as a host-prefixed link.
 */
fun href(location: Location?, hostUrl: String? = null): String = if (location == null || location == Location.empty) Location.empty.url else if (hostUrl != null) location.absoluteHref(hostUrl) else location.href

/**
 * A mention counts as resolved only when its option holds a value.
 */
fun KOption<out MentionData?>.resolved() = hasValue
