/*
 * Rebuilds a project filter from stored reference strings. The first string becomes a reference
 * under the ProjectArena prefix, which is resolved or fetched. A found project gives a
 * presentation with its id, name, type flags and a ProjectFilter. An empty list or an unresolvable
 * project falls back to the unrestricted project filter, so the result is never null.
 */
package circlet.extensions

import circlet.client.api.PR_Project
import circlet.client.api.ProjectArena
import circlet.client.api.ProjectFilter
import circlet.gotoEverything.FTSFilterPresentation
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrFetchOrNull
import circlet.workspaces.Workspace

import kotlin.reflect.KClass

class ProjectFilterSerializer(filterClass: KClass<ProjectFilter>) : ExactEntityFilterSerializer<PR_Project, ProjectFilter>(filterClass) {
    override val expectedAreaKey: String = "project"

    override suspend fun buildFilter(serializedRef: List<String>, workspace: Workspace): FTSFilterPresentation? {
        // Only the first entry is read, and an empty list gives a null ref.
        val ref = serializedRef.firstOrNull()?.let { raw ->
            Ref<PR_Project>(raw, ProjectArena.prefix, workspace.client.arena)
        }

        if (ref == null) return allItemsFilter()

        val project = ref.resolveOrFetchOrNull()
        if (project != null) {
            return FTSFilterPresentation(
                project.id,
                project.name,
                // item type flags of a project
                8388608,
                ProjectFilter(ref)
            )
        } else {
            return allItemsFilter()
        }
    }

    override fun <TRec : ARecord> serializeRef(ref: Ref<TRec>) = ref.id

    /**
     * An argument-less ProjectFilter is the catch-all; unlike the channel serializer, no display
     * name is passed.
     */
    override fun allItemsFilter(): FTSFilterPresentation = allItemsFilter(
        ProjectFilter()
    )
}
