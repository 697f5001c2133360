package circlet.customFields.vm

import runtime.reactive.Property

/**
 * An open enum's values as its settings editor holds them: the values added, the saved ones renamed (by id), the ids
 * removed, the edited name of a saved value ([editedValue], null when not renamed) and how to add a value.
 */
class OpenEnumCfParameters(
    val newValues: Property<List<EnumValueWrapper>>,
    val editedValues: Property<Map<String, EnumValueWrapper>>,
    val idsOfRemovedValues: Property<Set<String>>,
    val editedValue: (String?) -> String? = { null },
    val addNew: ((String) -> EnumValueWrapper?)? = null
)
