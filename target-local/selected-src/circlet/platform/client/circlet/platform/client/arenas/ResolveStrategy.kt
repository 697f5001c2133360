package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.Ref

/**
 * How a batch of refs is fetched ([resolve], one call per chunk) and how the waiting requests get
 * their records ([resume]).
 */
internal interface ResolveStrategy {
    suspend fun resolve(refs: List<Ref<*>>): ResolveRefsResponse

    suspend fun resume(requests: List<ResolveRefsRequest>, responses: List<ResolveRefsResponse>)
}
