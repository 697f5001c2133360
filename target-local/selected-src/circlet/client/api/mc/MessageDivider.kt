package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class MessageDivider : MessageSectionElement, MessageBlockElement
