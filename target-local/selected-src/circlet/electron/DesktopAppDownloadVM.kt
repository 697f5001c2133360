package circlet.electron

/**
 * Download state of the desktop application; the desktop host assigns it to the workspace.
 */
interface DesktopAppDownloadVM
