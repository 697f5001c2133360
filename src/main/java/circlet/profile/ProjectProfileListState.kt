/*
 * Builds searchable, paged list states of member profiles, each paired with a project
 * participation, from one or more batch sources. A source turns a batch request and a search
 * pattern into a page of WeightedProfile items. createProjectProfilesFilterListState merges the
 * sources into one filtered list. createProfilesListState then reshapes each result with
 * transformProfilesList, which can prepend the current user and any synthetic entries whose names
 * match the filter. A principal-producing source runs the same profile query but wraps each result
 * as a WeightedPrincipal.
 */
package circlet.profile

import circlet.batchSource.BatchSourceOverProvider
import circlet.client.api.ProfileOrder
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeamParticipation
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fullname
import circlet.client.api.fullnameOrMe
import circlet.client.api.identifier
import circlet.client.api.impl.profiles
import circlet.client.api.impl.projects
import circlet.client.api.isMe
import circlet.common.permissions.ProjectRight
import circlet.common.permissions.ViewProject
import circlet.principals.ProjectPrincipal
import circlet.principals.PrincipalsBatchSourceProvider
import circlet.principals.WeightedPrincipal
import circlet.principals.asUserPrincipal
import circlet.principals.toPrincipalSection
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.batch.Batch
import runtime.batch.emptyBatch
import runtime.batchSource.batchSourceAggregator
import runtime.batchSource.xFilteredListStateOnBatchSourceAggregator
import runtime.matchers.PatternMatcher
import runtime.reactive.LoadingProperty
import runtime.reactive.awaitLoaded
import runtime.x.XFilteredListState
import runtime.x.transform

/**
 * Returns a factory rather than a state: the lambda takes its lifetime from the Lifetimed
 * receiver, ignores its String argument, and builds a new list state on each call.
 */
fun projectProfileListState(
    workspace: Workspace,
    projectId: ProjectIdentifier?,
    batchSize: Int = 5,
    withRights: List<ProjectRight> = listOf(ViewProject),
    meOnTop: Boolean = true,
    topicResponsible: LoadingProperty<List<TD_MemberProfile>>? = null,
    syntheticProfilesOnTop : List<Pair<TD_MemberProfile, ProjectTeamParticipation?>> = emptyList(),
    additionalProfileSources: List<ProfilesBatchSourceProvider> = emptyList()
): Lifetimed.(String) -> XFilteredListState<Pair<TD_MemberProfile, ProjectTeamParticipation?>> =
    {
        createProjectProfileListState(
            workspace = workspace,
            lifetime = lifetime,
            projectId = projectId,
            batchSize = batchSize,
            withRights = withRights,
            meOnTop = meOnTop,
            topicResponsible = topicResponsible,
            syntheticProfilesOnTop = syntheticProfilesOnTop,
            additionalProfileSources = additionalProfileSources
        )
    }

fun createProjectProfileListState(
    workspace: Workspace,
    lifetime: Lifetime,
    projectId: ProjectIdentifier?,
    batchSize: Int = 5,
    withRights: List<ProjectRight> = listOf(ViewProject),
    meOnTop: Boolean = true,
    topicResponsible: LoadingProperty<List<TD_MemberProfile>>? = null,
    syntheticProfilesOnTop : List<Pair<TD_MemberProfile, ProjectTeamParticipation?>> = emptyList(),
    additionalProfileSources: List<ProfilesBatchSourceProvider> = emptyList()
): XFilteredListState<Pair<TD_MemberProfile, ProjectTeamParticipation?>> {
    // With a null projectId there is no project-participants source, so the list is built only
    // from additionalProfileSources.
    val mainProfilesSource = projectId?.let { id ->
        getProjectProfilesBatchSourceProvider(
            workspace = workspace,
            projectId = id,
            withRights = withRights,
            meOnTop = meOnTop,
            topicResponsible = topicResponsible
        )
    }
    // The project source, when present, comes first in the list handed to the aggregator, followed
    // by the additional sources.
    val sources = listOfNotNull(mainProfilesSource) + additionalProfileSources
    return createProfilesListState(workspace, lifetime, batchSize, meOnTop, syntheticProfilesOnTop, sources)
}

