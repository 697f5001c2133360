package circlet.client.api

import circlet.platform.api.PlatformNavigator
import libraries.collections.stringMapOf
import runtime.routing.Location
import runtime.routing.locationParameters

object Navigator {
    val zero: Location by lazy { zero() }
    val root: Location get() = PlatformNavigator.root

    const val BLOG = "blog"
    @Deprecated("Use DOCUMENTS instead")
    const val DRAFTS = "drafts"
    const val DOCUMENTS = "documents"
    const val EMAIL_VERIFICATION = "email_verification"
    const val HTTP_API_PLAYGROUND = "httpApiPlayground"
    const val AUTH_PLAYGROUND = "authPlayground"
    const val IM = "im"
    const val INVITATION = "oauth/auth/join"
    const val ORG_INVITATION = "oauth/auth/invite"
    const val LINK_LOGIN = "oauth/auth/enter"
    const val WELCOME_LINK_LOGIN = "oauth/auth/welcome"
    const val MANAGE = "manage"
    const val EXTENSIONS = "extensions"
    const val TOP_LEVEL_PAGE_EXTENSION = "topLevelPageExtension"
    const val MEMBERS = "m"
    const val OAUTH_LANDING = "oauth/auth"
    const val ONBOARDING = "onboarding"
    const val DEPLOYMENTS = "deployments"
    const val PACKAGES = "packages"
    const val TABLES = "tables"
    const val MY_ORG_ENCRYPTED = "api/my-org-encrypted"
    @Deprecated("Use DOCUMENTS instead")
    const val KNOWLEDGE_BASE = "kb"
    @Deprecated("Use MEMBERS instead")
    const val PERSONAL = "personal"
    const val PREFERENCES = "preferences"
    const val PROJECTS = "p"
    const val ALL_PROJECTS = "ps"
    const val REDIR = "redir"
    const val SEARCH = "search"
    const val EXPERIMENTAL_SEARCH = "experimental-search"
    const val CALLS = "calls"
    const val STATIC_FRAME_LANDING = "iframe-auth.html"
    const val TEAM = "team"
    const val MEETINGS = "meetings"
    const val KEYS = "keys"
    const val VCS_FILE = "vcs/file"
    const val VCS_LOG = "vcs/log"
    const val VCS_ARCHIVE = "vcs/archive"

    const val DATE_PARAMETER = "date"
    const val LOCATION_PARAMETER = "location"
    const val ROLE_PARAMETER = "role"
    const val TEAM_PARAMETER = "team"
    const val RESTORE_FILTERS_PARAMETER = "restore-filters"
    const val RESTORE_LOCATION_PARAMETER = "restore-location"
    const val RESTORED_LOCATION_PARAMETER = "restored-location"
    const val CONTACT_KEY_PARAMETER = "contact-key"
    const val CHAT_PANEL_ACTIVE = "chat-panel-active"

    const val INTERNAL = "internal"
    const val EMOJIS = "emojis"
    const val COMPACT_UNFURL = "compact-unfurl"
    const val UI_SANDBOX = "ui-sandbox"
    const val RD = "rd"
    const val RD_WARMUP = "warmup"
    const val DRIVE = "drive"
    const val RD_USER_ENV_VARS = "rd-user-env-vars"

    val blog: BlogLocation by lazy { blog() }
    val documents: DraftsLocation by lazy { documents() }
    val drive: DriveLocation by lazy { drive() }
    val emailVerification: EmailVerificationLocation by lazy { emailVerification() }
    val extensions: ExtensionsLocation by lazy { extensions() }
    val topLevelPageExtension: TopLevelPageExtension by lazy { topLevelPageExtension() }

    val im: ChatsLocation by lazy { im() }
    val invitation: InvitationLocation by lazy { invitation() }
    val invitationLink: InvitationLinkLocation by lazy { invitationLink() }
    val linkLogin: LinkLoginLocation by lazy { linkLogin() }
    val m: MembersLocation by lazy { m() }
    val manage: ManageLocation by lazy { manage() }
    val onboarding: Location by lazy { onboarding() }
    val p: ProjectsLocation by lazy { p() }
    val allProjects: AllProjectsLocation by lazy { allProjects() }
    val welcomeLinkLogin: WelcomeLinkLoginLocation by lazy { welcomeLinkLogin() }
    /**
     * Nested path under RD, giving "rd/warmup".
     */
    val rdWarmup: RdWarmupLocation by lazy { RdWarmupLocation("$RD/$RD_WARMUP") }

    @Deprecated("Use project packages")
    val packages: PackagesLocation by lazy { packages() }
    @Deprecated("Use Navigator.m instead")
    val personal: PersonalLocation by lazy { personal() }
    val preferences: PreferencesLocation by lazy { preferences() }
    val search: SearchLocation by lazy { search() }

    /**
     * Same location type as search, but rooted at the experimental path.
     */
    val experimentalSearch: SearchLocation by lazy { SearchLocation(EXPERIMENTAL_SEARCH) }

