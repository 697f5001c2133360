/*
 * Produces the profile search sources for the "profiles" section through profileSources, allowing
 * any org relation. It returns an empty list when no section is available. Unlike the other
 * factories shown, it passes telemetry on.
 */
package circlet.gotoEverything

import circlet.client.api.ProfileOrgRelation
import circlet.gotoEverything.providers.gotoProfile.getProfilePrimarySecondaryActionText
import circlet.gotoEverything.providers.gotoProfile.profileSources
import circlet.platform.metrics.Telemetry

import libraries.coroutines.extra.Lifetime

import runtime.batchSource.BatchSourceProvider

internal object ProfileSourcesFactory : Function3<GotoSourceContext, Lifetime, Telemetry?, List<BatchSourceProvider<GotoItem, *>>> {
    override fun invoke(context: GotoSourceContext, lt: Lifetime, telemetry: Telemetry?): List<BatchSourceProvider<GotoItem, *>> =
        context.sectionBuilder("profiles")?.let { section ->
            val (primary, secondary) = getProfilePrimarySecondaryActionText(context.workspace)

            // The workspace-derived action labels and the chat-specific setting are forwarded as
            // named arguments. The returned list is used as it is.
            profileSources(
                lifetime = lt,
                workspace = context.workspace,
                telemetry = telemetry,
                section = section,
                gotoItemPrimaryActionText = primary,
                gotoItemSecondaryActionText = secondary,
                inChat = context.chatSpecific,
                orgRelation = ProfileOrgRelation.ANY
            )
        } ?: emptyList()
}
