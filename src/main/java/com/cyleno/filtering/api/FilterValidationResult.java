/*
 * Collects the problems found while validating filter settings.
 */
package com.cyleno.filtering.api;

public class FilterValidationResult {
}
