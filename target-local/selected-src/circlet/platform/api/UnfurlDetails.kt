package circlet.platform.api

/**
 * What the server knows about the entity a link leads to; each kind of entity has its own.
 */
interface UnfurlDetails
