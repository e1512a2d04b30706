/*
 * Empty class with no fields, so a response parsed into it keeps none of its keys.
 */
package com.lanroza.habibahsweets.model;

public class BookingProductResponse {
}
