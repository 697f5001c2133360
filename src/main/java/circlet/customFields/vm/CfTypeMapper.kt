/*
 * Maps enum field settings to a CFType, and reads the values back out of a fixed enum type.
 */
package circlet.customFields.vm

import circlet.client.api.fields.CFType
import circlet.client.api.fields.EnumValueData
import circlet.client.api.fields.type.EnumCFType
import circlet.client.api.fields.type.EnumListCFType
import circlet.client.api.fields.type.OpenEnumCFType
import circlet.client.api.fields.type.OpenEnumListCFType

/** The enum type an enum field's settings make: open or fixed (with its values), single or multi-valued. */
fun cfTypeMapper(isOpenEnum: Boolean, values: List<EnumValueWrapper>, multivalued: Boolean): CFType = when {
    // An open enum takes no values list; for example isOpenEnum=true and multivalued=false gives
    // OpenEnumCFType, whatever values holds.
    isOpenEnum -> if (multivalued) OpenEnumListCFType else OpenEnumCFType
    // Fixed types unwrap each wrapper's enumValue in list order; the uid and the focus are
    // dropped.
    multivalued -> EnumListCFType(values.map { it.enumValue })
    else -> EnumCFType(values.map { it.enumValue })
}

/** The values a fixed enum type holds; null for other types (an open enum's values are kept by the server). */
fun CFType.getEnumValues(): List<EnumValueData>? = when (this) {
    is EnumCFType -> values
    is EnumListCFType -> values
    else -> null
}
