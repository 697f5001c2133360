package circlet.rd.api.warmup

import circlet.platform.api.Arena

object RdWarmupExecArena : Arena<Rd_WarmupExec> {
    override val prefix: String = "RdWarmupExecs"
    override val single: Boolean = false
}
