package circlet.client.api.fields

import circlet.platform.api.Arena
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScope

object CustomFieldArena : Arena<CustomField> {
    override val prefix: String = "custom-field"

    /** The arena holding the fields of one entity type in one scope (the organization, or one project). */
    fun arenaId(extendedType: ExtendedType, scope: ExtendedTypeScope): String = when (scope) {
        ExtendedTypeScope.Org -> "$prefix:${extendedType.key}"
        is ExtendedTypeScope.Project -> "$prefix:${extendedType.key}:${scope.projectId}"
    }
}
