package app.model

/** An encoder of a request model that EncoderPair's kind 3 holds beside a string; no caller reads a member. */
interface ModelEncoder
