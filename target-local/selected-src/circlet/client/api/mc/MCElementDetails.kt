package circlet.client.api.mc

interface MCElementDetails
