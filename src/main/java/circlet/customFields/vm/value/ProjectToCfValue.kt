/*
 * Maps an optional project to a project custom-field value, so callers can pass it as a plain
 * function.
 */
package circlet.customFields.vm.value

import circlet.client.api.PR_Project
import circlet.client.api.fields.type.ProjectCFValue
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient

internal class ProjectToCfValue(private val client: KCircletClient) : (PR_Project?) -> ProjectCFValue {
    override fun invoke(project: PR_Project?): ProjectCFValue {
        // A null project gives a null reference; otherwise id, arenaId and client arena form it.
        return ProjectCFValue(project?.let { Ref(it.id, it.arenaId, client.arena) })
    }
}
