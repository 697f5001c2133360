package circlet.rd.api.subscriptions

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.rd.api.warmup.Rd_WarmupExec
import circlet.rd.api.warmup.WarmupExecutionStatus

@ApiSerializable
data class RdWarmupEvent(val warmupExec: Ref<Rd_WarmupExec>, val status: WarmupExecutionStatus)
