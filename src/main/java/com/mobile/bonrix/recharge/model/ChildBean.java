/*
 * Adds no members to ChildListModel; it carries the same fields under another type.
 */
package com.mobile.bonrix.recharge.model;

public class ChildBean extends ChildListModel {
}
