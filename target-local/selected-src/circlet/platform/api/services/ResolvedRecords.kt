package circlet.platform.api.services

import runtime.json.JsonObject

data class ResolvedRecords(val records: List<JsonObject>, val currentEtags: List<ArenaEtag>, val failed: List<FailedRef>?)
