package circlet.client.api

/**
 * The index is an explicit number that is independent of declaration order. Entries are grouped by
 * tier rather than sorted by index, so reordering them leaves index unchanged while ordinal
 * changes. Deleting or renumbering an entry changes any value that was stored by index.
 */
enum class TierFeature(val index: Int, val description: String, val tier: Tier, val obsolete: Boolean = false) {
    /**
     * Entries from here to the blank line below require at least the Team tier.
     */
    GoogleCalendarIntegrationForPersonalCalendars(2, "Google Calendar integration for personal calendars", Tier.Team),
    PurchaseAdditionalCICredits(5, "Purchase additional computation credits", Tier.Team),
    CommitStatusFromExternalBuild(6, "Commit status from external build servers", Tier.Team),
    PackageRepositoryMirroring(14, "Package repository mirroring", Tier.Team),
    ChangePermissionsOfPredefinedRoles(20, "Change permissions of predefined roles", Tier.Team),
    GithubAuthModule(25, "GitHub authentication module", Tier.Team),
    GoogleAuthModule(26, "Google authentication module", Tier.Team),
    HubAuthModule(27, "JetBrains Hub authentication module", Tier.Team),
    JbaAuthModule(28, "JetBrains Account authentication module", Tier.Team),
    PrivateMeetings(34, "Private meetings", Tier.Team),
    ExternalMeetingParticipants(35, "External participants", Tier.Team),
    ProtectedBranches(8, "Protected branches", Tier.Team),
    TimeTracking(42, "Time tracking", Tier.Team),
    CustomCardView(44, "Custom card view on the board", Tier.Team),
    AutomationDockerRegistryConnections(46, "Private Docker registry connections for Automation", Tier.Team),

    /**
     * Entries from here onward require the Organization tier.
     */
    Office365CalendarIntegration(3, "Office 365 calendar integration", Tier.Organization),
    GoogleCalendarIntegrationForGSuiteCalendars(4, "Google Calendar integration for GSuite calendars", Tier.Organization),
    PushRestrictions(7, "Push restrictions", Tier.Organization),
    QualityGates(9, "Quality gates", Tier.Organization),
    SafeMerge(43, "Safe merge", Tier.Organization),
    GitMaintenance(45, "Maintenance of Git repositories", Tier.Organization),
    PrivateCustomFields(27, "Private custom fields", Tier.Organization),
    CustomAbsenceTypes(12, "Custom absence types", Tier.Organization),
    PublicPackageRepositories(13, "Public package repository", Tier.Organization),
    CustomFields(16, "Custom fields", Tier.Organization),
    PrivateEntities(18, "Private projects, repositories, etc.", Tier.Organization),
    ComposableProjectParts(19, "Attach repos, books, boards and other entities to other projects", Tier.Organization),
    CustomPermissionRoles(36, "Custom permission roles", Tier.Organization),
    PackageRepositoryRetention(37, "Package repository retention policies", Tier.Organization),
    /**
     * Kept only for compatibility. Lookups of this feature still resolve because the constant
     * remains in the enum.
     */
    @Deprecated("The worker-project relation logic was transferred to AutomationComputePools")
    ProjectExternalAutomationWorkers(38, "Project-scoped automation workers", Tier.Organization),
    PackagesPublishing(39, "Packages publishing to remote repositories", Tier.Organization),
    ChannelSubscriptions(40, "Channel subscriptions", Tier.Organization),

    /** @see [CustomPermissionRoles] */
    @Deprecated("Use CustomPermissionRoles instead")
    CustomProjectRoles(21, "Custom project roles", Tier.Organization, true),

    /** @see [CustomPermissionRoles] */
    @Deprecated("Use CustomPermissionRoles instead")
    CustomGlobalRoles(22, "Custom global roles", Tier.Organization, true),
    AzureAuthModule(23, "Azure authentication module", Tier.Organization),
    LdapAuthModule(29, "LDAP authentication module", Tier.Organization),
    OAuth2AuthModule(30, "OAuth 2.0 authentication module", Tier.Organization),
    OpenIDAuthModule(31, "OpenID authentication module", Tier.Organization),
    SamlAuthModule(32, "SAML authentication module", Tier.Organization),
    RoomBooking(33, "Room booking", Tier.Organization),

    /**
     * These entries sit apart from the earlier Organization block, but their tier behaves the same
     * way.
     */
    CrossRepositoryCodeReviews(36, "Cross-repository code reviews", Tier.Organization),
    AutoUpdateIssueStatusOnMergeRequestMerge(37, "Auto update issue status on linked merge request merge", Tier.Organization),
    AutomationComputePools(41, "Automation compute pools", Tier.Organization),
    CodeOwnerReviewers(46, "Reviewers with code ownership", Tier.Organization),

    AbsenceApprovals(11, "Absence approvals", Tier.Organization);
}
