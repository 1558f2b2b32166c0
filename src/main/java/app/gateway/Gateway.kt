package app.gateway

/** The app-wide gateway bound at start; no caller asks it for anything yet. */
interface Gateway
