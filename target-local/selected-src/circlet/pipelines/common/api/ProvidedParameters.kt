package circlet.pipelines.common.api

/**
 * Holds one string per key. Setting the same key again keeps the last value, and a key that is
 * never set is simply absent.
 */
class ProvidedParameters private constructor(val parameters: Map<RunParameterKey, String>) {

    /**
     * The builder lambda runs once. Its map is passed in as is rather than copied, so the result
     * holds the same map instance the builder filled.
     */
    constructor(build: Builder.() -> Unit) : this(Builder().apply { build() }.parameters)

    class Builder {
        internal val parameters: MutableMap<RunParameterKey, String> = mutableMapOf()

        fun executionId(value: String) {
            this.parameters[RunParameterKey.ExecutionId] = value
        }

        fun executionNumber(value: String) {
            this.parameters[RunParameterKey.ExecutionNumber] = value
        }

        fun executionUrl(value: String) {
            this.parameters[RunParameterKey.ExecutionUrl] = value
        }

        fun projectId(value: String) {
            this.parameters[RunParameterKey.Project.Id] = value
        }

        fun projectKey(value: String) {
            this.parameters[RunParameterKey.Project.Key] = value
        }

        fun jobId(value: String) {
            this.parameters[RunParameterKey.Job.Id] = value
        }

        fun jobName(value: String) {
            this.parameters[RunParameterKey.Job.Name] = value
        }

        fun jobRepository(value: String) {
            this.parameters[RunParameterKey.Job.Repository] = value
        }

        fun gitCheckoutRepositories(value: List<String>) {
            // Stored as one comma-joined string, so a repository name containing a comma cannot be
            // split back out. An empty list gives an empty string, not a missing key. For example,
            // ["a", "b"] becomes "a,b".
            this.parameters[RunParameterKey.DefaultGitCheckout.Repositories] = value.joinToString(",")
        }

        fun defaultGitCheckoutRef(value: String) {
            this.parameters[RunParameterKey.DefaultGitCheckout.Ref] = value
        }

        fun defaultGitCheckoutCommit(value: String) {
            this.parameters[RunParameterKey.DefaultGitCheckout.Commit] = value
        }

        fun gitCheckoutRef(repository: String, value: String) {
            this.parameters[RunParameterKey.GitCheckout.Ref(repository)] = value
        }

        fun gitCheckoutCommit(repository: String, value: String) {
            this.parameters[RunParameterKey.GitCheckout.Commit(repository)] = value
        }

        // Only one trigger should be set per build. Each trigger builder writes Trigger.Type, and
        // putAll overwrites it, so the last trigger call decides the type. Keys from an earlier
        // trigger that the later one did not set stay in the map.
        fun manualTrigger(build: ManualTriggerBuilder.() -> Unit) {
            val builder = ManualTriggerBuilder()
            builder.build()
            this.parameters.putAll(builder.getParameters())
        }

        // Safe-merge runs reuse the manual trigger's git-checkout keys, so code reading a manual
        // run's checkout overrides also finds a safe-merge run's overrides under the same keys.
        fun safeMergeTrigger(build: SafeMergeTriggerBuilder.() -> Unit) {
            val builder = SafeMergeTriggerBuilder()
            builder.build()
            this.parameters.putAll(builder.getParameters())
        }

        fun gitPushTrigger(build: GitPushTriggerBuilder.() -> Unit) {
            val builder = GitPushTriggerBuilder()
            builder.build()
            this.parameters.putAll(builder.getParameters())
        }

        // Scheduled runs carry no extra data, so only the type is recorded.
        fun scheduleTrigger() {
            this.parameters[RunParameterKey.Trigger.Type] = TriggerType.SCHEDULE.parameterName
        }

        fun gitBranchDeletedTrigger(build: GitBranchDeletedBuilder.() -> Unit) {
            val builder = GitBranchDeletedBuilder()
            builder.build()
            this.parameters.putAll(builder.getParameters())
        }

