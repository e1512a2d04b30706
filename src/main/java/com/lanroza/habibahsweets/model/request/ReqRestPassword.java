/*
 * Declares a type with no fields at all, so Gson writes it as an empty JSON object.
 */
package com.lanroza.habibahsweets.model.request;

public class ReqRestPassword {
}
