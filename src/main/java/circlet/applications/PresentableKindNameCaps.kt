package circlet.applications

import circlet.client.api.apps.ES_App

/** The application's kind for headers, capitalized ("Bot" for kind "bot"); "Application" when it has none. */
fun ES_App.presentableKindNameCaps(): String =
    kind?.takeIf { it.isNotBlank() }?.replaceFirstChar { it.uppercaseChar() } ?: "Application"
