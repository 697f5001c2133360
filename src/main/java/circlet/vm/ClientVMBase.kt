/*
 * Gives workspace view models the workspace's client and factories for actions of zero to two
 * arguments. Each action runs within this view model's context and logs failures to its logger.
 */
package circlet.vm

import circlet.platform.client.KCircletClient
import circlet.workspaces.Workspace
import libraries.klogging.KLogger
import runtime.reactive.VMBase
import runtime.reactive.VMCtx

/**
 * A view model of a signed-in workspace, with actions that run within its lifetime.
 */
abstract class ClientVMBase(private val vmCtx: VMCtx, val workspace: Workspace, private val log: KLogger? = null) : VMBase(vmCtx) {
    /**
     * Read through the workspace on every access rather than kept.
     */
    val client: KCircletClient get() = workspace.client

    /**
     * Each call makes a new action with its own running flag, so an action should be built once
     * and kept.
     */
    fun <R> action0(body: suspend () -> R): VMAction0<R> = VMAction0(vmCtx, log, body)

    fun <A, R> action1(body: suspend (A) -> R): VMAction1<A, R> = VMAction1(vmCtx, log, body)

    fun <A, B, R> action2(body: suspend (A, B) -> R): VMAction2<A, B, R> = VMAction2(vmCtx, log, body)
}
