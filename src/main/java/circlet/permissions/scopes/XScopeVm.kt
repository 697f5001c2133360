/*
 * Edits a permission scope that is held as serialized text in scopeText. Loading resolves that
 * text through the permission editor into all, none or per-context grants, and wraps the result in
 * a nested ScopeInContextVm. That VM holds an all-permissions flag and a list of contexts with
 * their rights. Any change to either is written back into scopeText by updateScope. A context is
 * added by setting newContextIdentifier: it is resolved and appended with no rights, then the
 * rights dialog opens, and its callback stores the chosen rights through saveContext.
 */
package circlet.permissions.scopes

import circlet.client.api.GlobalPermissionContext
import circlet.client.api.PermissionContextApi
import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.RightDescriptorDTO
import circlet.client.api.XScopeApi
import circlet.client.api.auth.serialize
import circlet.client.api.impl.applicationContexts
import circlet.client.api.impl.permissionEditor
import circlet.permissions.rightsList.RightWithStateVm
import circlet.platform.api.oauth.XScope
import circlet.platform.api.oauth.XScopeGrant
import circlet.platform.api.oauth.xScope
import circlet.workspaces.Workspace
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.mutableProperty

class XScopeVm(
    ctx: VMCtx,
    val workspace: Workspace,
    val scopeText: MutableProperty<String>,
    val showEditScopeRightsDialog: (PermissionContextApi, List<RightDescriptorDTO>, (List<RightWithStateVm>) -> Unit) -> Unit,
    val readonly: Boolean = false
) : VMBase(ctx) {

    val contexts: LoadingProperty<ScopeInContextVm> = load {
        val scopeText = scopeText.value
        val resolver = workspace.client.api.permissionEditor()
        val scope = resolver.resolveScope(scopeText)
        val result = when (scope) {
            // All and None both start with no contexts and differ only in the all-permissions
            // flag.
            XScopeApi.All -> ScopeInContextVm(ctx.nestedVmCtx(), true, emptyList())
            XScopeApi.None -> ScopeInContextVm(ctx.nestedVmCtx(), false, emptyList())
            is XScopeApi.Scope -> ScopeInContextVm(
                ctx.nestedVmCtx(),
                false,
                scope.scopesInContext()
            )
        }
        // Both subscriptions are bound to result.lifetime, so they stop writing to scopeText once
        // the nested VM's lifetime ends.
        result
            .allPermissions
            .changes
            .forEach(result.lifetime) { all ->
                updateScope(result.contexts.value, all)
            }

        result.contexts.changes.forEach(result.lifetime) { contexts ->
            updateScope(contexts, result.allPermissions.value)
        }

        return@load result
    }

    /**
     * When all is true, the context list is ignored. Otherwise each right in each context becomes
     * one grant keyed by the serialized context identifier; for example, two contexts with two
     * rights and one right give three grants.
     */
    private fun updateScope(scopes: List<ScopeInContext>, all: Boolean) {
        if (all) {
            scopeText.value = XScope.All.serialize()
        } else {
            val grants =
                scopes.flatMap { c ->
                    val ctx = c.context.identifier.serialize()
                    c.permissions.map { right ->
                        XScopeGrant(ctx, right.rightCode)
                    }
                }

            scopeText.value = xScope(grants).serialize()
        }
    }

    inner class ScopeInContextVm(ctx: VMCtx, all: Boolean, contexts: List<ScopeInContext>) : VMBase(ctx) {
        val allPermissions: MutableProperty<Boolean> = mutableProperty(all)
        val contexts = mutableProperty(addGlobalContextIfMissing(contexts))
        val newContextIdentifier: MutableProperty<PermissionContextIdentifier?> = mutableProperty(null)

        init {
            // Each non-null identifier launches a UI coroutine, and the dialog opens only when
            // addContext returns a context, meaning it was not already listed.
            newContextIdentifier.forEach(lifetime) {
                if (it != null) {
                    launch(lifetime, Ui) {
                        val newCtx = addContext(it)
                        if (newCtx != null) {
                            // The context was just appended with no rights, so the dialog starts
                            // from an empty selection.
                            this@XScopeVm.showEditScopeRightsDialog(newCtx, /* permissionsForContext */ emptyList()) { rights ->
                                saveContext(newCtx, rights)
                            }
                        }
                    }
                }
            }
        }

        fun setAll(all: Boolean) {
            allPermissions.value = all
        }

        fun removeContext(item: ScopeInContext) {
            // Entries match by identifier rather than object equality, so an item holding stale
            // permissions still removes the listed entry; an absent identifier changes nothing.
            if (contexts.value.any { it.context.identifier == item.context.identifier}) {
                contexts.value = contexts.value.filter { it.context.identifier != item.context.identifier }
            }
        }

        suspend fun addContext(permissionContext: PermissionContextIdentifier): PermissionContextApi? {
            // The duplicate check runs before the context is resolved, so a duplicate costs no
            // request and returns null, which suppresses the dialog.
            if (contexts.value.any { it.context.identifier == permissionContext}) {
                return null
            }

            val resolvedContext = workspace.client.api.applicationContexts().resolvePermissionContext(permissionContext)
            contexts.value = contexts.value + ScopeInContext(resolvedContext, emptyList())
            return resolvedContext
        }

        // Global context first, then by identifier; the global context is prepended when missing
        private fun addGlobalContextIfMissing(contexts: List<ScopeInContext>) : List<ScopeInContext> {
            // Because false sorts before true, the global context comes first, and the rest follow
            // in order of serialized identifier.
            val contexts = contexts.sortedWith(
                compareBy<ScopeInContext> { it.context !is GlobalPermissionContext }
                    .thenBy { it.context.identifier.serialize() }
            )
            if (contexts.any { it.context is GlobalPermissionContext }) {
                return contexts
            } else {
                // In readonly mode a non-empty list gets no empty global entry; an empty list
                // always receives one.
                return if (readonly && contexts.isNotEmpty()) {
                    contexts
                } else {
                    listOf(ScopeInContext(GlobalPermissionContext, emptyList())) + contexts
                }
            }
        }

        fun saveContext(context: PermissionContextApi, rights: List<RightWithStateVm>) {
            contexts.value = contexts.value.map {
                if (it.context.identifier == context.identifier) {
                    // Every right shown in the dialog is first removed, toggled or not, then the
                    // toggled ones are added back, while rights not shown are kept. For example,
                    // existing {A, B} with A shown off and C shown on gives {B, C}.
                    val previousPermissionsToDelete = rights.map { it.right.right.rightCode }.toSet()
                    val newPermissionsToAdd = rights.filter { it.toggled.value }.map { it.right.right }
                    ScopeInContext(
                        it.context,
                        (it.permissions.filter { !previousPermissionsToDelete.contains(it.rightCode) }) + newPermissionsToAdd
                    )
                } else {
                    it
                }
            }
        }
    }
}
