/*
 * Declares GatherLocation as a class with no fields or methods.
 */
package com.selbetix.fingpay.utils;

public class GatherLocation {
}
