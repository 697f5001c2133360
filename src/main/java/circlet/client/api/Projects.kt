/*
 * Declares the project API contract and the helpers that turn project keys and textual mentions
 * into typed values. The Projects interface lists suspend operations; annotations map many of them
 * to HTTP routes under "projects", attach required rights and defaults, and gate some methods or
 * parameters behind the ApiFlag objects in its nested Flags. Below it, lazily built regexes
 * recognise review, issue and deploy-target mentions, and the parse functions turn matches into a
 * ProjectKey, a number and a legacy-form marker that they pass to callbacks. Small extension
 * properties turn project records into ProjectIdentifier values (by id, or by key for private
 * projects) and look up per-feature settings and pins.
 */
package circlet.client.api

import circlet.client.api.td.TeamIdentifier
import circlet.common.permissions.AdminProject
import circlet.common.permissions.CreateProjects
import circlet.common.permissions.ListPrivateProjects
import circlet.common.permissions.ViewProject
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiExclude
import circlet.platform.api.annotations.OldHttpApi
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights
import circlet.platform.api.today

import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

import runtime.batch.Batch
import runtime.batch.BatchInfo
import circlet.common.permissions.ProjectFeature
import circlet.common.permissions.getEnabledHiddenFeatures
import circlet.platform.api.ExtArena
import circlet.platform.api.arenaIdForExtRecord
import circlet.platform.api.id
import runtime.stringUtils.wordBoundaryIndexes
import kotlin.text.Regex

/**
 * Operations on projects; methods marked HttpApiExclude stay out of the HTTP API, and the rest
 * either carry Rest or Http route annotations or carry no routing annotation at all, and most
 * results are nullable.
 */
@HttpApi("projects")
@OldHttpApi
interface Projects : Api {

    /**
     * Internal lookups excluded from HTTP; completeProjects is the batched form and is gated by
     * the BatchProjectCompleteQuerying flag.
     */
    @HttpApiExclude
    suspend fun completeProject(project: ProjectIdentifier): PR_ProjectComplete?

    @HttpApiExclude
    @ApiFlagAnnotation(Flags.BatchProjectCompleteQuerying::class)
    suspend fun completeProjects(projects: List<ProjectIdentifier>): List<PR_ProjectComplete>?

    @HttpApiExclude
    suspend fun projectKeyExists(projectKey: String, active: Boolean = true): Boolean?

    @HttpApiExclude
    suspend fun projectExists(project: ProjectIdentifier): Boolean?

    @Rest.Get(path = "{project}")
    @HttpApiDoc("Get project by ID or project key")
    @Rights(ViewProject::class)
    @DefaultParameterValues(params = [])
    suspend fun getProject(project: ProjectIdentifier) : Ref<PR_Project>?

    @Rest.Query
    @HttpApiDoc("Get/search all projects. Parameters are applied as 'AND' filters.")
    @Rights(ViewProject::class)
    @DefaultParameterValues(params = [DefaultParameterValues.Param(name = "tag", defaultValue = "null"), DefaultParameterValues.Param(name = "starred", defaultValue = "null")])
    suspend fun projectsBatch(batchInfo: BatchInfo, term: String?, tag: String? = null, starred: Boolean? = null) : Batch<Ref<PR_Project>>?

    @HttpApiExclude
    suspend fun projectActivitiesBatch(batchInfo: BatchInfo, term: String?, tag: String? = null, starred: Boolean? = null) : Batch<PR_ProjectActivity>?

    /**
     * The projects the signed-in user has not starred whose name holds [term], with the tag [tag] when one is given.
     */
    @HttpApiExclude
    suspend fun unstarredProjectsWithTags(batchInfo: BatchInfo, term: String, tag: String?): Batch<PR_ProjectWithTags>

    /**
     * Carries no route, Rights or DefaultParameterValues annotation, unlike projectsWithRight2,
     * which takes the same right code and term.
     */
    suspend fun hasProjectsWithRight(right: String, term: String? = null): Boolean?

    @Rest.Query(path = "right-unique-code:{right}", displayName = "Get all projects with right code")
    @HttpApiDoc("")
    @Rights(ViewProject::class)
    @DefaultParameterValues(params = [DefaultParameterValues.Param(name = "starred", defaultValue = "null"), DefaultParameterValues.Param(name = "private", defaultValue = "null")])
    suspend fun projectsWithRight2(
        batchInfo: BatchInfo,
        right: String,
        term: String?,
        path: String?,
        starred: Boolean? = null,
        @ApiFlagAnnotation(Flags.ProjectsWithRight2_FilterByProjectVisibility::class)
        private: Boolean? = null
    ): Batch<Ref<PR_Project>>?

