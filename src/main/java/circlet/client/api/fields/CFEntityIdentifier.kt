package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

/** The entity whose custom field values CustomFieldsValuesApi reads and sets; each kind of entity names itself its own way. */
@ApiSerializable
interface CFEntityIdentifier
