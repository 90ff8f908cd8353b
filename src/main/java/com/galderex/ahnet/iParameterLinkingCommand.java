package com.galderex.ahnet;

/**
 * Told by the system builder when it has finished with a link command that named it in
 * mCallbackInterface.
 */
public interface iParameterLinkingCommand
{
	/**
	 * Passed the finished command itself, so one listener can serve several commands.
	 */
	public void CallBackFunction(cParameterLinkingCommand ParameterLinkingCommand);
}
