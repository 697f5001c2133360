/*
 * Finds mentions in text with regex patterns fetched from the server, and resolves mention strings
 * into link data through the server API. Construction starts a retrying load of the patterns
 * within the workspace lifetime, stores them in tags and then sets ready. findAll uses whatever
 * patterns are loaded at call time, and resolve waits for ready.
 */
package circlet.completion.references

import circlet.client.M2Ex
import circlet.client.api.findAll as findAllMentions
import circlet.client.api.impl.m2
import circlet.client.api.toRegexps
import circlet.common.mentions.MentionData
import circlet.common.mentions.MentionsContext
import circlet.common.mentions.MentionsResolver
import circlet.platform.api.KOption
import circlet.workspaces.Workspace
import libraries.coroutines.extra.launch
import runtime.async.backoff
import runtime.reactive.MutableProperty
import runtime.reactive.awaitTrue
import runtime.reactive.mutableProperty
import runtime.routing.Location
import runtime.ui

@Suppress("EXPERIMENTAL_API_USAGE")
class ServerMentionPatternResolver(val workspace: Workspace) : MentionsResolver {
    /**
     * Holds no patterns until the init load assigns the whole list at once.
     */
    private val tags: MutableProperty<List<Regex>> = mutableProperty(emptyList())
    override val ready: MutableProperty<Boolean> = mutableProperty(false)
    override val caseSensitive = true

    override fun findAll(context: MentionsContext?, text: String): List<Pair<String, IntRange>> = findAllMentions(tags.value, text)

    override suspend fun resolve(context: MentionsContext?, mentions: List<String>): Map<String, MentionData> {
        // Suspends until the pattern load has succeeded, bounded by the workspace lifetime.
        ready.awaitTrue(workspace.lifetime)
        val resolvedMentions = M2Ex(workspace.client.api.m2()).resolveMentions(mentions)
        // If the server returns the same mention twice, associate keeps the later entry.
        return resolvedMentions.associate { (mention, unfurl) ->
            mention to MentionData(mention, unfurl.text, Location(unfurl.link, external = true), unfurl, caseSensitive)
        }
    }

    /**
     * Always empty, so callers get mention data only through resolve.
     */
    override fun tryResolve(context: MentionsContext?, mention: String): KOption<MentionData> = KOption.none()

    init {
        // Load the server's mention patterns, retrying on failure, then mark the resolver ready
        this.workspace.lifetime.launch(ui, "ServerMentionPatternResolver") {
            backoff {
                tags.value = M2Ex(workspace.client.api.m2()).resolvedMentionPatterns().toRegexps()
                // Set only after tags is assigned, so code waiting on ready sees the loaded
                // patterns.
                ready.value = true
            }
        }
    }
}
