package circlet.client.api.mc

interface MCInlineElementDetails
