package circlet.client.api.mc

interface MessageInlineElement
