/*
 * Implements Gateway with an empty body, adding no members of its own.
 */
package app.gateway.impl

import app.gateway.Gateway

class GatewayImpl : Gateway
