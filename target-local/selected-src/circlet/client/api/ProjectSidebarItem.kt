package circlet.client.api

/** An item of a project's sidebar (its kinds come through the class registry by "className"). */
interface ProjectSidebarItem
