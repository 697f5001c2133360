/*
 * Declares the project metrics events as nested objects of a single counter event group. Each
 * object registers its event name and description against ProjectsEvents, then declares its fields
 * with the projectId helper and the boolean and enum field builders. Create, Delete, DialogCreate
 * and the pin and unpin events each carry a project id. The personal sidebar toggle event carries
 * none.
 */
package circlet.client.api.projects

import circlet.common.projects.pins.ProjectPinnedItemKind
import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup
import circlet.platform.metrics.product.projectId

/**
 * Every nested event passes this object as its group, so all of them report under the projects
 * name as counter events.
 */
object ProjectsEvents : MetricsEventGroup("projects", "Events related to projects", MetricsEventGroup.Type.COUNTER, 14) {
    object Create : MetricsEvent(ProjectsEvents, "create-project", "A user created a new project") {
        val projectId = projectId()
        /**
         * Backticks are needed because private is a Kotlin keyword; the field itself is registered
         * under the plain string private.
         */
        val `private` = boolean("private", "Whether the project is private", true)
    }

    object Delete : MetricsEvent(ProjectsEvents, "delete-project", "A user deleted a project") {
        val projectId = projectId()
    }

    object DialogCreate : MetricsEvent(ProjectsEvents, "dialog-create-project", "A user created a new project (UI event)") {
        val projectId = projectId()
        /**
         * The conversion lambda maps each origin constant to its value string; for example,
         * LANDING_PAGE becomes landing-page.
         */
        val eventOrigin = enum<CreateProjectOrigin>(
            "eventOrigin", "Event origin", conversion = { it.value })
    }

    enum class CreateProjectOrigin(val value: String) {
        MENU("menu"),
        LANDING_PAGE("landing-page"),
        ONBOARDING("onboarding"),
        PROJECTS_HEADER("projects-header"),
        PROJECTS_FOOTER("projects-footer"),
        SINGLE_PROJECT_NAVIGATION_ONBOARDING("single-project-navigation-onboarding")
    }

    object PinProjectSidebarItem : MetricsEvent(ProjectsEvents, "pin-project-sidebar-item", "Pin project sidebar item for everybody in the project") {
        val projectId = projectId()
        /**
         * No conversion lambda is passed here, unlike eventOrigin in DialogCreate.
         */
        val itemKind = enum<ProjectPinnedItemKind>(
            "itemType", "Type of the pinned item")
        val pinnedAutomatically = boolean(
            "pinnedAutomatically", "Whether the item was pinned automatically because of creation")
    }

    object UnpinProjectSidebarItem : MetricsEvent(
        ProjectsEvents, "unpin-project-sidebar-item", "Unpin project sidebar item for everybody in the project") {

        val projectId = projectId()
        val itemKind = enum<ProjectPinnedItemKind>(
            "itemType", "Type of the pinned item")
    }

    /**
     * Unlike the shared pin and unpin events, this one has no projectId field.
     */
    object TogglePersonalProjectSidebarItem : MetricsEvent(
        ProjectsEvents, "toggle-personal-project-sidebar-item",
        "Toggle personal project sidebar item (in UI)"
    ) {
        val itemKind = enum<ProjectPinnedItemKind>(
            "itemType", "Type of the pinned item")
        val pinnedForEverybody = boolean("pinnedForEverybody", "Whether the item is pinned for everybody")
        val isEnabled = boolean("isEnabled", "Whether a user toggled an item to 'on'")
    }
}
