/*
 * Carries no tag, so CFValue's null default applies; isEmpty is true only when no project ref is
 * held.
 */
package circlet.client.api.fields.type

import circlet.client.api.PR_Project
import circlet.client.api.fields.CFValue
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/** A value of a project field: the project chosen, or none. */
@ApiSerializable
data class ProjectCFValue(val project: Ref<PR_Project>?) : CFValue {
    override fun isEmpty(): Boolean = project == null
}
