package circlet.client.api

/**
 * Either markup or an unavailability reason is expected; both are nullable.
 */
class FileNavigationSyntaxMarkup(
    val markup: List<NavigationSyntaxMarkup>?,
    val unavailabilityReason: FileNavigationUnavailabilityReason?
)
