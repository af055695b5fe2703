/*
 * An empty class: it declares no fields, constructors or methods.
 */
package com.obmerel.achat.bean;

public class ChargeInfo {
}
