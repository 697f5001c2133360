package circlet.platform.api.services

interface RefServiceExperimental {
    suspend fun resolveRecordsWithEtags(refs: List<ResolveRefRequest>, skippedArenas: List<String>?): List<ResolveRefsResponse>
}
