package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * A view model that hands its failures and loads to the handlers of [ctx].
 */
abstract class VMBase(ctx: VMCtx) : IVMBase, FailuresHandler by ctx, LoadingHandler by ctx {
    override val lifetime: Lifetime = ctx.lifetime

    /** A view model nested in [parent], living for [lifetime]. */
    constructor(lifetime: Lifetime, parent: IVMBase) : this(VMCtxImpl(lifetime, parent))
}
