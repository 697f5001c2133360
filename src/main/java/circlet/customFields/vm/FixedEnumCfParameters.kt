package circlet.customFields.vm

import runtime.reactive.Property
import runtime.reactive.property

/** The values a fixed enum field offers (none for an open enum). */
class FixedEnumCfParameters(val values: Property<List<EnumValueWrapper>> = property(emptyList()))
