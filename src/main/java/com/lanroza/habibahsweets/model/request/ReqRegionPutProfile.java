/*
 * Adds nothing to ReqRegion; Gson writes the inherited region fields unchanged.
 */
package com.lanroza.habibahsweets.model.request;

public class ReqRegionPutProfile extends ReqRegion {
}