    @Rest.Query(path = "team:{team}")
    @HttpApiDoc("Get all projects for a team")
    @Rights(ViewProject::class)
    @DefaultParameterValues(params = [])
    suspend fun projectsByTeam(batchInfo: BatchInfo, team: TeamIdentifier): Batch<Ref<PR_Project>>?

    @Rest.Query(path = "member:{member}")
    @HttpApiDoc("Get all projects for a member")
    @Rights(ViewProject::class)
    @DefaultParameterValues(params = [])
    suspend fun projectsByMember(batchInfo: BatchInfo, member: ProfileIdentifier): Batch<Ref<PR_Project>>?

    @Rest.Query(path = "collaborator:{profile}")
    @HttpApiDoc("Get all projects in which given user is a collaborator")
    @Rights(ViewProject::class)
    @DefaultParameterValues(params = [])
    suspend fun projectsByCollaborator(batchInfo: BatchInfo, profile: ProfileIdentifier): Batch<Ref<PR_Project>>?

    @HttpApiExclude
    suspend fun memberProjects(member: ProfileIdentifier): Array<ProjectForProfilePage>?

    @Rest.Create
    @HttpApiDoc("Create a new project")
    @Rights(CreateProjects::class)
    @DefaultParameterValues(params = [DefaultParameterValues.Param(name = "description", defaultValue = "null"), DefaultParameterValues.Param(name = "private", defaultValue = "false"), DefaultParameterValues.Param(name = "tags", defaultValue = "listOf()"), DefaultParameterValues.Param(name = "icon", defaultValue = "null")])
    suspend fun createProject(
        key: ProjectKey,
        name: String,
        description: String? = null,
        private: Boolean = false,
        tags: List<String> = emptyList(),
        @ApiFlagAnnotation(Flags.AddProjectIconOnCreation::class)
        icon: String? = null
    ): Ref<PR_Project>?

    @Rest.Update(path = "{project}")
    @HttpApiDoc("Update an existing project. Optional parameters will be ignored when not specified and updated otherwise.")
    @Rights(AdminProject::class)
    @DefaultParameterValues(params = [DefaultParameterValues.Param(name = "key", defaultValue = "null"), DefaultParameterValues.Param(name = "name", defaultValue = "null"), DefaultParameterValues.Param(name = "description", defaultValue = "null"), DefaultParameterValues.Param(name = "private", defaultValue = "null"), DefaultParameterValues.Param(name = "tags", defaultValue = "null"), DefaultParameterValues.Param(name = "icon", defaultValue = "_")])
    suspend fun editProject(
        project: ProjectIdentifier,
        key: ProjectKey? = null,
        name: String? = null,
        description: String? = null,
        private: Boolean? = null,
        tags: List<String>? = null,
        icon: KOption<String> = KOption.none()
    ): Ref<PR_Project>?

    @Rest.Query(path = "{project}/access/viewers", displayName = "Organization profiles that can view the project")
    @HttpApiDoc("Get organization members who can view a project")
    @Rights(ViewProject::class)
    @DefaultParameterValues(params = [DefaultParameterValues.Param(name = "meOnTop", defaultValue = "false")])
    suspend fun getMembersWhoCanViewProject(
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        term: String,
        meOnTop: Boolean = false
    ): Batch<Ref<TD_MemberProfile>>?

    suspend fun membersWithRights2(
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        rights: List<String>,
        term: String = "",
        meOnTop: Boolean = false
    ): Batch<Ref<TD_MemberProfile>>?

    suspend fun participantsWithRights(
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        rights: List<String>,
        term: String = "",
        meOnTop: Boolean = false,
        suggestedProfiles: List<ProfileIdentifier> = emptyList()
    ): Batch<PR_ProfileWithParticipation>?

    @Rest.Query(path = "{project}/access/admins")
    @HttpApiDoc("Returns the list of all project administrators")
    @Rights(ViewProject::class)
    @DefaultParameterValues(params = [])
    suspend fun getAdmins(project: ProjectIdentifier): List<Ref<TD_MemberProfile>>?

    @Rest.Create(path = "{project}/access/admins/teams", displayName = "Add Administrators team")
    @HttpApiDoc("Add a team as administrators to a project")
    @Rights(AdminProject::class)
    @DefaultParameterValues(params = [])
    suspend fun addAdminTeam(project: ProjectIdentifier, teamId: String)

