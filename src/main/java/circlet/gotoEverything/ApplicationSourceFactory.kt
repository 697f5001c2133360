/*
 * Builds the search source for the "applications" section of go-to-everything, or returns null
 * when the context gives no such section. With the advanced-search flag off it uses
 * GotoApplicationServerSource, which also takes the chat-specific setting; with the flag on it
 * uses GotoApplicationFTSServerSource, which takes no such setting.
 */
package circlet.gotoEverything

import circlet.common.permissions.AppFeatureFlag
import circlet.gotoEverything.providers.GotoApplicationFTSServerSource
import circlet.gotoEverything.providers.GotoApplicationServerSource
import circlet.platform.metrics.Telemetry

import libraries.coroutines.extra.Lifetime

import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.SortableItem

internal object ApplicationSourceFactory : Function3<GotoSourceContext, Lifetime, Telemetry?, BatchSourceProvider<SortableItem, String>?> {
    override fun invoke(context: GotoSourceContext, lt: Lifetime, telemetry: Telemetry?): BatchSourceProvider<SortableItem, String>? {
        val section = context.sectionBuilder("applications")
        return if (section != null) {
            // The flag's value is read once per invoke, so a source built earlier keeps its type
            // until the factory is called again.
            if (!context.workspace.featureFlags.isEnabled(AppFeatureFlag.ADVANCED_SEARCH_EXPERIMENTAL_UI).value) {
                GotoApplicationServerSource(lt, context, context.chatSpecific, section)
            } else {
                GotoApplicationFTSServerSource(lt, context, section)
            }
        } else {
            // A missing section means no provider is returned for applications.
            null
        }
    }
}
