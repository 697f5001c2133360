/*
 * Models the named run-time parameters of a pipeline run as a sealed hierarchy of keys. Each key
 * carries a dotted text such as "run:job.id" and a numeric order used for sorting. Fixed
 * parameters are singleton objects. Per-repository checkout keys and code-review trigger keys are
 * classes whose text is built from constructor values. Text comes in through the companion's
 * fromString, which matches the execution keys, then asks each family's tryParse in turn, and
 * wraps anything unmatched in Unknown. Equality compares concrete class plus key text, while
 * sorting groups families into bands of a thousand by order.
 */
package circlet.pipelines.common.api

/** Key of a run-time parameter */
sealed class RunParameterKey : Comparable<RunParameterKey> {
    /**
     * Full parameter text. Every built-in key starts with the companion prefix "run:" and
     * separates later segments with dots, and equals and hashCode depend only on this value.
     */
    abstract val key: String
    /**
     * Sort rank. Families take bands of a thousand (execution 1000s, job 2000s, project 3000s,
     * default checkout 4000s, per-repository checkout 5000, trigger 6000s, caches 7000s, artifacts
     * 8000s, review 9000s), and Unknown sits at 1_000_000.
     */
    protected abstract val order: Int

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is RunParameterKey) {
            return false
        }
        // Comparing runtime classes keeps keys of different types apart even when their text
        // matches: Unknown("run:job.id") is not equal to Job.Id, although both have the same hash
        // code.
        if (this::class != other::class) {
            return false
        }
        return this.key == other.key
    }

    /**
     * Hashing only the key text stays consistent with equals, because equal keys always have equal
     * text.
     */
    override fun hashCode(): Int {
        return key.hashCode()
    }

    /**
     * Compares order alone, so distinct keys that share an order compare as 0; for example, any
     * two Unknown keys both sit at 1_000_000. The GitCheckout types add their own compareTo on top
     * of this.
     */
    override fun compareTo(other: RunParameterKey): Int {
        return order.compareTo(other.order)
    }

    /**
     * Execution keys have no family segment, only "run:" plus the name, giving "run:id",
     * "run:number" and "run:url".
     */
    object ExecutionId : RunParameterKey() {
        override val key: String = "$prefix$ID"
        override val order: Int = 1000
    }

    object ExecutionNumber : RunParameterKey() {
        override val key: String = "$prefix$EXECUTION_NUMBER"
        override val order: Int = 1010
    }

    object ExecutionUrl : RunParameterKey() {
        override val key: String = "$prefix$URL"
        override val order: Int = 1020
    }

    /**
     * Job keys read "run:job.<name>"; for example, Name becomes "run:job.name" with order 2000 +
     * 20 = 2020.
     */
    sealed class Job : RunParameterKey() {
        companion object {
            const val prefix: String = "${RunParameterKey.prefix}$JOB_PREFIX"

            /**
             * Matches only the exact text of one of the job objects and returns null otherwise, so
             * fromString can go on to the next family.
             */
            fun tryParse(key: String): Job? {
                return when (key) {
                    Id.key -> Id
                    Name.key -> Name
                    Repository.key -> Repository
                    else -> null
                }
            }
        }

        /**
         * Assigned by the Job constructor before any subclass initializer runs, so each object's
         * order initializer already sees 2000.
         */
        protected val baseOrder: Int = 2000

        object Id : Job() {
            override val key = "$prefix.$ID"
            override val order: Int = baseOrder + 10
        }

        object Name : Job() {
            override val key = "$prefix.$NAME"
            override val order: Int = baseOrder + 20
        }

        object Repository : Job() {
            override val key = "$prefix.$REPOSITORY"
            override val order: Int = baseOrder + 30
        }
    }

    /**
     * Project keys are "run:project.id" at 3010 and "run:project.key" at 3020, parsed by exact
     * text like Job.
     */
    sealed class Project : RunParameterKey() {
        companion object {
            const val prefix: String = "${RunParameterKey.prefix}$PROJECT_PREFIX"

            fun tryParse(key: String): Project? {
                return when (key) {
                    Id.key -> Id
                    Key.key -> Key
                    else -> null
                }
            }
        }

        protected val baseOrder: Int = 3000

        object Id : Project() {
            override val key = "$prefix.$ID"
            override val order: Int = baseOrder + 10
        }

        object Key : Project() {
            override val key = "$prefix.$KEY"
            override val order: Int = baseOrder + 20
        }
    }

    /**
     * Keys for the default checkout, with no repository segment; for example, Ref is
     * "run:git-checkout.ref" at order 4020. These texts have no dot after the prefix's own dot, so
     * GitCheckout.tryParse rejects them even when it is called on them.
     */
    sealed class DefaultGitCheckout : RunParameterKey() {
        companion object {
            const val prefix: String = "${RunParameterKey.prefix}$GIT_CHECKOUT_PREFIX"

            fun tryParse(key: String): DefaultGitCheckout? {
                return when (key) {
                    Repositories.key -> Repositories
                    Ref.key -> Ref
                    Commit.key -> Commit
                    else -> null
                }
            }
        }

        /**
         * Assigned in the DefaultGitCheckout constructor, so Repositories, Ref and Commit read
         * 4000 and get 4010, 4020 and 4030.
         */
        protected val baseOrder: Int = 4000

        object Repositories : DefaultGitCheckout() {
            override val key: String = "$prefix.$REPOSITORIES"

            override val order: Int = baseOrder + 10
        }

        object Ref : DefaultGitCheckout() {
            override val key: String = "$prefix.$FULL_REF_NAME"

            override val order: Int = baseOrder + 20
        }

        object Commit : DefaultGitCheckout() {
            override val key: String = "$prefix.$COMMIT_SHA"

            override val order: Int = baseOrder + 30
        }
    }

    /**
     * Per-repository checkout keys whose text puts the repository between the checkout prefix and
     * the suffix; for example, Commit("web") has key "run:git-checkout.web.commit". Instances are
     * made on demand, so two keys for the same repository are separate objects that match only
     * through equals.
     */
    sealed class GitCheckout : RunParameterKey() {
        companion object {
            fun tryParse(key: String): GitCheckout? {
                if (!key.startsWith(DefaultGitCheckout.prefix)) return null

                // Removing "run:git-checkout." leaves "<repository>.<suffix>"; for example,
                // "run:git-checkout.web.ref" leaves "web.ref".
                val repoDef = key.removePrefix("${DefaultGitCheckout.prefix}.")
                // Text with no dot left, such as the default "ref" or "repositories", has no
                // repository part and yields null.
                if (!repoDef.contains(".")) return null

                // The split stops at the first dot, so the repository part never holds a dot:
                // "a.b.ref" gives repository "a" and suffix "b.ref", which matches neither case
                // and returns null.
                val (repository, suffix) = repoDef.split(".", limit = 2)
                return when (suffix) {
                    FULL_REF_NAME -> Ref(repository)
                    COMMIT_SHA -> Commit(repository)
                    else -> null
                }
            }
        }

        /**
         * Ref("web") equals another Ref("web") but never Commit("web"), because equals also
         * compares classes.
         */
        class Ref(override val repository: String) : GitCheckout() {
            /**
             * The prefix getter reads repository, which the primary constructor assigns before
             * this initializer runs, so the text comes out as "run:git-checkout.<repository>.ref".
             */
            override val key: String = "$prefix.$FULL_REF_NAME"
        }

        class Commit(override val repository: String) : GitCheckout() {
            override val key: String = "$prefix.$COMMIT_SHA"
        }

        /**
         * Every per-repository key shares order 5000, and the compareTo below orders them among
         * themselves.
         */
        override val order: Int = 5000

        abstract val repository: String

        /**
         * Two per-repository keys sort by repository name first; within one repository the Ref key
         * comes before the Commit key. Two equal GitCheckout keys compare as 0, and any other key
         * falls back to comparing order values.
         */
        override fun compareTo(other: RunParameterKey): Int {
            return when (other) {
                is GitCheckout -> when {
                    this.repository != other.repository -> this.repository.compareTo(other.repository)
                    this::class == other::class -> 0
                    this is Ref -> -1
                    else -> 1
                }
                else -> super.compareTo(other)
            }
        }

        /**
         * Computed on each read rather than stored, because it depends on repository, which only
         * the subclass supplies. Inside Ref and Commit, this member wins over the companion "run:"
         * prefix.
         */
        internal val prefix: String get() = "${DefaultGitCheckout.prefix}.$repository"
    }

    /**
     * Keys describing what started the run, all under "run:trigger". Each trigger kind adds a
     * segment taken from ProvidedParameters.TriggerType.parameterName and has its own parser,
     * which tryParse calls in turn.
     */
    sealed class Trigger : RunParameterKey() {
        companion object {
            const val prefix: String = "${RunParameterKey.prefix}$TRIGGER_PREFIX"

            fun tryParse(key: String): Trigger? {
                // Rejecting other texts here keeps the nested parsers from looking at keys that
                // cannot be trigger keys.
                if (!key.startsWith(prefix)) return null

                when (key) {
                    Type.key -> return Type
                }
                // Each nested parser returns null when nothing matches, so the first non-null
                // result is returned.
                Manual.tryParse(key)?.let { return it }
                GitPush.tryParse(key)?.let { return it }
                GitBranchDeleted.tryParse(key)?.let { return it }
                CodeReview.tryParse(key)?.let { return it }
                SafeMerge.tryParse(key)?.let { return it }

                return null
            }
        }

        /**
         * Open so nested groups can shift their band. An override reads super.baseOrder, which is
         * Trigger's stored 6000, and each child reads the overridden value after its parent
         * group's initializer has run.
         */
        protected open val baseOrder: Int = 6_000

        /**
         * Type takes the band start exactly, 6000, so it sorts before every other trigger key.
         */
        object Type : Trigger() {
            override val key: String = "$prefix.$TYPE"

            override val order: Int = baseOrder
        }

        /**
         * Manual-trigger keys live under the manual trigger segment and cover the user or
         * application id and the checkout used for the run.
         */
        sealed class Manual : Trigger() {
            companion object {
                const val USER: String = "user"
                const val APPLICATION: String = "application"

                internal val prefix: String = "${Trigger.prefix}.${ProvidedParameters.TriggerType.MANUAL.parameterName}"

                /**
                 * Inside this companion, the names DefaultGitCheckout and GitCheckout resolve to
                 * the nested Manual types, not the top-level ones, which is why their results can
                 * be returned as Manual.
                 */
                fun tryParse(key: String): Manual? {
                    when (key) {
                        User.Id.key -> return User.Id
                        Application.Id.key -> return Application.Id
                        DefaultGitCheckout.Ref.key -> return DefaultGitCheckout.Ref
                        DefaultGitCheckout.Commit.key -> return DefaultGitCheckout.Commit
                    }

                    // A per-repository manual checkout key is built only when the text carries a
                    // repository segment after the manual git-checkout prefix.
                    GitCheckout.tryParse(key)?.let { return it }

                    return null
                }
            }

            sealed class User : Manual() {
                companion object {
                    internal val prefix = "${Manual.prefix}.$USER"
                }

                /**
                 * Key "<manual prefix>.user.id" at order 6000 + 10 = 6010; here prefix resolves to
                 * the User companion value.
                 */
                object Id : User() {
                    override val key: String = "$prefix.$ID"

                    override val order: Int = baseOrder + 10
                }
            }

            sealed class Application : Manual() {
                companion object {
                    internal val prefix = "${Manual.prefix}.$APPLICATION"
                }

                object Id : Application() {
                    override val key: String = "$prefix.$ID"

                    override val order: Int = baseOrder + 10
                }
            }

            /**
             * Default checkout keys for a manual run: "<manual prefix>.git-checkout.commit" and
             * "<manual prefix>.git-checkout.ref".
             */
            sealed class DefaultGitCheckout : Manual() {
                companion object {
                    val prefix = "${Manual.prefix}.$GIT_CHECKOUT_PREFIX"
                }

                /**
                 * super.baseOrder reads Trigger's 6000, so this group uses 6100, and Commit and
                 * Ref both get 6110.
                 */
                override val baseOrder: Int = super.baseOrder + 100

                object Commit : DefaultGitCheckout() {
                    override val key: String = "$prefix.$COMMIT_SHA"

                    override val order: Int = baseOrder + 10
                }

                object Ref : DefaultGitCheckout() {
                    override val key: String = "$prefix.$FULL_REF_NAME"

                    override val order: Int = baseOrder + 10
                }
            }

            /**
             * Per-repository checkout keys for a manual run, parsed the same way as the top-level
             * GitCheckout but under the manual git-checkout prefix.
             */
            sealed class GitCheckout : Manual() {
                companion object {
                    fun tryParse(key: String): GitCheckout? {
                        if (!key.startsWith(Manual.DefaultGitCheckout.prefix)) return null

                        val repoDef = key.removePrefix("${Manual.DefaultGitCheckout.prefix}.")
                        if (!repoDef.contains(".")) return null

                        // As in the top-level parser, the repository is the text up to the first
                        // dot after the prefix, so "<manual git-checkout prefix>.web.commit"
                        // becomes Commit("web").
                        val (repository, suffix) = repoDef.split(".", limit = 2)
                        return when (suffix) {
                            FULL_REF_NAME -> Ref(repository)
                            COMMIT_SHA -> Commit(repository)
                            else -> null
                        }
                    }
                }

                /**
                 * Manual does not override baseOrder, so super.baseOrder is Trigger's 6000, and
                 * every per-repository manual key sorts at 6200.
                 */
                override val order: Int = super.baseOrder + 200

                class Ref(override val repository: String) : GitCheckout() {
                    override val key: String = "$prefix.$FULL_REF_NAME"
                }

                class Commit(override val repository: String) : GitCheckout() {
                    override val key: String = "$prefix.$COMMIT_SHA"
                }

                abstract val repository: String

                /**
                 * Orders by repository name first, then Ref before Commit. The is-check names this
                 * nested type, so a top-level GitCheckout on the other side falls back to
                 * comparing orders, 6200 against 5000.
                 */
                override fun compareTo(other: RunParameterKey): Int {
                    return when (other) {
                        is GitCheckout -> when {
                            this.repository != other.repository -> this.repository.compareTo(other.repository)
                            this::class == other::class -> 0
                            this is Ref -> -1
                            else -> 1
                        }
                        else -> super.compareTo(other)
                    }
                }

                /**
                 * Inside Ref and Commit, this member wins over the Manual companion prefix, so
                 * their keys include the repository segment.
                 */
                internal val prefix: String get() = "${Manual.DefaultGitCheckout.prefix}.$repository"
            }
        }

        /**
         * Safe-merge trigger keys, one Id under a user segment and one under an application
         * segment, both at order 6010 and parsed by exact text only.
         */
        sealed class SafeMerge : Trigger() {
            companion object {
                const val USER: String = "user"
                const val APPLICATION: String = "application"

                internal val prefix: String = "${Trigger.prefix}.${ProvidedParameters.TriggerType.SAFE_MERGE.parameterName}"

                fun tryParse(key: String): SafeMerge? {
                    when (key) {
                        User.Id.key -> return User.Id
                        Application.Id.key -> return Application.Id
                    }

                    return null
                }
            }

            sealed class User : SafeMerge() {
                companion object {
                    internal val prefix = "${SafeMerge.prefix}.$USER"
                }

                object Id : User() {
                    override val key: String = "$prefix.$ID"

                    override val order: Int = baseOrder + 10
                }
            }

            sealed class Application : SafeMerge() {
                companion object {
                    internal val prefix = "${SafeMerge.prefix}.$APPLICATION"
                }

                object Id : Application() {
                    override val key: String = "$prefix.$ID"

                    override val order: Int = baseOrder + 10
                }
            }
        }

        /**
         * Git push trigger keys for repository, ref, commit and commit-before at orders 6010 to
         * 6040, parsed by exact text.
         */
        sealed class GitPush : Trigger() {
            companion object {
                const val REPOSITORY: String = "repository"

                internal val prefix: String = "${Trigger.prefix}.${ProvidedParameters.TriggerType.GIT_PUSH.parameterName}"

                fun tryParse(key: String): GitPush? {
                    when (key) {
                        Repository.key -> return Repository
                        Ref.key -> return Ref
                        Commit.key -> return Commit
                        CommitBefore.key -> return CommitBefore
                    }

                    return null
                }
            }

            object Repository : GitPush() {
                override val key: String = "$prefix.$REPOSITORY"
                override val order: Int = baseOrder + 10
            }

            object Ref : GitPush() {
                override val key: String = "$prefix.$FULL_REF_NAME"
                override val order: Int = baseOrder + 20
            }

            object Commit : GitPush() {
                override val key: String = "$prefix.$COMMIT_SHA"
                override val order: Int = baseOrder + 30
            }

            object CommitBefore : GitPush() {
                override val key: String = "$prefix.$COMMIT_BEFORE_SHA"
                override val order: Int = baseOrder + 40
            }
        }

        /**
         * Holds a single key, "<branch-deleted prefix>.refs", at order 6010.
         */
        sealed class GitBranchDeleted : Trigger() {
            companion object {
                const val FULL_REF_NAMES: String = "refs"

                internal val prefix: String = "${Trigger.prefix}.${ProvidedParameters.TriggerType.GIT_BRANCH_DELETED.parameterName}"

                fun tryParse(key: String): GitBranchDeleted? {
                    when (key) {
                        DeletedRefs.key -> return DeletedRefs
                    }

                    return null
                }
            }

            object DeletedRefs : GitBranchDeleted() {
                override val key: String = "$prefix.$FULL_REF_NAMES"
                override val order: Int = baseOrder + 10
            }
        }

        /**
         * Code-review trigger keys are classes that take the review action, so each of Review.Id,
         * Source.Ref and the others exists once per action, with that action's trigger type inside
         * the key. The action is used only to build prefix.
         */
        sealed class CodeReview(
            private val action: ProvidedParameters.CodeReviewAction
        ) : Trigger() {
            companion object {
                fun tryParse(key: String): CodeReview? {
                    if (!key.startsWith(Trigger.prefix)) return null
                    // For "run:trigger.<type>.source.ref" this leaves "<type>.source.ref"; the
                    // type name runs up to the first dot, and the rest becomes the suffix handed
                    // to each group.
                    val triggerDef = key.removePrefix("${Trigger.prefix}.")
                    if (!triggerDef.contains(".")) return null
                    val (triggerTypeStr, triggerSuffix) = triggerDef.split(".", limit = 2)
                    // A type name that fromParameterName does not recognise ends parsing with
                    // null.
                    val triggerType: ProvidedParameters.TriggerType = ProvidedParameters.TriggerType.fromParameterName(
                        triggerTypeStr
                    ) ?: return null
                    // This maps back the way getTriggerType maps forward. The two must change
                    // together, or built keys will no longer parse back to the same action.
                    val reviewAction: ProvidedParameters.CodeReviewAction = when (triggerType) {
                        ProvidedParameters.TriggerType.CODE_REVIEW_OPENED -> ProvidedParameters.CodeReviewAction.OPENED
                        ProvidedParameters.TriggerType.CODE_REVIEW_CLOSED -> ProvidedParameters.CodeReviewAction.CLOSED
                        else -> return null
                    }
                    // Each group's parser compares the whole suffix, so only "review.id",
                    // "source.ref", "source.commit", "target.ref" and "target.commit" are
                    // accepted.
                    Review.tryParse(reviewAction, triggerSuffix)?.let { return it }
                    Source.tryParse(reviewAction, triggerSuffix)?.let { return it }
                    Target.tryParse(reviewAction, triggerSuffix)?.let { return it }
                    return null
                }
            }

            sealed class Review(action: ProvidedParameters.CodeReviewAction) : CodeReview(action) {
                companion object {
                    fun tryParse(action: ProvidedParameters.CodeReviewAction, triggerSuffix: String): Id? {
                        if (triggerSuffix != "review.$ID") return null
                        return Id(action)
                    }
                }

                /**
                 * super.prefix is the CodeReview value built from the action, stored before this
                 * initializer runs, giving "run:trigger.<type>.review".
                 */
                override val prefix: String = "${super.prefix}.$REVIEW"
                /**
                 * super.baseOrder is Trigger's 6000, so review keys use 6100 and Id gets 6110;
                 * Source and Target use 6200 and 6300 the same way.
                 */
                override val baseOrder: Int = super.baseOrder + 100

                class Id(action: ProvidedParameters.CodeReviewAction) : Review(action) {
                    override val key = "$prefix.$ID"
                    override val order: Int = baseOrder + 10
                }
            }

            sealed class Source(action: ProvidedParameters.CodeReviewAction) : CodeReview(action) {
                companion object {
                    fun tryParse(action: ProvidedParameters.CodeReviewAction, triggerSuffix: String): Source? {
                        return when (triggerSuffix) {
                            "source.ref" -> Ref(action)
                            "source.commit" -> Commit(action)
                            else -> null
                        }
                    }
                }

                override val prefix: String = "${super.prefix}.$SOURCE"
                override val baseOrder: Int = super.baseOrder + 200

                class Ref(action: ProvidedParameters.CodeReviewAction) : Source(action) {
                    override val key: String = "$prefix.$FULL_REF_NAME"
                    override val order: Int = baseOrder + 10
                }

                class Commit(action: ProvidedParameters.CodeReviewAction) : Source(action) {
                    override val key: String = "$prefix.$COMMIT_SHA"
                    override val order: Int = baseOrder + 20
                }
            }

            sealed class Target(action: ProvidedParameters.CodeReviewAction) : CodeReview(action) {
                companion object {
                    fun tryParse(action: ProvidedParameters.CodeReviewAction, triggerSuffix: String): Target? {
                        return when (triggerSuffix) {
                            "target.ref" -> Ref(action)
                            "target.commit" -> Commit(action)
                            else -> null
                        }
                    }
                }

                override val prefix: String = "${super.prefix}.$TARGET"
                override val baseOrder: Int = super.baseOrder + 300

                class Ref(action: ProvidedParameters.CodeReviewAction) : Target(action) {
                    override val key: String = "$prefix.$FULL_REF_NAME"
                    override val order: Int = baseOrder + 10
                }

                class Commit(action: ProvidedParameters.CodeReviewAction) : Target(action) {
                    override val key: String = "$prefix.$COMMIT_SHA"
                    override val order: Int = baseOrder + 20
                }
            }

            /**
             * Has no else branch, so it compiles only while OPENED and CLOSED cover every
             * CodeReviewAction; a new action needs a branch here and in tryParse.
             */
            private fun getTriggerType(action: ProvidedParameters.CodeReviewAction): ProvidedParameters.TriggerType {
                return when (action) {
                    ProvidedParameters.CodeReviewAction.OPENED -> ProvidedParameters.TriggerType.CODE_REVIEW_OPENED
                    ProvidedParameters.CodeReviewAction.CLOSED -> ProvidedParameters.TriggerType.CODE_REVIEW_CLOSED
                }
            }

            /**
             * Stored once at construction from the action. Review, Source and Target override it
             * with longer values built on this one, and each key initializer reads the most
             * specific override.
             */
            protected open val prefix: String = "${Trigger.prefix}.${getTriggerType(action).parameterName}"
        }
    }

    /**
     * Keys about the review attached to the run, under "run:review": Id 9010, Number 9020, Source
     * 9110 and 9120, and Target 9210 and 9220.
     */
    sealed class CodeReview : RunParameterKey() {
        companion object {
            const val prefix: String = "${RunParameterKey.prefix}$REVIEW"

            /**
             * Id and Number are matched directly, while source and target texts go to their
             * groups, which compare exact text.
             */
            fun tryParse(key: String): CodeReview? {
                if (!key.startsWith(prefix)) return null

                when (key) {
                    Id.key -> return Id
                    Number.key -> return Number
                }
                Source.tryParse(key)?.let { return it }
                Target.tryParse(key)?.let { return it }

                return null
            }
        }

        protected open val baseOrder: Int = 9_000

        object Id : CodeReview() {
            override val key: String = "$prefix.$ID"
            override val order: Int = baseOrder + 10
        }

        object Number : CodeReview() {
            override val key: String = "$prefix.$NUMBER"
            override val order: Int = baseOrder + 20
        }

        sealed class Source : CodeReview() {
            companion object {
                const val prefix: String = "${CodeReview.prefix}.$SOURCE"

                fun tryParse(key: String): Source? {
                    // Only the broad review prefix is checked here, and the exact match below
                    // rejects target keys and anything else.
                    if (!key.startsWith(CodeReview.prefix)) return null

                    return when (key) {
                        Ref.key -> Ref
                        Commit.key -> Commit
                        else -> null
                    }
                }
            }

            /**
             * super.baseOrder is CodeReview's 9000, so source keys use 9100.
             */
            override val baseOrder: Int = super.baseOrder + 100

            object Ref : Source() {
                /**
                 * prefix resolves to the Source companion value "run:review.source", giving
                 * "run:review.source.ref".
                 */
                override val key: String = "$prefix.$FULL_REF_NAME"
                override val order = baseOrder + 10
            }

            object Commit : Source() {
                override val key: String = "$prefix.$COMMIT_SHA"
                override val order = baseOrder + 20
            }
        }

        sealed class Target : CodeReview() {
            companion object {
                const val prefix: String = "${CodeReview.prefix}.$TARGET"

                fun tryParse(key: String): Target? {
                    if (!key.startsWith(CodeReview.prefix)) return null

                    return when (key) {
                        Ref.key -> Ref
                        Commit.key -> Commit
                        else -> null
                    }
                }
            }

            override val baseOrder: Int = super.baseOrder + 200

            object Ref : Target() {
                override val key: String = "$prefix.$FULL_REF_NAME"
                override val order = baseOrder + 10
            }

            object Commit : Target() {
                override val key: String = "$prefix.$COMMIT_SHA"
                override val order = baseOrder + 20
            }
        }

    }

    /**
     * File cache keys are "run:file-caches.default-repository" at 7010 and
     * "run:file-caches.default-base-path" at 7020, parsed by exact text.
     */
    sealed class FileCaches : RunParameterKey() {
        companion object {
            const val prefix: String = "${RunParameterKey.prefix}$FILE_CACHES_PREFIX"

            fun tryParse(key: String): FileCaches? {
                return when (key) {
                    DefaultRepository.key -> DefaultRepository
                    DefaultBasePath.key -> DefaultBasePath
                    else -> null
                }
            }
        }

        protected val baseOrder: Int = 7_000

        object DefaultRepository : FileCaches() {
            override val key: String = "$prefix.$DEFAULT_REPOSITORY"

            override val order: Int = baseOrder + 10
        }

        object DefaultBasePath : FileCaches() {
            override val key: String = "$prefix.$DEFAULT_BASE_PATH"

            override val order: Int = baseOrder + 20
        }
    }

    /**
     * Same layout as FileCaches under "run:file-artifacts", at 8010 and 8020.
     */
    sealed class FileArtifacts : RunParameterKey() {
        companion object {
            const val prefix: String = "${RunParameterKey.prefix}$FILE_ARTIFACTS_PREFIX"

            fun tryParse(key: String): FileArtifacts? {
                return when (key) {
                    DefaultRepository.key -> DefaultRepository
                    DefaultBasePath.key -> DefaultBasePath
                    else -> null
                }
            }
        }

        protected val baseOrder: Int = 8_000

        object DefaultRepository : FileArtifacts() {
            override val key: String = "$prefix.$DEFAULT_REPOSITORY"

            override val order: Int = baseOrder + 10
        }

        object DefaultBasePath : FileArtifacts() {
            override val key: String = "$prefix.$DEFAULT_BASE_PATH"

            override val order: Int = baseOrder + 20
        }
    }

    /**
     * Holds any text fromString could not match; its order of 1_000_000 places it after every
     * known key.
     */
    class Unknown(override val key: String) : RunParameterKey() {
        override val order: Int = 1_000_000
    }

    /**
     * Wraps the key text in double braces with inner spaces; for example, Job.Id gives "{{
     * run:job.id }}".
     */
    fun asReferenceString() = "{{ $key }}"

    companion object {
        const val JOB_PREFIX: String = "job"
        const val PROJECT_PREFIX: String = "project"
        const val GIT_CHECKOUT_PREFIX: String = "git-checkout"
        const val TRIGGER_PREFIX: String = "trigger"
        const val FILE_ARTIFACTS_PREFIX: String = "file-artifacts"
        const val FILE_CACHES_PREFIX: String = "file-caches"

        const val ID: String = "id"
        const val KEY: String = "key"
        const val URL: String = "url"
        const val TYPE: String = "type"
        const val EXECUTION_NUMBER: String = "number"
        const val REPOSITORIES: String = "repositories"
        const val FULL_REF_NAME: String = "ref"
        const val COMMIT_SHA: String = "commit"
        const val COMMIT_BEFORE_SHA: String = "commit-before"
        const val NAME: String = "name"
        const val REPOSITORY: String = "repository"

        const val DEFAULT_REPOSITORY: String = "default-repository"
        const val DEFAULT_BASE_PATH: String = "default-base-path"

        // review
        const val REVIEW: String = "review"
        const val NUMBER: String = "number"
        const val SOURCE: String = "source"
        const val TARGET: String = "target"

        /**
         * Root of every key. Family prefixes are appended straight after it with no dot, so "run:"
         * plus "job" gives "run:job".
         */
        const val prefix: String = "run:"

        /**
         * Never returns null: text that no parser accepts becomes Unknown, and known text returns
         * the matching object or a freshly built class instance.
         */
        fun fromString(key: String): RunParameterKey {
            when (key) {
                ExecutionId.key -> return ExecutionId
                ExecutionNumber.key -> return ExecutionNumber
                ExecutionUrl.key -> return ExecutionUrl
            }

            // Each family either returns a key or null, and the first non-null result wins.
            // DefaultGitCheckout comes before GitCheckout, so the default checkout texts map to
            // their objects.
            Job.tryParse(key)?.let { return it }
            Project.tryParse(key)?.let { return it }
            DefaultGitCheckout.tryParse(key)?.let { return it }
            GitCheckout.tryParse(key)?.let { return it }
            Trigger.tryParse(key)?.let { return it }
            FileCaches.tryParse(key)?.let { return it }
            FileArtifacts.tryParse(key)?.let { return it }
            CodeReview.tryParse(key)?.let { return it }

            return Unknown(key)
        }
    }
}