    /**
     * Removal puts teamId in the path, while the matching add sends it to the parent teams route.
     */
    @Rest.Delete(path = "{project}/access/admins/teams/{teamId}", displayName = "Remove Administrators team")
    @HttpApiDoc("Remove a team as administrators from a project")
    @Rights(AdminProject::class)
    @DefaultParameterValues(params = [])
    suspend fun removeAdminTeam(project: ProjectIdentifier, teamId: String)

    /**
     * Adding a profile as admin needs AdminProject, the same right as removing it and as the team
     * variants.
     */
    @Rest.Create(path = "{project}/access/admins/profiles", displayName = "Add administrator")
    @HttpApiDoc("Add a member as administrator to a project")
    @Rights(AdminProject::class)
    @DefaultParameterValues(params = [])
    suspend fun addAdminProfile(project: ProjectIdentifier, profile: ProfileIdentifier)

    /**
     * The profile to remove is a path segment here; the collaborator removal routes below keep no
     * such segment.
     */
    @Rest.Delete(path = "{project}/access/admins/profiles/{profile}", displayName = "Remove administrator")
    @HttpApiDoc("Remove a member as administrator from a project")
    @Rights(AdminProject::class)
    @DefaultParameterValues(params = [])
    suspend fun removeAdminProfile(project: ProjectIdentifier, profile: ProfileIdentifier)

    // collaborators

    @Rest.Create(path = "{project}/access/collaborators/profiles", displayName = "Add a collaborator")
    @Rights(AdminProject::class)
    @DefaultParameterValues(params = [])
    suspend fun addCollaboratorsProfile(project: ProjectIdentifier, profile: ProfileIdentifier)

    /**
     * Shares its path with addCollaboratorsProfile; only the Query versus Create verb tells the
     * two apart.
     */
    @Rest.Query(path = "{project}/access/collaborators/profiles", displayName = "Get all individual collaborators")
    @Rights(ViewProject::class)
    @DefaultParameterValues(params = [])
    suspend fun getCollaboratorsProfiles(project: ProjectIdentifier): List<Ref<TD_MemberProfile>>?

    @Rest.Delete(path = "{project}/access/collaborators/profiles", displayName = "Remove a collaborator")
    @Rights(AdminProject::class)
    @DefaultParameterValues(params = [])
    suspend fun removeCollaboratorsProfile(project: ProjectIdentifier, profile: ProfileIdentifier)

    /**
     * Team collaborators take a plain teamId string, whereas profile collaborators take a
     * ProfileIdentifier.
     */
    @Rest.Create(path = "{project}/access/collaborators/teams", displayName = "Add a collaborators' team")
    @Rights(AdminProject::class)
    @DefaultParameterValues(params = [])
    suspend fun addCollaboratorsTeam(project: ProjectIdentifier, teamId: String)

    /**
     * Same path as addCollaboratorsTeam, distinguished by the Query verb, and needs only
     * ViewProject.
     */
    @Rest.Query(path = "{project}/access/collaborators/teams", displayName = "Get all collaborators' teams")
    @Rights(ViewProject::class)
    @DefaultParameterValues(params = [])
    suspend fun getCollaboratorsTeams(project: ProjectIdentifier): List<Ref<TD_Team>>?

    @Rest.Delete(path = "{project}/access/collaborators/teams", displayName = "Remove a collaborators' team")
    @Rights(AdminProject::class)
    @DefaultParameterValues(params = [])
    suspend fun removeCollaboratorsTeam(project: ProjectIdentifier, teamId: String)

    /**
     * Route is the parent of the profiles and teams collaborator routes and returns member
     * profiles.
     */
    @Rest.Query(path = "{project}/access/collaborators", displayName = "Get all collaborators' profiles")
    @Rights(ViewProject::class)
    @DefaultParameterValues(params = [])
    suspend fun getCollaborators(project: ProjectIdentifier): List<Ref<TD_MemberProfile>>?

    // guests

    suspend fun addGuestProfile(project: ProjectIdentifier, profile: ProfileIdentifier)
    /**
     * Guest methods carry no route or Rights annotation in this interface.
     */
    suspend fun removeGuestProfile(project: ProjectIdentifier, profile: ProfileIdentifier)
    /**
     * Returns a nullable list of guest profiles for one project.
     */
    suspend fun getGuestProfiles(project: ProjectIdentifier): List<Ref<TD_MemberProfile>>?
    suspend fun projectsByGuest(batchInfo: BatchInfo, profile: ProfileIdentifier): Batch<Ref<PR_Project>>?

