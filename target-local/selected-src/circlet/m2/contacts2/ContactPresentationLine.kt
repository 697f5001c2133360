package circlet.m2.contacts2

/**
 * One row of details, split into a primary and a secondary group.
 */
class ContactPresentationLine(
    val primaryDetails: List<ContactPresentationDetails>,
    val secondaryDetails: List<ContactPresentationDetails>
)
