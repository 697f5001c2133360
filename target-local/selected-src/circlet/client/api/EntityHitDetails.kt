package circlet.client.api

interface EntityHitDetails
