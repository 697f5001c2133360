package circlet.client.api

/** How a webhook's endpoint authenticates the server's calls (its kinds come through the class registry by "className"). */
interface EndpointAuthDTO
