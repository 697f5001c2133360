package circlet.pipelines.common.api

/**
 * Does nothing unless the trigger carries a code review; otherwise all six code review parameters
 * are set together.
 */
fun ProvidedParameters.Builder.populateMergeRequestInfoIfAny(
    triggerData: ParametersSnapshotTriggerData
) {
    val codeReview = triggerData.parametersCodeReview
        ?: return
    parameters[RunParameterKey.CodeReview.Id] = codeReview.id.toString()
    parameters[RunParameterKey.CodeReview.Number] = codeReview.numberInProject.toString()
    parameters[RunParameterKey.CodeReview.Source.Ref] = codeReview.sourceBranch.ref.fullRef
    parameters[RunParameterKey.CodeReview.Source.Commit] = codeReview.sourceBranch.commit
    parameters[RunParameterKey.CodeReview.Target.Ref] = codeReview.targetBranch.ref.fullRef
    parameters[RunParameterKey.CodeReview.Target.Commit] = codeReview.targetBranch.commit
}

fun ProvidedParameters.Builder.populateGitCheckout(
    context: ParametersSnapshotContext,
    cloneRepository: Boolean,
    additionalCheckoutRepos: List<ParametersSnapshotAdditionalCheckoutRepo>,
    jobId: String,
    triggerData: ParametersSnapshotTriggerData
) {
    if (cloneRepository) {
        val defaultCheckoutData = context.defaultRepo

        // The default repo is always written under the unnamed key, so jobs with no extra repos
        // still get a ref and commit.
        populateGitCheckout(null, jobId, defaultCheckoutData.revision, triggerData)

        if (additionalCheckoutRepos.isNotEmpty()) {
            // With extra repos present, the default repo is also written under its own name so it
            // can be addressed beside them.
            populateGitCheckout(defaultCheckoutData.name, jobId, defaultCheckoutData.revision, triggerData)

            for (repo in additionalCheckoutRepos) {
                val checkoutData = repo.resolveCheckoutData(context)

                // Extra repos with no matching checkout data are skipped and get no checkout
                // parameters.
                if (checkoutData != null) {
                    val repositoryKey = repo.resolveRepositoryKey(defaultCheckoutData, additionalCheckoutRepos)

                    populateGitCheckout(repositoryKey, jobId, checkoutData.revision, triggerData)
                }
            }
        }

        // The list includes the default repo and every extra repo, even skipped ones; it is
        // deduplicated and sorted so a repo cloned twice appears once.
        val repositories = additionalCheckoutRepos.map { it.name } + context.defaultRepo.name
        gitCheckoutRepositories(repositories.distinct().sorted())
    }
}

private fun ProvidedParameters.Builder.populateGitCheckout(
    repositoryKey: String?,
    jobId: String,
    revision: ResolvedRevision,
    triggerData: ParametersSnapshotTriggerData
) = when (revision.source) {
    ResolvedRevision.Source.GIT_PUSH -> {
        populateGitCheckoutRef(repositoryKey, RunParameterKey.Trigger.GitPush.Ref.asReferenceString())
        populateGitCheckoutCommit(repositoryKey, RunParameterKey.Trigger.GitPush.Commit.asReferenceString())
    }

    ResolvedRevision.Source.MERGE_REQUEST_SOURCE,
    ResolvedRevision.Source.MERGE_REQUEST_TARGET -> {
        populateGitCheckoutFromMR(repositoryKey, jobId, revision, triggerData)
    }

    ResolvedRevision.Source.MANUAL_INPUT,
    ResolvedRevision.Source.CLONED -> {
        populateGitCheckoutRef(repositoryKey, ProvidedParameters.manualTriggerGitCheckoutRefParam(repositoryKey).asReferenceString())
        populateGitCheckoutCommit(repositoryKey, ProvidedParameters.manualTriggerGitCheckoutCommitParam(repositoryKey).asReferenceString())
    }

    ResolvedRevision.Source.SAFE_MERGE,
    ResolvedRevision.Source.HEAD_SNAPSHOT -> {
        populateGitCheckoutRef(repositoryKey, revision.ref.fullRef)
        populateGitCheckoutCommit(repositoryKey, revision.commit)
    }
}

private fun ProvidedParameters.Builder.populateGitCheckoutRef(repository: String?, value: String) {
    if (repository == null) {
        defaultGitCheckoutRef(value)
    } else {
        gitCheckoutRef(repository, value)
    }
}

private fun ProvidedParameters.Builder.populateGitCheckoutCommit(repository: String?, value: String) {
    if (repository == null) {
        defaultGitCheckoutCommit(value)
    } else {
        gitCheckoutCommit(repository, value)
    }
}

