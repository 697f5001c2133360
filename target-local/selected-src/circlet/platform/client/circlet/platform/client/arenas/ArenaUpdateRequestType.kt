package circlet.platform.client.circlet.platform.client.arenas

/**
 * What an arena asks the server next: to connect (load from its etag and follow), or for the
 * changes since its etag.
 */
enum class ArenaUpdateRequestType { Connect, Update }
