/*
 * Declares a class with no members or behaviour.
 */
package app.placeholder

class EmptyPlaceholder
