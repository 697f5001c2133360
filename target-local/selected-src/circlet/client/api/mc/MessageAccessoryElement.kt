package circlet.client.api.mc

interface MessageAccessoryElement
