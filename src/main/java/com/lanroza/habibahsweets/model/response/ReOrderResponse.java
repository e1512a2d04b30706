/*
 * Declares no fields, so Gson discards every key in the reply body.
 */
package com.lanroza.habibahsweets.model.response;

public class ReOrderResponse {
}