fun createAllProfilesListState(
    workspace: Workspace,
    lifetime: Lifetime,
    batchSize: Int = 5,
    meOnTop: Boolean = true,
    syntheticProfilesOnTop : List<Pair<TD_MemberProfile, ProjectTeamParticipation?>> = emptyList()
): XFilteredListState<Pair<TD_MemberProfile, ProjectTeamParticipation?>> {
    // Three profile queries are combined: current members, current guests, and past members of any
    // org relation.
    val sources = listOf(
        createProfilesBatchSourceProvider(workspace, reportPastMembers = false, reportCurrentMembers = true, ProfileOrgRelation.MEMBER),
        createProfilesBatchSourceProvider(workspace, reportPastMembers = false, reportCurrentMembers = true, ProfileOrgRelation.GUEST),
        createProfilesBatchSourceProvider(workspace, reportPastMembers = true, reportCurrentMembers = false, ProfileOrgRelation.ANY)
    )
    return createProfilesListState(workspace, lifetime, batchSize, meOnTop, syntheticProfilesOnTop, sources)
}

fun createProfilesListState(
    workspace: Workspace,
    lifetime: Lifetime,
    batchSize: Int = 5,
    meOnTop: Boolean = true,
    syntheticProfilesOnTop : List<Pair<TD_MemberProfile, ProjectTeamParticipation?>> = emptyList(),
    profileSources: List<ProfilesBatchSourceProvider>
) : XFilteredListState<Pair<TD_MemberProfile, ProjectTeamParticipation?>> {
    // The merged state holds WeightedProfile items, and batchSize is passed to the aggregator that
    // pages through the sources.
    val filterListState = createProjectProfilesFilterListState(lifetime, profileSources, batchSize)
    // The transform receives the loaded items together with the active matcher. Only the profile
    // and participation of each item are kept before the current user and the synthetic entries
    // are added.
    val state = filterListState.transform { items, matcher ->
        transformProfilesList(
            items = items.map { it.profile to it.participation },
            meOnTop = meOnTop,
            workspace = workspace,
            matcher = matcher,
            syntheticProfilesOnTop = syntheticProfilesOnTop
        )
    }
    return state
}

/**
 * Queries organisation profiles ordered by full name. A null response becomes an empty batch, so
 * the source still returns a page, just with no data.
 */
fun createProfilesBatchSourceProvider(
    workspace: Workspace,
    reportPastMembers: Boolean,
    reportCurrentMembers: Boolean,
    orgRelation: ProfileOrgRelation
): ProfilesBatchSourceProvider = ProfilesBatchSourceProvider { batchInfo, matcher ->
    val batch = workspace.client.api.profiles().profiles(
        batchInfo = batchInfo,
        query = matcher,
        reportPastMembers = reportPastMembers,
        reportCurrentMembers = reportCurrentMembers,
        order = ProfileOrder.FULL_NAME,
        orgRelation = orgRelation,
    ) ?: emptyBatch()

    // The paging cursor and total count are kept from the server batch; only the items are
    // rewrapped.
    Batch(
        batch.next,
        batch.totalCount,
        batch.data.map { it.resolve().let { profile ->
            WeightedProfile(
                profile,
                when {
                    // The external check comes first, so a profile that is external and also
                    // notAMember is classed as GUEST. Comparing with true means a null external
                    // value is treated as not external.
                    profile.external == true -> ProjectTeamParticipation.GUEST
                    profile.notAMember -> ProjectTeamParticipation.COLLABORATOR
                    else -> ProjectTeamParticipation.ORG_MEMBER
                }
            )
        } }
    )
}

/**
 * Runs the same profile query as createProfilesBatchSourceProvider but yields principals. Each
 * principal's section comes from toPrincipalSection with a null participation.
 */
fun createPrincipalsBatchSourceProvider(
    workspace: Workspace,
    reportPastMembers: Boolean,
    reportCurrentMembers: Boolean,
    orgRelation: ProfileOrgRelation
): PrincipalsBatchSourceProvider = PrincipalsBatchSourceProvider { batchInfo, matcher ->
    val batch = workspace.client.api.profiles().profiles(
        batchInfo = batchInfo,
        query = matcher,
        reportPastMembers = reportPastMembers,
        reportCurrentMembers = reportCurrentMembers,
        order = ProfileOrder.FULL_NAME,
        orgRelation = orgRelation,
    ) ?: emptyBatch()

    Batch(
        batch.next,
        batch.totalCount,
        batch.data.map { ref ->
            ref.resolve().let { profile ->
                WeightedPrincipal(
                    projectPrincipal = ProjectPrincipal(
                        userPrincipal = ref.asUserPrincipal,
                        section = toPrincipalSection(profile, null)
                    )
                )
            }
        }
    )
}

