package circlet.code

/**
 * The code view a line menu is opened on (given by the UI that shows the file or diff).
 */
interface CodeView
