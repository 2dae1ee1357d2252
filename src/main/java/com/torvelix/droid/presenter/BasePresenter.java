/*
 * Empty base class with no state or methods, used as a common type for presenters to extend.
 */
package com.torvelix.droid.presenter;

public class BasePresenter {
}
