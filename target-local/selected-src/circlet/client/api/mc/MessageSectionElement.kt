package circlet.client.api.mc

interface MessageSectionElement
