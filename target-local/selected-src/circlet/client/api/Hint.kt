package circlet.client.api

import circlet.platform.api.KotlinXDate
import circlet.platform.api.aDate
import runtime.ui.ImageWithDimensions

/**
 * Onboarding hints keyed by anchor; only anchor is required, every other property has a default,
 * so an entry may carry nothing but an anchor.
 */
enum class Hint(
        val group: String? = null,
        val groupLabel: String? = null,
        val inlineHint: Boolean = false,
        val anchor: String,
        val title: String ="",
        val text: String = "",
        val next: String? = null,
        val link: String? = null,
        val image: ImageWithDimensions? = null,
        val video: ImageWithDimensions? = null,
        val sequence: Pair<Int, Int> = 1 to 1,
        val since: KotlinXDate? = null,
        val delay: Int? = null
) {
    /**
     * Standalone intro for retention policies: it shares the groupLabel with the steps below but
     * sets no group, so it is not part of their sequence.
     */
    RETENTION_POLICIES_INTRO(
        groupLabel = "Retention policies",
        anchor = "RetentionPolicies.Intro",
        title = "New!",
        text = "Configure automatic repository cleanup using package retention policies.",
        since = aDate(2021, 6, 20),
    ),
    /**
     * The sequence pairs read as step number to total steps, so these three entries count 1 to 3,
     * 2 to 3 and 3 to 3 under one group; adding a step means updating every total.
     */
    RETENTION_POLICIES_CONFIGURE(
        group = "RETENTION_POLICIES",
        groupLabel = "Retention policies",
        anchor = "RetentionPolicies.Configure",
        text = "Retain essential packages that meet predefined conditions.",
        sequence = 1 to 3,
        since = aDate(2021, 6, 20),
    ),
    RETENTION_POLICIES_DRY_RUN(
        group = "RETENTION_POLICIES",
        groupLabel = "Retention policies",
        anchor = "RetentionPolicies.DryRun",
        text = "Calculate the amount of space you\'ll free up by performing a dry run.",
        sequence = 2 to 3,
        since = aDate(2021, 6, 20),
    ),
    RETENTION_POLICIES_ENABLE(
        group = "RETENTION_POLICIES",
        groupLabel = "Retention policies",
        anchor = "RetentionPolicies.Enable",
        text = "Turn on Automatic Repository Cleanup to delete packages you no longer need automatically.",
        sequence = 3 to 3,
        since = aDate(2021, 6, 20),
    ),
    /**
     * Has no since date, so nothing here ties it to a release the way the dated entries are tied.
     */
    DOCS_NEW_RT(
            anchor = "Documents.RichTextEditor",
            title = "Give it a try",
            text = "We've made an experimental version of the rich text editor available as an internal preview for the JetBrains team. " +
                    "It features a visual editor for tables, text alignment options, and other enhancements that should make it easier to work with documents in Space.\n" +
                    "Please remember that these features are still in active development; you may encounter a few bugs or unpredictable behavior.\n"
    ),
    /**
     * Zero-state entries are inline hints with only an anchor; their title and text stay at the
     * empty-string defaults.
     */
    SPN_DOCUMENTS_ZERO_STATE(
            inlineHint = true,
            anchor = "SPN.Documents.ZeroState"
    ),
    SPN_BOARDS_ZERO_STATE(
            inlineHint = true,
            anchor = "SPN.Boards.ZeroState"
    ),
    SPN_REPOS_CREATE_ZERO_STATE(
            inlineHint = true,
            anchor = "SPN.Repos.Create.ZeroState"
    ),
    SPN_REPOS_MIGRATE_ZERO_STATE(
            inlineHint = true,
            anchor = "SPN.Repos.Migrate.ZeroState"
    ),
    /**
     * The since date marks the hint as new from that day; entries without one leave it null.
     */
    CALENDAR_TABS(
            anchor = "Calendar.Tabs",
            title = "New!",
            text = "Check your full schedule, including all your absences and meetings",
            since = aDate(2021, 10, 20),
    ),
    USER_PROJECT_FAVORITE_REPOSITORIES(
            anchor = "Project.FavoriteRepositories",
            title = "Favorite repositories",
            text = "You've just pushed your first commit to the repository. To get direct access to this repository for future commits, mark it as a favorite.",
    ),
    FLAG_FOR_FOLLOWUP_REVIEW_DISCUSSION(
            anchor = "Code.FlagForFollowUp",
            title = "Flag for follow-up",
            text = "Ask a question that needs an answer or draw attention to a point that requires clarification. Space will wait to close the code review until all discussions are resolved."
    ),
    PROJECT_ADMIN_ISSUE_CUSTOM_FIELD_MANAGEMENT(
            anchor = "Issue.CustomFieldManagement",
            title = "Custom fields for issues",
            text = "Adjust issue tracking to match your exact needs in each of the projects you manage in Space. Add fields that indicate issue priority, estimated effort, percentage completion, or any other piece of information that is relevant to your work."
    ),
    /**
     * Administration hints share a groupLabel but no group, so each is shown on its own with the
     * default sequence of 1 to 1.
     */
    ADMINISTRATION_BASICS(
            groupLabel = "Administration",
            inlineHint = true,
            anchor = "Administration.Basics",
            text = "Imbue Space with your corporate identity by adding elements that represent your brand."
    ),
    ADMINISTRATION_PROFILES(
            groupLabel = "Administration",
            inlineHint = true,
            anchor = "Administration.Profiles",
            text = "View and manage profiles for every member in your organization. From this page, you can manually add profiles for one member at a time. If you want to add members in bulk, send invitations instead."
    ),
    ADMINISTRATION_POSITIONS(
            groupLabel = "Administration",
            inlineHint = true,
            anchor = "Administration.Positions",
            text = "Add job titles that are relevant to your organization so you can assign these positions to members as they are added to teams in Space. Define new positions as your business grows and archive any position that you no longer use."
    ),
    ADMINISTRATION_INVITATIONS(
            groupLabel = "Administration",
            inlineHint = true,
            anchor = "Administration.Invitations",
            text = "Bring everybody together to collaborate in Space by sending personal invitations by email. Once sent, you can revoke or resend an invite from this page, as needed."
    ),
    /**
     * The anchor says Guests while the constant says EXTERNAL_USERS; lookups by anchor must use
     * the anchor string as written.
     */
    ADMINISTRATION_EXTERNAL_USERS(
            groupLabel = "Administration",
            inlineHint = true,
            anchor = "Administration.Guests",
            text = "View and manage profiles for external collaborators and guests who have been invited to work with your organization."
    ),
    INLINE_DOCUMENT_HISTORY_SHORTCUTS(
            inlineHint = true,
            anchor = "Inline.DocumentHistoryShortcuts",
            text = "To select versions for comparison, use Shift+Click or press Shift+Up and Shift+Down"
    ),
    INLINE_QUICK_ACCESS(
            inlineHint = true,
            anchor = "Inline.QuickAccess",
            text = "Toggle items that you visit most often to add them to the navigation panel"
    ),
    /**
     * Text uses double asterisks for bold, so the text is markdown that the caller renders.
     */
    ADMINISTRATION(
            anchor = "Global.Administration",
            title = "Organize Your Space",
            text = "Welcome to **Administration**. Here, you have exclusive access to the building blocks " +
                    "that help your organization get the most out of Space."
    ),
    /**
     * The only entry with a video and a delay; the delay is a plain Int whose unit is not fixed
     * here.
     */
    CUSTOMIZE_DASHBOARD(
            anchor = "Global.CustomizeDashboard",
            title = "Customize your dashboard",
            text = "Organize the widgets in any order by dragging them around the dashboard. " +
                    "De-clutter your dashboard by hiding the widgets you don't use.",
            video = ImageWithDimensions("customize-dashboard.mov"),
            delay = 3
    ),
    INVITATIONS(
            anchor = "Global.Invitations",
            title = "Assemble your team",
            text = "Invite new members at any time by selecting the **Invitation** option from the **Create** menu"
    ),
    MOBILE_APPS_CHAT(
            anchor = "Chats.MobileAppsInstall",
            title = "Download the mobile app",
            text = "Chat with your team from anywhere using Space mobile app"
    ),
    /**
     * Text is left at its empty default, so only the title is set for this hint.
     */
    PINNED_PROJECT_CARD(
            anchor = "Project.PinnedSidebarCard",
            title = "Pinned items in projects",
    )
}
