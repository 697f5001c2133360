/*
 * All and None are singletons, while Scope is a data class listing InContext entries.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** An OAuth scope as the server resolves it: every right, no right, or rights in the contexts it names. */
@ApiSerializable
sealed class XScopeApi {
    @ApiSerializable
    object All : XScopeApi()

    @ApiSerializable
    object None : XScopeApi()

    /**
     * A Scope with an empty contexts list is still a Scope, and differs from None by type.
     */
    @ApiSerializable
    data class Scope(val contexts: List<InContext>) : XScopeApi()

    /** The rights a scope grants in one context. */
    @ApiSerializable
    data class InContext(val context: PermissionContextApi, val rights: List<RightDescriptorDTO>)
}
