/*
 * Turns the workspace's frontend extension menu items from the two global create menus into "New
 * …" go-to entries. load strips a create marker from the query, scores each visible menu item's
 * name, and adds the action bit and a context bonus to the score. It then sorts the entries and
 * returns one page of them. isVisible returns a function of a trackable, so callers can evaluate
 * it live or untracked, as load does.
 */
package circlet.gotoEverything.providers

import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.NewItemActionData
import circlet.common.permissions.AppFeatureFlag
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.batchSource.offset
import runtime.batchSource.range
import runtime.matchers.patternMatcher
import runtime.reactive.CellTracker
import circlet.platform.api.extensions.IExtensionMenuItem
import circlet.extensions.hasPermission
import circlet.gotoEverything.ExecuteItem
import circlet.gotoEverything.GotoIconSize
import circlet.gotoEverything.NavigateToItem
import circlet.m2.ui.ChatIcon
import circlet.ui.CircletFontIconTypeface
import circlet.workspaces.Workspace
import platform.client.ui.FontIcon
import platform.common.themes.CommonTheme
import runtime.reactive.XTrackable
import runtime.routing.Location

class NewItemMenuSource(
    lifetime: Lifetime,
    val context: GotoSourceContext,
    override val section: SectionModel,
) : BatchSourceProviderBase<GotoItem, Int>(lifetime, context.workspace.client),
    WeightedBatchSourceProvider<GotoItem, Int>
{
    override val ignorable = false
    /**
     * Whether the source counts as local depends on the experimental UI flag, and the flag is read
     * each time this property is accessed.
     */
    override val local: Boolean
        get() = context.workspace.featureFlags.isEnabled(AppFeatureFlag.ADVANCED_SEARCH_EXPERIMENTAL_UI).value

    private val expectedMenus = setOf(
        "Global.Create",
        "Global.Create.Top"
    )

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<Int>): BatchSourceResponse<GotoItem, Int> {
        // inContext is true when the query is already in context or starts with "+", "new" or
        // (experimental UI only) "create". queryText is the query with that marker removed.
        val (inContext, queryText) = preprocessPattern(query)

        val isExperimentalUI = context.workspace.featureFlags.isEnabled(AppFeatureFlag.ADVANCED_SEARCH_EXPERIMENTAL_UI).value
        val considerActions = inContext || isExperimentalUI

        // With an empty query and no action context, the source returns nothing.
        val list = if (query.matcher.isNotEmpty() || considerActions) {
            val contextRecencyWeight = getContextWeight(queryText, inContext)

            val isNewMatchAlgorithmEnabled = context.workspace.featureFlags.isEnabled(AppFeatureFlag.GOTO_MENTIONS_NEW_MATCH_ALGORITHM).value
            val matcher = patternMatcher(queryText, useUpdatedImplementation = isNewMatchAlgorithmEnabled)

            // If the query starts with one of the section's prefixes, that prefix and a space are
            // put before each menu name, so the prefix itself also matches.
            val prefixText = section.prefixes.firstOrNull { matcher.text.startsWith(it, ignoreCase = true) }
                ?.let { "$it " } ?: ""

            context.workspace.settings?.frontendExtensions?.flatMap { it.menuExtensions.toList() }
                ?.filter { it.isVisible(context.workspace, expectedMenus)(CellTracker.untrack) }
                ?.mapNotNull { menu ->
                    val weight = matcher.matchResult(prefixText + menu.name)
                    // An unmatched item (weight 0 or less) is kept only when actions are
                    // considered and the query is empty, so an empty query lists every visible
                    // item.
                    if (weight <= 0 && !(considerActions && matcher.isEmpty()))
                        null
                    else {
                        // 0x200000 marks the item as an action
                        val effectiveWeight =  weight or 0x200000 or contextRecencyWeight
                        NewItemActionData(menu.menu, menu.name).asGotoItem(effectiveWeight, menu, section)
                    }
                }
                .orEmpty()
        }
        else {
            emptyList()
        }

        // Entries are sorted before paging. The next offset is the old offset plus the number of
        // entries returned, so a short page signals the end.
        val items = list.sortedWith(gotoItemDefaultComparator)
            .range(query.offset, query.batchSize)

        return BatchSourceResponse(items, query.offset + items.size)
    }

    private fun preprocessPattern(query: BatchQuery<Int>): Pair<Boolean, String> {
        // Queries already in context are used without any stripping.
        if (query.inContext) return (true to query.matcher.text)

        val clean = query.matcher.text.trimStart()
        return when {
            // Example: "  + bug" gives (true, "bug"), and "New issue" gives (true, "issue").
            clean.startsWith('+') -> true to clean.trimStart('+').trimStart()
                .toString()

            clean.startsWith("new", ignoreCase = true) -> true to clean.removeRange(0, 3)
                .trimStart().toString()

            clean.startsWith("create", ignoreCase = true) && context.isExperimentalUI.value -> true to clean.removeRange(0, 6)
                .trimStart().toString()

            else -> false to clean.toString()
        }
    }

    private fun getContextWeight(query: String, inContext: Boolean): Int {
        val isActionProviderExplicitly = inContext && query.isEmpty()
        val isActionProviderImplicitly = inContext

        // The explicit case is checked first, so in-context queries with an empty text get the
        // larger bonus of 270008322. Other in-context queries get 268435456, and queries out of
        // context get nothing.
        return when {
            isActionProviderExplicitly -> 270008322
            isActionProviderImplicitly -> 268435456
            else -> 0
        }
    }
}

fun NewItemActionData.asGotoItem(
    weight: Int,
    item: IExtensionMenuItem,
    section: SectionModel? = null
): GotoItem {
    // The key joins the menu and the name with no separator.
    val key = "$menu$name"
    val text = "New $name"
    return GotoItem(
        key,
        weight,
        text,
        item.location?.let {
            NavigateToItem(
                key,
                Location(it),
                this
            )
        }
            ?: item.action?.let { ExecuteItem(key, it, this) },
        item.icon?.let {
            ChatIcon.FontIcon(
                FontIcon(it, 'a', CircletFontIconTypeface),
                backgroundColor = CommonTheme.maskColor.value,
                foregroundColor = CommonTheme.mainColor.value
            )
        },
        GotoIconSize.Small,
        true,
        indicatorIcon = CircletFontIconTypeface.CREATE_OUTLINE_SMALL,
        section = section
    )
}

/**
 * An empty menuSections set accepts items from any menu. Each item also needs permission for the
 * current user. When the item lists feature flags, at least one of them must be enabled, and none
 * of its noFeatureFlags may be enabled.
 */
fun IExtensionMenuItem.isVisible(workspace: Workspace, menuSections: Set<String>): (XTrackable) -> Boolean = { trackable ->
    val expectedMenuItem = menuSections.isEmpty() || menuSections.contains(menu)
    val hasPermission = hasPermission(workspace, null, workspace.me.value)(trackable)
    val anyFeatureFlag = featureFlags?.any { flag -> with(trackable) { (workspace.featureFlags.isEnabled(flag)).live } } ?: true
    val noneNoFeatureFlag = noFeatureFlags?.none { flag -> with(trackable) { (workspace.featureFlags.isEnabled(flag)).live } } ?: true
    expectedMenuItem && hasPermission && anyFeatureFlag && noneNoFeatureFlag
}
