/*
 * Enumerates the three development phases: development, quality assurance, and production.
 */
package com.zenritia.commontools;

public enum DevPhase {
    DEV,QA,PRD
}
