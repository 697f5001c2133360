package circlet.client.api.mc

interface MessageControlElement
