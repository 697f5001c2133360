package circlet.electron

/**
 * Settings of the desktop application; the desktop host assigns them to the workspace.
 */
interface DesktopAppSettings
