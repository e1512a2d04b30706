/*
 * Empty class, so a response parsed into it keeps none of its fields.
 */
package com.lanroza.habibahsweets.model;

public class InstallNotifResponseModel {
}
