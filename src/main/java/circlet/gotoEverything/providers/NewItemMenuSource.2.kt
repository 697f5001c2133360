package circlet.gotoEverything.providers

import circlet.client.api.NewItemActionData
import circlet.common.extensions.ExtensionMenuItem
import circlet.extensions.hasPermission
import circlet.gotoEverything.ExecuteItem
import circlet.gotoEverything.GotoIconSize
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.NavigateToItem
import circlet.m2.ui.ChatIcon
import circlet.ui.CircletFontIconTypeface
import circlet.workspaces.Workspace
import platform.client.ui.AnyFontIcon
import platform.common.themes.CommonTheme
import runtime.batchSource.SectionModel
import runtime.reactive.XTrackable
import runtime.routing.Location

/**
 * Builds the "New ..." entry for an extension menu item; the item's location takes precedence over
 * its action, and if it has neither the entry carries no target.
 */
fun NewItemActionData.asGotoItem(
    weight: Int,
    item: ExtensionMenuItem,
    section: SectionModel? = null
): GotoItem {
    // Key joins menu and name with no separator, so distinct pairs can yield the same key.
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
                AnyFontIcon(it, 'a', CircletFontIconTypeface),
                maskColor = CommonTheme.maskColor.value,
                imageColor = CommonTheme.mainColor.value
            )
        },
        GotoIconSize.Small,
        icon = CircletFontIconTypeface.CREATE_OUTLINE_SMALL,
        true,
        section = section
    )
}

/**
 * Returned predicate reads live values through the trackable, so it re-evaluates when permission
 * or flags change.
 */
fun ExtensionMenuItem.isVisible(workspace: Workspace, menuSections: Set<String>): (XTrackable) -> Boolean = { trackable ->
    val expectedMenuItem = menuSections.isEmpty() || menuSections.contains(menu)
    val hasPermission = trackable.getLive(this.hasPermission(workspace, null, workspace.me.value))
    val anyFeatureFlag = featureFlags?.any { flag -> trackable.getLive(workspace.featureFlags.isEnabled(flag)) } ?: true
    val noneNoFeatureFlag = noFeatureFlags?.none { flag -> trackable.getLive(workspace.featureFlags.isEnabled(flag)) } ?: true
    expectedMenuItem && hasPermission && anyFeatureFlag && noneNoFeatureFlag
}
