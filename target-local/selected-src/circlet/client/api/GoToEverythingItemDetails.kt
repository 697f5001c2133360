package circlet.client.api

interface GoToEverythingItemDetails
