/*
 * Declares an empty type with no fields or methods.
 */
package com.velvinex.util;

public class ProfileItemBean{
}