    val calls: TelekomLocation by lazy { calls() }
    /**
     * Created eagerly, unlike the lazy locations above.
     */
    val pipelines: PipelinesLocation = PipelinesLocation()
    val rd: RdLocation = RdLocation()
    val audit: AuditLocation by lazy { audit() }

    fun blogs(since: String?, till: String?, team: String?, location: String?, author: String?, all: Boolean): Location =
        Location(
            BLOG,
            stringMapOf(
                "since" to since,
                "till" to till,
                "team" to team,
                "location" to location,
                "author" to author,
                "all" to if (all) "true" else null
            )
        )

    fun team(team: String? = null, location: String? = null, role: String? = null, path: String? = null, date: String? = null, calendarView: String? = null): Location {
        // The query parameters are built here from the arguments, before the names location and
        // role are shadowed by the fragment pieces in the else branch.
        val parameters = stringMapOf(
            TEAM_PARAMETER to team,
            LOCATION_PARAMETER to location,
            ROLE_PARAMETER to role,
            DATE_PARAMETER to date,
            "view" to calendarView
        )
        // With no path, the fragment is the first of team, location and role that is not null, so
        // only one of them ever reaches it.
        if (path.isNullOrEmpty()) {
            return Location(
                TEAM,
                parameters,
                team ?: location ?: role
            )
        } else {
            // fragment built from the given team, location and role tokens
            val prefix = team?.let { "$TEAM_PARAMETER:$it." }
            val location = location?.let { "$LOCATION_PARAMETER:$it." }
            val role = role?.let { "$ROLE_PARAMETER.$it" }
            return Location(
                "$TEAM/$path",
                parameters,
                (prefix ?: "") + (location ?: "") + (role ?: "")
            )
        }
    }

    /**
     * Returns null when either argument is null or the kind is neither "blog" nor "code".
     */
    fun discussion(kind: String?, linkData: String?): Location? =
        if (kind == null || linkData == null) null
        else when (kind) {
            "blog" -> Location("$BLOG/$linkData")
            "code" -> {
                // linkData is "project/repo/commit"
                val (project, repo, commit) = linkData.split('/')
                p.project(ProjectKey(project))
                    .revision(repo, commit)
            }
            else -> null
        }

    private fun createFileUrl(id: String, variant: String? = null, download: Boolean = false): String {
        val location = "/d/$id"
        // The path starts with a slash, so the href is the file path itself, not one under the
        // navigator root.
        return Location(
            location,
            locationParameters {
                variant?.let { put("variant", it) }
                // The download parameter is added only when requested, and variant only when not
                // null.
                if (download) put("download", "true")
            }
        ).href
    }

    fun fileUrl(id: String, variant: String? = null, download: Boolean = false): String =
        createFileUrl(id, variant, download)

    /**
     * A null id gives a null URL instead of throwing; this overload never asks for a download.
     */
    fun fileUrl(id: String?, variant: String? = null): String? =
        id?.let { createFileUrl(it, variant) }

    private fun zero(): Location = Location("")
    private fun blog(): BlogLocation = BlogLocation(BLOG)
    private fun documents(): DraftsLocation = DraftsLocation(DOCUMENTS)
    private fun drive(): DriveLocation = DriveLocation(DRIVE)
    private fun emailVerification(): EmailVerificationLocation = EmailVerificationLocation(EMAIL_VERIFICATION)
    private fun extensions(): ExtensionsLocation = ExtensionsLocation(EXTENSIONS)
    private fun topLevelPageExtension(): TopLevelPageExtension = TopLevelPageExtension(TOP_LEVEL_PAGE_EXTENSION)
    private fun im(): ChatsLocation = ChatsLocation(IM)
    private fun invitation(): InvitationLocation = InvitationLocation(INVITATION)
    private fun invitationLink(): InvitationLinkLocation = InvitationLinkLocation(ORG_INVITATION)
    private fun linkLogin(): LinkLoginLocation = LinkLoginLocation(LINK_LOGIN)
    private fun m(): MembersLocation = MembersLocation(MEMBERS)
    private fun manage(): ManageLocation = ManageLocation(MANAGE)
    private fun onboarding(): Location = Location(ONBOARDING)
    private fun p(): ProjectsLocation = ProjectsLocation(PROJECTS)
    private fun allProjects(): AllProjectsLocation = AllProjectsLocation(ALL_PROJECTS)
    private fun welcomeLinkLogin(): WelcomeLinkLoginLocation = WelcomeLinkLoginLocation(WELCOME_LINK_LOGIN)
    private fun packages(): PackagesLocation = PackagesLocation(PACKAGES)
    private fun personal(): PersonalLocation = PersonalLocation(PERSONAL)
    private fun preferences(): PreferencesLocation = PreferencesLocation(PREFERENCES)
    private fun search(): SearchLocation = SearchLocation(SEARCH)
    private fun calls(): TelekomLocation = TelekomLocation(CALLS)
    private fun audit(): AuditLocation = AuditLocation("audit")
}
