package circlet.platform.api.services

import runtime.json.JsonObject

/**
 * The records found for the refs of one arena, the arena's etag when they were read, and the refs
 * not found.
 */
data class ResolveRefsResponse(val records: List<JsonObject>, val arenaEtag: ArenaEtag, val failed: List<FailedRef>?)
