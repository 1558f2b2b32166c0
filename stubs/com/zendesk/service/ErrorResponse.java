// Stand-in for the Zendesk SDK's error type (com.zendesk.service), which no registry here serves.
package com.zendesk.service;

/** Why a Zendesk request failed. */
public interface ErrorResponse {
}
