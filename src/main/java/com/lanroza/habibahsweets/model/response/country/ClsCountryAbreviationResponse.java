/*
 * Adds nothing to ClsCountry, so it reads the same JSON keys under a separate type name.
 */
package com.lanroza.habibahsweets.model.response.country;

public class ClsCountryAbreviationResponse extends ClsCountry {
}
