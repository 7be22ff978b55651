/*
 * Declares an annotation type named Name with no elements or meta-annotations.
 */
package com.pelmebex.dance;

public @interface Name {

}
