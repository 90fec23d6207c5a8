/*
 * Contract for something that can be shown and closed.
 */
package app.delegate

interface Displayable {
    fun close()
    fun show()
}
