/*
 * Declares a final subclass of Base that adds no members of its own.
 */
package app.core;

import base.Base;

public final class CoreWrapper extends Base
{
}
