package circlet.client.api.fields

import circlet.platform.api.Arena

object CustomFieldRecordArena : Arena<CustomFieldsRecord> {
    override val prefix: String = "custom-field-record"
}
