package circlet.client.api

/**
 * The organization's usage over one billing period, a report a day.
 */
data class BillingReport(
    val billingPeriod: String,
    val days: List<TodayBillingReport>
)
