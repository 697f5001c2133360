/*
 * Builds the list of searchable sources for the goto popup. The init block registers factories
 * that each take a context, lifetime and telemetry and return a source, a list of sources or null.
 * A factory yields nothing when its section builder is missing, when global scope is absent or
 * when a feature flag rules it out. weightedSources keeps the weighted providers from the
 * registered output. weightedBatchSource and batchSource wrap a provider for paged matching, and
 * batchSource may also raise the weight of recently visited items.
 */
package circlet.gotoEverything

import circlet.batchSource.BatchSourceOverProvider
import circlet.batchSource.WeightedBatchSourceOverProvider
import circlet.client.api.GoToTag
import circlet.client.api.GoToTagSectioned
import circlet.client.api.GotoContext
import circlet.common.permissions.AppFeatureFlag
import circlet.extensions.presenter
import circlet.gotoEverything.providers.GotoLocationSource
import circlet.gotoEverything.providers.NewItemMenuSource
import circlet.gotoEverything.providers.RecentLocationsSource
import circlet.gotoEverything.providers.TopLevelMenuSource
import circlet.gotoEverything.providers.gotoItemDefaultComparator
import circlet.gotoEverything.providers.teamSources
import circlet.platform.metrics.Telemetry
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSource
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.SortableItem
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.matchers.PatternMatcher

object GotoSources : SearchSourcesModel<GotoSourceContext>() {
    init {
        // The top-level menu source is produced only when the experimental full-text search UI
        // flag is off, an "app-menu" section exists and the context has global scope.
        registerProvider { ctx, lt, telemetry ->
            if (ctx.workspace.featureFlags.isEnabled(AppFeatureFlag.FULL_TEXT_SEARCH_EXPERIMENTAL_UI).value) null
            else {
                ctx.sectionBuilder("app-menu")?.takeIf { ctx.hasGlobal }?.let { section -> TopLevelMenuSource(lt, ctx, section) }
            }

        }
        // Follows the same gating as the app menu, but for the "new-item-menu" section.
        registerProvider { ctx, lt, telemetry ->
            if (ctx.workspace.featureFlags.isEnabled(AppFeatureFlag.FULL_TEXT_SEARCH_EXPERIMENTAL_UI).value) null
            else {
                ctx.sectionBuilder("new-item-menu")?.takeIf { ctx.hasGlobal }?.let { section -> NewItemMenuSource(lt, ctx, section) }
            }
        }
        // Unlike the menu sources, this one ignores the full-text search flag but still needs
        // global scope.
        registerProvider { ctx, lt, telemetry ->
            ctx.sectionBuilder("locations")?.takeIf { ctx.hasGlobal }?.let { section -> GotoLocationSource(lt, ctx, telemetry, section) }
        }
        // A missing "teams" section yields an empty list rather than null, so the multi-provider
        // registration always gets a list.
        registerProviders { ctx, lt, telemetry ->
            ctx.sectionBuilder("teams")?.let { section -> teamSources(lt, ctx.workspace, ctx.explicitContext, telemetry, section) } ?: emptyList()
        }
        registerProviders(ProfileSourcesFactory)
        registerProviders(ChannelSourcesFactory)
        registerProviders(::jiraIssuesGotoSources)
        registerProvider(GotoSources::cList)
        registerProvider(GotoSources::gitRepositoriesGotoSources)
        registerProviders(::codeReviewGotoSources)
        registerProvider(::codeViewGoto)
        // Recent locations appear only while the recent-locations flag is on.
        registerProvider { ctx, lt, telemetry ->
            if (ctx.workspace.featureFlags.isEnabled(AppFeatureFlag.GOTO_RECENT_LOCATIONS).value)
                RecentLocationsSource(ctx, lt)
            else
                null
        }
        // A server tag is kept only if its expectedFeature is unset or enabled and its
        // disabledInFeature is unset or off. Kept tags with no section builder are dropped.
        registerProviders { ctx, lt, telemetry ->
            ctx.workspace.search.gotoTags.value
                .filter { t ->
                    (t.expectedFeature == null || ctx.workspace.featureFlags.isEnabled(t.expectedFeature!!).value) &&
                            (t.disabledInFeature == null || !ctx.workspace.featureFlags.isEnabled(t.disabledInFeature!!).value)
                }.mapNotNull { tag ->
                    val section = ctx.sectionBuilder(tag.sectionName) ?: return@mapNotNull null
                    // hangingAtStart is false when the tag does not hang on start. Otherwise, with
                    // an explicit context, it is true only if neither the context class simple
                    // name nor its tag appears in waitOnContext. Without an explicit context it is
                    // true. The mapper yields null for results that have no data or no presenter.
                    GoToServerOptionsSource(
                        tag, lt, ctx.workspace.client, ctx.implicitContext?.def, ctx.explicitContext?.def,
                        section,
                        hangingAtStart = if (!tag.hangingOnStart) false else ctx.explicitContext?.def?.let { hangingOnContext(it, tag) } ?: true,
                        comparator = gotoItemDefaultComparator,
                        mapper = {
                            it.data?.let { view -> view.presenter?.gotoItem(it.weight, ctx, section) }
                        }
                    )
                }
        }
    }

