/*
 * Declares a subclass of Notifications that adds no members.
 */
package com.lanroza.habibahsweets.model;

public class NotiDetailsAuto extends Notifications {
}
