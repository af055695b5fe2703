/*
 * Empty data class with no fields or methods.
 */
package com.obmerel.achat.bean;

public class FinishGroupDetail {
}