    /**
     * filterIsInstance tests only the raw provider type, because the generic arguments are erased
     * at runtime.
     */
    fun weightedSources(context: GotoSourceContext, lifetime: Lifetime, telemetry: Telemetry?): List<WeightedBatchSourceProvider<SortableItem, String>> {
        return sources(context, lifetime, telemetry).filterIsInstance<WeightedBatchSourceProvider<SortableItem, String>>()
    }

    fun <TTag> weightedBatchSource(
        lifetime: Lifetime,
        provider: WeightedBatchSourceProvider<out SortableItem, TTag>,
        batchSize: Int,
        matcher: PatternMatcher,
        inContext: Boolean,
        telemetry: Telemetry?
    ): WeightedBatchSourceOverProvider<SortableItem, TTag> {
        // The first batch is half again larger, using integer division. For example, batchSize 20
        // gives a first batch of 30, and batchSize 1 gives 1.
        return WeightedBatchSourceOverProvider(
            provider,
            matcher = matcher,
            lifetime = lifetime,
            firstBatchSize = batchSize + batchSize / 2,
            batchSize = batchSize,
            telemetry = telemetry,
            inContext = inContext
        )
    }

    fun <TItem : SortableItem, TTag> batchSource(
        lifetime: Lifetime,
        workspace: Workspace,
        provider: BatchSourceProvider<out TItem, TTag>,
        matcher: PatternMatcher,
        telemetry: Telemetry?,
    ): BatchSource<TItem> {
        // The recent-weight mapping wraps the provider only while the recent-locations flag is on.
        // Otherwise the provider is passed through unchanged.
        return BatchSourceOverProvider(
            if (workspace.featureFlags.isEnabled(AppFeatureFlag.GOTO_RECENT_LOCATIONS).value) BatchSourceProviderMapper(provider) { mapWithRecentWeight(it, workspace) } else provider,
            matcher = matcher,
            lifetime = lifetime,
            telemetry = telemetry
        )
    }

    /**
     * Both overloads share the same test and differ only in the tag type they accept.
     */
    private fun hangingOnContext(ctx: GotoContext, tag: GoToTagSectioned) =
        tag.waitOnContext.none { it == ctx::class.simpleName } && tag.waitOnContext.none { it == ctx.tag }

    private fun hangingOnContext(ctx: GotoContext, tag: GoToTag) =
        tag.waitOnContext.none { it == ctx::class.simpleName } && tag.waitOnContext.none { it == ctx.tag }

    // Recently visited goto items get an extra weight bit so they rank higher
    @Suppress("UNCHECKED_CAST")
    private fun <T : SortableItem> mapWithRecentWeight(item: T, workspace: Workspace): T {
        // Items that are not GotoItem, or are not recent, are returned as they are. OR-ing sets
        // the bit without adding twice: weight 3 becomes 35, and 35 stays 35.
        return (item as? GotoItem)
            ?.takeIf {
                workspace.featureFlags.isEnabled(AppFeatureFlag.GOTO_RECENT_LOCATIONS).value &&
                        workspace.search.recentLocations.isRecent(it)
            }
            ?.let { it.copy(weight = it.weight or 0x20) as T }
            ?: item
    }
}
