package circlet.client.api.mc

interface MessageOutlineBase
