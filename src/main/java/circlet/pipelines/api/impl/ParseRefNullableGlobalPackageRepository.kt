/*
 * Wraps parse_GlobalPackageRepository in a singleton suspend function object so it can be passed
 * wherever a (JsonElement, CallContext) parser is expected.
 */
package circlet.pipelines.api.impl

import circlet.client.api.packages.GlobalPackageRepository
import circlet.platform.api.CallContext

import runtime.json.JsonElement

// Callable reference to parse_GlobalPackageRepository
private object ParseRefNullableGlobalPackageRepository : suspend (JsonElement, CallContext) -> GlobalPackageRepository {
    override suspend fun invoke(json: JsonElement, context: CallContext): GlobalPackageRepository =
        json.parse_GlobalPackageRepository(context)
}
