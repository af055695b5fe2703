/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.obmerel.achat.utils.IntentExtra;

public class IntentExtra {
}