    // general project

    @Rest.Delete(path = "{project}", displayName = "Delete project")
    @HttpApiDoc("Delete a project")
    @Rights(AdminProject::class)
    @DefaultParameterValues(params = [])
    suspend fun deleteProject(project: ProjectIdentifier)

    /**
     * Unlike deleteProject just above, archiving declares no HTTP route or required right here.
     */
    suspend fun archiveProject(project: ProjectIdentifier)

    /**
     * Lists both ListPrivateProjects and ViewProject in its Rights annotation.
     */
    @Rest.Query(path = "private-projects")
    @HttpApiDoc("List private projects in the current organization")
    @Rights(ListPrivateProjects::class, ViewProject::class)
    @DefaultParameterValues(params = [])
    suspend fun listPrivateProjects(): Array<PR_PrivateProject>?

    @Http.Post(path = "private-projects/{project}/request-access", displayName = "Request access to project")
    @HttpApiDoc("Request access to a project")
    @Rights(ListPrivateProjects::class)
    @DefaultParameterValues(params = [])
    suspend fun requestAccessToProject(project: ProjectIdentifier)

    /**
     * Declares no Rights annotation, unlike the tag listing below.
     */
    @Http.Post(path = "tags/track-access", displayName = "Track tag access")
    @HttpApiDoc("Track a tag has been accessed")
    @DefaultParameterValues(params = [])
    suspend fun trackTagAccess(tag: String)

    /**
     * Returns a non-null list, unlike most queries in this interface.
     */
    @Rest.Query(path = "tags")
    @HttpApiDoc("List all tags, mapped to the number of projects they are used in")
    @Rights(ViewProject::class)
    @DefaultParameterValues(params = [])
    suspend fun listTags(): List<PR_Tag>

    /**
     * The per-profile settings list is required, while configurationSettings may be null.
     */
    suspend fun setProfileProjectSidebarSettings(
        project: ProjectIdentifier,
        settings: List<ProjectSidebarItem>,
        configurationSettings: List<ProjectSidebarItem>?
    )

    /**
     * Takes several projects at once and returns a nullable list of stats.
     */
    suspend fun getProjectStats(projects: List<ProjectIdentifier>): List<PR_ProjectStats>?

    @ApiFlagAnnotation(Flags.ProjectMemberAvailabilityStats::class)
    suspend fun getMembersAvailabilityStats(projects: List<ProjectIdentifier>, date: KotlinXDate): List<PR_ProjectMemberAvailabilityStats>?

    @ApiFlagAnnotation(Flags.BatchProjectMembersByAvailability::class)
    suspend fun getMembersByAvailability(batchInfo: BatchInfo, project: ProjectIdentifier, type: MemberAvailabilityType, date: KotlinXDate = today): Batch<Ref<TD_MemberProfile>>?

    @ApiFlagAnnotation(Flags.ProjectSidebarPins::class)
    suspend fun alterProjectPins(project: ProjectIdentifier, featurePins: List<ProjectFeaturePinsIn>)

    /**
     * Shares the ProjectSidebarPins flag with alterProjectPins but takes toggleable pins for the
     * calling profile's own view.
     */
    @ApiFlagAnnotation(Flags.ProjectSidebarPins::class)
    suspend fun alterPersonalProjectPins(project: ProjectIdentifier, featurePins: List<ToggleableProjectFeaturePins>)

