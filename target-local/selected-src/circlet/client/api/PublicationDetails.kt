package circlet.client.api

/**
 * Where a published document shows up (e.g. a blog post in a team or location).
 */
interface PublicationDetails
