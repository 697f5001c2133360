package circlet.rd.api.warmup

import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.id
import circlet.platform.api.serialization.ApiSerializable
import circlet.rd.api.IdeType

/**
 * One warm-up run of a devfile in a repository.
 */
@ApiSerializable
data class Rd_WarmupExec(
    override val id: String,
    val projectId: String,
    val repositoryName: String,
    val branch: String,
    val revision: String,
    val devfilePath: String?,
    val status: WarmupExecutionStatus,
    val started: KDateTime?,
    val finished: KDateTime?,
    val ideType: IdeType,
    val ideBuild: String,
    val snapshotId: String?,
    val jobName: String,
    val trigger: WarmupExecutionTrigger,
    override val archived: Boolean,
    override val temporaryId: String?,
    override val arenaId: String = id(RdWarmupExecArena, projectId)
) : ARecord
