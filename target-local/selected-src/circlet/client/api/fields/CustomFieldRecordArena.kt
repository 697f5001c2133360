package circlet.client.api.fields

import circlet.platform.api.Arena
import circlet.platform.api.customFields.ExtendedTypeScope

object CustomFieldRecordArena : Arena<CustomFieldsRecord> {
    override val prefix: String = "custom-field-record"

    /** The arena holding the custom field values of one entity type ([extendedTypeKey]) in one scope. */
    fun arenaId(extendedTypeKey: String, scope: ExtendedTypeScope = ExtendedTypeScope.Org): String = when (scope) {
        ExtendedTypeScope.Org -> "$prefix:$extendedTypeKey"
        is ExtendedTypeScope.Project -> "$prefix:$extendedTypeKey:${scope.projectId}"
    }
}
