/*
 * Two sealed cases let callers point at an enum value by id or by name, so a when over them is
 * exhaustive.
 */
package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

/** One value of an enumeration custom field (CustomFieldsEnumApi), by id or by name. */
@ApiSerializable
sealed class CFEnumValueIdentifier {
    @ApiSerializable
    data class Id(val id: String) : CFEnumValueIdentifier()

    @ApiSerializable
    data class Name(val name: String) : CFEnumValueIdentifier()
}
