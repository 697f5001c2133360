/*
 * Turns a scope's per-context rights into flat ScopeInContext pairs for listing.
 */
package circlet.permissions.scopes

import circlet.client.api.PermissionContextApi
import circlet.client.api.RightDescriptorDTO
import circlet.client.api.XScopeApi

/** The rights ([permissions]) a scope grants in one context, as the scope editor lists them. */
data class ScopeInContext(val context: PermissionContextApi, val permissions: List<RightDescriptorDTO>)

/**
 * Builds one entry per element of contexts, in the same order, pairing its context with its
 * rights; no contexts gives an empty list.
 */
fun XScopeApi.Scope.scopesInContext(): List<ScopeInContext> = contexts.map { ScopeInContext(it.context, it.rights) }
