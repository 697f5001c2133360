package circlet.client.api.mc

interface MessageAction
