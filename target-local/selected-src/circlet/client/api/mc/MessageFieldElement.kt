package circlet.client.api.mc

interface MessageFieldElement
