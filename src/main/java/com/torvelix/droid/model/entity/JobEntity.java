/*
 * Declares a type with no fields or methods, so instances carry no data.
 */
package com.torvelix.droid.model.entity;

public class JobEntity {
}
