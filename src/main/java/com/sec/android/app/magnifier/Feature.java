/*
 * Inherits every CommonFeature constant unchanged and adds no switches of its own.
 */
package com.sec.android.app.magnifier;

public class Feature extends CommonFeature {

}
