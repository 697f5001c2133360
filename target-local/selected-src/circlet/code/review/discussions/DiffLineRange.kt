package circlet.code.review.discussions

import circlet.client.api.code.DiffLineNumber

data class DiffLineRange(override val start: DiffLineNumber, override val endInclusive: DiffLineNumber) : LineRangeBase<DiffLineNumber>
