/*
 * Declares an empty interface with no methods; implementing it only tags a type.
 */
package com.cyvevia.medihub.Utils;

public interface MarkerInterface {

}
