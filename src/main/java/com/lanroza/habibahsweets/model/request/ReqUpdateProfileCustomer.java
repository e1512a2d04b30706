/*
 * A Serializable type with no fields; Gson writes it as an empty JSON object.
 */
package com.lanroza.habibahsweets.model.request;

import java.io.Serializable;

public class ReqUpdateProfileCustomer implements Serializable {
}
