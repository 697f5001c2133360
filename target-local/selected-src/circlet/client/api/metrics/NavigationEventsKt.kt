@file:JvmName("NavigationEventsKt")

package circlet.client.api.metrics

/**
 * Allowed values for the scope fields; a name missing from this list does not fit the declared
 * enumeration.
 */
internal val gotoScopeKeys = arrayOf(
    "app-menu",
    "applications",
    "locations",
    "teams",
    "new-item-menu",
    "profiles",
    "channels",
    "projects",
    "advanced-search-query",
    "blogs",
    "issues",
    "pipelines-jobs",
    "documents",
    "reviews",
    "vcs-repositories",
    "vcs-branches",
    "vcs-files",
    "vcs-commits"
)

/**
 * Allowed values for FilterChanged.key.
 */
internal val gotoFilterKeys = arrayOf(
    "authorUids",
    "author",
    "assignee",
    "created",
    "creationTime",
    "channels",
    "dueDate",
    "projectId",
    "status",
    "reviewerUids",
    "repository"
)
