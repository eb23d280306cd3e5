/*
 * Inherits every field and accessor of TranscationModel and adds nothing.
 */
package com.mobile.bonrix.recharge.model;

public class SearchNumberModel extends TranscationModel {
}
