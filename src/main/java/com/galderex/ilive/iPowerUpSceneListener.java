package com.galderex.ilive;

/**
 * Told when the scene the mix rack recalls at power up changes.
 */
public interface iPowerUpSceneListener
{
	/**
	 * SceneNumber is the scene now recalled at power up.
	 */
	public void PowerUpSceneChanged(int SceneNumber);
}
