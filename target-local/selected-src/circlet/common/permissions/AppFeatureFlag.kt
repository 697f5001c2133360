package circlet.common.permissions

import runtime.featureFlags.FeatureFlag
import runtime.featureFlags.FeatureFlagStatus
import runtime.featureFlags.ffDate

/**
 * List all feature flags available in the client application
 */
public class AppFeatureFlag {
    /**
     * Each property here is created once, when the companion object is first used. The first
     * constructor argument is the key string the flag is looked up by. The Kotlin property name is
     * only how code refers to it, and several flags below use a key that differs from their
     * property name.
     */
    public companion object {
        /**
         * Generic flag used to run the newFeatureUser login test.
         */
        public const val ANY_NAME: String = "ANY"
        /**
         * Unlike most flags, this one takes all its arguments on one line; the argument order is
         * the same as in the multi-line entries.
         */
        public val ANY: FeatureFlag = FeatureFlag(ANY_NAME, "Any feature flag (use it to run the newFeatureUser login test)", FeatureFlagStatus.INTERNAL, "Jordan Reed", ffDate(2022, 5, 16))

        public val PROFILE_PRIMARY_NAVIGATION: FeatureFlag = FeatureFlag(
            "PROFILE_PRIMARY_NAVIGATION",
            "Navigate to profile as primary action in the go-to dialog",
            FeatureFlagStatus.INTERNAL,
            "Casey Hart",
            ffDate(2019, 10, 16)
        )

        /**
         * The date and trailing number are left out here, so the constructor's defaults apply.
         * Entries without them are valid.
         */
        public val AUTOMATION_ESTIMATION: FeatureFlag = FeatureFlag(
            "AUTOMATION_ESTIMATION",
            "Automation: job estimation",
            FeatureFlagStatus.WIP,
            "Space Automation Team"
        )

        /**
         * A paired NAME constant and flag share one string. Rename the key through the constant,
         * not by editing the literal.
         */
        public const val ADVANCED_SEARCH_EXPERIMENTAL_UI_NAME: String = "ADVANCED_SEARCH_EXPERIMENTAL_UI"
        public val ADVANCED_SEARCH_EXPERIMENTAL_UI: FeatureFlag = FeatureFlag(
            ADVANCED_SEARCH_EXPERIMENTAL_UI_NAME,
            "ADVANCED SEARCH: Common filtering logic and new dialog UI",
            FeatureFlagStatus.EXPERIMENTAL,
            "Casey Hart",
            ffDate(2022, 2, 17)
        )

        public val FULL_TEXT_SEARCH_EXPERIMENTAL_UI: FeatureFlag = FeatureFlag(
            "FULL_TEXT_SEARCH_EXPERIMENTAL_UI",
            "FTS: New dialog UI for Full Text Search",
            FeatureFlagStatus.WIP,
            "Casey Hart",
            ffDate(2023, 3, 22)
        )

        /**
         * The key is "LOAD_ITEMS_FROM_ARENA_FIRST", without the GOTO_ prefix the property carries.
         * Renaming the property is safe. Changing the key string changes which stored flag value
         * this property reads.
         */
        public val GOTO_LOAD_ITEMS_FROM_ARENA_FIRST: FeatureFlag = FeatureFlag(
            "LOAD_ITEMS_FROM_ARENA_FIRST",
            "GOTO: Load and show items stored locally first",
            FeatureFlagStatus.EXPERIMENTAL,
            "Casey Hart",
            ffDate(2021, 8, 26)
        )

        public val GOTO_SEARCH_PROFILES_LOCALLY: FeatureFlag = FeatureFlag(
            "GOTO_SEARCH_PROFILES_LOCALLY",
            "GOTO: Search profiles locally",
            FeatureFlagStatus.WIP,
            "Casey Hart",
            ffDate(2021, 11, 15)
        )

        /**
         * A trailing comma after the last argument is legal Kotlin and does not change the call.
         */
        public val GOTO_SEARCH_PROFILES_FTS: FeatureFlag = FeatureFlag(
            "GOTO_SEARCH_PROFILES_FTS",
            "GOTO: Search profiles with Elastic search",
            FeatureFlagStatus.WIP,
            "Casey Hart",
            ffDate(2022, 11, 25),
        )

        /**
         * The description marks this flag as meant for debugging.
         */
        public val GOTO_SEARCH_PROFILES_FTS_ONLY: FeatureFlag = FeatureFlag(
            "GOTO_SEARCH_PROFILES_FTS_ONLY",
            "GOTO: Search profiles only with Elastic search [For debugging purposes]",
            FeatureFlagStatus.EXPERIMENTAL,
            "Casey Hart",
            ffDate(2023, 3, 3),
        )

        public val GOTO_RECENT_LOCATIONS: FeatureFlag = FeatureFlag(
            "GOTO_RECENT_LOCATIONS",
            "GOTO: Show recent locations when search is empty and mind whether an item was navigated to recently when sorting results",
            FeatureFlagStatus.EXPERIMENTAL,
            "Casey Hart",
            ffDate(2020, 5, 28)
        )

        public val GOTO_MENTIONS_NEW_MATCH_ALGORITHM: FeatureFlag = FeatureFlag(
            "GOTO_MENTIONS_NEW_MATCH_ALGORITHM",
            "GOTO MENTIONS: New case insensitive match algorithm without prefix match",
            FeatureFlagStatus.WIP,
            "Casey Hart",
            ffDate(2022, 11, 14)
        )

        public val STICKERS: FeatureFlag = FeatureFlag(
            "STICKERS",
            "Chat stickers",
            FeatureFlagStatus.WIP,
            "Taylor Brooks",
            ffDate(2019, 12, 10)
        )

        public const val CONFERENCE_NAME: String = "CONFERENCE"
        public val CONFERENCE: FeatureFlag = FeatureFlag(
            CONFERENCE_NAME,
            "Video calls",
            FeatureFlagStatus.WIP,
            "Morgan Lane",
            ffDate(2020, 12, 25)
        )

        public val CONFERENCE_CUSTOM_BACKGROUNDS: FeatureFlag = FeatureFlag(
            "CONFERENCE_CUSTOM_BACKGROUNDS",
            "Video calls: custom backgrounds",
            FeatureFlagStatus.WIP,
            "Riley Stone",
            ffDate(2021, 8, 11)
        )

        public val CONFERENCE_SHARED_CONTENT: FeatureFlag = FeatureFlag(
            "CONFERENCE_SHARED_CONTENT",
            "Video calls: shared content",
            FeatureFlagStatus.WIP,
            "Riley Stone",
            ffDate(2022, 3, 24)
        )

        public val CONFERENCE_CUSTOM_BACKGROUNDS_BUNDLED_IMAGES: FeatureFlag = FeatureFlag(
            "CONFERENCE_CUSTOM_BACKGROUNDS_BUNDLED_IMAGES",
            "Video calls: custom backgrounds bundled images",
            FeatureFlagStatus.WIP,
            "Riley Stone",
            ffDate(2021, 2, 10)
        )

        public val CONFERENCE_GROUP_CALLS_UNLIMITED_PARTICIPANTS: FeatureFlag = FeatureFlag(
            "CONFERENCE_GROUP_CALLS_UNLIMITED_PARTICIPANTS",
            "Video calls: unlimited participants in group calls",
            FeatureFlagStatus.WIP,
            "Morgan Lane",
            ffDate(2022, 8, 9)
        )

        /**
         * The angle-bracket placeholder is part of the description text and is not filled in by
         * anything shown here.
         */
        public val CONFERENCE_INTERNAL_ONLY_FOR_UI_TESTS: FeatureFlag = FeatureFlag(
            "CONFERENCE_INTERNAL_ONLY_FOR_UI_TESTS",
            "Video calls: internal features only for ui tests. <username> you don't need it!",
            FeatureFlagStatus.INTERNAL,
            "Morgan Lane"
        )

        public val SHARED_INDEXES: FeatureFlag = FeatureFlag(
            "SHARED_INDEXES",
            "IntelliJ Shared Indexes",
            FeatureFlagStatus.WIP,
            "Quinn Fisher",
            ffDate(2020, 11, 19)
        )

        public val ISSUE_PREVIEW_LIST: FeatureFlag = FeatureFlag(
            "ISSUE_PREVIEW_LIST",
            "Planning: new issue list view",
            FeatureFlagStatus.WIP,
            "Avery Cole",
            ffDate(2022, 1, 30)
        )

        public val LAZY_REFS_IN_ISSUE_LIST: FeatureFlag = FeatureFlag(
            "LAZY_REFS_IN_ISSUE_LIST",
            "Planning: lazy refs in issue list",
            FeatureFlagStatus.EXPERIMENTAL,
            "Avery Cole",
            ffDate(2022, 8, 16)
        )

        /**
         * A sixth, numeric argument follows the date on some flags. Its meaning is defined by
         * FeatureFlag, so keep the value as given when editing the entry.
         */
        public val CLONE_ISSUE_ADVANCED: FeatureFlag = FeatureFlag(
            "CLONE_ISSUE_ADVANCED",
            "Planning: clone issue advanced",
            FeatureFlagStatus.WIP,
            "Parker Wells",
            ffDate(2023, 3, 9),
            8926
        )

        public val IMPORT_SCRIPT_CONSTRUCTOR: FeatureFlag = FeatureFlag(
            "IMPORT_SCRIPT_CONSTRUCTOR",
            "Planning: import script constructor",
            FeatureFlagStatus.WIP,
            "Parker Wells",
            ffDate(2023, 2, 7),
            20939
        )

        public val CODE_ISSUES: FeatureFlag = FeatureFlag(
            "CODE_ISSUES",
            "Code issues",
            FeatureFlagStatus.WIP,
            "Drew Hayes",
            ffDate(2020, 5, 7)
        )

        public const val ISSUE_FIELDS_NAME: String = "ISSUE_FIELDS"
        public val ISSUE_FIELDS: FeatureFlag = FeatureFlag(
            ISSUE_FIELDS_NAME,
            "Settings for issue fields: order and hide all fields including built-in ones",
            FeatureFlagStatus.WIP,
            "Jamie Ford",
            ffDate(2023, 2, 2),
            526
        )

        public val TOGGLE_EMPTY_ISSUE_FIELD_VISIBILITY: FeatureFlag = FeatureFlag(
            "TOGGLE_EMPTY_ISSUE_FIELD_VISIBILITY",
            "UI control to toggle empty issue field visibility in the issue screen right sidebar",
            FeatureFlagStatus.WIP,
            "Jamie Ford",
            ffDate(2023, 2, 2),
            22495
        )

        public val SHOW_MORE_THAN_1000_FILES: FeatureFlag = FeatureFlag(
            "SHOW_MORE_THAN_1000_FILES",
            "An ability to load more than 1000 files in MR",
            FeatureFlagStatus.EXPERIMENTAL,
            "Taylor Brooks",
            ffDate(2021, 6, 7)
        )

        /**
         * No date is passed, so the constructor default is used for it.
         */
        public val HOSTING: FeatureFlag = FeatureFlag(
            "HOSTING",
            "Hosting support",
            FeatureFlagStatus.INTERNAL,
            "Robin Shaw"
        )

        public val PACKAGES_VULNERABILITIES: FeatureFlag = FeatureFlag(
            "PACKAGES_VULNERABILITIES",
            "Show vulnerabilities for package dependencies",
            FeatureFlagStatus.WIP,
            "Cameron Price",
            ffDate(2021, 8, 2)
        )

        public const val PACKAGES_DART_PUBLISHING_NAME: String = "PACKAGES_DART_PUBLISHING"
        public val PACKAGES_DART_PUBLISHING: FeatureFlag = FeatureFlag(
            PACKAGES_DART_PUBLISHING_NAME,
            "Enable dart package repositories publishing support",
            FeatureFlagStatus.WIP,
            "Sydney Grant",
            ffDate(2022, 11, 22)
        )

        public val PACKAGES_PYPI_PUBLISHING: FeatureFlag = FeatureFlag(
            "PACKAGES_PYPI_PUBLISHING",
            "Enable pypi package repositories publishing support",
            FeatureFlagStatus.WIP,
            "Sydney Grant",
            ffDate(2022, 12, 13)
        )

        public const val PACKAGES_CRATES_PUBLISHING_NAME: String = "PACKAGES_CRATES_PUBLISHING"
        public val PACKAGES_CRATES_PUBLISHING: FeatureFlag = FeatureFlag(
            PACKAGES_CRATES_PUBLISHING_NAME,
            "Enable crates packages publishing support",
            FeatureFlagStatus.WIP,
            "Sydney Grant",
            ffDate(2023, 1, 13)
        )

        public val CALENDAR_NEW_TEAM_VIEW: FeatureFlag = FeatureFlag(
            "CALENDAR_NEW_TEAM_VIEW",
            "New team calendar view",
            FeatureFlagStatus.WIP,
            "Logan Pierce",
            ffDate(2022, 11, 18),
            16971
        )

        public val CALENDAR_NEW_MODEL: FeatureFlag = FeatureFlag(
            "CALENDAR_NEW_MODEL",
            "Multiple calendars and ICS import",
            FeatureFlagStatus.WIP,
            "Logan Pierce",
            ffDate(2022, 3, 17),
            16018
        )

        public const val CALENDAR_AUTO_IMPORT_ICS_NAME: String = "CALENDAR_AUTO_IMPORT_ICS"
        public val CALENDAR_AUTO_IMPORT_ICS: FeatureFlag = FeatureFlag(
            CALENDAR_AUTO_IMPORT_ICS_NAME,
            "ICS automatic import for calendars",
            FeatureFlagStatus.WIP,
            "Logan Pierce",
            ffDate(2022, 6, 9),
            15043
        )

        public val CALENDAR_TODOS_IN_CALDAV: FeatureFlag = FeatureFlag(
            "CALENDAR_TODOS_IN_CALDAV",
            "Calendar: To-Do items in CalDAV",
            FeatureFlagStatus.WIP,
            "Logan Pierce",
            ffDate(2022, 11, 8),
            19521
        )

        public val ABSENCES_HOSPITALITY_LINK: FeatureFlag = FeatureFlag(
            "ABSENCES_HOSPITALITY_LINK",
            "Link to the hospitality app in the absence form",
            FeatureFlagStatus.WIP,
            "Logan Pierce",
            ffDate(2022, 10, 6)
        )

        public val PROFILE_ACTIVITY_FEED: FeatureFlag = FeatureFlag(
            "PROFILE_ACTIVITY_FEED",
            "See one's code reviews, merge requests, commits, issues on their profile page",
            FeatureFlagStatus.WIP,
            "Harper Lowe",
            ffDate(2020, 10, 19)
        )

        public val STEP_EXECUTION_PARAMETERS: FeatureFlag = FeatureFlag(
            "STEP_EXECUTION_PARAMETERS",
            "Show step execution parameters snapshot",
            FeatureFlagStatus.EXPERIMENTAL,
            "Rowan Blake",
            ffDate(2020, 12, 4)
        )

        public val AUTOMATION_EKS_CONFIGURATION: FeatureFlag = FeatureFlag(
            "AUTOMATION_EKS_CONFIGURATION",
            "Specifying settings for EKS in automation page",
            FeatureFlagStatus.INTERNAL,
            "Skyler Dunn",
            ffDate(2022, 5, 18),
            16021
        )

        public val AUTOMATION_K8S_CONFIGURATION: FeatureFlag = FeatureFlag(
            "AUTOMATION_K8S_CONFIGURATION",
            "Specifying settings for K8s compute resources in automation page. Currently works only for RD on-prem installation.",
            FeatureFlagStatus.INTERNAL,
            "Reese Porter",
            ffDate(2022, 9, 19)
        )

        public val AUTOMATION_EC2_CONFIGURATION: FeatureFlag = FeatureFlag(
            "AUTOMATION_EC2_CONFIGURATION",
            "Specifying settings for EC2 in automation page",
            FeatureFlagStatus.WIP,
            "Emerson Cross",
            ffDate(2022, 6, 24)
        )

        /**
         * The owner argument is free text and may name more than one person, separated by a slash.
         */
        public val PROJECT_SCOPED_AUTOMATION_WORKERS: FeatureFlag = FeatureFlag(
            "PROJECT_SCOPED_AUTOMATION_WORKERS",
            "Project-scoped automation workers",
            FeatureFlagStatus.INTERNAL,
            "Skyler Dunn / Reese Porter",
            ffDate(2021, 7, 27)
        )

        public val AUTOMATION_WORKERS_LOGS_VIA_LOGS_SERVICE: FeatureFlag = FeatureFlag(
            "AUTOMATION_WORKERS_LOGS_VIA_LOGS_SERVICE",
            "Use logs service for logs from automation worker",
            FeatureFlagStatus.INTERNAL,
            "Skyler Dunn / Reese Porter",
            ffDate(2021, 12, 8)
        )

        public val AUTOMATION_COMPUTE_POOLS: FeatureFlag = FeatureFlag(
            "AUTOMATION_COMPUTE_POOLS",
            "Support of custom compute pools in Automation",
            FeatureFlagStatus.WIP,
            "Finley Ward",
            ffDate(2021, 8, 2)
        )

        public val AUTOMATION_TESTS_UI_KILL_SWITCH: FeatureFlag = FeatureFlag(
            "AUTOMATION_TESTS_UI_KILL_SWITCH",
            "Disables UI for executed tests in a job execution",
            FeatureFlagStatus.INTERNAL,
            "Hayden Frost",
            ffDate(2023, 2, 15),
        )

        /**
         * This entry is written as a single expression on its own line; it is otherwise built like
         * the others.
         */
        public val ORG_ANALYTICS: FeatureFlag =
            FeatureFlag("ORG_ANALYTICS", "Organization analytics", FeatureFlagStatus.EXPERIMENTAL, "Sawyer Bell", ffDate(2020, 3, 19))

        /**
         * Like HOSTING, this entry gives no date and relies on the constructor default.
         */
        public val STATIC_PAGES: FeatureFlag = FeatureFlag(
            "STATIC_PAGES",
            "Static page generator support for Space",
            FeatureFlagStatus.INTERNAL,
            "Space Team"
        )

        public val PUSH_NOTIFICATION_TRACKING: FeatureFlag = FeatureFlag(
            "PUSH_NOTIFICATION_TRACKING",
            "Push notifications v2: active clients tracking, self-diagnostics and more settings",
            FeatureFlagStatus.WIP,
            "Blair Hudson",
            ffDate(2021, 2, 15),
            7198
        )

        /**
         * The trailing comma after the numeric argument adds no extra parameter.
         */
        public val CLIENT_EXCEPTION_LOGGING: FeatureFlag = FeatureFlag(
            "CLIENT_EXCEPTION_LOGGING",
            "Client exception logging",
            FeatureFlagStatus.WIP,
            "Kendall Marsh",
            ffDate(2022, 10, 31),
            18678,
        )

        public val CHAT_LESS_DISTRACTING_UNREAD_DOT: FeatureFlag = FeatureFlag(
            "CHAT_LESS_DISTRACTING_UNREAD_DOT",
            "Chat: less distracting unread dot",
            FeatureFlagStatus.EXPERIMENTAL,
            "Kendall Marsh",
            ffDate(2022, 10, 26),
            19084,
        )

        public const val CHAT_UNREAD_MESSAGE_LIST_NAME: String = "CHAT_UNREAD_MESSAGE_LIST"
        public val CHAT_UNREAD_MESSAGE_LIST: FeatureFlag = FeatureFlag(
            CHAT_UNREAD_MESSAGE_LIST_NAME,
            "Chat: all unread messages as a flat list",
            FeatureFlagStatus.WIP,
            "Blair Hudson",
            ffDate(2023, 1, 7),
            17475
        )

        /**
         * The key is "NEW_EDITOR_UI", without the DOCUMENTS_ prefix. Code that refers to this flag
         * by string must use that key, not the property name.
         */
        public val DOCUMENTS_NEW_EDITOR_UI: FeatureFlag = FeatureFlag(
            "NEW_EDITOR_UI",
            "New UI for Documents Editor",
            FeatureFlagStatus.WIP,
            "Cameron Price",
            ffDate(2023, 2, 21),
            19015
        )

        public val DOCUMENTS_FOLDER_INTRODUCTION: FeatureFlag = FeatureFlag(
            "DOCUMENTS_FOLDER_INTRODUCTION",
            "Simplify work with folder introduction",
            FeatureFlagStatus.EXPERIMENTAL,
            "Peyton Rhodes",
            ffDate(2023, 4, 24),
            24625
        )

        public val DOCUMENTS_SEARCH_BY_BODY: FeatureFlag = FeatureFlag(
            "DOCUMENTS_SEARCH_BY_BODY",
            "Search by document body",
            FeatureFlagStatus.WIP,
            "Peyton Rhodes",
            ffDate(2023, 5, 26),
            26026
        )

        public val TABLES: FeatureFlag = FeatureFlag(
            "TABLES",
            "Space Tables",
            FeatureFlagStatus.WIP,
            "Dakota Fields",
            ffDate(2021, 2, 22),
            16109
        )

        public const val MEETING_EVENTS_NAME: String = "MEETING_EVENTS"
        public val MEETING_EVENTS: FeatureFlag = FeatureFlag(
            MEETING_EVENTS_NAME,
            "Subscriptions for meetings",
            FeatureFlagStatus.WIP,
            "Logan Pierce",
            ffDate(2021, 5, 13),
            10561
        )

        public const val MEETING_USER_STATUS_NAME: String = "MEETING_USER_STATUS"
        public val MEETING_USER_STATUS: FeatureFlag = FeatureFlag(
            MEETING_USER_STATUS_NAME,
            "User status for meetings",
            FeatureFlagStatus.WIP,
            "Logan Pierce",
            ffDate(2022, 11, 15),
            19828
        )

        public val LOCATION_IN_WORKING_HOURS: FeatureFlag = FeatureFlag(
            "LOCATION_IN_WORKING_HOURS",
            "Location in work schedule",
            FeatureFlagStatus.WIP,
            "Logan Pierce",
            ffDate(2022, 12, 5),
            19836
        )

        public val SUBSCRIPTIONS_DOCUMENTS_EDITORS: FeatureFlag = FeatureFlag(
            "SUBSCRIPTIONS_DOCUMENTS_EDITORS",
            "'Document editors updated' is hidden for custom subscriptions (makes sense only for personal default now)",
            FeatureFlagStatus.WIP,
            "Ellis Carver",
            ffDate(2021, 9, 3)
        )

        public val TOPICS: FeatureFlag = FeatureFlag(
            "TOPICS",
            "Initial topics implementation",
            FeatureFlagStatus.WIP,
            "Marlowe Keane",
            ffDate(2021, 5, 24)
        )

        public val DESKTOP_APP_DOWNLOAD_PROGRESS: FeatureFlag = FeatureFlag(
            "DESKTOP_APP_DOWNLOAD_PROGRESS",
            "Download progress in desktop application",
            FeatureFlagStatus.WIP,
            "Lennox Hale",
            ffDate(2021, 6, 7)
        )

        public val CONTACT_CUSTOM_FIELD: FeatureFlag = FeatureFlag(
            "CONTACT_CUSTOM_FIELD",
            "Contact custom field",
            FeatureFlagStatus.WIP,
            "Shay Monroe",
            ffDate(2021, 7, 27),
            4538,
        )

        public val FRACTION_CUSTOM_FIELD: FeatureFlag = FeatureFlag(
            "FRACTION_CUSTOM_FIELD",
            "Fraction custom field",
            FeatureFlagStatus.INTERNAL,
            "Shay Monroe",
            ffDate(2021, 8, 30),
            6511,
        )

        public val DEPRECATED_TEAM_LEADS: FeatureFlag = FeatureFlag(
            "DEPRECATED_TEAM_LEADS",
            "Make the team lead property of a membership deprecated",
            FeatureFlagStatus.EXPERIMENTAL,
            "Dakota Fields",
            ffDate(2021, 9, 17),
            1188
        )

        public val CLIENT_NOTIFICATIONS: FeatureFlag = FeatureFlag(
            "CLIENT_NOTIFICATIONS",
            "Client notifications",
            FeatureFlagStatus.WIP,
            "Morgan Lane",
            ffDate(2021, 9, 29)
        )

        /**
         * This flag is used as a marker for a group of users rather than to switch a feature.
         */
        public val IS_INSIDER: FeatureFlag = FeatureFlag(
            "IS_INSIDER",
            "An artificial feature flag to distinguish insider in Space",
            FeatureFlagStatus.EXPERIMENTAL,
            "Dakota Fields",
            ffDate(2021, 9, 29)
        )

        /**
         * Like IS_INSIDER, this is a marker flag used to tell a group of organisations apart.
         */
        public val IS_STARTUP_OFFER_USER: FeatureFlag = FeatureFlag(
            "IS_STARTUP_OFFER_USER",
            "An artificial feature flag to distinguish organisations using JetBrains Startup Offer",
            FeatureFlagStatus.EXPERIMENTAL,
            "Dakota Fields",
            ffDate(2021, 12, 27)
        )

        public val PROJECT_PARAMETERS_ANNOTATIONS: FeatureFlag = FeatureFlag(
            "PROJECT_PARAMETERS_ANNOTATIONS",
            "Annotations (description, creation date etc.) for project parameters and secrets",
            FeatureFlagStatus.EXPERIMENTAL,
            "Tatum Boyd",
            ffDate(2021, 10, 13)
        )

        public val EXPERIMENTAL_PROJECT_WIDGETS_IOS: FeatureFlag = FeatureFlag(
            "EXPERIMENTAL_PROJECT_WIDGETS_IOS",
            "Show experimental widgets on project tab in the iOS App",
            FeatureFlagStatus.WIP,
            "Sage Whitman",
            ffDate(2022, 4, 5)
        )

        public val CI_CREDITS_PREDICTION: FeatureFlag = FeatureFlag(
            "CI_CREDITS_PREDICTION",
            "Predict computation credits value on UI using spending rate from API",
            FeatureFlagStatus.WIP,
            "Finley Ward",
            ffDate(2021, 10, 14)
        )

        public val SHOW_INTERNAL_IDE_VERSIONS: FeatureFlag = FeatureFlag(
            "SHOW_INTERNAL_IDE_VERSIONS",
            "Show IDE versions from internal Toolbox feeds in the Dev Environment creation wizard",
            FeatureFlagStatus.INTERNAL,
            "Rowan Blake",
            ffDate(2021, 10, 19)
        )

        public val PROJECT_PARAMETERS_VAULT_INTEGRATION: FeatureFlag = FeatureFlag(
            "PROJECT_PARAMETERS_VAULT_INTEGRATION",
            "Enables Vault as a storage for project parameters",
            FeatureFlagStatus.WIP,
            "Tatum Boyd",
            ffDate(2021, 10, 28)
        )

        public val DISABLE_PROJECT_FEATURES: FeatureFlag = FeatureFlag(
            "DISABLE_PROJECT_FEATURES",
            "Ability to enable/disable project features",
            FeatureFlagStatus.WIP,
            "Marlowe Keane",
            ffDate(2022, 1, 13)
        )

        public val ENABLE_LEGACY_PARAMETER_DELETION_API: FeatureFlag = FeatureFlag(
            "ENABLE_LEGACY_PARAMETER_DELETION_API",
            "Enable legacy parameter deletion API",
            FeatureFlagStatus.INTERNAL,
            "Tatum Boyd",
            ffDate(2022, 3, 3)
        )

        public val POSTPONED_CHANNEL_MESSAGES: FeatureFlag = FeatureFlag(
            "POSTPONED_CHANNEL_MESSAGES",
            "Chat: postponed messages",
            FeatureFlagStatus.WIP,
            "Remy Lawson",
            ffDate(2022, 4, 26)
        )

        public const val SEARCHING_ISSUES_WITH_EXPRESSION_NAME: String = "SEARCHING_ISSUES_WITH_EXPRESSION"
        public val SEARCHING_ISSUES_WITH_EXPRESSION: FeatureFlag = FeatureFlag(
            SEARCHING_ISSUES_WITH_EXPRESSION_NAME,
            "Searching issues with expression",
            FeatureFlagStatus.WIP,
            "Arden Vance",
            ffDate(2022, 3, 28),
            10150
        )

        public val RD_SHALLOW_CLONE: FeatureFlag = FeatureFlag(
            "RD_SHALLOW_CLONE",
            "Shallow clone of repository",
            FeatureFlagStatus.EXPERIMENTAL,
            "Corey Nash",
            ffDate(2022, 11, 28),
        )

        /**
         * The owner text is free-form and is not checked against any other entry.
         */
        public val RD_UNATTENDED_POOL: FeatureFlag = FeatureFlag(
            "RD_UNATTENDED_POOL",
            "Unattended pool toggle in DevEnvironments list",
            FeatureFlagStatus.WIP,
            "Nash Corey",
            ffDate(2023, 1, 16),
        )

        public val CSAT_WIDGET: FeatureFlag = FeatureFlag(
            "CSAT_WIDGET",
            "CSAT Widget",
            FeatureFlagStatus.WIP,
            "Jules Barton",
            ffDate(2022, 7, 18),
            10986
        )

        public val FIRST_IMPRESSIONS_WIDGET: FeatureFlag = FeatureFlag(
            "FIRST_IMPRESSIONS_WIDGET",
            "A quick customer satisfaction survey",
            FeatureFlagStatus.WIP,
            "Jules Barton",
            ffDate(2023, 5, 12),
            18697
        )

        public val NPS_WIDGET: FeatureFlag = FeatureFlag(
            "NPS_WIDGET",
            "NPS Widget",
            FeatureFlagStatus.WIP,
            "Jules Barton",
            ffDate(2022, 7, 18),
            10988
        )

        public val POLARIS_CODE_NAVIGATION: FeatureFlag = FeatureFlag(
            "POLARIS_CODE_NAVIGATION",
            "Code Navigation using Polaris",
            FeatureFlagStatus.WIP,
            "Taylor Brooks",
            ffDate(2022, 7, 18),
            15483,
        )

        public const val DOCKER_REGISTRY_CONNECTION_NAME: String = "DOCKER_REGISTRY_CONNECTION"
        public val DOCKER_REGISTRY_CONNECTION: FeatureFlag = FeatureFlag(
            DOCKER_REGISTRY_CONNECTION_NAME,
            "UI to add credentials for Docker Registries",
            FeatureFlagStatus.WIP,
            "Reese Porter",
            ffDate(2022, 7, 25),
            15357,
        )

        public val RENDERED_DESCRIPTOR_CACHING: FeatureFlag = FeatureFlag(
            "RENDERED_DESCRIPTOR_CACHING",
            "Rendered descriptor caching",
            FeatureFlagStatus.EXPERIMENTAL,
            "Taylor Brooks",
            ffDate(2022, 8, 24),
            13965,
        )

        public const val DOCUMENTS_GRANULAR_PERMISSIONS_NAME: String = "DOCUMENTS_GRANULAR_PERMISSIONS"
        public val DOCUMENTS_GRANULAR_PERMISSIONS: FeatureFlag = FeatureFlag(
            DOCUMENTS_GRANULAR_PERMISSIONS_NAME,
            "Granular permissions for documents and folders",
            FeatureFlagStatus.WIP,
            "Lennox Hale",
            ffDate(2022, 9, 9)
        )

        public const val DOCUMENT_FOLDERS_USE_STORED_RELATIONS_NAME: String = "DOCUMENT_FOLDERS_USE_STORED_RELATIONS"
        public val DOCUMENT_FOLDERS_USE_STORED_RELATIONS: FeatureFlag = FeatureFlag(
            DOCUMENT_FOLDERS_USE_STORED_RELATIONS_NAME,
            "Using parent-child document folders relations stored in DB",
            FeatureFlagStatus.EXPERIMENTAL,
            "Lennox Hale",
            ffDate(2023, 2, 8)
        )

        public val USE_ENTITY_ATTACHMENTS_IN_ISSUES: FeatureFlag = FeatureFlag(
            "USE_ENTITY_ATTACHMENTS_IN_ISSUES",
            "Use new entity attachments in issues",
            FeatureFlagStatus.WIP,
            "Noel Harding",
            ffDate(2022, 9, 14)
        )

        public val USE_ENTITY_ATTACHMENTS_IN_DOCUMENTS: FeatureFlag = FeatureFlag(
            "USE_ENTITY_ATTACHMENTS_IN_DOCUMENTS",
            "Use new entity attachments in documents",
            FeatureFlagStatus.WIP,
            "Noel Harding",
            ffDate(2023, 1, 18)
        )

        public const val ISSUE_CHAT_CONTENT_NAME: String = "ISSUE_CHAT_CONTENT"
        public val ISSUE_CHAT_CONTENT: FeatureFlag = FeatureFlag(
            ISSUE_CHAT_CONTENT_NAME,
            "Issue view in the chat channel",
            FeatureFlagStatus.WIP,
            "Micah Dalton",
            ffDate(2022, 8, 19),
            5181
        )

        public val RD_EDUCATIONAL_IDEA: FeatureFlag = FeatureFlag(
            "RD_EDUCATIONAL_IDEA",
            "Support Remote Dev build of Educational IDEA",
            FeatureFlagStatus.INTERNAL,
            "Rory Ellison",
            ffDate(2022, 10, 6)
        )

        public val FOLLOWED_COLLEAGUES: FeatureFlag = FeatureFlag(
            "FOLLOWED_COLLEAGUES",
            "Followed colleagues widget on the dashboard",
            FeatureFlagStatus.WIP,
            "Devon Sutton",
            ffDate(2022, 10, 31),
            15067
        )

        public const val SPACE_MARKETING_BANNER_NAME: String = "SPACE_MARKETING_BANNER"
        public val SPACE_MARKETING_BANNER: FeatureFlag = FeatureFlag(
            SPACE_MARKETING_BANNER_NAME,
            "What is Space and marketing description banner on the dashboard",
            FeatureFlagStatus.EXPERIMENTAL,
            "Devon Sutton",
            ffDate(2022, 11, 23),
            19069
        )

        public const val CONVERT_GUESTS_NAME: String = "CONVERT_GUESTS"
        public val CONVERT_GUESTS: FeatureFlag = FeatureFlag(
            CONVERT_GUESTS_NAME,
            "Convert guests to members",
            FeatureFlagStatus.WIP,
            "Ashton Mercer",
            ffDate(2022, 12, 15),
            20624
        )

        /**
         * The property is SAVED_MESSAGES, but the key is "BOOKMARKED_CHANNEL_MESSAGES". Lookups by
         * string must use the key. Changing it would point this property at a different stored
         * flag.
         */
        public val SAVED_MESSAGES: FeatureFlag = FeatureFlag(
            "BOOKMARKED_CHANNEL_MESSAGES",
            "Chat: saved messages",
            FeatureFlagStatus.EXPERIMENTAL,
            "Jesse Langley",
            ffDate(2023, 1, 13)
        )

        public val LIGHT_GUESTS: FeatureFlag = FeatureFlag(
            "LIGHT_GUESTS",
            "Light guests",
            FeatureFlagStatus.WIP,
            "Ashton Mercer",
            ffDate(2023, 1, 4),
            21115
        )

        public const val PROJECT_MEMBERS_NAME: String = "PROJECT_MEMBERS"
        public val PROJECT_MEMBERS: FeatureFlag = FeatureFlag(
            PROJECT_MEMBERS_NAME,
            "Project Members. Simple and unified view for managing project members and permissions.",
            FeatureFlagStatus.WIP,
            "Ashton Mercer",
            ffDate(2023, 3, 2),
            14788
        )

        public const val EXTERNAL_PROJECT_ROLE_NAME: String = "EXTERNAL_PROJECT_ROLE"
        public val EXTERNAL_PROJECT_ROLE: FeatureFlag = FeatureFlag(
            EXTERNAL_PROJECT_ROLE_NAME,
            "External user project role",
            FeatureFlagStatus.WIP,
            "Ashton Mercer",
            ffDate(2023, 2, 7),
            22208
        )

        public val TIMETRACKING_REPORT: FeatureFlag = FeatureFlag(
            "TIMETRACKING_REPORT",
            "Time-tracking reports",
            FeatureFlagStatus.WIP,
            "Micah Dalton",
            ffDate(2022, 11, 21),
            15564
        )

        public val DEVFILE_AUTO_GENERATION: FeatureFlag = FeatureFlag(
            "DEVFILE_AUTO_GENERATION",
            "Automatically generate a devfile if it's not specified when starting a dev environment",
            FeatureFlagStatus.WIP,
            "Kai Holloway",
            ffDate(2022, 12, 9),
            19861
        )

        public val SETUP_APPEARANCE: FeatureFlag = FeatureFlag(
            "SETUP_APPEARANCE",
            "Setup appearance widget on the dashboard",
            FeatureFlagStatus.EXPERIMENTAL,
            "Devon Sutton",
            ffDate(2022, 12, 21),
            19070
        )

        public val RD_IDE_LOGS: FeatureFlag = FeatureFlag(
            "RD_IDE_LOGS",
            "Download IDE logs",
            FeatureFlagStatus.INTERNAL,
            "Rory Ellison",
            ffDate(2023, 1, 3)
        )

        public val SUSPEND_USER_PROFILES: FeatureFlag = FeatureFlag(
            "SUSPEND_USER_PROFILES",
            "An option to suspend user profiles",
            FeatureFlagStatus.WIP,
            "Dakota Fields",
            ffDate(2023, 1, 9),
            21234
        )

        public val DEPLOYMENTS_EE: FeatureFlag = FeatureFlag(
            "DEPLOYMENTS_EE",
            "Enterprise-level deployments administration",
            FeatureFlagStatus.WIP,
            "Elliot Pryce",
            ffDate(2023, 1, 9),
            21411
        )

        public val PSI_DIFF: FeatureFlag = FeatureFlag(
            "PSI_DIFF",
            "PSI diff: show changed declarations",
            FeatureFlagStatus.EXPERIMENTAL,
            "Drew Hayes",
            ffDate(2023, 1, 17),
        )

        public const val SAVED_ISSUES_SEARCH_EXPRESSION_NAME: String = "SAVED_ISSUES_SEARCH_EXPRESSION"
        public val SAVED_ISSUES_SEARCH_EXPRESSION: FeatureFlag = FeatureFlag(
            SAVED_ISSUES_SEARCH_EXPRESSION_NAME,
            "Saved issue search expression",
            FeatureFlagStatus.WIP,
            "Arden Vance",
            ffDate(2023, 1, 28),
            18720
        )

        public val FEED_CONFIGURATION_IN_UI: FeatureFlag = FeatureFlag(
            "FEED_CONFIGURATION_IN_UI",
            "Allow to configure offline feed sources in the UI in Single Org mode",
            FeatureFlagStatus.WIP,
            "Kai Holloway",
            ffDate(2023, 2, 10),
            21410
        )

        public val TODO_REMIND_ME: FeatureFlag = FeatureFlag(
            "TODO_REMIND_ME",
            "To-Do: remind me",
            FeatureFlagStatus.WIP,
            "Morgan Lane",
            ffDate(2023, 3, 20),
            23867
        )

        public val ISSUE_BOARD_DESCRIPTOR_2: FeatureFlag = FeatureFlag(
            "ISSUE_BOARD_DESCRIPTOR_2",
            "Preload data for issue board first appearance",
            FeatureFlagStatus.WIP,
            "Blair Hudson",
            ffDate(2023, 3, 20),
            23896
        )

        /**
         * The sixth argument is passed as an explicit null. The parameter therefore accepts null,
         * which is not necessarily the same as leaving it out.
         */
        public val TREAT_EACH_MESSAGE_IN_REVIEW_TIMELINE_AS_A_DISCUSSION: FeatureFlag = FeatureFlag(
            "TREAT_EACH_MESSAGE_IN_REVIEW_TIMELINE_AS_A_DISCUSSION",
            "Treat each message in review timeline as a discussion",
            FeatureFlagStatus.EXPERIMENTAL,
            "Taylor Brooks",
            ffDate(2023, 4, 12),
            null,
        )

        /**
         * The key carries a ".v2" suffix, so it is a different key from plain
         * "PARTIAL_USER_STATUS". Values stored under one are not read through the other.
         */
        public val PARTIAL_USER_STATUS: FeatureFlag = FeatureFlag(
            "PARTIAL_USER_STATUS.v2",
            "Partial subscription to user statuses",
            FeatureFlagStatus.WIP,
            "Blair Hudson",
            ffDate(2023, 4, 1),
            23893
        )

        public const val QUOTE_PART_OF_TEXT_NAME: String = "QUOTE_PART_OF_TEXT"
        public val QUOTE_PART_OF_TEXT: FeatureFlag = FeatureFlag(
            QUOTE_PART_OF_TEXT_NAME,
            "Quote part of a text in chats",
            FeatureFlagStatus.WIP,
            "Devon Sutton",
            ffDate(2023, 4, 18),
            21350
        )

        public val WEBHOOK_CUSTOM_PAYLOAD: FeatureFlag = FeatureFlag(
            "WEBHOOK_CUSTOM_PAYLOAD",
            "Webhook custom payload",
            FeatureFlagStatus.WIP,
            "Toby Winslow",
            ffDate(2023, 4, 28),
            19274
        )

        /**
         * No date is given, so the default applies; the trailing comma after the owner is
         * harmless.
         */
        public val VCS_HOOK_SERVER: FeatureFlag = FeatureFlag(
            "VCS_HOOK_SERVER",
            "Show VCS hook server option in repository settings",
            FeatureFlagStatus.EXPERIMENTAL,
            "Drew Hayes",
        )

        public val EXTERNAL_ISSUE_TRACKERS: FeatureFlag = FeatureFlag(
            "EXTERNAL_ISSUE_TRACKERS",
            "External issue trackers",
            FeatureFlagStatus.WIP,
            "Shay Monroe",
            ffDate(2023, 5, 22),
            19275
        )

        public val CHAT_MARKDOWN_POPUP_TOOLBAR: FeatureFlag = FeatureFlag(
            "CHAT_MARKDOWN_POPUP_TOOLBAR",
            "Chat toolbar showing the markdown interaction buttons",
            FeatureFlagStatus.WIP,
            "Oakley Reid",
            ffDate(2023, 5, 22),
            25089
        )

        public val SETUP_DEMO_PROJECT: FeatureFlag = FeatureFlag(
            "SETUP_DEMO_PROJECT",
            "A widget on the landing page that initiates creation of a demo project",
            FeatureFlagStatus.WIP,
            "Jules Barton",
            ffDate(2023, 5, 22),
            25676
        )

        public val REGISTER_DIFFERENT_USER_TYPES_IN_AUTH_MODULES: FeatureFlag = FeatureFlag(
            "REGISTER_DIFFERENT_USER_TYPES_IN_AUTH_MODULES",
            "Let users enable self-registration in auth modules for different user types (Member, External Collaborator, Guest)",
            FeatureFlagStatus.WIP,
            "Milo Garrett",
            ffDate(2023, 5, 4),
            18926
        )

        /**
         * This entry reads a constant declared further down. That works only because the constant
         * is a const val, which the compiler inlines as a literal. If it became a plain val, it
         * would still be uninitialized (null) when this line runs during companion initialization.
         */
        public val NEW_IMAGE_VIEWER_IN_ATTACHMENTS: FeatureFlag = FeatureFlag(
            NEW_IMAGE_VIEWER_IN_ATTACHMENTS_NAME,
            "Use new image viewer in attachment media grid (list of attachments in chats, issue, etc..)",
            FeatureFlagStatus.WIP,
            "Noel Harding",
            ffDate(2023, 5, 15)
        )

        /**
         * This must stay a const val, because the flag above reads it before this line in
         * initialization order.
         */
        public const val NEW_IMAGE_VIEWER_IN_ATTACHMENTS_NAME: String = "NEW_IMAGE_VIEWER_IN_ATTACHMENTS"

        /**
         * Tells whether a change of the given flag requires a refresh; no flag does at the moment.
         */
        public fun needsRefresh(flagName: String): Boolean = false
    }
}
