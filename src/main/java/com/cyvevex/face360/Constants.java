package com.cyvevex.face360;

/**
 * Unified place for constants
 */
public final class Constants
{
}
