/*
 * Stand-in for Play services' API token, which is not here: a client is built with the APIs it uses.
 */
package com.google.android.gms.common.api;

public final class Api {
}
