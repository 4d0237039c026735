/*
 * Sealed root of the time request queries, so a when over Query can cover every subclass without
 * an else branch.
 */
package project.time.request

sealed class Query
