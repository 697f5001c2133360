package circlet.applications

import circlet.client.api.apps.ES_App

/** The name an application is shown with: its presentable name, else its name. */
fun presentableName(app: ES_App): String = app.presentableName?.takeIf { it.isNotBlank() } ?: app.name
