/*
 * Creates the channel search source for the "channels" section, passing the workspace, the
 * implicit and explicit context, and query settings built from the full-text search flag.
 */
package circlet.gotoEverything

import circlet.client.api.GoToChannelsQuerySettings
import circlet.common.permissions.AppFeatureFlag
import circlet.m2.contacts.sources.searchM2ChannelSource
import circlet.platform.metrics.Telemetry

import libraries.coroutines.extra.Lifetime

import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.SortableItem

internal object ChannelSearchSourceFactory : Function3<GotoSourceContext, Lifetime, Telemetry?, BatchSourceProvider<out SortableItem, String>?> {
    override fun invoke(context: GotoSourceContext, lt: Lifetime, telemetry: Telemetry?): BatchSourceProvider<out SortableItem, String>? {
        // The safe call makes the result null whenever sectionBuilder gives no section for
        // "channels".
        return context.sectionBuilder("channels")?.let { section ->
            searchM2ChannelSource(lt,
                context.workspace,
                context.implicitContext,
                context.explicitContext,
                GoToChannelsQuerySettings(
                    false,
                    context.workspace.featureFlags.isEnabled(AppFeatureFlag.FULL_TEXT_SEARCH_EXPERIMENTAL_UI).value
                ),
                section)
        }
    }
}
