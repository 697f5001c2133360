/*
 * Turns navigation settings into a toolbar layout: a list of project, tool and extension-app
 * entries, each flagged as enabled or not. getEnabledNavigationItems reads per-title flags into a
 * set of navigation items. convertOldNavigationItems maps those items to tools through
 * toMainToolbarTool, filters them by the caller's rights and limits the enabled entries to
 * MAX_NAVIGATION_TOOLBAR_ITEMS_COUNT, with projects taking slots before tools.
 */
package circlet.common.navigation

import circlet.common.permissions.OrgMember
import circlet.common.permissions.Right
import circlet.common.permissions.Superadmin
import circlet.common.permissions.ViewArticles
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import platform.common.MainNavigationItem
import platform.common.isEnabledByDefault

const val MAX_NAVIGATION_TOOLBAR_ITEMS_COUNT = 5
const val NAVIGATION_TOOLBAR_TOGGLEABLE_TYPE: String = "navigation-toolbar"

private val log: KLogger = KLoggers.logger()

/**
 * No navigation item maps to PERSONAL; any value not listed here yields null and is skipped by the
 * caller's mapNotNull.
 */
fun MainNavigationItem.toMainToolbarTool(): MainToolbarTool? =
    when (this) {
        MainNavigationItem.BLOG -> MainToolbarTool.BLOG
        MainNavigationItem.TEAMS -> MainToolbarTool.TEAMS
        MainNavigationItem.EXTENSIONS -> MainToolbarTool.EXTENSIONS
        MainNavigationItem.ADMINISTRATION -> MainToolbarTool.ADMINISTRATION
        MainNavigationItem.CHATS -> MainToolbarTool.CHATS
        MainNavigationItem.PROJECTS -> MainToolbarTool.PROJECTS
        else -> { null }
    }


/**
 * Returns null when no map is given; otherwise each navigation item is enabled by its title's
 * flag, or by isEnabledByDefault when its title is absent from the map.
 */
fun getEnabledNavigationItems(titleToEnabled: Map<String, Boolean>?): Set<MainNavigationItem>? =
    titleToEnabled?.let {
        MainNavigationItem.values()
            .filter {
                titleToEnabled[it.title] ?: it.isEnabledByDefault()
            }.toSet()
    }


/**
 * Conversion process consists of three steps
 * 1. Filter initially enabled tools by specified rights
 * 2. Preserve order of all possible entities: [Project, Tool, ExtensionApp]
 * 3. Choose first n items to be enabled with priority: [enabled Projects, enabled Tools]
 */
fun convertOldNavigationItems(
    enabledNavigationItems: Set<MainNavigationItem>?,
    navbarProjectsToEnabled: Map<String, Boolean>,
    extensionsToEnabled: Map<String, Boolean>,
    dismissedProjectPlaceholder: Boolean,
    hasPermission: (Right) -> Boolean,
    excludedTools: List<MainToolbarTool> = listOf()
): List<Pair<AppToolbarItemTypeCommon, Boolean>> {

    // A tool here is supported when the caller has the listed right; excludedTools is consulted
    // only for tools outside those four, such as CHATS.
    val supportedTools = MainToolbarTool.values().filter { tool ->
            when (tool) {
                MainToolbarTool.TEAMS -> hasPermission(OrgMember)
                MainToolbarTool.EXTENSIONS -> hasPermission(OrgMember)
                MainToolbarTool.ADMINISTRATION -> hasPermission(OrgMember)
                MainToolbarTool.BLOG -> hasPermission(ViewArticles)
                else -> tool !in excludedTools
            }
    }

    // With no setting, ADMINISTRATION joins the default set only for a Superadmin; with a setting,
    // items that map to no tool are skipped.
    val implicitlyEnabledTools = enabledNavigationItems?.mapNotNull { it.toMainToolbarTool() } // if there is setting, check it
        ?: listOfNotNull(
            MainToolbarTool.CHATS,
            MainToolbarTool.TEAMS,
            MainToolbarTool.EXTENSIONS,
            MainToolbarTool.ADMINISTRATION.takeIf { hasPermission(Superadmin) }
        ) // use default set

    // Drops enabled tools the user cannot have, e.g. BLOG without ViewArticles.
    val toolbarTools: Set<MainToolbarTool> = implicitlyEnabledTools.filter { tool -> tool in supportedTools }.toSet()

    // This order is the final output order: projects, then every supported tool in enum order,
    // then extension apps.
    val sortedItemsToEnabled =
        navbarProjectsToEnabled.map { (projectId, isEnabled) ->
            AppToolbarItemTypeCommon.Project(projectId) to isEnabled
        } +
        supportedTools.map { tool ->
            AppToolbarItemTypeCommon.Tool(tool) to (tool in toolbarTools)
        } +
        extensionsToEnabled.map { (id, isEnabled) ->
            AppToolbarItemTypeCommon.ExtensionApp(id) to isEnabled
        }

    // Keeps list order, so each take() below picks the earliest projects and tools.
    val enabledItems = sortedItemsToEnabled.filter { it.second }.map { it.first }
    val enabledProjects = enabledItems.filterIsInstance<AppToolbarItemTypeCommon.Project>()
    val enabledTools = enabledItems.filterIsInstance<AppToolbarItemTypeCommon.Tool>()

    // Worked number: with no enabled projects and the placeholder not dismissed there are 4 slots,
    // leaving one for the placeholder; otherwise there are 5.
    val maxEnabledItems = run {
        val maxWithPlaceholder = MAX_NAVIGATION_TOOLBAR_ITEMS_COUNT - 1
        if (enabledProjects.isEmpty() && !dismissedProjectPlaceholder) {
            maxWithPlaceholder // we need to keep place for placeholder
        } else {
            MAX_NAVIGATION_TOOLBAR_ITEMS_COUNT
        }
    }
    val initiallyEnabledItems = when {
        // With more than 3 enabled projects, 3 projects and 2 tools are kept when there are at
        // least 2 tools.
        enabledProjects.size > MAX_NAVIGATION_TOOLBAR_ITEMS_COUNT - 2 && enabledTools.size >= 2 -> {
            enabledProjects.take(MAX_NAVIGATION_TOOLBAR_ITEMS_COUNT - 2) + enabledTools.take(2)
        }
        // With exactly one tool, 4 projects plus that tool fill the 5 slots.
        enabledProjects.size > MAX_NAVIGATION_TOOLBAR_ITEMS_COUNT - 2 && enabledTools.size == 1 -> {
            enabledProjects.take(MAX_NAVIGATION_TOOLBAR_ITEMS_COUNT - 1) + enabledTools.take(1)
        }
        // With 4 or more projects and no tools, up to 5 projects are kept.
        enabledProjects.size > MAX_NAVIGATION_TOOLBAR_ITEMS_COUNT - 2 && enabledTools.isEmpty() -> {
            enabledProjects.take(MAX_NAVIGATION_TOOLBAR_ITEMS_COUNT)
        }
        else -> {
            // At most 3 projects reach this branch, and all are kept: e.g. 2 projects leave 5 - 2
            // = 3 tools, and 0 projects with the placeholder shown leave 4 tools.
            val numberOfTools = (maxEnabledItems - enabledProjects.size).coerceAtLeast(0)
            enabledProjects + enabledTools.take(numberOfTools)
        }
    }

    // Only projects and tools are ever chosen above, so extension apps come out disabled whatever
    // extensionsToEnabled says.
    return sortedItemsToEnabled.map { it.first to (it.first in initiallyEnabledItems) }
}
