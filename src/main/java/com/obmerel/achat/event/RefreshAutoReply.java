/*
 * No fields and no methods, so any two instances are interchangeable.
 */
package com.obmerel.achat.event;

public class RefreshAutoReply {
}