private fun ProvidedParameters.Builder.populateGitCheckoutFromMR(
    repositoryKey: String?,
    jobId: String,
    revision: ResolvedRevision,
    triggerData: ParametersSnapshotTriggerData
) {
    val mrAction = triggerData.resolveCodeReviewAction(jobId, revision.source)

    // MERGE_REQUEST_TARGET takes the else branch; callers only pass the two merge request sources
    // here.
    if (revision.source == ResolvedRevision.Source.MERGE_REQUEST_SOURCE) {
        populateGitCheckoutRef(repositoryKey, RunParameterKey.Trigger.CodeReview.Source.Ref(mrAction).asReferenceString())
        populateGitCheckoutCommit(repositoryKey, RunParameterKey.Trigger.CodeReview.Source.Commit(mrAction).asReferenceString())
    } else {
        populateGitCheckoutRef(repositoryKey, RunParameterKey.Trigger.CodeReview.Target.Ref(mrAction).asReferenceString())
        populateGitCheckoutCommit(repositoryKey, RunParameterKey.Trigger.CodeReview.Target.Commit(mrAction).asReferenceString())
    }
}

private fun ParametersSnapshotTriggerData.resolveCodeReviewAction(
    jobId: String,
    source: ResolvedRevision.Source
): ProvidedParameters.CodeReviewAction {
    // Throws for any trigger other than a code review opened or closed event, since a merge
    // request revision needs one of those actions.
    return when (this) {
        is ParametersSnapshotTriggerData.CodeReviewOpened -> ProvidedParameters.CodeReviewAction.OPENED
        is ParametersSnapshotTriggerData.CodeReviewClosed -> ProvidedParameters.CodeReviewAction.CLOSED
        else -> error("Job $jobId wasn't triggered by merge request event, but contains resolved revision with a $source source")
    }
}

private fun ParametersSnapshotAdditionalCheckoutRepo.resolveCheckoutData(context: ParametersSnapshotContext): ParametersSnapshotRepoData? {
    // A repo without cloneDir is matched as if cloned into a directory of its own name; failing
    // that, an entry with no cloneDir is accepted.
    val exactCheckoutData = context.checkoutData.firstOrNull { it.name == name && it.cloneDir == (cloneDir ?: name) }
    if (exactCheckoutData != null) return exactCheckoutData
    return context.checkoutData.firstOrNull { it.name == name && it.cloneDir == null }
}

private fun ParametersSnapshotAdditionalCheckoutRepo.resolveRepositoryKey(
    defaultCheckoutData: ParametersSnapshotRepoData,
    externalReposToCheckout: List<ParametersSnapshotAdditionalCheckoutRepo>
): String {
    val dir = cloneDir

    return when {
        // The bare repo name is used unless that would collide: the same repo as the default, or
        // listed more than once. E.g. repo "lib" with cloneDir "/a/" listed twice gives
        // dashify("lib", "a").
        dir == null || dir == name -> name
        name == defaultCheckoutData.name || externalReposToCheckout.filter { it.name == name }.size > 1 -> {
            dashify(name, dir.trim('/'))
        }
        else -> name
    }
}

fun ProvidedParameters.ManualTriggerBuilder.manualTriggerGitCheckout(
    context: ParametersSnapshotContext,
    cloneRepository: Boolean,
    additionalCheckoutRepos: List<ParametersSnapshotAdditionalCheckoutRepo>
) {
    if (cloneRepository) {
        val defaultCheckoutData = context.defaultRepo

        populateManualTriggerGitCheckout(null, defaultCheckoutData.revision)

        if (additionalCheckoutRepos.isNotEmpty()) {
            populateManualTriggerGitCheckout(defaultCheckoutData.name, defaultCheckoutData.revision)

            for (repo in additionalCheckoutRepos) {
                val checkoutData = repo.resolveCheckoutData(context)

                if (checkoutData != null) {
                    val repositoryKey = repo.resolveRepositoryKey(defaultCheckoutData, additionalCheckoutRepos)

                    populateManualTriggerGitCheckout(repositoryKey, checkoutData.revision)
                }
            }
        }
    }
}

private fun ProvidedParameters.ManualTriggerBuilder.populateManualTriggerGitCheckout(
    repositoryKey: String?,
    revision: ResolvedRevision
) {
    // Only manual or cloned revisions produce values here; other sources leave the manual trigger
    // builder untouched.
    if (revision.source in setOf(ResolvedRevision.Source.MANUAL_INPUT, ResolvedRevision.Source.CLONED)) {
        gitCheckoutRef(repositoryKey, revision.ref.fullRef)
        gitCheckoutCommit(repositoryKey, revision.commit)
    }
}

/**
 * Each part is dashified, then parts are joined with "-".
 */
private fun dashify(vararg args: String) = args.joinToString(separator = "-") { it.dashifyPart() }
