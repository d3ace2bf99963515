package com.fenvoza.drugexam.app.util;

/**
 * Declares an interface with no members, so it adds no methods to any type that implements it.
 */
interface EmptyMarker {
}
