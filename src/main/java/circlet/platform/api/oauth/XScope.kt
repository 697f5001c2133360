/*
 * OAuth scopes are either All or Grants, a list of context and right-code pairs; xScope just wraps
 * its list in Grants, so an empty list gives an empty Grants, not All.
 */
package circlet.platform.api.oauth

/** An OAuth scope as a client asks for it: every right everywhere, or the listed grants. */
sealed class XScope {
    object All : XScope()

    data class Grants(val grants: List<XScopeGrant>) : XScope()
}

/** One right, by its code, in one permission context, given by the context's serialized identifier. */
data class XScopeGrant(val context: String, val rightCode: String)

fun xScope(grants: List<XScopeGrant>): XScope = XScope.Grants(grants)
