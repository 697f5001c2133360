package circlet.client.api

interface PublicationDetailsIn<T : PublicationDetails>
