/*
 * Reuses every ShippingInformationResponse field unchanged under a separately named type.
 */
package com.lanroza.habibahsweets.model.response;

public class CartShippingAddress extends ShippingInformationResponse {
}
