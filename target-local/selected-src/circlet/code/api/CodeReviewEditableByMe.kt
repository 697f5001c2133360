package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Shows a code review menu item only to those who may edit the review.
 */
@ApiSerializable
object CodeReviewEditableByMe : CodeReviewMenuItemVisibilityFilterApi, CodeReviewMenuItemVisibilityFilterIn
