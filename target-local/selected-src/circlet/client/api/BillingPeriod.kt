package circlet.client.api

/**
 * Parsed from the plan's lowercase period string by billingPeriodTyped.
 */
enum class BillingPeriod {
    Monthly,
    Annual,
    Infinite
}
