package circlet.client.api

import runtime.routing.Location

/**
 * Exposes each management section as a child location of this one. Every property below passes one
 * of the segment constants to append, so changing a constant changes the path that section
 * resolves to.
 */
class ManageLocation(location : String) : Location(location) {
    /**
     * These strings are path segments, not display text. Their spelling mixes camelCase and
     * kebab-case, so renaming or normalising one alters the route it produces.
     */
    companion object {
        const val ABSENCES = "absences"
        const val ABSENCE_HISTORY = "absenceHistory"
        const val APPS = "applications"
        const val AUTH_MODULES = "authModules"
        const val AUTOMATION = "automation"
        const val BILLING = "billing"
        const val CUSTOM_EMOJIS = "customEmojis"
        const val CUSTOM_FIELDS = "customFields"
        const val EXTERNAL_LINK_PATTERNS = "external-link-patterns"
        const val GUESTS = "guests"
        const val FEATURE_FLAGS = "featureFlags"
        const val GLOBAL_WEBHOOKS = "globalWebhooks"
        const val HINTS = "hints"
        const val INVITATIONS = "invitations"
        const val LINKS = "links"
        const val EMAILS = "emails"
        const val JB_SUPPORT = "support"
        const val KEYSTORES = "sslKeystores"
        const val LOCATIONS = "locations"
        const val LOCATION_EQUIPMENT = "locationEquipment"
        const val MEETINGS = "meetings"
        const val MEMBERSHIP_REQUESTS = "membershipRequests"
        const val PACKAGES = "packages"
        const val PERMISSIONS = "permissions"
        const val PRIVATE_PROJECTS = "restricted-projects"
        const val PROFILES = "profiles"
        const val PUBLIC_HOLIDAYS = "holidays"
        const val PUSH_NOTIFICATIONS = "pushNotifications"
        const val RD = "rd"
        const val NOTIFICATIONS = "notifications"
        const val ROLES = "roles"
        const val TEAMS = "teams"
        const val THROTTLED_LOGINS = "throttled-logins"
        const val TRUSTED_CERTIFICATES = "trustedCertificates"
        const val UPDATES = "updates"
        const val WEBHOOKS_STATUS = "webhooksStatus"
    }
    
    /**
     * Each child is built once, on first access, and that instance is reused afterwards. Kotlin's
     * default lazy mode is synchronized, so concurrent first reads still yield a single instance.
     */
    val absenceApprovals : Location by lazy { Location(append(ABSENCE_HISTORY)) }
    val absences : Location by lazy { Location(append(ABSENCES)) }
    val apps : AppsLocation by lazy { AppsLocation(append(APPS)) }
    val authModules : AuthModulesLocation by lazy { AuthModulesLocation(append(AUTH_MODULES)) }
    val automation : ManageAutomationLocation by lazy { ManageAutomationLocation(append(AUTOMATION)) }
    val billing : BillingLocation by lazy { BillingLocation(append(BILLING)) }
    val customEmojis : ManageEmojisLocation by lazy { ManageEmojisLocation(append(CUSTOM_EMOJIS)) }
    val customFields : ManageCustomFieldsLocation by lazy { ManageCustomFieldsLocation(append(CUSTOM_FIELDS)) }
    val externalLinkPatterns : Location by lazy { Location(append(EXTERNAL_LINK_PATTERNS)) }
    /**
     * The property name and the segment differ here: externalUsers is reached through GUESTS.
     */
    val externalUsers : Location by lazy { Location(append(GUESTS)) }
    val featureFlags : Location by lazy { Location(append(FEATURE_FLAGS)) }
    val globalPermissions : PermissionsLocation by lazy { PermissionsLocation(append(PERMISSIONS)) }
    val globalWebhooks : Location by lazy { Location(append(GLOBAL_WEBHOOKS)) }
    val hints : Location by lazy { Location(append(HINTS)) }
    val invitations : InvitationsLocation by lazy { InvitationsLocation(append(INVITATIONS)) }
    val jbSupport : Location by lazy { Location(append(JB_SUPPORT)) }
    /**
     * This uses the same location type as locations, so both sections get the same child routes;
     * only their segment differs.
     */
    val locationEquipment : ManageLocationsLocation by lazy { ManageLocationsLocation(append(LOCATION_EQUIPMENT)) }
    val locations : ManageLocationsLocation by lazy { ManageLocationsLocation(append(LOCATIONS)) }
    val meetings : Location by lazy { Location(append(MEETINGS)) }
    val membershipRequests : Location by lazy { Location(append(MEMBERSHIP_REQUESTS)) }
    val packages : Location by lazy { Location(append(PACKAGES)) }
    val privateProjects : Location by lazy { Location(append(PRIVATE_PROJECTS)) }
    val profiles : Location by lazy { Location(append(PROFILES)) }
    val publicHolidays : ManagePublicHolidaysLocation by lazy { ManagePublicHolidaysLocation(append(PUBLIC_HOLIDAYS)) }
    val pushNotifications : Location by lazy { Location(append(PUSH_NOTIFICATIONS)) }
    val rd : Location by lazy { Location(append(RD)) }
    /**
     * This appends NOTIFICATIONS to this location, not to rd, so the path is a sibling of rd
     * despite the property name.
     */
    val rdNotifications : Location by lazy { Location(append(NOTIFICATIONS)) }
    val roles : Location by lazy { Location(append(ROLES)) }
    val sslKeystore : Location by lazy { Location(append(KEYSTORES)) }
    val teams : ManageTeamsLocation by lazy { ManageTeamsLocation(append(TEAMS)) }
    val throttledLogins : Location by lazy { Location(append(THROTTLED_LOGINS)) }
    val trustedCertificates : Location by lazy { Location(append(TRUSTED_CERTIFICATES)) }
    val updates : Location by lazy { Location(append(UPDATES)) }
    val webhooksStatus : Location by lazy { Location(append(WEBHOOKS_STATUS)) }
}
