package circlet.client.api.mc

interface MCOutline
