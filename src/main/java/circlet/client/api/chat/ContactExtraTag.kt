package circlet.client.api.chat

import circlet.platform.api.serialization.ApiSerializable

/** Extra mark a default chat contact may carry: the [primary] group it is listed under (a project's name, ...). */
@ApiSerializable
open class ContactExtraTag(val primary: String? = null)
