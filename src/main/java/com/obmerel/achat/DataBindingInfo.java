/*
 * Declares an empty public class with no fields or methods.
 */
package com.obmerel.achat;

public class DataBindingInfo {
}
