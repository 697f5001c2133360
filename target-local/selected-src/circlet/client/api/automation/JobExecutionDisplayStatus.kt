package circlet.client.api.automation

import runtime.stringUtils.ellipsize
import runtime.stringUtils.withNbsp

/**
 * When isFinished is false, the execution can still change state. Only Stopped, Succeeded, Failed
 * and Skipped count as finished.
 */
enum class JobExecutionDisplayStatus(
    val labelText: String,
    val isFinished: Boolean,
) {
    Awaiting("Waiting to start".withNbsp(), false),
    Running("Running".ellipsize(), false),
    Restarting("Restarting".ellipsize(), false),
    Finishing("Finishing".ellipsize(), false),

    Stopped("Stopped", true),
    Succeeded("Finished successfully".withNbsp(), true),
    Failed("Finished with problems".withNbsp(), true),

    /**
     * NoSuitableWorkers and WaitingForWorkers are not finished, so they are treated like a run
     * still in progress.
     */
    NoSuitableWorkers("Blocked".ellipsize(), false),
    WaitingForWorkers("Waiting for workers".withNbsp(), false),

    Skipped("Skipped".withNbsp(), true),
}
