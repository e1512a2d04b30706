/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.lanroza.habibahsweets.Createbill;

public class GetBillStatusRequest {
}
