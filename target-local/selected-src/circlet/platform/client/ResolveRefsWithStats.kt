package circlet.platform.client

import circlet.platform.api.RefResolver
import runtime.reactive.Result

/**
 * Assumes result is a Success holding a ParseResult and that arena is a RefResolver; otherwise the
 * casts throw.
 */
suspend fun ApiService.resolveRefsWithStats(result: Result<*>) {
    val parseResult = (result as Result.Success<*>).value as ParseResult<*>
    val arenaService = arena as RefResolver
    val refs = parseResult.context.refs
    arenaService.resolveRefsOrFetch(refs.toList())
}
