package circlet.code.review.discussions

/** A suggested edit's range is drawn as a suggestion, any other discussion's as default. */
fun highlightedRangeSuggestionMapper(isSuggestion: Boolean): CodeLineOverlayType =
    if (isSuggestion) CodeLineOverlayType.Suggestion else CodeLineOverlayType.Default