/**
 * On every batch request this first suspends until topicResponsible has loaded, then sends those
 * profiles' identifiers as suggested profiles. When topicResponsible is null, the suggested list
 * is empty.
 */
fun getProjectProfilesBatchSourceProvider(
    workspace: Workspace,
    projectId: ProjectIdentifier,
    withRights: List<ProjectRight> = listOf(ViewProject),
    meOnTop: Boolean = true,
    topicResponsible: LoadingProperty<List<TD_MemberProfile>>? = null
): ProfilesBatchSourceProvider = ProfilesBatchSourceProvider { batchInfo, matcher ->
    val suggestedMembers = topicResponsible?.awaitLoaded()?.map { it.identifier } ?: emptyList()
    // Rights are sent by their uniqueCode. meOnTop is also forwarded here, separately from the
    // client-side reordering in transformProfilesList.
    val batch = workspace.client.api.projects().participantsWithRights(
        batchInfo = batchInfo,
        project = projectId,
        rights = withRights.map { it.uniqueCode },
        term = matcher,
        meOnTop = meOnTop,
        suggestedProfiles = suggestedMembers
    ) ?: emptyBatch()

    // Participation comes directly from the server response rather than being derived as in
    // createProfilesBatchSourceProvider.
    Batch(batch.next, batch.totalCount, batch.data.map { WeightedProfile(it.profile.resolve(), it.participation) })
}

fun createProjectProfilesFilterListState(
    lifetime: Lifetime,
    sources: List<ProfilesBatchSourceProvider>,
    batchSize: Int = 5
): XFilteredListState<WeightedProfile> {
    // The aggregator is built by a lambda that receives a lifetime and a matcher. Each call wraps
    // every source in a new BatchSourceOverProvider bound to that matcher and lifetime.
    val listState = xFilteredListStateOnBatchSourceAggregator(lifetime) { lt, matcher ->
        batchSourceAggregator(lt, batchSize, sources.map { source -> BatchSourceOverProvider(source, matcher, lt) })
    }
    return listState
}

fun transformProfilesList(
    items: List<Pair<TD_MemberProfile, ProjectTeamParticipation?>>,
    meOnTop: Boolean,
    workspace: Workspace,
    matcher: PatternMatcher,
    syntheticProfilesOnTop : List<Pair<TD_MemberProfile, ProjectTeamParticipation?>>
): List<Pair<TD_MemberProfile, ProjectTeamParticipation?>> {
    val orderedList = if (meOnTop) {
        val me = workspace.me.value
        // The current user's display name is computed in the preferred language, and this is the
        // text tested against the filter.
        val fullName = workspace.me.value.fullnameOrMe(me.id, workspace.preferredLanguage.value)
        // The current user is added only when the list is non-empty, so an empty filtered result
        // stays empty. For example, items [Alice, Bob] with the current user Carol and the filter
        // "ca" become [Carol, Alice, Bob].
        val first = items.firstOrNull()?.first
        // Put the current user first unless the list already starts with them or their name doesn't match the filter
        val shouldIncludeMe = first != null && !first.isMe(me.id) && matcher.match(fullName)
        if (shouldIncludeMe) {
            // The prepended current user has a null participation.
            listOf(me to null) + items
        } else {
            items
        }
    } else {
        items
    }
    // Synthetic entries are filtered by full name and placed above everything, including the
    // current user. For example, synthetic [Team, Guest] with the filter "te" gives [Team]
    // followed by the ordered list.
    return if (syntheticProfilesOnTop.isNotEmpty()) {
        syntheticProfilesOnTop.filter { (profile, _) ->
            matcher.match(profile.fullname(workspace.preferredLanguage.value))
        } + orderedList
    } else {
        orderedList
    }
}

private const val MEMBERS = 2
private const val GUESTS = 1
private const val DEACTIVATED_PROFILES = 0
