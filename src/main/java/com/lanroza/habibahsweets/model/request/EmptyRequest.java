/*
 * Field-less request type; one shared, stateless INSTANCE serves all callers.
 */
package com.lanroza.habibahsweets.model.request;

public class EmptyRequest {
    public static final EmptyRequest INSTANCE = new EmptyRequest();



}
