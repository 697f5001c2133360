/*
 * Creates server-backed go-to sources for code: reviews, repositories and files. Each source is a
 * GoToServerOptionsSource tied to one section key, and is made only when the context's section
 * builder gives a section for that key. The server's results pass through a presenter chosen by
 * the class of their details, which turns each into a go-to item in that section.
 */
package circlet.gotoEverything

import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.GoToTagSectioned
import circlet.code.api.GoToEverythingBranchDetails
import circlet.code.api.GoToEverythingCommitDetails
import circlet.code.api.GoToEverythingItemRepositoryDetails
import circlet.code.api.GoToEverythingReviewDetails
import circlet.code.api.GoToEverythingSourceFileDetails
import circlet.code.goto_.GotoCodeSectionKeys
import circlet.code.vm.BranchGotoItemPresenter
import circlet.code.vm.CommitGotoItemPresenter
import circlet.code.vm.FileGotoItemPresenter
import circlet.code.vm.RepoGotoItemPresenter
import circlet.code.vm.ReviewGotoItemPresenter
import circlet.extensions.GotoItemPresenter
import circlet.gotoEverything.providers.gotoItemDefaultComparator
import circlet.platform.metrics.Telemetry
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider

/** The code reviews section: the server's go-to hits of the "reviews" tag. */
fun codeReviewGotoSources(ctx: GotoSourceContext, lt: Lifetime, telemetry: Telemetry?): List<BatchSourceProvider<GotoItem, *>> =
    listOfNotNull(codeGotoSource(ctx, lt, GotoCodeSectionKeys.reviews))

/** The git repositories section: the server's go-to hits of the "vcs-repositories" tag. */
@Suppress("UnusedReceiverParameter")
fun GotoSources.gitRepositoriesGotoSources(ctx: GotoSourceContext, lt: Lifetime, telemetry: Telemetry?): BatchSourceProvider<GotoItem, *>? =
    codeGotoSource(ctx, lt, GotoCodeSectionKeys.repositories)

/** The code view's go-to: the files the server finds (in the repository of the context, if any). */
fun codeViewGoto(ctx: GotoSourceContext, lt: Lifetime, telemetry: Telemetry?): BatchSourceProvider<GotoItem, *>? =
    codeGotoSource(ctx, lt, GotoCodeSectionKeys.files)

/** A server go-to source of one code tag, shown in the section of the same key; null where the view has no such section. */
private fun codeGotoSource(ctx: GotoSourceContext, lt: Lifetime, key: String): GoToServerOptionsSource<GotoItem>? {
    // Returns null without contacting the server when the view leaves the section out;
    // codeReviewGotoSources then gives an empty list through listOfNotNull.
    val section = ctx.sectionBuilder(key) ?: return null
    // The key serves as both the tag's name and its section key. The implicit and explicit
    // contexts are passed as their definitions. An item with null data, or whose details kind has
    // no presenter, maps to null.
    return GoToServerOptionsSource(
        GoToTagSectioned(key, key, hangingOnStart = false, expectedFeature = null, disabledInFeature = null, weight = 0, waitOnContext = emptyList()),
        lt, ctx.workspace.client, ctx.implicitContext?.def, ctx.explicitContext?.def, section,
        comparator = gotoItemDefaultComparator,
        mapper = { item -> item.data?.let { codeGotoItemPresenter(it) }?.gotoItem(item.weight, ctx, section) }
    )
}

/**
 * Picks a presenter by the concrete details class; any other kind gives null, so a new code
 * details kind needs its own branch here to be shown.
 */
private fun codeGotoItemPresenter(details: GoToEverythingItemDetails): GotoItemPresenter? = when (details) {
    is GoToEverythingReviewDetails -> ReviewGotoItemPresenter(details)
    is GoToEverythingItemRepositoryDetails -> RepoGotoItemPresenter(details)
    is GoToEverythingBranchDetails -> BranchGotoItemPresenter(details)
    is GoToEverythingCommitDetails -> CommitGotoItemPresenter(details)
    is GoToEverythingSourceFileDetails -> FileGotoItemPresenter(details)
    else -> null
}
