/*
 * Has no fields or methods; instances differ only by their class.
 */
package com.obmerel.achat.event;

public class MutiSendBack {
}
