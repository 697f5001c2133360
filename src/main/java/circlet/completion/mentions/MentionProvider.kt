/*
 * Builds mention data for member, team and predefined mentions. Each concrete provider checks the
 * details of a popup item and, when they are its kind, passes id and names to the shared data
 * method, which builds the server form through Mention.serverView with the provider's own type
 * code. The resulting data lists one or two editor forms, each prefixed with "@".
 * mention_providers finds a provider by the type code found in server text.
 */
package circlet.completion.mentions

import circlet.client.api.englishFullName
import circlet.common.Mention
import circlet.common.mentions.MentionData
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.GotoTeam
import circlet.gotoEverything.providers.gotoProfile.GotoProfile
import circlet.platform.client.resolveOrNull

/**
 * Makes the data of one kind of mention ([type] as the server text writes it: "p" member, "t" team, "m" predefined):
 * the editor shows "@name", the server text holds "@{id,name,type}".
 */
abstract class MentionProvider(val type: String) {
    /**
     * The second name is optional; the server form carries both names and the editor form is built
     * from the first.
     */
    fun data(id: String, clientView1: String, clientView2: String? = null): MentionData =
        ProvidedMentionData(Mention.serverView(id, clientView1, type, clientView2), clientView1, clientView2)

    /** The mention data of a completion popup item, when it is of this kind. */
    abstract fun data(gotoItem: GotoItem): MentionData?

    private class ProvidedMentionData(serverView: String, clientView1: String, clientView2: String?) :
        MentionData(serverView, "@$clientView1", null) {
        // Lists the first name's form, then the second's when present, e.g. "@user" then "@User
        // Name"; a null second name leaves one entry.
        override val clientViews: List<String> = listOfNotNull("@$clientView1", clientView2?.let { "@$it" })
    }
}

/**
 * Only items whose details are GotoProfile qualify; the username is the main name and the English
 * full name the second.
 */
object ProfileMentionProvider : MentionProvider("p") {
    override fun data(gotoItem: GotoItem): MentionData? =
        (gotoItem.details as? GotoProfile)?.profile?.let { data(it.id, it.username, it.englishFullName()) }
}

/**
 * Only team items whose team reference still resolves give data; a team passes just its name, so
 * it has a single editor form.
 */
object TeamMentionProvider : MentionProvider("t") {
    override fun data(gotoItem: GotoItem): MentionData? =
        (gotoItem.details as? GotoTeam)?.details?.team?.resolveOrNull()?.let { data(it.id, it.name) }
}

/** The mention providers by their server type. */
val mention_providers: Map<String, MentionProvider> = mapOf(
    "p" to ProfileMentionProvider,
    "t" to TeamMentionProvider,
    "m" to PredefinedMentionsProvider.instance
)
