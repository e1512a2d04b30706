/*
 * Reuses every ReqBilling_address field, giving a distinct type with an identical JSON shape.
 */
package com.lanroza.habibahsweets.model.request;

public class ReqShipping_address extends ReqBilling_address {
}
