package circlet.client.api.chat

import circlet.platform.api.serialization.ApiSerializable

/** Extra mark a default chat contact may carry. */
@ApiSerializable
open class ContactExtraTag
