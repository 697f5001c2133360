package circlet.client.api.mc

interface MessageBlockElement
