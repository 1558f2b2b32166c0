/*
 * Declares no config keys; a proxy of it answers only Object's methods.
 */
package com.alsabex.fbrc

interface LiveChatWebUrlRC
