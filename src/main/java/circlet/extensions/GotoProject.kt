/*
 * Holds go-to details for a project and exposes its key, navigation location and context
 * presentation. The context and the location are both derived from the project once, when the
 * object is built.
 */
package circlet.extensions

import circlet.client.api.GoToEverythingItemProjectData
import circlet.client.api.Navigator
import circlet.client.api.PR_Project
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectLocation
import circlet.client.api.ProjectsLocation
import circlet.gotoEverything.GotoContextDetails
import circlet.gotoEverything.GotoItemDetailsWithLocation
import circlet.gotoEverything.GotoItemSerializableDetails
import circlet.gotoEverything.providers.GotoContextPresentation
import circlet.workspaces.Workspace

class GotoProject(override val key: String,
                  val project: PR_Project,
                  override val details: GoToEverythingItemProjectData) :
    GotoContextDetails, GotoItemDetailsWithLocation, GotoItemSerializableDetails<GoToEverythingItemProjectData> {

    /**
     * Built at construction. The context method returns this same value for every workspace,
     * because it ignores its workspace argument.
     */
    private val context: GotoContextPresentation = GotoContextPresentation.projectContext(project)
    val projectKey: ProjectKey = project.key

    /**
     * Computed once at construction from projectKey, rather than in a getter that would rebuild it
     * on each access.
     */
    override val location: ProjectLocation = Navigator.p.project(projectKey)

    override fun context(workspace: Workspace): GotoContextPresentation = context

}
