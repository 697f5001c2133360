/*
 * Turns top-level context data into goto entries and holds the lazily built extension point that
 * lists the built-in top-level commands. TopLevelMenuSource reads that extension point through
 * getTopLevelGotoCommandsEP and converts each match with asGotoItem.
 */
package circlet.gotoEverything.providers

import circlet.client.api.TopLevelContextData
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoItemContextDetails
import circlet.gotoEverything.GotoItemContextDetailsSerializable
import circlet.m2.ui.ChatIcon
import circlet.platform.extensions.ExtensionPoint
import circlet.platform.extensions.ExtensionsContainer
import runtime.batchSource.SectionModel

/**
 * Builds a GotoItem keyed 'tag/' plus the tag, so a tag 'chat' gives 'tag/chat'. Presentations
 * without a path get plain context details, and those with a path get the serializable variant,
 * which also carries this data.
 */
fun TopLevelContextData.asGotoItem(
    weight: Int,
    contextPresentation: GotoContextPresentation,
    context: Boolean,
    section: SectionModel? = null
): GotoItem {
    val itemKey = "tag/$tag"
    return GotoItem(
        itemKey,
        weight,
        contextPresentation.description,
        if (contextPresentation.path == null) {
            GotoItemContextDetails(contextPresentation)
        } else {
            GotoItemContextDetailsSerializable(
                key = itemKey,
                innerContext = contextPresentation,
                details = this,
            )
        },
        ChatIcon.FontIcon(contextPresentation.icon),
        context = context,
        section = section
    )
}

/**
 * Built on first access to value; it registers seven presentations under the same id that
 * TopLevelMenuSource asks the module loader to ensure.
 */
private val topLevelGotoCommandsEP : Lazy<ExtensionPoint<GotoContextPresentation>> = ExtensionsContainer.createEP("Goto.TopLevelCommands") {
    register(GotoContextPresentation.administration)
    register(GotoContextPresentation.chat)
    register(GotoContextPresentation.documents)
    register(GotoContextPresentation.preferences)
    register(GotoContextPresentation.projects)
    register(GotoContextPresentation.teamDirectory)
    register(GotoContextPresentation.extensions)
}

fun getTopLevelGotoCommandsEP() = topLevelGotoCommandsEP.value
