package circlet.client.api.fields

import circlet.platform.api.Arena

object CustomFieldArena : Arena<CustomField> {
    override val prefix: String = "custom-field"
}
