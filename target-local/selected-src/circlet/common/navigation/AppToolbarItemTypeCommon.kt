package circlet.common.navigation

/**
 * An item of the app toolbar: a project, a tool or an extension's app.
 */
sealed class AppToolbarItemTypeCommon {
    data class Project(val projectId: String) : AppToolbarItemTypeCommon()
    data class Tool(val tool: MainToolbarTool) : AppToolbarItemTypeCommon()
    data class ExtensionApp(val id: String) : AppToolbarItemTypeCommon()
}
