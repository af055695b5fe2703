/*
 * Declares an empty class with no fields or methods.
 */
package com.obmerel.achat.utils.HttpUtils;

public class HttpRequestUtil {

}
