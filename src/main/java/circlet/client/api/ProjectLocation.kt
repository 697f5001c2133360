/*
 * Builds navigation locations for pages inside one project. Each is a Location whose path extends
 * this project's path and whose query part is a map of string parameters. The companion holds the
 * path segments and parameter names that the builder methods share. Most builders put together a
 * relative path, often drop null or empty parameter values, and pass both to Location, sometimes
 * with a test id. Overloads that take a PR_RepositoryInfo or an Int just forward its name or
 * string form. Fixed sub-locations are created lazily and several builders extend them, and the
 * private withDiffLineRange at the end adds diff line parameters.
 */
package circlet.client.api

import circlet.client.api.code.DiffLineNumber
import circlet.client.api.packages.PackageType
import libraries.collections.filterOutNullValues
import runtime.net.urlEncode
import runtime.routing.Location
import runtime.routing.LocationParameters
import runtime.routing.emptyLocationParameters
import runtime.routing.locationParameters
import runtime.text.TextRange
import runtime.utils.mapOfNotNull

/**
 * Passes the given path and test id up to Location. The only parameter it adds is
 * restore-location=true when restoreLocation is set; otherwise the pair is null before it reaches
 * mapOfNotNull.
 */
class ProjectLocation(location: String, testId: String? = null, restoreLocation: Boolean = false) : Location(
    location,
    mapOfNotNull(if (restoreLocation) "restore-location" to "true" else null),
    testId
) {
    companion object {

        /**
         * String constants grouped apart from the outer set. Its TYPE is the same "type" string as
         * the outer TYPE and PARAMETERS_TYPE.
         */
        object ReviewListFilters {
            const val PROJECT = "project"
            const val STATE = "state"
            const val TEXT = "text"
            const val AUTHOR = "author"
            const val REVIEWER = "reviewer"
            const val CREATED_FROM = "createdFrom"
            const val CREATED_TO = "createdTo"
            const val REPOSITORY = "repository"
            const val TYPE = "type"
            const val DEPLOYMENT = "deployment"
        }

        const val ALL: String = "all"
        const val BRANCH: String = "branch"
        const val BRANCHES: String = "branches"
        const val TARGET_BRANCH: String = "target"
        const val SOURCE_BRANCH: String = "source"
        const val TARGET_HASH: String = "target-hash"
        const val SOURCE_HASH: String = "source-hash"
        const val SEARCH: String = "search"
        const val CODE: String = "code"
        const val COMMIT: String = "commit"
        const val README: String = "readme"
        const val COMMITS: String = "commits"
        const val CODE_ISSUES: String = "code-issues"
        const val COMPARE_BRANCHES: String = "compare"
        const val EDIT: String = "edit"
        const val FEATURES: String = "features"
        const val PEOPLE: String = "people"
        const val NEW: String = "new"
        const val SNIPPET: String = "snippet"
        const val RENAME: String = "rename"
        const val PATH: String = "path"
        const val TAB: String = "tab"
        const val FILE: String = "file"
        /**
         * Several constants share one string: BRANCH, FILE_BRANCH and the job branch parameters
         * are all "branch". Editing one value leaves the others unchanged, so keys that match now
         * would then differ.
         */
        const val FILE_BRANCH: String = "branch"
        const val CODE_DISCUSSION: String = "discussion"
        const val PAGE: String = "page"
        const val HISTORY: String = "history"
        const val HOSTING: String = "hosting"
        const val ANNOTATE: String = "annotate"
        const val LINE: String = "line"
        const val LINES_COUNT: String = "lines-count"
        const val DIFF_LINES_RANGE: String = "diff-lines-range"
        const val OLD_LINE: String = "old-line"
        const val NEW_LINE: String = "new-line"
        const val FROM_LINE: String = "from-line"
        const val TO_LINE: String = "to-line"
        const val CHAR_RANGE: String = "char-range"
        const val SOURCE: String = "source"
        const val MEMBERS: String = "members"
        const val PERMISSIONS: String = "permissions"
        const val APPS: String = "applications"
        const val AUTOMATION: String = "automation"
        const val PACKAGES: String = "packages"
        const val DEPLOYMENTS: String = "deployments"
        const val DEPLOYMENT_TARGETS_SHORT = "dt"
        const val TABLES: String = "tables"
        const val INTELLIJ_SHARED_INDEXES: String = "intellij-shared-indexes"
        const val DOCKER_REGISTRY_CONNECTIONS: String = "docker-registry-connections"
        const val JOBS = "jobs"
        const val JOBS_REPO_PARAM = "repo"
        const val JOBS_BRANCH_PARAM = "branch"
        const val JOBS_STATUS_PARAM = "status"
        const val JOBS_TEXT_PARAM = "text"
        const val JOBS_COMPATIBILITY = "compatibility"
        const val JOBS_COMPATIBILITY_BRANCH_PARAM = "branch"
        const val JOB_HISTORY = "history"
        const val JOB_RUNS = "runs"
        const val JOB_RUN_STATUS_PARAM = "run-status"
        const val JOB_HISTORY_STATUS_PARAM = "status"
        const val JOB_HISTORY_TRIGGER_PARAM = "trigger"
        const val JOB_HISTORY_BRANCH_PARAM = "branch"
        const val JOB_EXECUTIONS = "executions"
        const val PARAMETERS: String = "parameters"
        const val VAULT: String = "vault"
        const val PARAMETERS_TYPE: String = "type"
        const val PARAMETERS_TEXT: String = "text"

        // query part of get parameter
        const val QUERY: String = "query"
        /**
         * TYPE, PARAMETERS_TYPE and ReviewListFilters.TYPE are all "type"; branches() writes the
         * literal "type" instead of any of them.
         */
        const val TYPE: String = "type"
        const val REPO: String = "repo"
        const val REPOSITORIES: String = "repositories"
        const val REVISIONS: String = "revisions"
        const val RESPONSIBILITIES = "responsibilities"
        const val CHECKLISTS = "checklists"
        const val TOPICS = "topics"
        const val DOCUMENTS = "documents"
        const val HIDE_FILTERS = "hide-filter"

        @Deprecated("Use DOCUMENTS instead")
        const val KNOWLEDGE_BASE = "kb"

        const val CHECKLISTS_OWNER_PARAM = "owner"
        /**
         * Aliases QUERY, so the checklist query key follows any change made to QUERY.
         */
        const val CHECKLISTS_QUERY_PARAM = QUERY
        const val CHECKLISTS_TAG_PARAM = "tag"
        const val CHECKLISTS_SORT_PARAM = "sort"

        const val ISSUES = "issues"
        const val ISSUE_NUMBER = "issue-number"
        const val NEW_ISSUE = "new-issue"
        const val ISSUES_SUMMARY_PARAM = "summary"
        const val ISSUES_DESCRIPTION_PARAM = "description"
        const val ISSUES_ASSIGNEE_PARAM = "assignee"
        const val ISSUES_STATUS_PARAM = "status"

        const val NEW_MERGE_REQUEST = "new-merge-request"

        @Deprecated("Use ISSUE_BOARDS instead")
        const val ISSUES_BOARD = "issues-board"

        const val ISSUE_BOARDS = "issue-boards"

        const val REVIEWS = "reviews"
        const val REVIEW_FILES = "files"
        const val REVIEW_TIMELINE = "timeline"

        const val REVISION = "revision"

        const val FETCH_STATUS = "fetch-status"

        const val TREE: String = "tree"
        /**
         * FILES and REVIEW_FILES are both "files"; files() builds its path with FILES and
         * reviewFiles() with REVIEW_FILES.
         */
        const val FILES: String = "files"

        const val WEBHOOKS: String = "webhooks"
        const val WIKI = "wiki"

        const val DEPLOY_TARGETS = "targets"
        const val RD = "rd"
        const val FROM_PERSISTENCE = "from-persistence"

        const val SNAPSHOT = "snapshot"
        const val BASE_SNAPSHOT = "baseSnapshot"
    }

    /**
     * Lazy sub-locations are built on first access and then kept for the life of this instance.
     * editApps, editAutomationConfig and editRdConfig extend edit, so reading them forces edit to
     * be built first.
     */
    val edit: Location by lazy {
        Location(append(EDIT), testId = EDIT)
    }
    /**
     * Private: callers reach it through reviews(), which may add the restore-filters parameter.
     */
    private val reviews: Location by lazy {
        Location(append(REVIEWS), testId = REVIEWS)
    }

    val wiki: WikiLocation by lazy {
        WikiLocation(append(WIKI))
    }

    val permissions: ProjectPermissionLocation by lazy {
        ProjectPermissionLocation(append(PERMISSIONS), PERMISSIONS)
    }


    val editApps: Location by lazy {
        Location(edit.append(APPS), testId = "edit-applications")
    }


    val editAutomationConfig: Location by lazy {
        Location(edit.append(AUTOMATION))
    }

    val editRdConfig: Location by lazy {
        Location(edit.append(RD))
    }

    val webhooks: Location by lazy {
        Location(append(WEBHOOKS), testId = WEBHOOKS)
    }

    val responsibilities: Location by lazy {
        Location(append(RESPONSIBILITIES), testId = RESPONSIBILITIES)
    }

    fun features(): Location = Location(append(FEATURES), testId = FEATURES)
    val newIssue: NewIssueLocation by lazy {
        NewIssueLocation(append(NEW_ISSUE), NEW_ISSUE)
    }

    @Deprecated("[SPACE-13768] In favour of documents(). This call should be replaced with documents() together with removing feature flag SHOW_CHECKLISTS_IN_DOCUMENTS")
    fun checklists(): ChecklistLocation = ChecklistLocation(append(CHECKLISTS), CHECKLISTS)

    fun topics(): TopicsLocation = TopicsLocation(append(TOPICS))

    fun topic(topicId: String): TopicsLocation = TopicsLocation(append("$TOPICS/$topicId"))

    fun documents(): ProjectDocumentsLocation = ProjectDocumentsLocation(append(DOCUMENTS))

    val issues: IssuesLocation by lazy {
        IssuesLocation(append(ISSUES), ISSUES)
    }

    fun team(): Location = Location(append(PEOPLE), testId = PEOPLE)

    fun team(tab: String): Location = Location(append("$PEOPLE/$tab"), testId = PEOPLE)

    fun repositories(): Location = Location(append(REPOSITORIES), testId = REPOSITORIES)

    fun hosting(): HostingLocation = HostingLocation(append(HOSTING))

    fun repo(repository: PR_RepositoryInfo): Location {
        return repo(repository.name)
    }

    fun repo(repositoryName: String): Location = Location(append("$REPOSITORIES/$repositoryName"), testId = REPOSITORIES)

    fun editRepo(repo: PR_RepositoryInfo) = editRepo(repo.name)

    /**
     * The repository name goes through urlEncode before it becomes a path segment.
     */
    fun editRepo(repoName: String): Location = Location(append("$REPOSITORIES/${urlEncode(repoName)}/$EDIT"), testId = "editRepo")

    /**
     * Same path as editRepo(repoName). A null tab gives a null value for the tab parameter, and
     * handling that value is left to locationParameters.
     */
    fun editRepo(repoName: String, tab: RepositorySettingsTab?): Location {
        return Location(append("$REPOSITORIES/${urlEncode(repoName)}/$EDIT"),
                        locationParameters(TAB, tab?.urlRepresentation), "editRepo")
    }

    fun fetchStatus(repo: PR_RepositoryInfo) = fetchStatus(repo.name)

    fun fetchStatus(repoName: String) = Location(append("$REPOSITORIES/$repoName/$FETCH_STATUS"), testId = FETCH_STATUS)

    fun files(
        repo: PR_RepositoryInfo,
        pathPrefix: String? = null,
        path: String? = null,
        tab: String? = null,
        selectedLine: Int? = null,
        selectedLinesCount: Int? = null,
        selectedTextRange: TextRange? = null,
        annotate: Boolean = false
    ): Location {
        return files(repo.name, pathPrefix, path, tab, selectedLine, selectedLinesCount, selectedTextRange, annotate)
    }

    /**
     * Builds the file browser location. Leading and trailing slashes are stripped from prefix and
     * path, null parts are skipped, and null or empty parameter values are dropped. Example: repo
     * "r", pathPrefix "/src/", path "main.kt", selectedLine 9 and no tab give
     * repositories/r/files/src/main.kt with tab=source and line=10.
     */
    fun files(
        repo: String,
        pathPrefix: String? = null,
        path: String? = null,
        tab: String? = null,
        selectedLine: Int? = null,
        selectedLinesCount: Int? = null,
        selectedTextRange: TextRange? = null,
        annotate: Boolean = false
    ): Location {
        val prefixPart = pathPrefix?.removePrefix("/")?.removeSuffix("/")
        val pathPart = path?.removePrefix("/")?.removeSuffix("/")

        val location = listOfNotNull(REPOSITORIES, repo, FILES, prefixPart, pathPart).joinToString("/")
        // A selected line without an explicit tab switches to the source tab. With neither, the
        // tab value is null and is filtered out.
        val selectedTab = tab ?: selectedLine?.let { SOURCE }
        // The line parameter is one more than selectedLine, and the character range is written as
        // start+length: a TextRange starting at 5 with length 3 becomes "5+3". Annotate appears
        // only when true.
        return Location(
            append(location),
            mapOf(
                TAB to selectedTab,
                LINE to selectedLine?.inc()?.toString(),
                LINES_COUNT to selectedLinesCount?.toString(),
                ANNOTATE to if (annotate) "true" else null,
                CHAR_RANGE to selectedTextRange?.let { "${it.start}+${it.length}" }
            ).filterValues { !it.isNullOrEmpty() },
            CODE
        )
    }

    /**
     * Passes an empty query, which the null-or-empty filter in the full overload then drops.
     */
    fun commits(repo: PR_RepositoryInfo): Location {
        return commits(repo.name, "")
    }

    fun commits(
        repo: String,
        query: String,
        commits: Collection<String>? = null,
        file: String? = null,
        lineNumber: DiffLineNumber? = null,
        endLineNumber: DiffLineNumber? = null,
        sidebarTab: String? = null,
        hideFilterBar: Boolean = false
    ): Location {
        // Commit ids are joined with commas. The diff line range is added before filtering, so its
        // entries also pass through the null-or-empty filter.
        val parameters = mapOf(
            QUERY to query,
            COMMITS to commits?.joinToString(separator = ","),
            FILE to file,
            TAB to sidebarTab,
            HIDE_FILTERS to if (hideFilterBar) "true" else null
        ).withDiffLineRange(lineNumber, endLineNumber)
            .filterValues { !it.isNullOrEmpty() }
        return Location(append("$REPOSITORIES/$repo/$COMMITS"), parameters, COMMITS)
    }

    /**
     * Shortcut for the non-deleted case of branch(repo, branchName, deleted).
     */
    fun branch(
        repo: String,
        branch: String
    ): Location {
        return branch(repo, branch, false)
    }

    fun branches(
        repo: PR_RepositoryInfo,
        kind: String? = null,
        query: String? = null,
        selected: String? = null,
        commitIds: Set<String>? = null
    ): Location {
        return branches(repo.name, kind, query, selected, commitIds, null)
    }

    /**
     * Only null values are filtered out here, so an empty kind, query or selected value stays as
     * an empty parameter. An empty commitIds set is first mapped to null, so it is dropped;
     * selectHead is written as "true" or "false".
     */
    fun branches(
        repo: String,
        kind: String? = null,
        query: String? = null,
        selected: String? = null,
        commitIds: Set<String>? = null,
        selectHead: Boolean? = null
    ): Location {
        val result = Location(append("$REPOSITORIES/$repo/$BRANCHES"), testId = BRANCHES)
        val params = mapOf(
            "type" to kind,
            QUERY to query,
            "branch" to selected,
            COMMITS to (if (commitIds.isNullOrEmpty()) null else commitIds.joinToString(",")),
            "select-head-commit" to selectHead?.toString()
        )
        return result.withParameters(params.filterValues { it != null })
    }

    /**
     * The branch name is url-encoded before it becomes the last path segment. The deleted value is
     * non-null only when deleted is true.
     */
    fun branch(repo: String, branchName: String, deleted: Boolean): Location {
        return Location(append("$REPOSITORIES/$repo/$BRANCHES/${urlEncode(branchName)}"))
            .withParameters(
                mapOf("deleted" to if (deleted) "true" else null)
            )
    }

    fun codeIssues(
        repo: String,
        branch: String? = null
    ): Location {
        return Location(
            append("$REPOSITORIES/$repo/$CODE_ISSUES"),
            mapOf(BRANCH to branch).filterValues { !it.isNullOrEmpty() }
        )
    }

    /**
     * Prefers the branch head when it is non-empty and falls back to ref. The target and source
     * parameters therefore carry a head where one exists, while the hash parameters always use
     * ref.
     */
    private fun toQueryParameter(branch: BranchInfo) =
        if (branch.head.isNotEmpty()) branch.head else branch.ref

    /**
     * Dashes are doubled before slashes become "-."; in the reverse order, the dash inside each
     * new "-." would be doubled too. Example: "a-b/c" becomes "a--b/c" and then "a--b-.c".
     */
    private fun urlEscapeSlashes(disableEscaping: Boolean, url: String): String {
        return if(disableEscaping){ url } else { url.replace("-", "--").replace("/", "-.") }
    }

    /**
     * Turns each nullable BranchInfo into a name and a hash and delegates. A null branch leaves
     * both of its parameters null, so both are filtered out.
     */
    fun compareBranches(
        repo: String,
        targetBranch: BranchInfo?,
        sourceBranch: BranchInfo?,
        file: String? = null,
        lineNumber: DiffLineNumber? = null,
        endLineNumber: DiffLineNumber? = null
    ): Location {
        return compareBranches(
            repo = repo,
            target = targetBranch?.let(::toQueryParameter),
            source = sourceBranch?.let(::toQueryParameter),
            targetHash = targetBranch?.ref,
            sourceHash = sourceBranch?.ref,
            lineNumber = lineNumber,
            endLineNumber = endLineNumber,
            file = file
        )
    }

    /**
     * The hashes are cut to their first eight characters, since 0..7 is an inclusive range. Every
     * parameter, including the diff range, is dropped when null or empty.
     */
    fun compareBranches(
        repo: String,
        target: String?,
        source: String?,
        targetHash: String?,
        sourceHash: String?,
        file: String? = null,
        lineNumber: DiffLineNumber? = null,
        endLineNumber: DiffLineNumber? = null
    ): Location {

        return Location(
            append("$REPOSITORIES/$repo/$COMPARE_BRANCHES"),
            mapOf(
                TARGET_BRANCH to target,
                SOURCE_BRANCH to source,
                TARGET_HASH to targetHash?.substring(0..7),
                SOURCE_HASH to sourceHash?.substring(0..7),
                FILE to file
            )
                .withDiffLineRange(lineNumber, endLineNumber)
                .filterValues { !it.isNullOrEmpty() })
    }

    /**
     * Branch display names are sent only together with a repository: when repo is null, both are
     * forced to null and filtered out. The issue number is kept whether or not repo is set.
     */
    fun newMergeRequest(
        repo: String?,
        targetBranchDisplayName: String?,
        sourceBranchDisplayName: String?,
        linkToIssueNumber: Int? = null
    ): Location {
        return Location(
            location = append("$REVIEWS/$NEW_MERGE_REQUEST"),
            parameters = mapOf(
                REPO to repo,
                TARGET_BRANCH to if (repo != null) targetBranchDisplayName else null,
                SOURCE_BRANCH to if (repo != null) sourceBranchDisplayName else null,
                ISSUE_NUMBER to (if (linkToIssueNumber != null) linkToIssueNumber.toString() else null)
            ).filterValues { !it.isNullOrEmpty() }
        )
    }

    fun readme(repo: PR_RepositoryInfo): Location = readme(repo.name)

    fun readme(repo: String): Location = Location(append("$REPOSITORIES/$repo/$README"), testId = README)

    fun textSearch(repo: PR_RepositoryInfo, query: String? = null, fileMask: String? = null, page: Int? = null): Location {
        return textSearch(repo.name, query, fileMask, page)
    }

    /**
     * Uses isNullOrBlank instead of isNullOrEmpty, so a query or file mask made only of whitespace
     * is dropped too. The page number is added as its decimal string.
     */
    fun textSearch(repo: String, query: String? = null, fileMask: String? = null, page: Int? = null): Location {
        return Location(
            append("$REPOSITORIES/$repo/$SEARCH"),
            mapOf(
                QUERY to query,
                FILE to fileMask,
                PAGE to page?.toString()
            ).filterValues { !it.isNullOrBlank() },
            SEARCH
        )
    }

    fun revision(repo: PR_RepositoryInfo, commit: String): Location {
        return revision(repo.name, commit)
    }

    /**
     * Opens one commit. The file and diff line range are optional and are dropped when absent.
     */
    fun revision(repo: String, commit: String, file: String? = null, lineNumber: DiffLineNumber? = null, endLineNumber: DiffLineNumber? = null): Location {
        return Location(
            append("$REPOSITORIES/$repo/$REVISION/$commit"),
            mapOf(
                FILE to file
            ).withDiffLineRange(lineNumber, endLineNumber)
                .filterValues { !it.isNullOrEmpty() },
            CODE
        )
    }

    fun newFile(repo: PR_RepositoryInfo, pathWithPrefix: String): Location {
        return newFile(repo.name, pathWithPrefix)
    }

    /**
     * Passes an empty prefix, which the full overload treats like null, so the whole path is used
     * once leading slashes are trimmed.
     */
    fun newFile(repo: String, pathWithPrefix: String): Location {
        return newFile(repo, pathPrefix = "", path = pathWithPrefix)
    }

    fun newFile(repo: PR_RepositoryInfo, pathPrefix: String? = null, path: String): Location {
        return newFile(repo.name, pathPrefix, path)
    }

    /**
     * Only the leading slashes of path are trimmed, and the prefix is used as given. Example:
     * prefix "docs" and path "/a.md" give repositories/<repo>/new/docs/a.md.
     */
    fun newFile(repo: String, pathPrefix: String? = null, path: String): Location {
        val prefixPart = if (pathPrefix.isNullOrEmpty()) "" else "$pathPrefix/"
        val pathPart = path.trimStart('/')

        return Location(append("$REPOSITORIES/$repo/$NEW/$prefixPart$pathPart"))
    }

    fun editFile(repo: PR_RepositoryInfo, pathWithPrefix: String): Location {
        return editFile(repo.name, pathWithPrefix)
    }

    fun editFile(repo: String, pathWithPrefix: String): Location {
        return editFile(repo, pathPrefix = "", path = pathWithPrefix)
    }

    fun editFile(repo: PR_RepositoryInfo, pathPrefix: String?, path: String): Location {
        return editFile(repo.name, pathPrefix, path)
    }

    /**
     * Same path rules as newFile, under the edit segment instead of new.
     */
    fun editFile(repo: String, pathPrefix: String?, path: String): Location {
        val prefixPart = if (pathPrefix.isNullOrEmpty()) "" else "$pathPrefix/"
        val pathPart = path.trimStart('/')

        return Location(append("$REPOSITORIES/$repo/$EDIT/$prefixPart$pathPart"))
    }

    fun fileHistory(repo: PR_RepositoryInfo, path: String, commit: String?): Location {
        return fileHistory(repo.name, path, commit)
    }

    /**
     * The commit parameter is dropped when null or empty, and leading slashes are trimmed from the
     * path.
     */
    fun fileHistory(repo: String, path: String, commit: String?): Location {
        val params = mapOf(COMMIT to commit)
            .filterValues { !it.isNullOrEmpty() }
        return Location(append("$REPOSITORIES/$repo/$HISTORY/${path.trimStart('/')}"), params)
    }

    fun fileAnnotate(repo: PR_RepositoryInfo, pathPrefix: String?, path: String, selectedLine: Int? = null): Location {
        return fileAnnotate(repo.name, pathPrefix, path, selectedLine)
    }

    /**
     * Reuses files() with the source tab and annotate set, so the line shift and slash trimming of
     * files() apply here too.
     */
    fun fileAnnotate(repo: String, pathPrefix: String?, path: String, selectedLine: Int? = null): Location {
        return files(repo, pathPrefix, path, tab = SOURCE, selectedLine = selectedLine, annotate = true)
    }

    /**
     * Adds restore-filters=true only when requested and otherwise passes an empty map.
     * jobs(restoreFilters), by contrast, always writes the flag as "true" or "false".
     */
    fun reviews(restoreFilters: Boolean = true): Location = reviews
        .withParameters(
            if (restoreFilters) mapOf("restore-filters" to "true")
            else mapOf()
        )

    /**
     * A review opens on its timeline, with no chat parameters and the chat panel inactive.
     */
    fun review(reviewNumber: Int): Location = reviewTimeline(reviewNumber.toString())

    fun reviewFiles(
        reviewNumber: Int,
        repo: String? = null,
        file: String? = null,
        discussion: String? = null,
        revisions: List<String>? = null,
        lineNumber: DiffLineNumber? = null,
        endLineNumber: DiffLineNumber? = null,
        chatPanelActive: Boolean = false
    ): Location = reviewFiles(reviewNumber.toString(), repo, file, discussion, revisions, lineNumber, endLineNumber, chatPanelActive)

    fun reviewFiles(
        reviewNumber: String,
        repo: String? = null,
        file: String? = null,
        discussion: String? = null,
        revisions: List<String>? = null,
        lineNumber: DiffLineNumber? = null,
        endLineNumber: DiffLineNumber? = null,
        chatPanelActive: Boolean = false
    ): Location {
        // Revision ids are joined with commas, and chat-panel-active appears only when true. The
        // diff range is merged in before the null-or-empty filter.
        val parameters = mapOf(
            REPO to repo,
            FILE to file,
            CODE_DISCUSSION to discussion,
            REVISIONS to revisions?.joinToString(separator = ","),
            "chat-panel-active" to if (chatPanelActive) "true" else null
        )
            .withDiffLineRange(lineNumber, endLineNumber)
            .filterValues { !it.isNullOrEmpty() }

        return Location(append("$REVIEWS/$reviewNumber/$REVIEW_FILES"), parameters)
    }

    fun reviewTimeline(
        reviewNumber: Int,
        chatLocationParameters: ChatLocationParameters? = null,
        chatPanelActive: Boolean = false
    ): Location {
        return reviewTimeline(reviewNumber.toString(), chatLocationParameters, chatPanelActive)
    }

    /**
     * The query part comes from reviewTimelineBuilder, wrapped by locationParameters, not from a
     * map built here.
     */
    fun reviewTimeline(
        reviewNumber: String,
        chatLocationParameters: ChatLocationParameters? = null,
        chatPanelActive: Boolean = false
    ): Location {
        val parameters = locationParameters(reviewTimelineBuilder(chatLocationParameters, chatPanelActive))
        return Location(append("$REVIEWS/$reviewNumber/$REVIEW_TIMELINE"), parameters)
    }

    fun issues(params: LocationParameters): Location = issues.withParameters(params)

    /**
     * Passes null for restore-filters when false instead of writing "false", and leaves its
     * handling to locationParameters.
     */
    fun issues(restoreFilters: Boolean = true): Location = issues(
        locationParameters(
            "restore-filters", if (restoreFilters) "true" else null
        )
    )

    fun issue(issueSegment: String): Location = Location(append("$ISSUES/$issueSegment"))

    fun issue(issueNumber: Int, params: LocationParameters = emptyLocationParameters()): Location = issue(issueNumber.toString()).withParameters(params)

    /**
     * Both snapshot ids go into the parameter map even when null, and the result is built through
     * issue(issueNumber, params).
     */
    fun issue(
        issueNumber: Int,
        baseSnapshotId: String?,
        snapshotId: String?
    ): Location = issue(
        issueNumber,
        locationParameters(mapOf(SNAPSHOT to snapshotId, BASE_SNAPSHOT to baseSnapshotId))
    )

    fun boards(restoreFilters: Boolean = true): BoardLocation {
        return BoardLocation(append(ISSUE_BOARDS), ISSUE_BOARDS, restoreFilters)
    }

    /** Escape rule: slash is replaced with `-.` and dash with `--`. */
    fun board(boardSegment: String?, sprintSegment: String? = null, disableEscaping: Boolean = false, restoreFilters: Boolean = true): BoardLocation = when {
        // With both segments, each is escaped to give a board-and-sprint path. A board alone gives
        // a board path, and a null board falls back to boards() and ignores any sprint segment.
        boardSegment != null &&
                sprintSegment != null -> BoardLocation(appendParts(ISSUE_BOARDS, urlEscapeSlashes(disableEscaping, boardSegment), urlEscapeSlashes(disableEscaping, sprintSegment)), ISSUE_BOARDS, restoreFilters)
        boardSegment != null -> BoardLocation(appendParts(ISSUE_BOARDS, urlEscapeSlashes(disableEscaping, boardSegment)), ISSUE_BOARDS, restoreFilters)
        else -> boards(restoreFilters)
    }

    fun tables(): TablesLocation = TablesLocation(append(TABLES))

    /**
     * Writes restore-filters as the Boolean's string form, so false is sent as "false" and not
     * omitted. jobsOverview(restoreFilters) builds the same location.
     */
    fun jobs(restoreFilters: Boolean): Location =
        Location(append("$AUTOMATION/$JOBS"), testId = JOBS)
            .withParameters(
                mapOf("restore-filters" to "$restoreFilters")
            )

    /**
     * Differs from jobsOverview only in its status default: called with no arguments, it sends
     * status=actual, the lowercased "ACTUAL".
     */
    fun jobs(repository: String? = null, branch: String? = null, status: String? = "ACTUAL", text: String? = null): Location = jobsOverview(repository, branch, status, text)

    /**
     * When all four filters are null, the bare jobs location is returned. If any one is set, all
     * four keys go to withParameters with nulls included, and status is lowercased.
     */
    fun jobsOverview(repository: String? = null, branch: String? = null, status: String? = null, text: String? = null): Location {
        val location = Location(append("$AUTOMATION/$JOBS"), testId = JOBS)
        return if (listOf(repository, branch, status, text).any { it != null}) {
            location.withParameters(
                mapOf(
                    JOBS_REPO_PARAM to repository,
                    JOBS_BRANCH_PARAM to branch,
                    JOBS_STATUS_PARAM to status?.lowercase(),
                    JOBS_TEXT_PARAM to text
                )
            )
        } else location
    }

    /**
     * Same filter handling as jobsOverview, under the runs segment, with the compound test id
     * "jobs/runs".
     */
    fun jobRuns(repository: String? = null, branch: String? = null, status: String? = null, text: String? = null): Location{
        val location = Location(append("$AUTOMATION/$JOBS/$JOB_RUNS"), testId = "$JOBS/$JOB_RUNS")
        return if (listOf(repository, branch, status, text).any { it != null}) {
            location.withParameters(
                mapOf(
                    JOBS_REPO_PARAM to repository,
                    JOBS_BRANCH_PARAM to branch,
                    JOBS_STATUS_PARAM to status?.lowercase(),
                    JOBS_TEXT_PARAM to text
                )
            )
        } else location
    }

    fun jobsOverview(restoreFilters: Boolean): Location =
        Location(append("$AUTOMATION/$JOBS"), testId = JOBS)
            .withParameters(
                mapOf("restore-filters" to "$restoreFilters")
            )

    fun packages() = PackagesLocation(append(PACKAGES))

    /**
     * Type and repository name are inserted as given under the edit location; the PackageType
     * overload below passes type.id.
     */
    fun editPackagesRepo(type: String, repoName: String) = Location(edit.append("$PACKAGES/$type/$repoName"), testId = "editPackagesRepo")

    /**
     * Builds on a new packages() location on each call.
     */
    fun packageLocation(type: String, packageName: String) = Location(packages().append("$type/$packageName"), testId = "packageLocation")

    fun editPackagesRepo(type: PackageType, repoName: String): Location {
        return editPackagesRepo(type.id, repoName)
    }

    /**
     * Extra parameters are passed to withParameters unchanged. jobExecutionParameters and
     * jobExecutionStep use the same execution path.
     */
    fun jobExecution(executionId: String?, params: Map<String, String> = mapOf()): Location {
        val location = Location(append("$AUTOMATION/$JOBS/$JOB_EXECUTIONS/$executionId"))
        return location.withParameters(params)
    }

    /**
     * Selects the tab named by the lowercased name of ExecutionOverviewTab.Parameters.
     */
    fun jobExecutionParameters(executionId: String?): Location {
        val location = Location(append("$AUTOMATION/$JOBS/$JOB_EXECUTIONS/$executionId"))
        return location.withParameters(mapOf(TAB to ExecutionOverviewTab.Parameters.name.lowercase()))
    }

    /**
     * Sets the tab from the lowercased ExecutionOverviewTab.Steps name and sets the step id. It
     * adds overviewTab only when given, as the lowercased AutomationOverviewSubTab name.
     */
    fun jobExecutionStep(executionId: String, stepExecutionId: String, overviewTab: AutomationOverviewSubTab? = null): Location {
        val stepLocationParameters = mapOf(
            TAB to ExecutionOverviewTab.Steps.name.lowercase(),
            "id" to stepExecutionId
        )
        val parametersWithOverview =
            if (overviewTab == null) stepLocationParameters else stepLocationParameters + ("overviewTab" to overviewTab.name.lowercase())

        return jobExecution(executionId, parametersWithOverview)
    }

    /**
     * Status and trigger are lowercased, while branch is sent as given; null values go to
     * withParameters as they are.
     */
    fun jobHistory(jobId: String, status: String? = null, trigger: String? = null, branch: String? = null): Location {
        val location = Location(append("$AUTOMATION/$JOBS/$JOB_HISTORY/$jobId"))
        return location.withParameters(
            mapOf(
                JOB_HISTORY_STATUS_PARAM to status?.lowercase(),
                JOB_HISTORY_TRIGGER_PARAM to trigger?.lowercase(),
                JOB_HISTORY_BRANCH_PARAM to branch,
            )
        )
    }

    fun jobWorkerCompatibility(jobId: String, branch: String? = null): Location {
        val location = Location(append("$AUTOMATION/$JOBS/$JOBS_COMPATIBILITY/$jobId"))
        return location.withParameters(
            mapOf(
                JOBS_COMPATIBILITY_BRANCH_PARAM to branch,
            )
        )
    }


    fun deployments(): Location =
        Location(append(DEPLOYMENTS))

    fun deployTarget(deployTargetIdentifier: String): DeployTargetLocation {
        return DeployTargetLocation(
            append("$DEPLOYMENTS/$DEPLOY_TARGETS/$deployTargetIdentifier")
        )
    }


    fun rd(): RdProjectLocation = RdProjectLocation(append(RD))

    /**
     * A non-null type filter is kept even when empty, but the text filter is added only when
     * non-empty. With neither set, an empty map is passed.
     */
    fun projectParameters(typeFilter: String? = null, textFilter: String? = null): Location {
        val params = mutableMapOf<String, String>()
        if (typeFilter != null) {
            params[PARAMETERS_TYPE] = typeFilter
        }
        if (!textFilter.isNullOrEmpty()) {
            params[PARAMETERS_TEXT] = textFilter
        }
        return Location(append(PARAMETERS), testId = PARAMETERS).withParameters(params)
    }

    fun vaultConnections() = Location(append(VAULT))
    /**
     * Both connection pages sit under editAutomationConfig, which itself extends edit.
     */
    fun intelliJSharedIndexes() = Location(editAutomationConfig.append(INTELLIJ_SHARED_INDEXES))
    fun dockerRegistryConnections() = Location(editAutomationConfig.append(DOCKER_REGISTRY_CONNECTIONS))
}

/**
 * Adds the diff line range used by commits, compareBranches, revision and reviewFiles. Each line
 * number is raised by one and then written through DiffLineNumber's toString.
 */
private fun Map<String, String?>.withDiffLineRange(
    lineNumber: DiffLineNumber?,
    endLineNumber: DiffLineNumber?
): Map<String, String?> {
    // Without a start line nothing is added, even if endLineNumber is set.
    lineNumber ?: return this
    val lineNumberRepresentation = lineNumber.copy(number = lineNumber.number + 1).toString()
    // An end equal to the start is dropped, so a single line yields only from-line. Example: start
    // and end both with number 4 give a from-line built from number 5 and no to-line.
    val endLineNumberRepresentation = if (endLineNumber == null || endLineNumber == lineNumber) null
    else endLineNumber.copy(number = endLineNumber.number + 1).toString()

    val diffLinesRange = mapOf(
        ProjectLocation.FROM_LINE to lineNumberRepresentation,
        ProjectLocation.TO_LINE to endLineNumberRepresentation
    ).filterOutNullValues()

    // Map plus keeps the right-hand entry when keys clash, so these range values replace any
    // same-named keys in the receiver before the callers filter the result.
    val resultMap = this + diffLinesRange
    return resultMap
}
