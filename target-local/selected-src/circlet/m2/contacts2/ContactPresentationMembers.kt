package circlet.m2.contacts2

import circlet.client.api.TD_MemberProfile

/**
 * Member avatars shown with a text label.
 */
class ContactPresentationMembers(
    val users: List<TD_MemberProfile>,
    val text: ContactPresentationText,
    val testId: String? = null
) : ContactPresentationDetails