        fun codeReviewOpenedTrigger(build: CodeReviewOpenedBuilder.() -> Unit) {
            val builder = CodeReviewOpenedBuilder()
            builder.build()
            this.parameters.putAll(builder.getParameters())
        }

        fun codeReviewClosedTrigger(build: CodeReviewClosedBuilder.() -> Unit) {
            val builder = CodeReviewClosedBuilder()
            builder.build()
            this.parameters.putAll(builder.getParameters())
        }

        // Sets the repository and base path together, so the two keys are always written as a
        // pair.
        fun fileArtifactsDefaults(repository: String, basePath: String) {
            this.parameters[RunParameterKey.FileArtifacts.DefaultRepository] = repository
            this.parameters[RunParameterKey.FileArtifacts.DefaultBasePath] = basePath
        }

        fun fileCacheDefaults(cacheRepository: String, cacheBasePath: String) {
            this.parameters[RunParameterKey.FileCaches.DefaultRepository] = cacheRepository
            this.parameters[RunParameterKey.FileCaches.DefaultBasePath] = cacheBasePath
        }
    }

    class ManualTriggerBuilder {
        private val parameters: MutableMap<RunParameterKey, String> = mutableMapOf()

        /**
         * The type is set on construction, so the type key is present even when the lambda sets
         * nothing else.
         */
        init {
            parameters[RunParameterKey.Trigger.Type] = TriggerType.MANUAL.parameterName
        }

        fun userId(value: String) {
            this.parameters[RunParameterKey.Trigger.Manual.User.Id] = value
        }

        fun applicationId(value: String) {
            this.parameters[RunParameterKey.Trigger.Manual.Application.Id] = value
        }

        fun gitCheckoutRef(repository: String?, value: String) {
            this.parameters[manualTriggerGitCheckoutRefParam(repository)] = value
        }

        fun gitCheckoutCommit(repository: String?, value: String) {
            this.parameters[manualTriggerGitCheckoutCommitParam(repository)] = value
        }

        internal fun getParameters(): Map<RunParameterKey, String> = parameters
    }

    class SafeMergeTriggerBuilder {
        private val parameters: MutableMap<RunParameterKey, String> = mutableMapOf()

        init {
            parameters[RunParameterKey.Trigger.Type] = TriggerType.SAFE_MERGE.parameterName
        }

        fun userId(value: String) {
            this.parameters[RunParameterKey.Trigger.SafeMerge.User.Id] = value
        }

        fun applicationId(value: String) {
            this.parameters[RunParameterKey.Trigger.SafeMerge.Application.Id] = value
        }

        fun gitCheckoutRef(repository: String?, value: String) {
            this.parameters[manualTriggerGitCheckoutRefParam(repository)] = value
        }

        fun gitCheckoutCommit(repository: String?, value: String) {
            this.parameters[manualTriggerGitCheckoutCommitParam(repository)] = value
        }

        internal fun getParameters(): Map<RunParameterKey, String> = parameters
    }

    class GitPushTriggerBuilder {
        private val parameters: MutableMap<RunParameterKey, String> = mutableMapOf()

        init {
            parameters[RunParameterKey.Trigger.Type] = TriggerType.GIT_PUSH.parameterName
        }

        fun pushRepository(value: String) {
            this.parameters[RunParameterKey.Trigger.GitPush.Repository] = value
        }

        fun pushRef(value: String) {
            this.parameters[RunParameterKey.Trigger.GitPush.Ref] = value
        }

        fun pushCommit(value: String) {
            this.parameters[RunParameterKey.Trigger.GitPush.Commit] = value
        }

        fun pushCommitBefore(value: String) {
            this.parameters[RunParameterKey.Trigger.GitPush.CommitBefore] = value
        }

        internal fun getParameters(): Map<RunParameterKey, String> = parameters
    }

