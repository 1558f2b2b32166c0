package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * Serializable promotion type that declares no fields or methods.
 */
public class PromotionModel implements Serializable {
}
