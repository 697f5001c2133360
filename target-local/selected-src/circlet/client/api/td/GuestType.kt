package circlet.client.api.td

/**
 * What a guest profile may see: a light guest only the channels and projects it is invited to.
 */
enum class GuestType { Guest, LightGuest }
