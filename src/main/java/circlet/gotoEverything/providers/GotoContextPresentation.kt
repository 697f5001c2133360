/*
 * Builds the display records for go-to search contexts, each pairing a GotoContext definition with
 * an icon, a label, an optional full-text search description, a hasGoto flag and a navigation URL.
 * Project and repository contexts are built on demand by projectContext, with the PR_Project
 * overload delegating to the key-based one. The top-level areas (administration, chat, documents,
 * preferences, projects, teams, extensions) are fixed instances created in the companion object
 * and exposed through getters. Only the chat area carries a full-text search description.
 */
package circlet.gotoEverything.providers

import circlet.client.api.GotoContext
import circlet.client.api.Navigator
import circlet.client.api.PR_Project
import circlet.client.api.ProjectGoToContext
import circlet.client.api.ProjectKey
import circlet.client.api.TopLevelGotoContext
import circlet.gotoEverything.SearchAreaPresentation
import circlet.ui.CircletFontIconTypeface
import platform.client.ui.FontIcon
import runtime.reactive.CellTracker

data class GotoContextPresentation(
    val def: GotoContext,
    val icon: FontIcon,
    val description: String,
    val fullTextSearchDescription: GotoFTSDescription?,
    val hasGoto: Boolean,
    val path: String?,
    val featureFlags: List<String>? = null,
    val noFeatureFlags: List<String>? = null
) {
    companion object {
        /**
         * Takes the key and the display name from the project, so the label can show the name
         * instead of the key.
         */
        fun projectContext(project: PR_Project, repository: String? = null, commit: String? = null): GotoContextPresentation {
            return projectContext(project.key, project.name, repository, commit)
        }

        fun projectContext(projectKey: ProjectKey, projectName: String?, repository: String?, commit: String? = null): GotoContextPresentation {
            val def = ProjectGoToContext(projectKey, repository, commit)
            // A non-null repository switches the icon, label and URL to the repository: for
            // example, repository "core" gives REPO_SMALL, "Repo: core" and the URL of
            // loc.repo("core").
            val icon = if (repository == null) CircletFontIconTypeface.PROJECTS_SMALL else CircletFontIconTypeface.REPO_SMALL
            // Without a repository, the label falls back to the raw key when projectName is null.
            val dsc =
                if (repository != null)
                    "Repo: $repository"
                else
                    "Project: ${projectName ?: projectKey.key}"

            val loc = Navigator.p.project(projectKey)
            val path = when (repository) {
                null -> loc.url
                else -> loc.repo(repository).url
            }
            // Project contexts never get a full-text search description, always set hasGoto to
            // true, and leave both flag lists null.
            return GotoContextPresentation(def, icon, dsc, null, true, path)
        }

        /**
         * These getters return the same instances on every call, because those instances are built
         * once when the companion object is initialized.
         */
        val administration get() = Administration
        val chat get() = Chat
        val documents get() = Documents
        /**
         * Function form that returns the same instance as documents.
         */
        fun documentsContext() = documents
        val preferences get() = Preferences
        val projects get() = Projects
        val teamDirectory get() = TeamDirectory
        val extensions get() = Extensions

        /**
         * Of the top-level areas, only Chat and Documents set hasGoto to true; all the others pass
         * false.
         */
        private val Administration =
            GotoContextPresentation(
                TopLevelGotoContext("administration"),
                CircletFontIconTypeface.SETTINGS_SMALL,
                "Administration",
                null,
                false,
                Navigator.manage.url
            )

        // The chat search area is evaluated once, outside of any reactive tracking.
        private val Chat =
            GotoContextPresentation(
                TopLevelGotoContext("chat"),
                CircletFontIconTypeface.INBOX_SMALL,
                "Chats",
                GotoFTSDescription("Search in messages", SearchAreaPresentation.chatArea(null, null).invoke(CellTracker.untrack)),
                true,
                Navigator.im.url
            )

        private val Documents =
            GotoContextPresentation(
                TopLevelGotoContext("documents"),
                CircletFontIconTypeface.ARTICLE_SMALL,
                "Documents",
                null,
                true,
                Navigator.documents.url
            )

        private val Preferences =
            GotoContextPresentation(
                TopLevelGotoContext("preferences"),
                CircletFontIconTypeface.FILTERS_SMALL,
                "Preferences",
                null,
                false,
                Navigator.preferences.url
            )

        private val Projects =
            GotoContextPresentation(
                TopLevelGotoContext("projects"),
                CircletFontIconTypeface.PROJECTS_SMALL,
                "Projects",
                null,
                false,
                Navigator.p.url
            )

        private val TeamDirectory =
            GotoContextPresentation(
                TopLevelGotoContext("teams"),
                CircletFontIconTypeface.TEAM_SMALL,
                "Team Directory",
                null,
                false,
                Navigator.team().url
            )

        private val Extensions =
            GotoContextPresentation(
                TopLevelGotoContext("extensions"),
                CircletFontIconTypeface.PUZZLE_PIECE_SMALL,
                "Extensions",
                null,
                false,
                Navigator.extensions.url
            )
    }
}
