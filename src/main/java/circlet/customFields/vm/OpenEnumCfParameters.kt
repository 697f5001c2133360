package circlet.customFields.vm

import runtime.reactive.Property

/**
 * An open enum's values as its settings editor holds them: the values added, the saved ones renamed (by id), the ids
 * removed, how to add a value and the edited name of a saved value ([editedValue], null when not renamed).
 */
class OpenEnumCfParameters(
    val newValues: Property<List<EnumValueWrapper>>,
    val editedValues: Property<Map<String, EnumValueWrapper>>,
    val idsOfRemovedValues: Property<Set<String>>,
    val addNew: ((String) -> EnumValueWrapper?)? = null,
    val editedValue: (String?) -> String? = { null }
)