    class GitBranchDeletedBuilder {
        private val parameters: MutableMap<RunParameterKey, String> = mutableMapOf()

        init {
            parameters[RunParameterKey.Trigger.Type] = TriggerType.GIT_BRANCH_DELETED.parameterName
        }

        /**
         * Joined with commas like the checkout repositories. An empty list still sets the key, to
         * an empty string.
         */
        fun deletedRefs(value: List<String>) {
            this.parameters[RunParameterKey.Trigger.GitBranchDeleted.DeletedRefs] = value.joinToString(",")
        }

        internal fun getParameters(): Map<RunParameterKey, String> = parameters
    }

    enum class CodeReviewAction {
        OPENED, CLOSED
    }

    /**
     * Opened and closed reviews share one set of setters. The action is part of every key, so
     * opened and closed values never collide in the map.
     */
    abstract class CodeReviewTriggerBuilder(private val action: CodeReviewAction) {
        private val parameters: MutableMap<RunParameterKey, String> = mutableMapOf()

        init {
            // This runs during construction of the base class, so it can only use the constructor
            // argument, not subclass state.
            parameters[RunParameterKey.Trigger.Type] = getTriggerType(action).parameterName
        }

        fun reviewId(value: String) {
            this.parameters[RunParameterKey.Trigger.CodeReview.Review.Id(action)] = value
        }

        fun sourceRef(value: String) {
            this.parameters[RunParameterKey.Trigger.CodeReview.Source.Ref(action)] = value
        }

        fun sourceCommit(value: String) {
            this.parameters[RunParameterKey.Trigger.CodeReview.Source.Commit(action)] = value
        }

        fun targetRef(value: String) {
            this.parameters[RunParameterKey.Trigger.CodeReview.Target.Ref(action)] = value
        }

        fun targetCommit(value: String) {
            this.parameters[RunParameterKey.Trigger.CodeReview.Target.Commit(action)] = value
        }

        internal fun getParameters(): Map<RunParameterKey, String> = parameters
    }

    class CodeReviewOpenedBuilder : CodeReviewTriggerBuilder(CodeReviewAction.OPENED)

    class CodeReviewClosedBuilder : CodeReviewTriggerBuilder(CodeReviewAction.CLOSED)

    /**
     * No setters exist here, so the map this returns is always empty.
     */
    class MergeRequestInfoBuilder {
        private val parameters: MutableMap<RunParameterKey, String> = mutableMapOf()

        internal fun getParameters(): Map<RunParameterKey, String> = parameters
    }

    enum class TriggerType(val parameterName: String) {
        MANUAL("manual"),
        SAFE_MERGE("safe-merge"),
        GIT_PUSH("git-push"),
        SCHEDULE("schedule"),
        GIT_BRANCH_DELETED("git-branch-deleted"),
        CODE_REVIEW_OPENED("code-review-opened"),
        CODE_REVIEW_CLOSED("code-review-closed");

        companion object {
            /**
             * Returns null for any name that matches no entry, including case mismatches, because
             * the comparison is exact.
             */
            fun fromParameterName(name: String): TriggerType? = values().find { it.parameterName == name }
        }
    }

    companion object {
        /**
         * A null repository selects the default-checkout key and a non-null one a key for that
         * repository, so the same value lands under a different key depending on null.
         */
        fun manualTriggerGitCheckoutRefParam(repository: String?): RunParameterKey.Trigger.Manual =
            repository?.let { RunParameterKey.Trigger.Manual.GitCheckout.Ref(it) } ?: RunParameterKey.Trigger.Manual.DefaultGitCheckout.Ref

        fun manualTriggerGitCheckoutCommitParam(repository: String?): RunParameterKey.Trigger.Manual =
            repository?.let { RunParameterKey.Trigger.Manual.GitCheckout.Commit(it) } ?: RunParameterKey.Trigger.Manual.DefaultGitCheckout.Commit
    }
}
