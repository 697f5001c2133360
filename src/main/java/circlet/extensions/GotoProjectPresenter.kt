/*
 * Builds a goto list entry for a project result by resolving the project reference, deriving a
 * stable key and title, and tagging the entry with the Project provider label.
 */
package circlet.extensions

import circlet.client.api.GoToEverythingItemProjectData
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoItemDetails
import circlet.gotoEverything.GotoSourceContext
import circlet.m2.ui.ChatIcon
import circlet.platform.client.resolve
import runtime.batchSource.SectionModel

internal class GotoProjectPresenter(private val data: GoToEverythingItemProjectData) : GotoItemPresenter {
    override fun gotoItem(weight: Int, context: GotoSourceContext, section: SectionModel?): GotoItem {
        // The reference is resolved before the fields below can read the project's name and key.
        val project = data.project.resolve()
        // The key is built from the reference ID, so the project with ID 42 gets the key
        // "project/42".
        val id = "project/${data.project.id}"
        val details: GotoItemDetails = GotoProject(id, project, data)
        // When the search matched the name, the bare name is shown. Otherwise the key is appended,
        // so a project named Backend with key BE becomes "Backend (BE)".
        val title = if (data.nameMatch) project.name else "${project.name} (${project.key.key})"
        val icon = ChatIcon.Project(project)
        val starred = data.starred
        // This single-element list becomes the item's secondary text.
        val providerTypes = listOf("Project")
        return GotoItem(
            key = id,
            weight = weight,
            text = title,
            details = details,
            icon = icon,
            star = starred,
            secondaryText = providerTypes,
            section = section
        )
    }
}
