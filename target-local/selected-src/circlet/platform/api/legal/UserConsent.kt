package circlet.platform.api.legal

/**
 * A legal document a user gives consent to.
 */
enum class UserConsent { TermsOfService, PrivacyPolicy, Marketing }
