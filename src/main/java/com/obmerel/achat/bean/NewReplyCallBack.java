/*
 * Empty class with no fields or methods, so an instance carries only its type.
 */
package com.obmerel.achat.bean;

public class NewReplyCallBack {
}
