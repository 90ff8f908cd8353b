package com.galderex.ilive.optioncards;

/**
 * A view of the card's firmware status.
 */
public interface iUMANStatusDisplay extends iFirmwareStatusDisplay
{
}