    /**
     * Flags in the "projects" group, each with its own number and the same SpaceOnPremiseVersions
     * value; ApiFlagAnnotation on methods and parameters above refers to them.
     */
    object Flags : ApiFlags("projects") {
        // Gates the icon parameter of createProject.
        object AddProjectIconOnCreation : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        // Gates completeProjects.
        object BatchProjectCompleteQuerying : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        // Gates getMembersAvailabilityStats.
        object ProjectMemberAvailabilityStats : ApiFlag(3, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        // Gates the private filter parameter of projectsWithRight2.
        object ProjectsWithRight2_FilterByProjectVisibility : ApiFlag(4, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        // Gates getMembersByAvailability.
        object BatchProjectMembersByAvailability : ApiFlag(5, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        // Gates both alterProjectPins and alterPersonalProjectPins.
        object ProjectSidebarPins : ApiFlag(6, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
    }
}

const val LEGACY_PROJECT_METHOD = "Legacy project method."

/**
 * Compiled on first access through lazy; the final group requires a non-alphanumeric character or
 * end of input, so a key-number pair directly followed by more letters or digits is not matched.
 */
val PROJECT_KEY_RE: Regex by lazy { """([ /[{(.#!])([A-Za-z][A-Za-z0-9]+)-(\d+)([^A-Za-z0-9]|${'$'})""".toRegex() }

/**
 * With a features list, keeps the enabled entries' features and appends whatever
 * getEnabledHiddenFeatures returns for them; if features is null, every ProjectFeature value
 * counts as enabled.
 */
val ProjectFeaturesRecord.allEnabledFeatures: List<ProjectFeature>
    get() = features?.filter { it.enabled }?.map { it.feature }?.let { it + getEnabledHiddenFeatures(it) } ?: ProjectFeature.values().toList()

/**
 * Returns the first usage entry for the feature, or null when there is none or featuresUsage is
 * null.
 */
fun ProjectFeaturesUsageRecord.getFeatureUsage(feature: ProjectFeature) =
    featuresUsage?.find { it.feature == feature }

/**
 * Gives an empty list, never null, when featurePins is null or holds no entry for the feature.
 */
fun ProjectPinsRecord.getForFeature(feature: ProjectFeature) =
    featurePins?.find { it.feature == feature }?.items ?: emptyList()

/**
 * Same lookup as for project pins, applied to a profile's personal pins record.
 */
fun PersonalProjectPinsRecord.getForFeature(feature: ProjectFeature) =
    featurePins?.find { it.feature == feature }?.items ?: emptyList()

/**
 * Exposes the settings record's id under a project-oriented name.
 */
val ProfileProjectSidebarSettings.projectId
    get() = id

/**
 * Identifies a project by id rather than by key.
 */
val PR_Project.identifier get() = ProjectIdentifier.Id(id)

val Ref<PR_Project>.identifier get() = ProjectIdentifier.Id(id)

val ProjectKey.identifier get() = ProjectIdentifier.Key(key)

/**
 * Private projects are identified by key, through the ProjectKey conversion below, not by id.
 */
val PR_PrivateProject.identifier get() = key.identifier

/**
 * Uses the id of the nested project record.
 */
val PR_ProjectComplete.identifier get() = ProjectIdentifier.Id(project.id)

// Legacy form: "<type>-<project>-<number>", modern form: "<project>-<type>-<number>"
val REVIEW_MENTION_RE: Regex by lazy { """((mr|cr)-([a-zA-Z0-9]+)-(\d+))|(([a-zA-Z0-9]+)-(MR|CR)-(\d+))""".toRegex(RegexOption.IGNORE_CASE) }
// Legacy form: "<project>-<number>", modern form: "<project>-T-<number>"
val ISSUE_MENTION_RE: Regex by lazy { """(([a-zA-Z0-9]+)-(\d+))|(([a-zA-Z0-9]+)-T-(\d+))""".toRegex() }
/**
 * Matches an alphanumeric key, a hyphen and decimal digits, with no case folding.
 */
val DEPLOY_TARGET_RE: Regex by lazy { """([a-zA-Z0-9]+)-(\d+)""".toRegex() }

const val MAX_MENTION_LENGTH = 50

/**
 * Decodes a whole-string review key and calls mergeRequest or codeReview with the uppercased
 * project key, the number, and true for the legacy form; returns null when the string is not a
 * review key.
 */
inline fun <T> parseReviewKey(reviewKey: String,
                              codeReview: (ProjectKey, Int, Boolean) -> T,
                              mergeRequest: (ProjectKey, Int, Boolean) -> T): T? {
    // matchEntire requires the full string to match, so text around a key makes this fail.
    val r = REVIEW_MENTION_RE.matchEntire(reviewKey)
    // No match means no callback runs and the result is null.
    if (r == null) return null
    // Group order is legacy whole, type, key, number, then modern whole, key, type, number; groups
    // of the alternative that did not match come back as empty strings, which is what the branches
    // test.
    val (_, legacyType, legacyProjectKey, legacyNumber, _, modernProjectKey, modernType, modernNumber) = r.destructured
    // The regex ignores case, so "MR-abc-3" also lands here and calls
    // mergeRequest(ProjectKey("ABC"), 3, true); a digit run too large for Int makes toInt throw.
    return if (legacyType.equals("mr", ignoreCase = true) && legacyProjectKey.isNotEmpty() && legacyNumber.isNotEmpty()) {
        mergeRequest(ProjectKey(legacyProjectKey.uppercase()), legacyNumber.toInt(), true)
    } else if (legacyType.equals("cr", ignoreCase = true) && legacyProjectKey.isNotEmpty() && legacyNumber.isNotEmpty()) {
        codeReview(ProjectKey(legacyProjectKey.uppercase()), legacyNumber.toInt(), true)
    } else if (modernType.equals("MR", ignoreCase = true) && modernProjectKey.isNotEmpty() && modernNumber.isNotEmpty()) {
        mergeRequest(ProjectKey(modernProjectKey.uppercase()), modernNumber.toInt(), false)
    } else if (modernType.equals("CR", ignoreCase = true) && modernProjectKey.isNotEmpty() && modernNumber.isNotEmpty()) {
        codeReview(ProjectKey(modernProjectKey.uppercase()), modernNumber.toInt(), false)
    } else null
}

/**
 * Accepts only a string that is exactly one issue id; "abc-t-5" fails because the regex is
 * case-sensitive and "t" is neither a digit nor "T".
 */
inline fun <T> parseIssueId(issueId: String, body: (ProjectKey, Int, Boolean) -> T): T? =
    ISSUE_MENTION_RE.matchEntire(issueId)?.let { parseIssueIdMatchResult(it, body) }

/**
 * Finds every issue mention in free text by trying the regex at each index from
 * wordBoundaryIndexes except the last, so each candidate begins at that index rather than anywhere
 * later.
 */
inline fun <T> parseIssueIds(text: String, body: (ProjectKey, Int, Boolean) -> T): List<T> {
    // End of the latest modern-form match; start indices before it are skipped so that "ABC-T-5"
    // does not also produce a legacy match for "T-5".
    var modernEnd = 0
    return text.wordBoundaryIndexes().dropLast(1)
        .mapNotNull { i -> if (i < modernEnd) null else ISSUE_MENTION_RE.matchAt(text, i)?.also { if (it.groups[4] != null) modernEnd = it.range.last + 1 } }
        .mapNotNull { parseIssueIdMatchResult(it, body) }
}

/**
 * Picks the filled alternative from a match of ISSUE_MENTION_RE, uppercases the key and calls body
 * with true for the legacy "<project>-<number>" form and false for the modern one.
 */
inline fun <T> parseIssueIdMatchResult(matchResult: MatchResult, body: (ProjectKey, Int, Boolean) -> T): T? {
    // Six groups: legacy whole, key, number, then modern whole, key, number; unmatched ones are
    // empty strings.
    val (_, legacyProjectKey, legacyIssueNumber, _, modernProjectKey, modernIssueNumber) = matchResult.destructured
    return when {
        // toIntOrNull turns a number too large for Int into null, so "ABC-99999999999" is dropped
        // rather than throwing, unlike parseReviewKey.
        legacyProjectKey.isNotEmpty() && legacyIssueNumber.isNotEmpty() -> legacyIssueNumber.toIntOrNull()?.let { body(ProjectKey(legacyProjectKey.uppercase()), it, true) }
        // Example: "abc-T-42" gives body(ProjectKey("ABC"), 42, false).
        modernProjectKey.isNotEmpty() && modernIssueNumber.isNotEmpty() -> modernIssueNumber.toIntOrNull()?.let { body(ProjectKey(modernProjectKey.uppercase()), it, false) }
        else -> null
    }
}

/**
 * Parses a whole-string "<key>-<number>" into a pair; the key keeps its original case, unlike the
 * review and issue parsers.
 */
fun parseDeployTargetId(deployTargetId: String): Pair<ProjectKey, Int>? {
    // Anything beyond one key, hyphen and digit run, such as "a-b-3", fails matchEntire and
    // returns null.
    val r = DEPLOY_TARGET_RE.matchEntire(deployTargetId)
    if (r == null) return null
    // Names prjType and mrNumber hold the key and the number; "web-3" gives ProjectKey("web") to
    // 3, and digits beyond Int range make toInt throw.
    val (prjType, mrNumber) = r.destructured
    return ProjectKey(prjType) to mrNumber.toInt()
}

/**
 * Passes this arena and the parent arena's id for projectId to arenaIdForExtRecord and returns its
 * result.
 */
fun ExtArena<*>.projectExtensionArenaId(projectId: String) =
    arenaIdForExtRecord(this, parent.id(projectId))
