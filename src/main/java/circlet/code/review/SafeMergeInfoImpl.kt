package circlet.code.review

import circlet.automation.JobExecutionListVM
import circlet.code.api.SafeMerge
import libraries.coroutines.extra.Lifetime

/**
 * A safe merge in progress with the models of its external checks and jobs (null while they are not known).
 */
class SafeMergeInfoImpl(
    val safeMergeVM: SafeMergeVM,
    val safeMerge: SafeMerge,
    val lifetime: Lifetime,
    val externalChecks: CommitStatusVM?,
    val jobs: JobExecutionListVM?
) : SafeMergeInfo
