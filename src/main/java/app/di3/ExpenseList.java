/*
 * Declares an empty final class with no fields, methods or state.
 */
package app.di3;

public final class ExpenseList {}
